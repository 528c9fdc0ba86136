package j2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import alice.tuprolog.Prolog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Runs the generator on the README's example (example/) and compiles what it writes.
 */
public class Example {
    /**
     * Absolute because p2j runs the child JVM in another working directory, where a relative path
     * would not resolve.
     */
    public static final File DIR = new File("example").getAbsoluteFile();

    /** The generator's classes and tuProlog, as the jar holds them. */
    public static final String CLASSPATH = location(P2J.class) + File.pathSeparator + location(Prolog.class);

    /**
     * The jar or class folder a class was loaded from; any failure, such as no code source, is
     * rethrown unchecked.
     */
    public static String location(Class<?> c) {
        try {
            return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static File file(String name) {
        return new File(DIR, name);
    }

    /** Runs j2p.P2J in a child JVM working in dir, checks that it exits 0 and returns what it printed. */
    public static String p2j(File dir, String extraClasspath, String... args) throws Exception {
        // The child runs on the same Java installation as the tests.
        List<String> command = new ArrayList<String>(Arrays.asList(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", CLASSPATH + File.pathSeparator + extraClasspath, "j2p.P2J"));
        command.addAll(Arrays.asList(args));
        // Stderr is merged into stdout, so the returned text and the failure message hold both.
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = process.getInputStream();
        byte[] buffer = new byte[4096];
        // The output is read to the end before waitFor; otherwise a full pipe could block the
        // child and the wait would hang.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        // The printed output is the assertion message, so a nonzero exit shows what P2J wrote.
        assertEquals(out.toString(), 0, process.waitFor());
        return out.toString();
    }

    /** Compiles the sources against the generator's classpath into the folder out. */
    public static void compile(File out, File... sources) {
        List<String> args = new ArrayList<String>(Arrays.asList("-nowarn", "-cp", CLASSPATH, "-d", out.getPath()));
        for (File source : sources) {
            args.add(source.getPath());
        }
        // Null streams mean the standard input, output and error; 0 means every source compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
    }

    /** Generates the example's class and PointVar with -c in dir, and compiles them with the beans into out. */
    public static void build(File dir, File out) throws Exception {
        // -c also writes PointVar.java, which the compile below needs.
        p2j(dir, "", "-c", file("family.pl").getPath(), file("family.ipl").getPath());
        assertTrue(new File(dir, "family.java").exists());
        compile(out, new File(dir, "family.java"), new File(dir, "PointVar.java"), file("Point.java"),
                file("Shape.java"), file("Circle.java"), file("Square.java"));
    }
}
