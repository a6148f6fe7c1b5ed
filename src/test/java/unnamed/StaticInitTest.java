package unnamed;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Every class of the build initializes in the MIDlet's context, and its static initializer copes with the blank pools. */
public class StaticInitTest {

    @Test
    public void everyClassOfTheBuildInitializes() throws Exception {
        // Reads the compiled build, so the test only finds classes after the main sources have
        // been compiled.
        File root = new File("target/classes");
        assertTrue("no build output at " + root.getAbsolutePath(), root.isDirectory());
        // The emulator starts first so that initializers run with a current MIDlet. Reset comes
        // before the final assertion, so a failure still leaves no emulator state behind.
        EmulatorSupport.start();
        StringBuffer failed = new StringBuffer();
        int loaded = load(root, "", failed);
        assertTrue("no classes found under " + root, loaded > 0);
        EmulatorSupport.reset();
        assertTrue("initializers that throw:" + failed, failed.length() == 0);
    }

    private static int load(File dir, String prefix, StringBuffer failed) throws ClassNotFoundException {
        int count = 0;
        File[] files = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (files[i].isDirectory()) {
                // Each directory adds its name as a package prefix: a/b/C.class loads as "a.b.C".
                count += load(files[i], prefix + name + ".", failed);
            } else if (name.endsWith(".class")) {
                String className = prefix + name.substring(0, name.length() - ".class".length());
                try {
                    // With initialize set to true, static initializers run.
                    // ExceptionInInitializerError is a LinkageError whose cause is what the
                    // initializer threw. The walk goes on after a failure so that every failing
                    // class is listed.
                    Class.forName(className, true, StaticInitTest.class.getClassLoader());
                } catch (LinkageError e) {
                    failed.append("\n  ").append(className).append(": ").append(e.getCause());
                }
                count++;
            }
        }
        return count;
    }
}
