/*
 * Static helpers for reading a theory file into a string, collecting the variables of Prolog
 * terms, and finding bean definitions in a tree where compound definitions group further
 * definitions. Each lookup searches the list in order, depth first, and returns the first match,
 * or null when none matches. The lookups differ in what they compare: the Prolog functor, a class
 * name, or a runtime class.
 */
package j2p;

import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.Var;

import j2p.bean.BeanInfo;
import j2p.bean.CompoundBeanInfo;
import j2p.bean.SimpleBeanInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class Utils {
    /**
     * Every line, the last included, gets a trailing \n, so line endings come out as \n whatever
     * the file used.
     */
    public static String getTheory(File fileName) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(fileName));
        String line = null;
        StringBuffer result = new StringBuffer();
        try {
            while ((line = br.readLine()) != null) {
                result.append(line + "\n");
            }
        } finally {
            br.close();
        }

        return result.toString();
    }

    /**
     * Maps each distinct variable in the non-ground terms to its name; ground terms are skipped
     * since they hold no variables.
     */
    public static Hashtable<Term,String> getMarkers(List<Term> args) {
        Hashtable<Term,String> marker = new Hashtable<Term,String>();
        for (Term t: args) {
            if (!t.isGround()) {
                findVars(t,marker);
            }
        }

        return marker;
    }

    /**
     * Recurses through the arguments of compound terms, lists included; a variable already in the
     * map keeps its first entry.
     */
    public static void findVars(Term t,Hashtable<Term,String> result) {
        if (t instanceof Var) {
	    if (result.get(t) == null) {
		Var v = (Var)t;
		result.put(v, v.getName());
	    }
        }

        if (t instanceof Struct) {
	    Struct s = (Struct)t;

	    for (int i = 0; i < s.getArity(); i++) {
		findVars(s.getTerm(i),result);
	    }
        }
    }


    public static BeanInfo findPrologBeanDef(List<BeanInfo> beansDef, String term) {
        Iterator iterator = beansDef.iterator();
        while (iterator.hasNext()) {
            BeanInfo b = (BeanInfo) iterator.next();
            BeanInfo result = findPrologBeanDef(b,term);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * A compound definition is never matched by its own Prolog term; only the simple definitions
     * inside it are compared.
     */
    private static BeanInfo findPrologBeanDef(BeanInfo b, String term) {
        if (!(b instanceof SimpleBeanInfo)) {
            BeanInfo info = null;
            Iterator iterator = ((CompoundBeanInfo)b).getBeansInfo().iterator();
            while (iterator.hasNext()) {
                BeanInfo bean = (BeanInfo) iterator.next();
                info = findPrologBeanDef(bean,term);
                if (info != null) {
                    return info;
                }
            }

            return null;
        }

        if (b.getPrologTerm().equals(term)) {
	    return b;
        }

        return null;
    }

    public static BeanInfo findBeanDef(List<BeanInfo> beansDef, String className) {
        Iterator iterator = beansDef.iterator();
        while (iterator.hasNext()) {
            BeanInfo b = (BeanInfo) iterator.next();
            BeanInfo result = findBeanDef(b,className);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Here a compound definition can match itself by its base class name before its children are
     * searched; a simple one matches by either its base or its full class name.
     */
    private static BeanInfo findBeanDef(BeanInfo b, String className) {
        if (!(b instanceof SimpleBeanInfo)) {
	     if (b.getFullBaseClassName().equals(className)) {
		 return b;
	    }
            BeanInfo info = null;
            Iterator iterator = ((CompoundBeanInfo)b).getBeansInfo().iterator();
            while (iterator.hasNext()) {
                BeanInfo bean = (BeanInfo) iterator.next();
                info = findBeanDef(bean,className);
                if (info != null) {
                    return info;
                }
            }

            return null;
        }

        if (b.getFullBaseClassName().equals(className) ||
	    b.getFullClassName().equals(className)) {
	    return b;
        }

        return null;
    }

    public static BeanInfo findBeanDef(List<BeanInfo> beansDef, Class type) {
        Iterator iterator = beansDef.iterator();
        while (iterator.hasNext()) {
            BeanInfo b = (BeanInfo) iterator.next();
            BeanInfo result = findBeanDef(b,type);

            if (result != null) {
                return result;
            }
        }

        return null;
    }

    /**
     * Compound definitions are only searched through, never matched themselves.
     */
    private static BeanInfo findBeanDef(BeanInfo b, Class type) {
        if (!(b instanceof SimpleBeanInfo)) {
            BeanInfo info = null;
            Iterator iterator = ((CompoundBeanInfo)b).getBeansInfo().iterator();
            while (iterator.hasNext()) {
                BeanInfo bean = (BeanInfo) iterator.next();
                info = findBeanDef(bean,type);
                if (info != null) {
                    return info;
                }
            }

            return null;
        }

        // A simple bean matches the given class or its direct superclass only. Deeper ancestors
        // are not checked, and a type with no superclass matches on its own name alone.
        if (b.getFullBaseClassName().equals(type.getName()) ||
	    (type.getSuperclass() != null && b.getFullBaseClassName().equals(type.getSuperclass().getName()))) {
	    return b;
        }

        return null;
    }
}
