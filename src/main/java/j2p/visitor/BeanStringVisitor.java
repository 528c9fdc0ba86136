package j2p.visitor;

import syntaxtree.Goal;
import syntaxtree.NodeToken;

import visitor.GJNoArguDepthFirst;

/**
 * Writes the bean definitions of a descriptor, without its predicates, back as descriptor text
 * on one line, fit for a Java string literal, that parses again to the same beans.
 * 
 */
public class BeanStringVisitor extends GJNoArguDepthFirst<String> {
    /*
     * The tokens collected so far, each followed by a space
     */
    private StringBuffer _buffer = new StringBuffer();

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.NodeToken)
     */
    @Override
    public String visit(final NodeToken n) {
        // Each token gets a trailing space so adjacent tokens stay apart when the text is parsed
        // again.
        _buffer.append(n.toString()).append(" ");
        return null;
    }

    /*---------------------------------------------------------------------------*/

    /*
     * (non-Javadoc)
     * 
     * @see visitor.GJNoArguDepthFirst#visit(syntaxtree.Goal)
     */
    @Override
    public String visit(final Goal n) {
        // Only f1, the bean definitions, is visited.
        n.f1.accept(this);
        // Trim drops the final space, leaving one line without trailing whitespace.
        return _buffer.toString().trim();
    }
}
