/*
 * Walks a parsed definition tree and builds a BeanInfo for each bean: every token's text is
 * appended to one shared buffer, and each handler clears the buffer, visits a child and reads back
 * what that child spelled out. A simple bean collects its class name, the name of its Prolog
 * predicate and one Property per formal parameter; a compound bean gathers the simple beans
 * visited inside it. The fields _active, _compound, _props and _mode carry context from an outer
 * node to the handlers beneath it, so the result depends on the depth-first order of the visit.
 */
package j2p.visitor;

import j2p.bean.BeanInfo;
import j2p.bean.CompoundBeanInfo;
import j2p.bean.SimpleBeanInfo;
import j2p.util.Mode;
import j2p.util.Property;

import java.util.ArrayList;
import java.util.List;

import syntaxtree.CompoundBean;
import syntaxtree.FormalParameter;
import syntaxtree.Goal;
import syntaxtree.NodeToken;
import syntaxtree.PrologParameter;
import syntaxtree.PrologPredicate;
import syntaxtree.SimpleBean;

import visitor.GJNoArguDepthFirst;

/**
 * 
 * Visit JavaBean definition in parameter Mode of each property and sets the
 * prolog term associated notation
 * 
 */
public class BeanVisitor extends GJNoArguDepthFirst<List<BeanInfo>> {
    /*
     * The list of all java beans definition
     */
    private List<BeanInfo>     _beans     = new ArrayList<BeanInfo>();
    /*
     * The list of properties for current bean
     */
    private List<Property>     _props     = null;
    /*
     * The string buffer for collected tokens
     */
    private StringBuffer       _buffer    = new StringBuffer();
    /*
     * The current property mode
     */
    private Mode               _mode;
    /*
     * Current compound bean handled
     */
    private CompoundBeanInfo   _compound  = null;
    /*
     * Whether a simple bean is being visited
     */
    private boolean            _active    = false;
    /*
     * Prolog notation for current beans
     */
    private String             prologTerm = null;

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.NodeToken)
     */
    @Override
    public List<BeanInfo> visit(final NodeToken n) {
        // The only place text enters the buffer; every other handler reads or discards what this
        // collected.
        _buffer.append(n.toString());
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.Goal)
     */
    @Override
    public List<BeanInfo> visit(final Goal n) {
        n.f0.accept(this);
        n.f1.accept(this);
        // Beans are added while the two children are walked; top-level simple beans and compound
        // beans land in this list.
        return _beans;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.SimpleBean)
     */
    @Override
    public List<BeanInfo> visit(final SimpleBean n) {
        // Marks that predicate nodes below belong to this bean, so visit(PrologPredicate) records
        // their name.
        _active = true;
        _buffer = new StringBuffer();
        n.f0.accept(this);
        String className = _buffer.toString();
        /**
         * prolog
         */
        n.f1.accept(this);
        // A fresh list per bean, filled by visit(FormalParameter) while f2 is walked.
        _props = new ArrayList<Property>();
        n.f2.accept(this);
        _buffer = new StringBuffer();
        // Inside a compound bean the simple bean is added to that compound rather than to the
        // top-level list.
        if (_compound == null) {
            _beans.add(new SimpleBeanInfo(className, prologTerm, _props));
        } else {
            _compound.addBeanInfo(new SimpleBeanInfo(className, prologTerm, _props));
        }
        _active = false;
        // Reset so this bean's predicate name does not carry over to a later bean.
        prologTerm = "";
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.PrologPredicate)
     */
    @Override
    public List<BeanInfo> visit(final PrologPredicate n) {
        // Predicates outside a simple bean are skipped, leaving prologTerm unchanged.
        if (_active == false)
            return null;
        _buffer = new StringBuffer();
        n.f0.accept(this);
        prologTerm = _buffer.toString();
        _buffer = new StringBuffer();
        n.f1.accept(this);
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.CompoundBean)
     */
    @Override
    public List<BeanInfo> visit(final CompoundBean n) {
        _buffer = new StringBuffer();
        n.f0.accept(this);
        String name = _buffer.toString();
        _buffer = new StringBuffer();
        // Set before f3 is walked so nested simple beans attach to it; f1 and f2 are not visited,
        // so their tokens never reach the buffer.
        _compound = new CompoundBeanInfo(name);
        n.f3.accept(this);
        // The compound is added after its members, then cleared so later beans go to the top-level
        // list.
        _beans.add(_compound);
        _compound = null;
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.PrologParameter)
     */
    @Override
    public List<BeanInfo> visit(final PrologParameter n) {
        // Only f1 is walked, between two buffer resets, so no text from this node leaks into the
        // caller's buffer.
        _buffer = new StringBuffer();
        n.f1.accept(this);
        _buffer = new StringBuffer();
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.FormalParameter)
     */
    @Override
    public List<BeanInfo> visit(final FormalParameter n) {
        n.f0.accept(this);
        // Relies on the buffer being empty on entry, so this holds only the type tokens.
        String type = _buffer.toString();
        _buffer = new StringBuffer();
        n.f1.accept(this);
        String name = _buffer.toString();
        if (name.equals("")) {
            name = null;
        }
        _buffer = new StringBuffer();
        // Uses the mode last set by visit(Mode); _props must already be set by the enclosing
        // simple bean, or this throws.
        _props.add(new Property(name, type, _mode));
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.Mode)
     */
    @Override
    public List<BeanInfo> visit(final syntaxtree.Mode n) {
        _buffer = new StringBuffer();
        n.f0.accept(this);
        // Only "out" and "in/out" are recognised here; any other text, such as "ing", falls back
        // to IN.
        if (_buffer.toString().equals("out")) {
            _mode = Mode.OUT;
        } else if (_buffer.toString().equals("in/out")) {
            _mode = Mode.IN_OUT;
        } else {
            _mode = Mode.IN;
        }
        // Cleared so the mode text does not prefix the next type read from the buffer.
        _buffer = new StringBuffer();
        return null;
    }
}
