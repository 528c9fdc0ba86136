/*
 * Parses descriptor text with J2PParser and then runs the generator's visitors on the resulting
 * Goal tree. PredicateVisitor splits out the predicates, and ParamVisitor turns each one into a
 * name, typed parameters with modes, and a call pattern. BeanVisitor reads the bean definitions.
 * BeanStringVisitor's output is parsed again to check that it gives the same beans.
 */
package j2p.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import j2p.bean.BeanInfo;
import j2p.bean.CompoundBeanInfo;
import j2p.util.Mode;
import j2p.util.Parameter;
import j2p.util.Predicate;

import java.io.FileReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import parser.J2PParser;
import parser.ParseException;
import syntaxtree.Goal;
import syntaxtree.PrologPredicate;

/**
 * Parses descriptors through the parser and the visitors that the generator uses.
 */
public class DescriptorTest {

    private static Goal parse(Reader text) throws ParseException {
        // Goal parses a whole descriptor and throws ParseException on bad syntax.
        return new J2PParser(text).Goal();
    }

    private static Goal family() throws Exception {
        // The path is relative, so the tests must run from the project root, where example/ lies.
        return parse(new FileReader("example/family.ipl"));
    }

    @Test
    public void predicatesGiveNameParametersModesAndPattern() throws Exception {
        Goal root = parse(new StringReader("p(in a.B x, out int[] y, in/out ? z, ing C, outg D d,"
                + " ing/out E e, in/outg F f, ing/outg G g);\nq(out H h);"));
        List<PrologPredicate> predicates = root.accept(new PredicateVisitor());
        assertEquals(2, predicates.size());
        Predicate p = predicates.get(0).accept(new ParamVisitor());
        assertEquals("p", p.getName());
        // The pattern holds one numbered placeholder per parameter, from #{1} to #{8}.
        assertEquals("p(#{1},#{2},#{3},#{4},#{5},#{6},#{7},#{8})", p.getPattern());
        List<Mode> modes = new ArrayList<Mode>();
        List<String> types = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (Parameter param : p.getParams()) {
            modes.add(param.getMode());
            types.add(param.getType());
            names.add(param.getName());
        }
        assertEquals(Arrays.asList(Mode.values()), modes);
        assertEquals(Arrays.asList("a.B", "int[]", "?", "C", "D", "E", "F", "G"), types);
        // The parameter written without a name gets null as its name.
        assertEquals(Arrays.asList("x", "y", "z", null, "d", "e", "f", "g"), names);
        assertEquals("q(#{1})", predicates.get(1).accept(new ParamVisitor()).getPattern());
    }

    @Test
    public void beansGiveSimpleAndCompoundDefinitions() throws Exception {
        List<BeanInfo> beans = family().accept(new BeanVisitor());
        assertEquals(2, beans.size());
        BeanInfo point = beans.get(0);
        // Point is declared as a var bean: its base class is Point and its generated class is
        // PointVar.
        assertTrue(point.isVar());
        assertEquals("Point", point.getFullBaseClassName());
        assertEquals("PointVar", point.getFullClassName());
        assertEquals("point", point.getPrologTerm());
        assertEquals("[X: java.lang.Integer, Y: java.lang.Integer]", point.getProperties().toString());
        CompoundBeanInfo shape = (CompoundBeanInfo) beans.get(1);
        assertFalse(shape.isVar());
        assertEquals("Shape", shape.getFullClassName());
        // The compound Shape keeps its simple beans in descriptor order, so square is at index 1,
        // after circle.
        assertEquals("square", shape.getBeansInfo().get(1).getPrologTerm());
        assertEquals("[SimpleBean: Circle [R: java.lang.Integer], SimpleBean: Square [S: java.lang.Integer]]",
                shape.getBeansInfo().toString());
    }

    @Test
    public void beanStringParsesBackToTheSameBeans() throws Exception {
        String text = family().accept(new BeanStringVisitor());
        // The text holds no newline, no quote and none of the predicates, so it fits in a Java
        // string literal.
        assertFalse(text.contains("\n") || text.contains("\"") || text.contains("parent"));
        List<BeanInfo> again = parse(new StringReader(text)).accept(new BeanVisitor());
        List<BeanInfo> beans = family().accept(new BeanVisitor());
        // The beans are compared through toString. The Prolog term and the var flag are checked
        // separately on the next lines.
        assertEquals(beans.toString(), again.toString());
        assertEquals(beans.get(0).getPrologTerm(), again.get(0).getPrologTerm());
        assertTrue(again.get(0).isVar());
    }

    @Test(expected = ParseException.class)
    public void syntaxErrorRaisesParseException() throws Exception {
        // The missing closing parenthesis makes Goal throw ParseException.
        parse(new StringReader("p(in java.lang.String x;"));
    }
}
