/*
 * Starts the runner in a separate JVM and checks its exit code for passing folders, a mix that
 * includes a failing folder, and a folder without tests.
 */
package com.dorsavik.rdt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class runnerTest {

    private static int run(String... folders) throws Exception {
        String[] command = new String[4 + folders.length];
        command[0] = "java";
        command[1] = "-cp";
        // The child JVM reuses this test's classpath so it can load the runner.
        command[2] = System.getProperty("java.class.path");
        command[3] = "com.dorsavik.rdt.runner";
        System.arraycopy(folders, 0, command, 4, folders.length);
        // Child output goes to this console; waitFor blocks until exit and returns its code.
        return new ProcessBuilder(command).inheritIO().start().waitFor();
    }

    @Test
    public void exitsZeroWhenAllPassAndOneWhenAnyFailsOrNoneFound() throws Exception {
        assertEquals(0, run("src/test/clojure/pass"));
        assertEquals(1, run("src/test/clojure/pass", "src/test/clojure/fail"));
        assertEquals(1, run("src/main"));
    }
}
