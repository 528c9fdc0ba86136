/*
 * Declares the same 23 node visit methods as the other visitor interfaces, each taking the node
 * and an argument of type A and returning nothing, so any result must be kept in the
 * implementation's own state or in the argument.
 */
package visitor;

import syntaxtree.ArrayType;
import syntaxtree.BeanDefinition;
import syntaxtree.BeanDefinitionList;
import syntaxtree.BeanDefinitionRest;
import syntaxtree.CompoundBean;
import syntaxtree.FormalParameter;
import syntaxtree.FormalPrologParameter;
import syntaxtree.FormalPrologParameterList;
import syntaxtree.FormalPrologParameterRest;
import syntaxtree.Goal;
import syntaxtree.Identifier;
import syntaxtree.IdentifierRest;
import syntaxtree.Mode;
import syntaxtree.NodeList;
import syntaxtree.NodeListOptional;
import syntaxtree.NodeOptional;
import syntaxtree.NodeSequence;
import syntaxtree.NodeToken;
import syntaxtree.PrologParameter;
import syntaxtree.PrologPredicate;
import syntaxtree.SimpleBean;
import syntaxtree.Type;
import syntaxtree.Wildcard;

/**
 * A is the argument type; there is no result type.
 */
public interface GJVoidVisitor<A> {
   /**
    * Generic container and token nodes come first, then one method per grammar node.
    */
   public void visit(NodeList n, A argu);
   public void visit(NodeListOptional n, A argu);
   public void visit(NodeOptional n, A argu);
   public void visit(NodeSequence n, A argu);
   /**
    * Token nodes carry the text that the j2p visitors append to their buffers.
    */
   public void visit(NodeToken n, A argu);
   public void visit(Goal n, A argu);
   public void visit(PrologPredicate n, A argu);
   public void visit(FormalPrologParameterList n, A argu);
   public void visit(FormalPrologParameter n, A argu);
   public void visit(PrologParameter n, A argu);
   public void visit(FormalParameter n, A argu);
   public void visit(FormalPrologParameterRest n, A argu);
   public void visit(BeanDefinition n, A argu);
   public void visit(SimpleBean n, A argu);
   public void visit(CompoundBean n, A argu);
   public void visit(BeanDefinitionList n, A argu);
   public void visit(BeanDefinitionRest n, A argu);
   public void visit(Type n, A argu);
   public void visit(Mode n, A argu);
   public void visit(ArrayType n, A argu);
   public void visit(Wildcard n, A argu);
   public void visit(Identifier n, A argu);
   public void visit(IdentifierRest n, A argu);
}
