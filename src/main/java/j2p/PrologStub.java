/*
 * Turns Java arguments into a Prolog goal, runs it on a tuProlog engine and maps the bindings back
 * into Java objects. The constructor converts each argument into a Term and records every fresh
 * variable it creates in varTable, together with the argument position it came from. It then fills
 * the numbered placeholders of a pattern with those terms. The static entry points solve that
 * query once, test it, or wrap it in a SolutionIterator. For each solution getSolution builds an
 * instance of the named return type and fills its public fields ret0, ret1, ... from the bindings
 * at the requested output positions, using BeanInfo definitions to convert beans both ways.
 */
package j2p;

import alice.tuprolog.InvalidTermException;
import alice.tuprolog.InvalidVarNameException;
import alice.tuprolog.MalformedGoalException;
import alice.tuprolog.NoSolutionException;
import alice.tuprolog.Prolog;
import alice.tuprolog.SolveInfo;
import alice.tuprolog.Struct;
import alice.tuprolog.Term;
import alice.tuprolog.UnknownVarException;
import alice.tuprolog.Var;

import j2p.bean.BeanInfo;
import j2p.util.Property;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

public class PrologStub {
    /**
     * Counter for fresh variable names X0, X1, ...; every variable this stub creates takes the
     * next number, so their names differ.
     */
    private int _var = 0;
    
    /**
     * The original arguments; getSolution hands one back unchanged when no variable was recorded
     * for an output position.
     */
    private Object[] params = null;
    private List<BeanInfo> beansDef = null;
    /**
     * Each Prolog variable created while converting the arguments, with its argument position and,
     * for a null bean property, the bean it belongs to.
     */
    private List<VarEntry> varTable = null;
    
    private String query = null;
    private List<Term> terms = null;
    /**
     * Fully qualified class name of the result object; null means SolutionIterator reports each
     * solution only as a Boolean.
     */
    private String retType = null;
    /**
     * Zero-based argument positions whose bindings fill ret0, ret1, ... in this order; null for
     * stubs that only test for success.
     */
    private int[] out_index = null;
    
    private PrologStub(String predicate, String pattern, List<BeanInfo> beansDef, Object[] params, int[] out_index, String retType) throws BeanException {
	// varTable and beansDef must be set before objs2Terms runs, because conversion records
	// variables and looks up bean definitions; terms must exist before buildQuery reads them.
	varTable = new ArrayList<VarEntry>();
        this.beansDef = beansDef;
	this.params = params;
        terms = objs2Terms(params);
	query = buildQuery(predicate, pattern);
	this.out_index = out_index;
	this.retType = retType;
    }
    
    private PrologStub(String predicate, String pattern, List<BeanInfo> beansDef, Object[] params) throws BeanException {
        this(predicate,pattern,beansDef,params,null,null);
    }
    
    public String getReturnType(){
	return retType;
    }
    
    public int[] getOutputIndexes(){
	return out_index;
    }

