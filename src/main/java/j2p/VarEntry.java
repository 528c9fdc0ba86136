/*
 * One row of a stub's variable table: a Variable plus the zero-based argument position it came
 * from. When the variable stands for a null bean property, the entry also keeps the bean, its
 * class, the property and the top-level argument containing the bean. The two-argument constructor
 * leaves these null, which getSolution reads as a directly converted variable.
 */
package j2p;

import j2p.util.Property;

/*
 * Classe di appoggio per la tabella dei simboli di variabile
 *
 */
public class VarEntry {
    private int _position;
    private Object _obj = null;
    private Property _property = null;
    private Class _objClass = null;
    private Variable _var = null;
    private Object _returned = null;
    
    public VarEntry(Variable v, int position, Object obj, Object returned, Class objClass, Property p) {
	_var = v;
	_position = position;
	_obj = obj;
	_property = p;
	_objClass = objClass;
	_returned = returned;
    }
    
    public VarEntry(Variable v, int position){
	this(v,position,null,null,null,null);
    }
    
    public Variable getVar(){
	return _var;
    }
    
    public Object getReturned(){
	return _returned;
    }
    
    public int getPosition(){
	return _position;
    }
    
    public Class getObjClass() {
	return _objClass;
    }
    
    public Object getObject(){
	return _obj;
    }
    
    public Property getProperty(){
	return _property;
    }
    
    @Override
    public String toString() {
	return _var + " pos:" + getPosition() + " " + _objClass + ": " + getObject();
    }
}
