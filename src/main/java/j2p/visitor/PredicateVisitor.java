/*
 * Collects the top-level PrologPredicate nodes of a parsed tree into a list, without descending
 * into them or into bean definitions.
 */
package j2p.visitor;

import java.util.ArrayList;
import java.util.List;

import syntaxtree.BeanDefinition;
import syntaxtree.Goal;
import syntaxtree.PrologPredicate;

import visitor.GJNoArguDepthFirst;

/**
 * Extract all prolog predicate definition
 *
 */
public class PredicateVisitor extends GJNoArguDepthFirst<List<PrologPredicate>> {

    /**
     * Grows across calls, so a second walk with the same instance appends to the first walk's
     * results.
     */
    List<PrologPredicate> predicate = new ArrayList<PrologPredicate>();

    /*---------------------------------------------------------------------------*/

    /* (non-Javadoc)
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.Goal)
     */
    
    @Override
    public List<PrologPredicate>  visit(final Goal n){
        n.f0.accept(this);
        n.f1.accept(this);
        return predicate;
    }
    @Override
    public List<PrologPredicate> visit(final PrologPredicate n) {
        predicate.add(n);
        return null;
    }

    /**
     * Returning without visiting children keeps predicates inside beans out of the list.
     */
    @Override
    public List<PrologPredicate> visit(BeanDefinition n){
        
        return null;
    }
    /*---------------------------------------------------------------------------*/
}