    /**
     * pos is the top-level argument index and returned is the top-level argument itself; both go
     * into each VarEntry made below, so getSolution can place the binding. A null value reaches
     * this method only as a collection element.
     */
    private Term obj2Term(Object obj, int pos, Object returned) throws BeanException {
	if (obj == null) {
	    Var v = null;
	    try{
		v = new Var("X" + _var++);
	    }
	    catch(InvalidVarNameException e){
		e.printStackTrace();
	    }
	    return v;
	}
	
	Class objClass = obj.getClass();
	// Bean lookup matches the object's class or its direct superclass; with no match the value is
	// treated as a collection or parsed from its toString text.
	BeanInfo def = Utils.findBeanDef(beansDef, obj.getClass());
	StringBuffer _term = null;
	
	if(def == null){
	    // A collection becomes a Prolog list in iteration order. Any element that converts to a
	    // variable, whether a null element or one whose text parses as a variable, is recorded at
	    // the position of the whole collection.
	    if(obj instanceof Collection){
		Collection c = (Collection)obj;
		Term[] terms = new Term[c.size()];
		int i=0;
		for(Object o: c){
		    Term t = obj2Term(o,pos, returned);
		    if(t instanceof Var){
			Variable v = new Variable();
                        v.setPrologTerm((Var)t);
			varTable.add(new VarEntry(v,pos));
		    }
		    terms[i++] = t;
		}
		return new Struct(terms);
	    }
            else{
                try {
                    // Any other object is written out through toString and parsed, so the String
                    // "bob" becomes the atom bob and the Integer 3 the number 3. Text that does
                    // not parse ends the program with exit code 1.
                    return Term.parse(obj.toString());
                }
                catch (InvalidTermException e) {
                    System.out.println("Fatal error occours in traslating object " + obj);
                    System.out.println(e.getMessage());
                    System.exit(1);
                    return null;
                }
            }
	}
        else{
        	// A bean is written as text: its functor, then its property values in the order of
        	// def.getProperties(), parsed at the end. A bean with term person, Name "bob" and Age
        	// null yields e.g. person(bob,X0).
        	_term = new StringBuffer();
		String name = def.getPrologTerm();
		_term.append(name);
		
		List<Term> var = new ArrayList<Term>();
		
		for(Property p: def.getProperties()){
		    Method m = null;
		    try{
			// The getter is looked up as "get" plus the property name as stored, so the name must
			// match the getter suffix exactly, e.g. Name for getName. A missing getter raises
			// BeanException.
			m = objClass.getMethod("get"+p.getName());
		    }
		    catch(Exception e1){
			throw new BeanException(def.getFullBaseClassName(),"get" + p.getName(), e1);
		    }

		    if (m != null) {
			Object o = null;
			try{
			    o = m.invoke(obj);
			}
			catch(Exception e1){
			    throw new BeanException(def.getFullBaseClassName(),"get" + p.getName(), e1);
			}
			
			// A null property becomes a variable. The bean must offer getVars() returning a
			// Hashtable keyed by property name. Its Variable keeps an existing Var, so one
			// variable name can appear in several places, or otherwise gets a fresh one. The entry
			// stores the bean, its class and the property so getSolution can later call the
			// matching setter.
			if (o == null) {

			    Method m1 = null;
			    Hashtable<String,Variable> hash = null;
			    try{
				m1 = objClass.getMethod("getVars");
				hash = (Hashtable)m1.invoke(obj);
			    }
			    catch(Exception e1){
				throw new BeanException(def.getFullBaseClassName(),"get" + p.getName(), e1);
			    }
			    Variable v = hash.get(p.getName());
                            if (v.getPrologTerm() == null){
				try{
				    v.setPrologTerm(new Var("X" + _var++));
				}
				catch(InvalidVarNameException e){
				    e.printStackTrace();
				}
			    }
			    var.add(v.getPrologTerm());
			    varTable.add(new VarEntry(v,pos,obj,returned,objClass,p));
			}
			else {
			    var.add(obj2Term(o,pos, returned));
			}
		     }
		    
                    
		}
		// Parts are appended through Term.toString, so each variable reappears in the text under
		// the name that getSolution later looks up.
		_term.append("(");
		for(int i=0; i < var.size(); i++){
		     _term.append(var.get(i));
		     if (i < var.size()-1){
			 _term.append(",");
		     }
		}
		_term.append(")");
        }
	try {
	    return Term.parse(_term.toString());
	}
	catch (InvalidTermException e) {
	    System.out.println("Fatal error occours while translating " + _term.toString() + " to Prolog Term.");
            System.out.println(e.getMessage());
            System.exit(1);
	}
        return null;
    }

    /**
     * Converts the top-level arguments in order; index i is each argument's position. A null
     * argument becomes a variable recorded with its position only, so its binding later goes
     * straight into a result field. A non-null argument is passed as its own returned object. A
     * null array yields one variable recorded at position 0.
     */
    private List<Term> objs2Terms(Object ... objs) throws BeanException {
        List<Term> result = new ArrayList<Term>();

	int i=0;
	if (objs != null) {
	    for (Object e: objs) {
		
		if (e == null) {
		    Variable v = new Variable();
		    try{
			v.setPrologTerm(new Var("X" + _var++));
		    }
		    catch(InvalidVarNameException ex){}
		    varTable.add(new VarEntry(v,i));

		    result.add(v.getPrologTerm());
		}
		else {
		    result.add(obj2Term(e,i, e));
		}
		i++;
	    }
	}
	else{
	    Variable v = new Variable();
	    try{
		v.setPrologTerm(new Var("X" + _var++));
	    }
	    catch(InvalidVarNameException e){
		e.printStackTrace();
	    }
	    result.add(v.getPrologTerm());
	    varTable.add(new VarEntry(v,i));
	}
	
	return result;
    }
    
