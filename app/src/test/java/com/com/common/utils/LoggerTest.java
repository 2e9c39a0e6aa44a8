/*
 * Checks that Logger appends to one file per day on external storage. An info line ends with "|
 * Info | message". An error line holds the upper-cased class name, the method name with "()", and
 * the exception message, followed by a line of exception details.
 */
package com.com.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void logAndErrorAppendDatedLinesToTheDaysFile() throws Exception {
        Logger logger = new Logger();
        logger.Log("hello");
        logger.Error("SetMood", "onCreate", new Exception("boom"));
        // A second Logger instance writes to the same file after the first one's lines. This shows
        // that entries are appended, not overwritten.
        new Logger().Log("again");

        // The file name carries today's date as dd-MM-yyyy, so the test looks for the file the
        // loggers wrote during this run.
        File file = new File(Environment.getExternalStorageDirectory(),
                "SecretaryLogs/AppLog-" + new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + ".txt");
        List<String> lines = Files.readAllLines(file.toPath());
        assertTrue(lines.get(0).endsWith(" | Info | hello"));
        // The class name "SetMood" appears upper-cased as SETMOOD, and the method name gains "()".
        assertTrue(lines.get(1).contains(" | Error | SETMOOD | onCreate() |  | boom | "));
        assertEquals(" Exception Details: ", lines.get(2).substring(0, 20));
        assertTrue(lines.get(3).endsWith(" | Info | again"));
    }
}
