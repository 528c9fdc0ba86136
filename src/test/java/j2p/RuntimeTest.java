/*
 * Tests the runtime behaviour of the generated family class. Once per class, the code generates
 * the class and compiles it into the folder that RuntimeTest itself was loaded from. It then
 * creates one shared instance, and every test reaches it only by reflection, because the class
 * doesn't exist when this test is compiled. The helpers call a method by name and number of
 * arguments, build beans through their setters, and read ret0 and getters. The last tests use
 * Utils, PrologStub and the parser directly to check bean lookup, BeanException, file handling,
 * markers and template keys.
 */
package j2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import alice.tuprolog.MalformedGoalException;
import alice.tuprolog.Prolog;
import alice.tuprolog.Term;

import j2p.bean.BeanInfo;
import j2p.templates.TemplateUtils;
import j2p.visitor.BeanVisitor;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import parser.J2PParser;

/**
 * The class that the generator makes from the example, compiled at test time into the test
 * classes folder, so that PrologStub finds its containers and beans with Class.forName.
 */
public class RuntimeTest {
    /**
     * One folder serves the whole class, because the generated sources are needed only by the
     * single build in generate.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static Object family;

    @BeforeClass
    public static void generate() throws Exception {
        // Example.location gives the path that RuntimeTest.class was loaded from, so the compiled
        // family, PointVar and bean classes land on the test classpath.
        Example.build(tmp.getRoot(), new File(Example.location(RuntimeTest.class)));
        family = Class.forName("family").getConstructor().newInstance();
    }

    /** Calls the method of the generated class with this name and number of arguments. */
    private static Object call(String name, Object... args) throws Exception {
        // Only the name and the parameter count are matched, not the types. The first public
        // method that matches is invoked.
        for (Method m : family.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(family, args);
                } catch (InvocationTargetException e) {
                    // The generated method's own exception is rethrown, so tests can catch
                    // BeanException or IllegalArgumentException directly instead of the reflection
                    // wrapper.
                    throw (Exception) e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Object ret0(Object container) throws Exception {
        return container.getClass().getField("ret0").get(container);
    }

    /** A bean of the example, filled through the setters with pairs of property name and value. */
    private static Object bean(String className, Object... properties) throws Exception {
        Object bean = Class.forName(className).getConstructor().newInstance();
        // properties alternates a name and a value, for example "X", 1, "Y", 2 calls setX(1) and
        // then setY(2).
        for (int i = 0; i < properties.length; i += 2) {
            for (Method m : bean.getClass().getMethods()) {
                if (m.getName().equals("set" + properties[i])
                        && m.getParameterTypes()[0].isInstance(properties[i + 1])) {
                    m.invoke(bean, properties[i + 1]);
                }
            }
        }
        return bean;
    }

    private static Object get(Object bean, String property) throws Exception {
        return bean.getClass().getMethod("get" + property).invoke(bean);
    }

    private static List<Object> all(Iterator<?> solutions) throws Exception {
        List<Object> result = new ArrayList<Object>();
        while (solutions.hasNext()) {
            Object next = solutions.next();
            // The All iterator of a predicate with no outputs yields Boolean values, which are
            // kept as they are. Every other iterator yields containers, which are reduced to ret0.
            result.add(next instanceof Boolean ? next : ret0(next));
        }
        return result;
    }

    @Test
    public void firstSolutionOrNullWhenTheGoalFails() throws Exception {
        assertEquals("bob", ret0(call("parent", "tom")));
        // A goal with no solution gives null instead of a container.
        assertNull(call("parent", "ann"));
    }

    @Test
    public void allSolutionsInTheTheorysOrder() throws Exception {
        assertEquals(Arrays.asList("bob", "liz"), all((Iterator<?>) call("parentAll", "tom")));
    }

    @Test
    public void predicatesWithNoOutputs() throws Exception {
        assertEquals(true, call("likes", "mary", "wine"));
        assertEquals(false, call("likes", "mary", "beer"));
        assertEquals(Arrays.asList(true), all((Iterator<?>) call("likesAll", "mary", "wine")));
        SolutionIterator<?> none = (SolutionIterator<?>) call("likesAll", "mary", "beer");
        assertFalse(none.hasNext());
        // An iterator with no solutions still returns false from next instead of throwing.
        assertEquals(false, none.next());
    }

    @Test
    public void listsInAndOutKeepEveryElement() throws Exception {
        // Both Java lists become Prolog lists, and the result list comes back with all three
        // elements in order.
        assertEquals(Arrays.asList(1, 2, 3), ret0(call("append", Arrays.asList(1, 2), Arrays.asList(3))));
    }

    @Test
    public void beanInAndBeanOut() throws Exception {
        Object to = ret0(call("move", bean("Point", "X", 1, "Y", 2), 5));
        assertTrue(Class.forName("Point").isInstance(to));
        // move(point(1, 2), 5) gives point(6, 2): only X changes.
        assertEquals(Arrays.asList(6, 2), Arrays.asList(get(to, "X"), get(to, "Y")));
    }

    @Test
    public void compoundBeanChosenByFunctor() throws Exception {
        Object small = ret0(call("shape", "small"));
        // The class of the returned Shape follows the functor of the answer: circle becomes Circle
        // with R 1, and square becomes Square with S 10.
        assertEquals("Circle", small.getClass().getName());
        assertEquals(1, get(small, "R"));
        Object big = ret0(call("shape", "big"));
        assertEquals("Square", big.getClass().getName());
        assertEquals(10, get(big, "S"));
    }

    @Test
    public void varBeanFilledThroughItsSetterEachSolutionItsOwnBinding() throws Exception {
        Object home = bean("PointVar", "Y", 4, "X", new Variable());
        // The output is the very PointVar that was passed in. Its Variable X is bound to 3, and Y
        // stays 4.
        assertSame(home, ret0(call("where", "home", home)));
        assertEquals(Arrays.asList(3, 4), Arrays.asList(get(home, "X"), get(home, "Y")));
        SolutionIterator<?> places = (SolutionIterator<?>) call("whereAll", null,
                bean("PointVar", "Y", 4, "X", new Variable()));
        List<Object> xs = new ArrayList<Object>();
        while (places.hasNext()) {
            xs.add(get(ret0(places.next()), "X"));
        }
        assertEquals(Arrays.asList(3, 9), xs);
    }

    @Test
    public void goalThatIsNotWellFormedThrowsWithItsCause() throws Exception {
        // 'it''s' parses as an atom, but the atom's text in the query, 'it's', does not.
        Object[][] calls = {{"parent", "'it''s'"}, {"parentAll", "'it''s'"}, {"likes", "'it''s'", "wine"}};
        for (Object[] c : calls) {
            try {
                // The remaining elements of each row are the call's arguments.
                call((String) c[0], Arrays.copyOfRange(c, 1, c.length));
                fail();
            } catch (IllegalArgumentException e) {
                // The IllegalArgumentException wraps tuProlog's MalformedGoalException as its
                // cause.
                assertTrue(e.getCause() instanceof MalformedGoalException);
            }
        }
    }

    @Test
    public void beanLookupByAClassWithNoSuperclass() throws Exception {
        List<BeanInfo> beans = new J2PParser(new StringReader("Point : point(in java.lang.Integer X);"))
                .Goal().accept(new BeanVisitor());
        // Looking up Object, which has no superclass, finds no bean definition and returns null
        // instead of failing.
        assertNull(Utils.findBeanDef(beans, Object.class));
    }

    /** A bean with a setter but no getter for its property. */
    public static class NoGetter {
        public void setA(Integer a) {
        }
    }

    @Test
    public void missingGetterOrConstructorGivesBeanException() throws Exception {
        Prolog engine = new Prolog();
        List<BeanInfo> beans = new J2PParser(new StringReader("j2p.RuntimeTest$NoGetter : nog(in java.lang.Integer A);"))
                .Goal().accept(new BeanVisitor());
        try {
            // Reading the bean as input needs getA, which NoGetter lacks, so the exception names
            // the class and the missing getter.
            PrologStub.hasASolution(engine, "p", beans, "p(#{1})", new NoGetter());
            fail();
        } catch (BeanException e) {
            assertEquals(NoGetter.class.getName(), e.getName());
            assertEquals("getA", e.getProperty());
        }
        try {
            // The exception names java.lang.Integer and "<init>", the JVM's name for a
            // constructor; java.lang.Integer has no constructor without arguments.
            PrologStub.getFirstSolution(engine, "atom", beans, "atom(#{1})", new int[]{0}, "java.lang.Integer", "a");
            fail();
        } catch (BeanException e) {
            assertEquals("java.lang.Integer", e.getName());
            assertEquals("<init>", e.getProperty());
        }
    }

    @Test
    public void getTheoryClosesTheFile() throws Exception {
        // /proc/self/fd lists the descriptors this process holds open, one entry each; this works
        // on Linux only.
        File fds = new File("/proc/self/fd");
        int open = fds.list().length;
        for (int i = 0; i < 50; i++) {
            Utils.getTheory(new File("example/family.pl"));
        }
        // After 50 reads, fewer than 10 more descriptors are open, so each read releases its file;
        // the small margin allows for descriptors opened elsewhere.
        assertTrue(fds.list().length < open + 10);
    }

    @Test
    public void markersAndTemplateKeys() throws Exception {
        Hashtable<Term, String> markers = Utils.getMarkers(Arrays.asList(Term.createTerm("f(X, g(Y, X), a)"),
                Term.createTerm("b")));
        // The values are compared as sets: X appears twice in the first term, and the atom b adds
        // no variable.
        assertEquals(new HashSet<String>(Arrays.asList("X", "Y")), new HashSet<String>(markers.values()));
        // The keys come back in the order they appear in the template, once each here.
        assertEquals(Arrays.asList("METHOD_NAME", "OUT_PARAM"),
                TemplateUtils.getKeys("class ${METHOD_NAME}Output {\n\t${OUT_PARAM}}\n"));
    }
}
