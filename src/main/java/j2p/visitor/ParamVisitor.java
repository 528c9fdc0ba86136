/*
 * Turns one parsed Prolog predicate into a Predicate holding its name, its Parameter list and a
 * call pattern. Tokens are gathered in a shared buffer; as each parameter is walked, its mode,
 * type and name are read into a Parameter and a numbered placeholder is appended to the pattern,
 * with commas between placeholders. None of the state is reset after a predicate, so one instance
 * serves one predicate.
 */
package j2p.visitor;

import j2p.util.Mode;
import j2p.util.Parameter;
import j2p.util.Predicate;

import java.util.ArrayList;
import java.util.List;

import syntaxtree.FormalParameter;
import syntaxtree.FormalPrologParameterRest;
import syntaxtree.NodeToken;
import syntaxtree.PrologParameter;
import syntaxtree.PrologPredicate;

import visitor.GJNoArguDepthFirst;

/**
 * Predicate parser
 * 
 * 
 */
public class ParamVisitor extends GJNoArguDepthFirst<Predicate> {

    /**
     * Handed to the Predicate by reference, not copied.
     */
    private List<Parameter> _params    = new ArrayList<Parameter>();
    private StringBuffer    _buffer    = new StringBuffer();
    /**
     * Stays null until a Mode node is visited, and keeps its last value between parameters.
     */
    private Mode            _mode;
    /**
     * Numbers the placeholders from 1 in visit order.
     */
    private int             _index     = 1;
    /*
     * The prolog predicate to generate
     */
    private StringBuffer    _predicate = new StringBuffer();

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.NodeToken)
     */
    @Override
    public Predicate visit(final NodeToken n) {
        _buffer.append(n.toString());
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
    public Predicate visit(final PrologPredicate n) {
        _buffer = new StringBuffer();
        n.f0.accept(this);
        String name = _buffer.toString();
        // Opens the pattern with the name, e.g. foo( for predicate foo.
        _predicate.append(_buffer + "(");
        _buffer = new StringBuffer();
        n.f1.accept(this);
        _predicate.append(")");
        // For foo with two parameters the pattern ends as foo(#{1},#{2}).
        return new Predicate(name, _params, _predicate.toString());
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.PrologParameter )
     */
    @Override
    public Predicate visit(final PrologParameter n) {
        _buffer = new StringBuffer();
        // Whatever f0 spells out is discarded by the reset that follows.
        n.f0.accept(this);
        _buffer = new StringBuffer();
        n.f1.accept(this);
        n.f2.accept(this);
        // Appended after the children are walked, so the n-th parameter node visited gets #{n}.
        _predicate.append("#{" + (_index++) + "}");
        _buffer = new StringBuffer();
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.FormalParameter )
     */
    @Override
    public Predicate visit(final FormalParameter n) {
        n.f0.accept(this);
        // Relies on the buffer being empty when f0 starts, so this holds only the type tokens.
        String type = _buffer.toString();
        _buffer = new StringBuffer();
        n.f1.accept(this);
        String name = _buffer.toString();
        // An empty name is stored as null.
        if (name.equals("")) {
            name = null;
        }
        _buffer = new StringBuffer();
        // Takes the mode set most recently by visit(Mode).
        _params.add(new Parameter(type, name, _mode));
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see
     * visitor.GJNoArguDepthFirst#visit(syntaxtree.FormalPrologParameterRest )
     */
    @Override
    public Predicate visit(final FormalPrologParameterRest n) {
        n.f0.accept(this);
        // The comma goes into the pattern between f0 and f1, so it lands before the next
        // parameter's placeholder.
        _predicate.append(",");
        n.f1.accept(this);
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.Mode)
     */
    @Override
    public Predicate visit(final syntaxtree.Mode n) {
        _buffer = new StringBuffer();
        n.f0.accept(this);
        // Each of the eight mode texts sets its own mode.
        if (_buffer.toString().equals("in")) {
            _mode = Mode.IN;
        } else if (_buffer.toString().equals("out")) {
            _mode = Mode.OUT;
        } else if (_buffer.toString().equals("in/out")) {
            _mode = Mode.IN_OUT;
        } else if (_buffer.toString().equals("ing")) {
            _mode = Mode.ING;
        } else if (_buffer.toString().equals("outg")) {
            _mode = Mode.OUTG;
        } else if (_buffer.toString().equals("ing/out")) {
            _mode = Mode.ING_OUT;
        } else if (_buffer.toString().equals("in/outg")) {
            _mode = Mode.IN_OUTG;
        } else if (_buffer.toString().equals("ing/outg")) {
            _mode = Mode.ING_OUTG;
        }
        // An unmatched text reaches here with _mode unchanged, unlike BeanVisitor, which falls
        // back to IN; the reset keeps the mode text out of the next type read.
        _buffer = new StringBuffer();
        return null;
    }
    /*---------------------------------------------------------------------------*/
}
