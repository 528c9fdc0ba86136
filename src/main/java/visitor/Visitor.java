/*
 * Declares the simplest visitor form: the same 23 node visit methods, each taking only the node
 * and returning nothing, so an implementation keeps whatever it gathers in its own fields.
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
 * Has neither a result type nor an argument type, unlike the generic visitor interfaces.
 */
public interface Visitor {
   /**
    * Generic container and token nodes come first.
    */
   public void visit(NodeList n);
   public void visit(NodeListOptional n);
   public void visit(NodeOptional n);
   public void visit(NodeSequence n);
   public void visit(NodeToken n);
   /**
    * Goal is where the j2p visitors begin a walk; the remaining methods follow the grammar node
    * kinds.
    */
   public void visit(Goal n);
   public void visit(PrologPredicate n);
   public void visit(FormalPrologParameterList n);
   public void visit(FormalPrologParameter n);
   public void visit(PrologParameter n);
   public void visit(FormalParameter n);
   public void visit(FormalPrologParameterRest n);
   public void visit(BeanDefinition n);
   public void visit(SimpleBean n);
   public void visit(CompoundBean n);
   public void visit(BeanDefinitionList n);
   public void visit(BeanDefinitionRest n);
   public void visit(Type n);
   public void visit(Mode n);
   public void visit(ArrayType n);
   public void visit(Wildcard n);
   public void visit(Identifier n);
   public void visit(IdentifierRest n);
}
