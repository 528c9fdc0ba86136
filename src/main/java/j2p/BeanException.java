package j2p;

/**
 * An exception for handling fault during the make
 * of a generic bean
 * 
 *
 */
public class BeanException extends Exception{
    /**
     * Null when the exception comes from creating a bean rather than from one of its properties.
     */
    private String _beanName = null;
    private String _property = null;
    /**
     * The cause is kept only here and is not passed to the superclass, so getOriginException is
     * the way to reach it.
     */
    private Exception _origin = null;

    /**
     * Generate a bean exception
     * @param beanName the name of the bean that throws the exception
     * @param e the origin exception
     */
    public BeanException(String beanName, Exception e){
        // The message includes the origin exception's toString, so its type and message show up
        // without the stack trace.
        super("Error while creating a new instance of " + beanName + " (" + e + ")");
        _beanName = beanName;
        _origin = e;
    }
    
    /**
     * Generate a property exception 
     * @param beanName an optional beanName in which the exception occurs
     * @param property the property in which the exception occurs
     * @param e origin exception
     */
    public BeanException(String beanName, String property, Exception e){
        // beanName may be null; the message then reads "of null bean".
        super("Error in accessing propery " + property + " of " + beanName + " bean (" + e + ")");
        _beanName = beanName;
        _property = property;
        _origin = e;
    }

    /**
     * Gets the name of the bean in which the exception occurs
     * @return the name of the bean in which the exception occurs
     */
    public String getName(){
        return _beanName;
    }
    
    /**
     * Gets the property in which the exception occurs
     * @return the property in which the exception occurs
     */
    public String getProperty(){
        return _property;
    }
    
    /**
     * Gets origin exception of this exception
     * @return origin exception of this exception
     */
    public Exception getOriginException(){
        return _origin;
    }
}
