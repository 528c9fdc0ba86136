/*
 * Holds a bean description whose members are themselves bean descriptions, forming a tree that the
 * class generator walks recursively down to simple beans.
 */
package j2p.bean;

import j2p.util.Property;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Representation of a bean class having its propeties as other bean objects.
 *
 *
 */
public class CompoundBeanInfo extends BeanInfo {

    /**
     *
     * Beans list;
     */
    private List<BeanInfo> _beans;

    /**
     * The given list is kept as is, so addBeanInfo adds to the caller's list and getBeansInfo
     * hands back that same list.
     */
    public CompoundBeanInfo(String className, List<BeanInfo> beans) {
        super(className);
        this._beans = beans;
    }

    public CompoundBeanInfo(String className) {
        this(className, new ArrayList<BeanInfo>());
    }

    public void addBeanInfo(BeanInfo b) {
        this._beans.add(b);
    }

    public List<BeanInfo> getBeansInfo() {
        return this._beans;
    }

    @Override
    public String getPrologTerm() {
        return null;
    }

    @Override
    public List<Property> getProperties() {
        return null;
    }

    @Override
    public String toString() {
        return "CompoundBean " + this.getFullClassName() + ": " + this.getBeansInfo();
    }
}
