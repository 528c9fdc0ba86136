/*
 * Holds one bean property read by BeanVisitor: its name (null when the parsed name was empty), its
 * type text and its Mode.
 */
package j2p.util;

/**
 * Java Bean property
 * 
 * 
 */
public class Property {
    private String  _name      = null;
    private String  _type      = null;
    /**
     * Only IN, OUT or IN_OUT come from BeanVisitor, which maps any other mode text to IN.
     */
    private Mode    _mode      = null;
    private boolean _arrayType = false;

    /*---------------------------------------------------------------------------*/

    public Property(final String name, final String type, final Mode mode) {
        _name = name;
        _type = type;
        _mode = mode;
    }

    /*---------------------------------------------------------------------------*/

    public String getName() {
        return _name;
    }

    /*---------------------------------------------------------------------------*/

    public String getType() {
        return _type;
    }

    /*---------------------------------------------------------------------------*/

    public boolean isArrayType() {
        return _arrayType;
    }

    /*---------------------------------------------------------------------------*/

    public Mode getMode() {
        return _mode;
    }

    /*---------------------------------------------------------------------------*/

    @Override
    public String toString() {
        // Gives "name: type", e.g. "age: int"; a null name prints as null.
        return new StringBuilder(String.valueOf(this.getName())).append(": ").append(this.getType())
                .toString();
    }
}
