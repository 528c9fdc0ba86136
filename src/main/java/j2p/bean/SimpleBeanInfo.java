package j2p.bean;

import j2p.util.Property;

import java.util.List;

/**
 *
 * Representation of a bean class described by a Prolog term and its properties.
 *
 *
 */
public class SimpleBeanInfo extends BeanInfo {

    /**
     * The bean prolog counterpart.
     */
    private String _prologTerm = null;

    /**
     * The bean properties.
     */
    private List<Property> _props = null;

    /**
     * Both the term and the list are kept as passed; a null props list would break the for-each
     * loop in variable_stub.
     */
    public SimpleBeanInfo(String className, String prologTerm, List<Property> props) {
        super(className);
        this._prologTerm = prologTerm;
        this._props = props;
    }

    @Override
    public String getPrologTerm() {
        return this._prologTerm;
    }

    @Override
    public List<Property> getProperties() {
        return this._props;
    }

    @Override
    public String toString() {
        return "SimpleBean: " + this.getFullClassName() + " " + this.getProperties();
    }
}
