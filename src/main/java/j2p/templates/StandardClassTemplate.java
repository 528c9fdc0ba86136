/*
 * Builds the source of a Java class that wraps a Prolog theory. The descriptor file is parsed into
 * a syntax tree, and visitors pull bean definitions and predicates from it. Each predicate becomes
 * one method and one output-container snippet, both filled from classpath templates through one
 * shared placeholder table. The text for all predicates is then put into the class template. When
 * CREATE_BEAN is among the options, stub classes for var beans that can't be found are first
 * written as .java files.
 */
package j2p.templates;

import j2p.Utils;
import j2p.bean.BeanInfo;
import j2p.bean.CompoundBeanInfo;
import j2p.bean.SimpleBeanInfo;
import j2p.util.Mode;
import j2p.util.Option;
import j2p.util.Parameter;
import j2p.util.Predicate;
import j2p.util.Property;
import j2p.visitor.BeanStringVisitor;
import j2p.visitor.BeanVisitor;
import j2p.visitor.ParamVisitor;
import j2p.visitor.PredicateVisitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import parser.J2PParser;
import parser.ParseException;

import syntaxtree.Goal;
import syntaxtree.PrologPredicate;

public class StandardClassTemplate implements Template {
    
        /**
         * Classpath resource paths, read by TemplateUtils.loadTemplate through
         * getResourceAsStream; the leading slash makes them absolute rather than relative to a
         * package.
         */
        public static final String STANDARD_CLASS_TEMPLATE = "/j2p/templates/Class.template";
	public static final String STANDARD_METHOD_TEMPLATE = "/j2p/templates/Method.template";
	public static final String BOOLEAN_METHOD_TEMPLATE = "/j2p/templates/BooleanMethod.template";
        public static final String SETTERS_TEMPLATE = "/j2p/templates/Setters.template";
        public static final String VARIABLE_TEMPLATE = "/j2p/templates/Variable.template";
	public static final String CONTAINERS_TEMPLATE = "/j2p/templates/OutputContainer.template";
	
	
	
	public StandardClassTemplate() {
	}

