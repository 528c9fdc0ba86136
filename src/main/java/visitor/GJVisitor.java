/*
 * Declares the same 23 visit methods as GJNoArguVisitor, but each also takes an argument of type A
 * and returns R, so a caller can pass context down a traversal and get a value back.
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
 * R is the result type and A the argument type; both are fixed per implementation.
 */
public interface GJVisitor<R,A> {
   /**
    * Generic container and token nodes come first, then one method per grammar node.
    */
   public R visit(NodeList n, A argu);
   public R visit(NodeListOptional n, A argu);
   public R visit(NodeOptional n, A argu);
   public R visit(NodeSequence n, A argu);
   public R visit(NodeToken n, A argu);
   /**
    * Goal is the node from which the j2p visitors return their collected results.
    */
   public R visit(Goal n, A argu);
   public R visit(PrologPredicate n, A argu);
   public R visit(FormalPrologParameterList n, A argu);
   public R visit(FormalPrologParameter n, A argu);
   public R visit(PrologParameter n, A argu);
   public R visit(FormalParameter n, A argu);
   public R visit(FormalPrologParameterRest n, A argu);
   public R visit(BeanDefinition n, A argu);
   public R visit(SimpleBean n, A argu);
   public R visit(CompoundBean n, A argu);
   public R visit(BeanDefinitionList n, A argu);
   public R visit(BeanDefinitionRest n, A argu);
   public R visit(Type n, A argu);
   public R visit(Mode n, A argu);
   public R visit(ArrayType n, A argu);
   public R visit(Wildcard n, A argu);
   public R visit(Identifier n, A argu);
   public R visit(IdentifierRest n, A argu);
}