    /**
     * An unbound variable becomes an empty Variable with no Var attached. Each number goes through
     * intValue into an Integer, so 3.7 gives 3. Atoms and compound terms whose name matches a
     * bean's Prolog term become that bean, and other atoms become their text. Lists become
     * ArrayLists converted element by element, and a compound term with no bean definition gives
     * null.
     */
    private Object term2Obj(Term t) throws BeanException{
    		if (t.isVar()) {
		    return new Variable();
		}
    		
		if (t.isNumber()) {
		    alice.tuprolog.Number n = (alice.tuprolog.Number)t;
		    return new Integer(n.intValue());
		}
		
		if (t.isAtom()) {
		    BeanInfo b = Utils.findPrologBeanDef(beansDef, t.toString());
		    if (b != null) {
			return createBean(b,(Struct)t,beansDef);
		    }
		    return t.toString();
		}
		
		if (t.isStruct()) {
		    Struct s = (Struct)t;

		    if (s.isList()) {
			List l = new ArrayList();
			Struct a = s;
			// Walks the list cell by cell: getTerm(0) is the head and getTerm(1) the tail, until
			// the empty list.
			while (!a.isEmptyList()) {
			    l.add(term2Obj(a.getTerm(0)));
			    a = (Struct)a.getTerm(1);
			}
			return l;
		    }

		    BeanInfo b = Utils.findPrologBeanDef(beansDef, s.getName());
		    if (b != null) {
			return createBean(b,s,beansDef);
		    }
		}
	    return null;
    }
    
    /**
     * Instantiates the bean through its public no-argument constructor, then passes the arguments
     * of s in property order to the setters. An unbound argument selects the setter taking a
     * Variable; otherwise the parameter class is loaded from p.getType(), which must be a fully
     * qualified name. person(bob,42) with properties Name and Age calls setName("bob") then
     * setAge(42), given types java.lang.String and java.lang.Integer.
     */
    private Object createBean(BeanInfo b, Struct s, List<BeanInfo> beansDef) throws BeanException {
	Object result = null;
	
	Class type = null;
	try{
	    type = Class.forName(b.getFullClassName());
	    Constructor c = type.getConstructor();
	    result = c.newInstance();
	}
	catch(Exception e){
	    throw new BeanException(b.getFullBaseClassName(), "<init>", e);
	}
	int i=0;
        for (Property p: b.getProperties()) {
            Method m = null;
	    Class[] params = null;
	    try{
		if (s.getTerm(i) instanceof Var) {
		    params = new Class[]{Variable.class};
		}
		else {
		    params = new Class[]{ Class.forName(p.getType()) };
		}
		m = type.getMethod("set"+p.getName(), params);
		// i advances only here, after the setter was found, keeping argument and property in step.
		m.invoke(result,term2Obj(s.getTerm(i++)));
	    }
	    catch(Exception e){
		throw new BeanException(b.getFullBaseClassName(), "set" + p.getName(), e);
	    }
        }

        return result;
    }
    
    public static <T> T getFirstSolution(Prolog engine, String predicate, List<BeanInfo> beans, String pattern,int[] outputs_index, String className, Object ... params) throws BeanException {
	// With pattern "age(#{1},#{2})", arguments ("bob", null) and outputs {1}, the query is
	// age(bob,X0). and ret0 receives the Integer bound to X0.
	PrologStub stub = new PrologStub(predicate,pattern,beans,params,outputs_index,className);
	SolveInfo solve = null;
	try{
	    solve = engine.solve(stub.getQuery());
	}
	catch(MalformedGoalException e){
	    throw new IllegalArgumentException(e);
	}
	// Returns null when the goal fails. A goal that is not well-formed throws IllegalArgumentException.
	if (solve.isSuccess()) {
	    return stub.<T>getSolution(solve);
	}

	return null;
    }
    
    public static boolean hasASolution(Prolog engine, String predicate, List<BeanInfo> beans, String pattern, Object ... params) throws BeanException {
	PrologStub stub = new PrologStub(predicate,pattern,beans,params);
	SolveInfo solve = null;
	try{
	    solve = engine.solve(stub.getQuery());
	}
	catch(MalformedGoalException e){
	    throw new IllegalArgumentException(e);
	}

	// Only success of the first solution is checked and no bindings are read, so this stub needs
	// no output positions or result class.
	if(solve.isSuccess()){
	    return true;
	}
	return false;
    }
    