	@Override
	public String getFilledTemplate(File theory, File descriptor, List<Option> options) throws FileNotFoundException, ParseException {
		// Cuts at the first dot, so "my.theory.pl" gives "my". A name with no dot is kept whole.
		String theoryName = TemplateUtils.getTheoryName(theory);
	    Hashtable<String, String> fills = new Hashtable<String, String>();
	    fills.put("${THEORY_NAME}", theoryName);
	    // Wrapped in quotes so that the placeholder becomes a Java string literal in the generated
	    // class.
	    fills.put("${THEORY_FILE_NAME}", "\"" + theory.getAbsolutePath() + "\"");
	    
	    //methods
	    StringBuffer methods = new StringBuffer();
	    StringBuffer containers = new StringBuffer();
	    // This table is shared by all predicates and is never cleared, so keys that are set only
	    // for non-boolean predicates keep the values of the last predicate that set them.
	    Hashtable<String, String> method = new Hashtable<String, String>();
	    // The FileReader constructor throws FileNotFoundException for a missing descriptor, and
	    // that exception reaches the caller as declared.
	    J2PParser parser = new J2PParser(new FileReader(descriptor));
		Goal root = parser.Goal();   
		//fill beanInfo
		String stringBeanInfo = root.accept(new BeanStringVisitor());
		// The serialized bean definitions are embedded as a string literal, so the generated class
		// carries the descriptor's bean info.
		fills.put("${BEAN_INFO}", "\"" + stringBeanInfo + "\"");
		//create beans
		if (options.contains(Option.CREATE_BEAN)) { 
			System.out.println("J2P is generating java classes from bean definition...");
			StringBuffer buffer = new StringBuffer();
			//create all variables
			for(BeanInfo b: root.accept(new BeanVisitor())) { 
				System.out.println(b);
				variable_stub(b, buffer);
			}
			System.out.println("...done!");
		}
		
		//fill predicates
		List<PrologPredicate> predicates = root.accept(new PredicateVisitor());
		for(PrologPredicate p: predicates) {
			ParamVisitor v = new ParamVisitor();
			Predicate predicate = p.accept(v);
			//check if the result has a bean definition
			this.checkConditions(predicate, root.accept(new BeanVisitor()));
			System.out.println(predicate);
			
			int arity = predicate.getOutputArity();
			int[] out_index = predicate.getOutputsIndex();
			int[] in_index = predicate.getInputsIndex();
			String templateFile = StandardClassTemplate.STANDARD_METHOD_TEMPLATE;
			// A predicate with no output positions uses the boolean template; otherwise the output
			// count and a comma-joined index list are filled in, so outputs at 1 and 3 give "1,3".
			if(arity != 0) {
				method.put("${OUTPUT_DIMENSION}", predicate.getOutputArity() + "");				
				StringBuffer indeces  = new StringBuffer();
				for(int i = 0; i < out_index.length; i++) {
					indeces.append(out_index[i]);
					if(i < out_index.length -1) {
						indeces.append(",");
					}
				}
				method.put("${OUTPUTS_INDEX}", indeces.toString());
			} else {
				templateFile = StandardClassTemplate.BOOLEAN_METHOD_TEMPLATE;				
			}
			method.put("${METHOD_NAME}", predicate.getName());
			method.put("${PATTERN}", "\"" + predicate.getPattern() + "\"");
			StringBuffer formalParamsString = new StringBuffer();
			StringBuffer paramsString = new StringBuffer();
			StringBuffer out = new StringBuffer();
			int retCount = 0;
			// Parameters that are neither OUT nor OUTG become formal arguments named arg plus
			// their position, and output-only positions pass null, so ${PARAMS} has one entry per
			// parameter. Any mode other than IN and ING also adds a public ret field, counted
			// apart from the position, so an IN_OUT parameter yields both an argument and a field.
			for(int i = 0; i < predicate.getParams().size(); i++) {
				Parameter param = predicate.getParams().get(i);			
				if(!param.getMode().equals(Mode.OUT) && !param.getMode().equals(Mode.OUTG)) {
	 				formalParamsString.append(param.getType() + " arg" + i);
					paramsString.append("arg" + i);
					param.setGeneratedName("arg" + i);
				} else {
					paramsString.append("null");
				}
				if(!param.getMode().equals(Mode.IN) && !param.getMode().equals(Mode.ING)) {
					out.append("public " + param.getType() + " ret" + (retCount++) + ";\n\t" );
				}
				if(i < predicate.getParams().size() -1) {
					paramsString.append(", ");
				}
								
				// A comma follows a formal argument only when its index is in in_index and below
				// the last entry; binarySearch needs in_index sorted ascending. With in_index
				// {0,2}, a comma goes after arg0 and none after arg2.
				if(Arrays.binarySearch(in_index, i) >= 0 && in_index.length >0 && i < in_index[in_index.length - 1]) {
					formalParamsString.append(", ");
				}				
			}
			method.put("${FORMAL_PARAMS}", formalParamsString.toString());
			method.put("${PARAMS}", paramsString.toString());
			method.put("${OUT_PARAM}", out.toString());
			// An IOException from either fill is printed, and the loop moves on to the next
			// predicate.
			try {
				methods.append(TemplateUtils.fill(method, templateFile) + "\n");
				containers.append(TemplateUtils.fill(method, CONTAINERS_TEMPLATE) + "\n");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		//fill the methods tag and the containers tag 
		fills.put("${METHODS}", methods.toString());
		fills.put("${OUTPUT_CONTAINER}", containers.toString());
		
		String template = null;
		try {
			// The class template is filled last, once every predicate has added its method and
			// container text.
			template = TemplateUtils.fill(fills, StandardClassTemplate.STANDARD_CLASS_TEMPLATE);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return template.toString();
	}

    /**
     *  Write the stub  of the bean class.
     * @param b The bean.
     * @param buffer The StringBuffer.
     */
    private void variable_stub(BeanInfo b, StringBuffer buffer) {
        // A compound bean writes no file itself; only its descendants are visited, down to simple
        // beans.
        if (!(b instanceof SimpleBeanInfo)) {
            List<BeanInfo> beans = ((CompoundBeanInfo) b).getBeansInfo();
            for (BeanInfo c : beans) {
                variable_stub(c, buffer);
            }
            return;
        }
        // Only var beans get stubs. The suffixed simple name is tried first, then the fully
        // qualified one, and a stub is written only when neither loads through Class.forName on
        // the current classpath.
        if (b.isVar()) { //do nothing if bean is NOT var
            String className = b.getClassName();
            boolean found = findBeanClass(className);
            if (!found) {
                className = b.getFullClassName();
                found = findBeanClass(className);
            }
            if (!found) {
                System.out.println("File " + className + " does not exists. Will create.");
                Hashtable<String, String> vars = new Hashtable<String, String>();
                // The base names, without Var, fill the template, while the file takes the
                // suffixed simple name: bean $a.b.Point gives CLASS_NAME Point, FULL_CLASS_NAME
                // a.b.Point and the file PointVar.java.
                vars.put("${CLASS_NAME}", b.getBaseClassName());
                vars.put("${FULL_CLASS_NAME}", b.getFullBaseClassName());
                StringBuffer temp = new StringBuffer();
                // One setter block is added per property, in list order.
                for (Property p : b.getProperties()) {
                    Hashtable<String, String> property = new Hashtable<String, String>();
                    property.put("${PROPERTY}", p.getName());
                    try {
                        temp.append(TemplateUtils.fill(property, SETTERS_TEMPLATE));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                vars.put("${SETTERS}", temp.toString());
                try {
                    // The file name is relative, so the stub lands in the process's working
                    // directory.
                    this.writeToFile(TemplateUtils.fill(vars, VARIABLE_TEMPLATE),b.getClassName() + ".java");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("File " + className + " exists. Will not create.");
            }
        }
    }

    /**
     * Check if a Bean is defined in class path.
     * @param className The name of the class
     * @return true if the bean is present, false otherwise.
     */
    private boolean findBeanClass(String className) {
        try {
            // When the class is found, Class.forName also initializes it, which runs its static
            // initializers.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e1) {
            return false;
        }
    }

    /**
     * Write the standard variable on a file.
     * @param bean The bean.
     * @param fileName The name of the file.
     * @throws IOException The file cannot be created or written.
     */
    private void writeToFile(String bean, String fileName) throws IOException {
        // FileWriter creates the file or truncates an existing one, using the platform default
        // charset.
        FileWriter fw = new FileWriter(fileName);
        fw.write(bean);
        fw.close();
    }

    /**
     * Give a warning message if a non-ground parameter type has no bean definition.
     * @param p The descripion of the Predicate.
     * @param beans A list of bean definition.
     */
    private void checkConditions(Predicate p, List<BeanInfo> beans) {
        for (Parameter param : p.getParams()) {
            // A warning is printed only for OUT, IN_OUT and ING_OUT parameters whose type matches
            // no bean definition; other modes, OUTG among them, are not checked.
            if (Utils.findBeanDef(beans, param.getType()) == null && (param.getMode().equals(Mode.OUT)
                    || param.getMode().equals(Mode.IN_OUT) || param.getMode().equals(Mode.ING_OUT))) {
                System.out.println("WARNING: Type " + param.getType() + " has not a bean definition, so it can't be NOT ground!");
            }
        }
    }
}
