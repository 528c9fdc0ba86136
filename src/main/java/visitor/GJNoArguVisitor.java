/*
 * Declares one visit method per syntax tree node kind, 23 in all, each taking only the node and
 * returning a result of type R. The j2p visitors override methods of this same shape through
 * GJNoArguDepthFirst, with R set to List<BeanInfo>, Predicate or List<PrologPredicate>.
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

public interface GJNoArguVisitor<R> {
   /**
    * The first five cover generic list, optional, sequence and token nodes; the rest cover grammar
    * rules.
    */
   public R visit(NodeList n);
   public R visit(NodeListOptional n);
   public R visit(NodeOptional n);
   public R visit(NodeSequence n);
   /**
    * BeanVisitor and ParamVisitor override this overload to collect token text.
    */
   public R visit(NodeToken n);
   public R visit(Goal n);
   public R visit(PrologPredicate n);
   public R visit(FormalPrologParameterList n);
   public R visit(FormalPrologParameter n);
   public R visit(PrologParameter n);
   public R visit(FormalParameter n);
   public R visit(FormalPrologParameterRest n);
   public R visit(BeanDefinition n);
   public R visit(SimpleBean n);
   public R visit(CompoundBean n);
   public R visit(BeanDefinitionList n);
   public R visit(BeanDefinitionRest n);
   public R visit(Type n);
   public R visit(Mode n);
   public R visit(ArrayType n);
   public R visit(Wildcard n);
   public R visit(Identifier n);
   public R visit(IdentifierRest n);
}