    public static SolutionIterator<Boolean> hasMoreSolution(Prolog engine, String predicate, List<BeanInfo> beans, String pattern, Object ... params) throws BeanException {
	// The stub has no return type, so the iterator yields true for each solution and false once
	// none is left.
	PrologStub stub = new PrologStub(predicate,pattern,beans,params);
	return new SolutionIterator<Boolean>(engine, stub);
    }

    private String buildQuery(String predicate, String pattern){
        int i = 1;
        // Each placeholder "#{i}", counting from 1, is replaced at its first occurrence by the
        // text of the i-th term. Terms bob and X0 on "p(#{1},#{2})" give "p(bob,X0).". A missing
        // placeholder makes indexOf return -1, and replace then throws
        // StringIndexOutOfBoundsException.
        StringBuffer prologQuery = new StringBuffer(pattern);
        for (Term t: terms) {
	    prologQuery.replace(
                                prologQuery.indexOf("#{" + i + "}"),
                                prologQuery.indexOf("#{" + i + "}") + ("#{" + i + "}").length(),
                                t.toString()
                                );
	    i += 1;
        }
        prologQuery.append(".");
        return prologQuery.toString();
    }
    
    public List<Term> getTerms(){
	return terms;
    }
    
    public String getQuery(){
	return query;
    }
    
    public static <T> SolutionIterator<T> getAllSolution(Prolog engine, String predicate, List<BeanInfo> beans, String pattern, int[] outputs_index,  String className, Object ... params) throws BeanException {
	// The iterator converts each solution through getSolution into an instance of className.
	PrologStub stub = new PrologStub(predicate,pattern,beans,params,outputs_index,className);
	return new SolutionIterator<T>(engine, stub);
    }

    public <T> T getSolution(SolveInfo solve) throws BeanException{
	Class type = null;
	Object result = null;
	// The result class needs a public no-argument constructor and public fields ret0, ret1, ...,
	// one per output index, since getField sees only public fields.
	try{
	    type = Class.forName(getReturnType());
	    Constructor c = type.getConstructor();
	    result = c.newInstance();
	}
	catch(Exception e){
	    throw new BeanException(getReturnType(), "<init>", e);
	}

	// Values converted for an earlier solution are dropped, so each solution reports its own binding.
	for(VarEntry var: varTable){
	    var.getVar().setObject(null);
	}
	for(int i = 0; i < getOutputIndexes().length; i++){
	    VarEntry found = null;
	    // When several entries share the position, as with a bean holding two null properties, the
	    // last one recorded is used.
	    for(VarEntry var: varTable){
		if (var.getPosition() == getOutputIndexes()[i]){
		    found = var;
		}
	    }

	    if (found != null) {
		Term t = null;
		try{
		    // A NoSolutionException makes the whole call return null; an unknown variable leaves t
		    // null.
		    t = solve.getTerm(found.getVar().getName()).getTerm();
		}
		catch(NoSolutionException e){
		    return null;
		}
		catch(UnknownVarException e){}

		// The variable stood for a null bean property. The converted value is written into that
		// bean through its setter, and the result field receives the top-level argument that
		// contains the bean.
		if (found.getObject() != null) {
		    Property p = found.getProperty();
		    Method m = null;
		    try{
			m = found.getObjClass().getMethod("set" + p.getName(), Class.forName(p.getType()));
			Object obj = null;
			// The converted value is cached in the Variable, so within one solution the same binding
			// is converted only once and shared.
			if (found.getVar().getObject() == null) {
			    obj = term2Obj(t);
			    found.getVar().setObject(obj);
			}
			else {
			    obj = found.getVar().getObject();
			}
			m.invoke(found.getObject(), obj);
			type.getField("ret"+i).set(result, found.getReturned());
		    }
		    catch(Exception e){
			throw new BeanException(type.getName(), "ret" + i, e);
		    }
		}
		else {
		    try{
			
			// The variable was a top-level argument or a collection element, so its binding is
			// converted directly.
			type.getField("ret"+i).set(result, term2Obj(t));
		    }
		    catch(Exception e){
			throw new BeanException(type.getName(), "ret" + i, e);
		    }
		}
	    }
	    else{
	        try{
		    // No variable was recorded at that position, so the original argument is returned as
		    // given.
		    type.getField("ret"+i).set(result, params[getOutputIndexes()[i]]);
	        }
	        catch(Exception e){
		    throw new BeanException(type.getName(), "ret" + i, e);
	        }
	    }
	}

	return (T)result;
    }
    
}
