package j2p.bean;

import j2p.util.Property;

import java.util.List;
import java.util.StringTokenizer;

/**
 * 
 * Abstract description of a bean.
 * 
 */
public abstract class BeanInfo {
	
    /**
     * 
     * Fully qualified class name, without the leading '$'
     */
	private String _className = null;
	
    /**
     * 
     * Is true if bean is a var 
     */
	private boolean _isVar = false;
	
	/**
	 * A leading '$' marks a var bean: it is stripped and _isVar set. An empty className throws
	 * StringIndexOutOfBoundsException, and null throws NullPointerException.
	 */
	public BeanInfo(String className) {
		if(className.charAt(0) == '$') {
			_className = className.substring(1);
			this._isVar = true;
		} else {
			this._className = className;
		}
	}

   /**
    * 
    * Return the fully qualified class name of the bean
    *
    */
	public String getFullBaseClassName() {
		return this._className;
	}
	
   /**
    * 
    * Return the fully qualified class name, with the "Var" suffix if isVar
    *
    */	
	public String getFullClassName() {
		// For "a.b.Point" with isVar this returns "a.b.PointVar"; the stored name never carries
		// the suffix.
		return this._isVar ? _className + "Var" : _className;
	}

   /**
    * 
    * Return the simple class name, with the "Var" suffix if isVar
    *
    */		
	public String getClassName() {
		return this._isVar ? this.getBaseClassName() + "Var" : this.getBaseClassName();
	}

   /**
    * 
    * Return the simple class name (last dot-separated token)
    *
    */	
	public String getBaseClassName() {
		// Keeps only the last dot-separated token, so "a.b.Point" gives "Point". A name made only
		// of dots leaves token null.
		StringTokenizer st = new StringTokenizer(this._className, ".");
		String token = null;
		while(st.hasMoreTokens()) {
			token = st.nextToken();
		}
		return token;
	}

	/**
	 * 
	 * Check if var is variable or not.
	 *
	 */
	public boolean isVar() {
		return this._isVar;
	}
	
	/**
	 * Return a prolog term
	 *
	 */
	public abstract String getPrologTerm();
	
	/**
	 * Return a list of properties.
	 *
	 */	
	public abstract List<Property> getProperties();
	
}
