/*
 * Holds one predicate parameter: its type text, its name (which ParamVisitor sets to null when the
 * parsed name is empty) and its Mode. Predicate counts and indexes these by mode, and a generated
 * name can be attached later through setGeneratedName.
 */
package j2p.util;

/**
 * represents a predicate parameter
 * 
 */
public class Parameter {
    private String _type = null;
    private String _name = null;
    private Mode   _mode;
    /**
     * Null until setGeneratedName is called; neither constructor fills it.
     */
    private String _generatedName = null;

    /*---------------------------------------------------------------------------*/

    public Parameter(final String type, final String name, final Mode mode) {
        _type = type;
        _name = name;
        _mode = mode;
    }

    /*---------------------------------------------------------------------------*/

    public Parameter(final String type, final String name) {
        // The mode defaults to IN, which Predicate counts as an input only.
        this(type, name, Mode.IN);
    }

    /*---------------------------------------------------------------------------*/

    public void setGeneratedName(final String value) {
        _generatedName = value;
    }

    /*---------------------------------------------------------------------------*/

    public String getGeneratedName() {
        return _generatedName;
    }

    /*---------------------------------------------------------------------------*/

    public String getType() {
        return _type;
    }

    /*---------------------------------------------------------------------------*/

    public String getName() {
        return _name;
    }

    /*---------------------------------------------------------------------------*/

    public Mode getMode() {
        return _mode;
    }

    /*---------------------------------------------------------------------------*/

    @Override
    public String toString() {
        // Gives "(mode) type name", e.g. mode OUT, type int, name x yields "(OUT) int x"; a null
        // name prints as null.
        return new StringBuilder("(").append(_mode).append(") ").append(_type)
                .append(" ").append(_name).toString();
    }
}
