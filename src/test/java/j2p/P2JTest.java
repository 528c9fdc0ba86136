/*
 * Tests the P2J command line by running it through Example.p2j in a child JVM whose working
 * directory is a temporary folder. Each test reads what P2J printed and the files it wrote there.
 * Example.p2j also asserts exit status 0, so every case here expects P2J to exit normally,
 * including a bad option and a descriptor that fails to parse.
 */
package j2p;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The generator's command line, run in a child JVM since P2J calls System.exit.
 */
public class P2JTest {
    /**
     * Each test gets a fresh folder that is deleted afterwards, so files generated by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), "UTF-8");
    }

    @Test
    public void helpAndVersion() throws Exception {
        File dir = tmp.getRoot();
        String help = Example.p2j(dir, "", "--help");
        assertTrue(help.contains("Usage: J2P.P2J [OPTION]"));
        assertTrue(help.contains("-c, --create-bean"));
        assertTrue(Example.p2j(dir, "", "--version").contains("version '1.0'"));
    }

    @Test
    public void unknownOption() throws Exception {
        // a.pl and a.ipl don't exist in the folder; only the message about -z is checked.
        String out = Example.p2j(tmp.getRoot(), "", "-z", "a.pl", "a.ipl");
        assertTrue(out, out.contains("Unknown option: '-z'\nTry '--help' or '-h' for more information."));
    }

    @Test
    public void generatesTheStubIntoTheWorkingDirectory() throws Exception {
        File dir = tmp.getRoot();
        String out = Example.p2j(dir, "", Example.file("family.pl").getPath(), Example.file("family.ipl").getPath());
        // A parameter type with no bean definition only draws a warning, and generation still goes
        // on.
        assertTrue(out, out.contains("WARNING: Type java.lang.String has not a bean definition"));
        // The printed summary of each predicate lists its parameters with their modes; p is IN_OUT
        // because the descriptor declares it in/out.
        assertTrue(out, out.contains("where [(IN) java.lang.String n, (IN_OUT) Point p]"));
        String stub = read(new File(dir, "family.java"));
        assertTrue(stub.contains("public class family {"));
        assertTrue(stub.contains("public parentOutput parent(java.lang.String arg0)"));
        assertTrue(stub.contains("public SolutionIterator<parentOutput> parentAll(java.lang.String arg0)"));
        assertTrue(stub.contains("public boolean likes(java.lang.String arg0, java.lang.String arg1)"));
        assertTrue(stub.contains("public SolutionIterator<Boolean> likesAll("));
        assertTrue(stub.contains("public static class whereOutput {\n\tpublic Point ret0;"));
        // The theory path is written into the stub as it was given on the command line, so the
        // generated class reads family.pl from that path.
        assertTrue(stub.contains("\"" + Example.file("family.pl").getPath() + "\""));
        // Without -c, no PointVar source is written.
        assertFalse(new File(dir, "PointVar.java").exists());
    }

    @Test
    public void createBeanWritesVarClassesNotOnTheClasspath() throws Exception {
        File dir = tmp.newFolder("gen");
        String out = Example.p2j(dir, "", "-c", Example.file("family.pl").getPath(), Example.file("family.ipl").getPath());
        assertTrue(out, out.contains("File PointVar does not exists. Will create."));
        String var = read(new File(dir, "PointVar.java"));
        assertTrue(var.contains("public class PointVar extends Point {"));
        assertTrue(var.contains("public Hashtable<String, Variable> getVars()"));
        assertTrue(var.contains("public void setY(Variable value)"));
        File classes = tmp.newFolder("classes");
        // PointVar compiles only together with Point, its superclass.
        Example.compile(classes, new File(dir, "PointVar.java"), Example.file("Point.java"));
        // The second run uses another empty folder and passes the compiled classes as extra
        // classpath, so P2J finds PointVar already there and skips writing it.
        out = Example.p2j(tmp.newFolder("again"), classes.getPath(), "-c", Example.file("family.pl").getPath(),
                Example.file("family.ipl").getPath());
        assertTrue(out, out.contains("File PointVar exists. Will not create."));
    }

    @Test
    public void descriptorThatDoesNotParseWritesNoClass() throws Exception {
        File bad = tmp.newFile("bad.ipl");
        FileWriter w = new FileWriter(bad);
        // The missing comma between the two parameters makes this descriptor fail to parse.
        w.write("parent(in java.lang.String p out java.lang.String c);\n");
        w.close();
        String out = Example.p2j(tmp.getRoot(), "", Example.file("family.pl").getPath(), bad.getPath());
        assertTrue(out, out.contains("ParseException"));
        // After the ParseException, no stub is left in the working directory.
        assertFalse(new File(tmp.getRoot(), "family.java").exists());
    }
}
