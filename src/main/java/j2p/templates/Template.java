package j2p.templates;

import j2p.util.Option;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import parser.ParseException;

/**
 * Interface describing a generic template that have to be filled in order to 
 * create the destination class.
 *
 */
public interface Template {
	// The 0 value identified the standard template
	final int STANDARD_TEMPLATE = 0;
	
	/**
	 * Return the template filled.
	 * 
	 * @param theory The prolog theory.
	 * @param descriptor The file descriptor of the prolog theory.
	 * @param options A list of options.
	 * @return The class filled.
	 * @throws FileNotFoundException The descriptor file is not present.
	 * @throws ParseException Error on parsing the descriptor.
	 */
	public String getFilledTemplate(File theory, File descriptor, List<Option> options) throws FileNotFoundException, ParseException;
	
}
