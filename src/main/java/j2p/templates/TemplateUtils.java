/*
 * Loads text templates from the classpath and swaps literal placeholders such as ${METHOD_NAME}
 * for values. Helpers also list placeholder names and get a theory's base name. fill reloads the
 * resource on each call, so each call starts from the unchanged template.
 */
package j2p.templates;

import j2p.P2J;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * Utils class for templates.
 * 
 */
public class TemplateUtils {

	/**
	 * 
	 * Load the template from file.
	 *
	 */
	public static String loadTemplate(String fileTemplate) throws IOException {
		// Paths resolve through P2J's class, so they must be absolute resource paths; each line
		// gets a "\n" added back.
		BufferedReader br = new BufferedReader(new InputStreamReader(P2J.class.getResourceAsStream(fileTemplate)));
		StringBuffer template = new StringBuffer();
		String line = null;
		try {
			while((line = br.readLine()) != null) {
				template.append(line + "\n");
			}
		} finally {
			br.close();
		}
		
		return template.toString();
	}
	
	
	/**
	 * 
	 * Get all keys from a template.
	 *
	 */
	public static List<String> getKeys(String template) {
		List<String> result = new ArrayList<String>();
		// The delimiter sets alternate: text up to a '$' is skipped, then a token free of '$', '{'
		// and '}' is taken as a key, so "a ${X} b ${Y}" gives X and Y.
		StringTokenizer st = new StringTokenizer(template);
		st.nextToken("$");
		while(st.hasMoreTokens()) {
			result.add(st.nextToken("${}"));
			st.nextToken("$");
		}
		return result;
	}
	
	/**
	 * 
	 * Fill template with dynamic value based on keys.
	 *
	 */
	public static String fill(Hashtable<String, String> keys, String templateFile) throws IOException {
		StringBuffer template = new StringBuffer(loadTemplate(templateFile));
		for(String k: keys.keySet()) {
			int index = 0;
			while(template.indexOf(k, index)!= -1) {
			 	// Keys are matched as literal text, so each key is the full placeholder, with ${
			 	// and }.
			 	template.replace(template.indexOf(k, index), template.indexOf(k, index) + k.length(), keys.get(k));
				index = template.indexOf(k, index);
			}
		}		
		return template.toString();
	}
	
	/**
	 * 
	 * Get theory name.
	 *
	 */
	public static String getTheoryName(File theory) {
		String name = theory.getName();
		return name.split("\\.", 2)[0];
	}

}
