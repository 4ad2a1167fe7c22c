/*
 * Logs messages both to logcat and to an append-only file in the app's storage, prefixing each
 * with a millisecond timestamp. init must run first: it picks the directory and creates the
 * in-memory buffer that every write also appends to, and resetLogBuffer empties that buffer.
 * Writes are serialized by synchronized static methods, and each record opens, appends to and
 * closes the file.
 */
package com.valmeza.ocr.lib.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 自动写入.log文件
 */
public class MyLog
{

    private final static String logTag = "eSandOcr";
    private static String logPath = null;
    /**
     * Holds every record written since init or the last reset, with no separators between records;
     * it stays null until init runs.
     */
    public static StringBuilder logBuffer;

    public static void init(Context context)
    {
        logPath = getFilePath(context);
        logBuffer = new StringBuilder();
        Log.w(logTag, "logPath:" + logPath);
    }

    public static synchronized void resetLogBuffer()
    {
        logBuffer.setLength(0);
    }

    private static String getFilePath(Context context)
    {
        File logDir;
        // Uses the app-specific external files directory when external storage is built in,
        // otherwise internal storage; a null directory leaves logPath null, which turns off file
        // output.
        if (!Environment.isExternalStorageRemovable())
        {
            logDir = context.getExternalFilesDir(null);
        }
        else
        {
            logDir = context.getFilesDir();
        }

        if (logDir != null)
        {
            return logDir.getPath();
        }

        return null;
    }

    private static synchronized void write2File(String record)
    {
        // The buffer is appended before the path check, so records stay in memory even when there
        // is no log file.
        logBuffer.append(record);


        if (logPath != null)
        {
            // All records go to one file named after the tag inside logPath.
            String logFile = logPath + "/" + logTag + ".log";
            File logDir = new File(logPath);
            if (!logDir.exists())
            {
                logDir.mkdirs();
            }

            BufferedWriter out = null;
            FileOutputStream fos = null;
            try
            {
                // The true flag opens in append mode, so the file keeps growing across calls and
                // launches.
                fos = new FileOutputStream(logFile, true);
                out = new BufferedWriter(new OutputStreamWriter(fos));
                out.write(record + "\n");
            }
            catch (IOException e)
            {
                Log.e(logTag, "MyLog write2File error:" + e.getMessage());
            }
            finally
            {
                try
                {
                    if (out != null)
                    {
                        out.close();
                    }
                    if (fos != null)
                    {
                        fos.close();
                    }
                }
                catch (IOException e)
                {
                    Log.e(logTag, "MyLog write2File error:" + e.getMessage());
                }
            }
        }
    }

    public static void error(String msg)
    {
        // Every level method builds the same shape, e.g. "[<timestamp>]---> openCamera failed :
        // ...".
        msg = "[" + getCurrentTime() + "]---> " + msg;
        Log.e(logTag, msg);

        write2File(msg);

    }

    public static void warn(String msg)
    {
        msg = "[" + getCurrentTime() + "]---> " + msg;
        write2File(msg);
        Log.w(logTag, msg);
    }

    public static void info(String msg)
    {
        msg = "[" + getCurrentTime() + "]---> " + msg;
        write2File(msg);
        Log.i(logTag, msg);
    }

    public static void debug(String msg)
    {
        msg = "[" + getCurrentTime() + "]---> " + msg;
        write2File(msg);
        Log.w(logTag, msg);
    }

    public static String getCurrentTime()
    {
        Date date = new Date(System.currentTimeMillis());
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between
        // threads; the time part uses dashes, as in hour-minute-second-millis.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss-SSS", Locale.getDefault());
        return dateFormat.format(date);
    }


}
