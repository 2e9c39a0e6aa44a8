/*
 * Runs OrmliteDatabaseConfigUtil.main against a temporary project tree. It checks that the tool
 * overwrites res/raw/ormlite_config.txt, found relative to the user.dir system property, with a
 * config that maps CallTB to call_tb.
 */
package com.elvator.databases;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

public class OrmliteDatabaseConfigUtilTest {

    @Test
    public void mainWritesTheCallTableConfigUnderTheProjectRoot() throws Exception {
        Path root = Files.createTempDirectory("project");
        Path raw = Files.createDirectories(root.resolve("app/src/main/res/raw"));
        // The file starts out as "stale", so the assertions below pass only if main rewrites it.
        Files.write(raw.resolve("ormlite_config.txt"), "stale".getBytes());
        String dir = System.getProperty("user.dir");
        // Pointing user.dir at the temporary root sends the output there. The finally block
        // restores the property so later tests see the real working directory.
        System.setProperty("user.dir", root.toString());
        try {
            OrmliteDatabaseConfigUtil.main(new String[0]);
        } finally {
            System.setProperty("user.dir", dir);
        }

        String config = new String(Files.readAllBytes(raw.resolve("ormlite_config.txt")));
        assertTrue(config.startsWith("#"));
        assertTrue(config.contains("dataClass=com.elvator.databases.CallTB\ntableName=call_tb"));
        assertTrue(config.contains("fieldName=SchedulingStatus"));
    }
}
