/*
 * Appends plain-text entries to a per-day log file in a SecretaryLogs folder under external
 * storage. The constructor resolves the folder and file once and creates them if absent. Error and
 * Log each open that file in append mode, write one entry, and close it. Failures in any of these
 * steps go to the Android debug log instead of being thrown, so callers never see exceptions from
 * logging.
 */
package com.com.common.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class Logger {
    private String LogFileName = "AppLog-";

    private String LogFilePath = "/SecretaryLogs";

    private String LogDirectory =   Environment.getExternalStorageDirectory().toString();

    private Date date = new Date();

    /**
     * The file name gets its day part from this pattern, so Loggers built on different days write
     * to different files, while every Logger built on the same day shares one file.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");

    private File reportFile;

    private File logFile;

    public Logger(){
        try
        {

            reportFile = new File(LogDirectory
                    + LogFilePath);

            // The folder is created only when it is missing; both branches then build the same
            // file path and create the file if it is not there yet.
            if (!reportFile.isDirectory())
            {
                reportFile.mkdir();
                logFile = new File(this.LogDirectory + this.LogFilePath
                        + "/" + this.LogFileName
                        + sdf.format(this.date) + ".txt");

                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            } else {
                logFile = new File(this.LogDirectory + this.LogFilePath
                        + "/" + this.LogFileName
                        + sdf.format(this.date) + ".txt");
                if (!logFile.exists()) {
                    logFile.createNewFile();
                }
            }

        }
        catch (Exception ex) {
            // Construction problems are only reported to the debug log; the object is still
            // returned and later writes try the same file again.
            Log.d("Logger", "Logger(): " + ex.getMessage() + ex.toString());
        }
    }
    public void Error(String moduleName, String methodName, Exception ex) {
        try {
            FileWriter fileWritter = new FileWriter(logFile, true);
            BufferedWriter bufferWritter = new BufferedWriter(fileWritter);
            // Entry layout: date, level, upper-cased module name, method name followed by "()", an
            // empty field, the exception message, then the stack trace on a new line. A null
            // moduleName throws here and is caught below.
            bufferWritter.write(this.date.toString() + " | Error | " + moduleName.toUpperCase() + " | " + methodName + "() |  | " + ex.getMessage() + " | \n Exception Details: " + Arrays.toString(ex.getStackTrace()));
            bufferWritter.newLine();
            bufferWritter.close();
        }
        catch (Exception e) {
            Log.d("Logger", "Log(): " + e.getMessage() + e.toString());
        }
    }
    public void Log(String message){
        try {
            FileWriter fileWritter = new FileWriter(logFile, true);
            BufferedWriter bufferWritter = new BufferedWriter(fileWritter);
            // Every entry is stamped with the date field captured when this Logger was built, not
            // the time of this call.
            bufferWritter.write(this.date.toString() + " | Info | " + message );
            bufferWritter.newLine();
            bufferWritter.close();

        }
        catch (Exception e) {
            Log.d("Logger", "Log(): " + e.getMessage() + e.toString());
        }
    }
}
