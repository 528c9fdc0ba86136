package j2p;

import j2p.templates.Template;
import j2p.templates.TemplateFactory;
import j2p.templates.TemplateUtils;
import j2p.util.Option;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import parser.ParseException;

/**
 * The P2J is a program that generates a Java stub of given
 * Prolog theory
 * <br />
 * <b> Usage:</b>
 * <br>
 *<code>
 * J2P [ option ] file_to_translate.pl descriptor_file.ipl<br>
 * options: <br>
 *          -c --create-bean : Create Java classes from beans definition.<br>
 *          -v --version : Output version information and exit<br>
 *          -h --help : Display this help and exit
 *</code>
 */
public class P2J {
    /**
     * Main: the start point
     * @param args command line arguments
     */
    public static void main(String[] args){
        System.out.println("Java to Prolog (J2P) language converter Version 1.0");    

        //Cheks for command line options
        if(args.length == 0 || args[0].equals("--help") || args[0].equals("-h")){
            System.out.println("Usage: J2P.P2J [OPTION]... " +
            		"PROLOG_THEORY.pl THEORY_DESCRIPTOR.ipl\n" +
                    "Generate Java stub from prolog theory\n\n" +
                    "where [OPTION] includes:\n" +
                    "\t\t-c, --create-bean\t\tCreate java classes from bean definitions.\n\n" +
                    "\t\t-h, --help\t\t\tDisplay this help and exit.\n" +
                    "\t\t-v, --version\t\tOutput version information and exit.");
            System.exit(0);
        }
        if(args[0].equals("--version") || args[0].equals("-v")){
            System.out.println("J2P (Java to Prolog Language) version '1.0'");
            System.exit(0);
        }
        
        // Every argument except the last two is taken as an option. Any unrecognised one ends the
        // program with exit status 0.
        List<Option> options = new ArrayList<Option>(); 
        for(int i=0; i < args.length-2; i++){
            Option o = null;
            if(args[i].equals("--create-bean") || args[i].equals("-c")){
                o = Option.CREATE_BEAN;
            }
            if(o == null){
                System.out.println("J2P: Unknown option: '" + args[i] +
                        "'\nTry '--help' or '-h' for more information.");
                System.exit(0);
            }
            options.add(o);
        }
        
        // The last two arguments are always the theory file and the descriptor file, in that
        // order.
        String theory = args[args.length-2];
        String descriptor = args[args.length-1];
        
        try {
            transform(new File(theory), new File(descriptor), options);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private static void transform(File theory, File descriptor, List<Option> options) throws IOException, ParseException, InterruptedException, ClassNotFoundException {
        System.out.println("Reading from file " + descriptor.getPath());
        Template t = TemplateFactory.getTemplate(Template.STANDARD_TEMPLATE);

        String template = t.getFilledTemplate(theory, descriptor, options);
        // The output file is named after the theory and is written to the working directory,
        // replacing any existing file of that name.
        FileWriter fw = new FileWriter(TemplateUtils.getTheoryName(theory) + ".java");
        try {
            fw.write(template);
        } finally {
            fw.close();
        }
    }

}
