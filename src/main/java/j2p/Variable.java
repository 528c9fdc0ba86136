package j2p;

import alice.tuprolog.Var;

/**
 * Class that represent a Prolog variable
 * into Java code
 *
 */
public class Variable {
    /**
     * Must be set before getName or toString is called, because both read its name.
     */
    private Var _prologVar = null;
    /**
     * Holds the Java value converted from this variable's binding in the current solution, so a
     * variable that stands in several places is converted once.
     */
    private Object _obj = null;
    
    
    /**
     * Set the Prolog var that this Java variable represent.
     * @param var a prolog var
     */
    public  void setPrologTerm(Var var){
        _prologVar = var;
    }
    
    /**
     * Get the Prolog term that this Java class represent.
     * @return a Prolog term
     */
    public Var getPrologTerm(){
        return _prologVar;
    }
    
    /**
     * Gets the name of this variable
     * @return the name of this variable
     */
    public String getName(){
        return this.getPrologTerm().getName();
    }
    
    public void setObject(Object value){
        _obj = value;
    }
    
    public Object getObject(){
        return _obj;
    }
    
    @Override
    public String toString(){
        return getName() + "->" + getObject();
    }

}
