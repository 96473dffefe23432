/*
 * Every public logging call sends the message to logcat first and then through the synchronized
 * write, which appends a timestamped "level/tag: message" line to one file under the app's files
 * folder and deletes that file once it grows past 5 MB. write, getLogZipFile and decodeLog all
 * lock on the class, so an export never reads a half-written line. Until Utils.getApp() returns an
 * application, messages reach logcat only. The upload switch is a stored preference flag that XLog
 * keeps but never reads itself.
 */
package com.renrirex.xm.log;

import android.util.Base64;
import android.util.Log;

import com.renrirex.xm.utils.SharePrefUtils;
import com.renrirex.xm.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Logcat plus a file log: each line is stored Base64-encoded in files/xlog/xlog.log, exported in
 * plain text by decodeLog and zipped by getLogZipFile for upload.
 */
public class XLog {
    private static final String TAG = "XLog";
    private static final String LOG_DIR = "xlog";
    private static final String LOG_FILE = "xlog.log";
    private static final String KEY_UPLOAD = "upload_log";
    /**
     * 5 × 1024 × 1024 = 5,242,880 bytes; past this the file is deleted and restarts empty rather
     * than being trimmed.
     */
    private static final long MAX_SIZE = 5 * 1024 * 1024;

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
        write("I", tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
        // The stored text is the message and then the printed stack trace on the following lines;
        // write encodes it all at once, so the multi-line trace is still stored as one line.
        write("E", tag, msg + "\n" + stackTrace(tr));
    }

    public static void e(String tag, Throwable tr) {
        // With an empty message the stored text is the timestamp, level and tag followed directly
        // by a line break and the trace.
        e(tag, "", tr);
    }

    /**
     * Logged to logcat at debug level under the fixed tag HTTP and stored with level letter H;
     * HttpLoggingInterceptor sends its request and response lines here.
     */
    public static void http(String msg) {
        Log.d("HTTP", String.valueOf(msg));
        write("H", "HTTP", msg);
    }

    public static void printStackTrace(Throwable tr) {
        Log.e(TAG, "", tr);
        write("E", TAG, stackTrace(tr));
    }

    /**
     * Read from the SharePrefUtils store opened with the log folder name, with true as the
     * fallback, so uploading counts as enabled until switched off.
     */
    public static boolean enableUploadLog() {
        return SharePrefUtils.getInstance(LOG_DIR).getBoolean(KEY_UPLOAD, true);
    }

    public static void enableUploadLog(boolean enable) {
        SharePrefUtils.getInstance(LOG_DIR).put(KEY_UPLOAD, enable);
    }

    public static File getLogFile() {
        File dir = new File(Utils.getApp().getFilesDir(), LOG_DIR);
        // mkdirs runs on each lookup so the folder is there even after app data is cleared; its
        // result is ignored because it is also false when the folder already exists.
        dir.mkdirs();
        return new File(dir, LOG_FILE);
    }

    /**
     * Zips the (encoded) log file into the cache folder; the zip is what the app uploads.
     */
    public static synchronized File getLogZipFile() {
        // The zip always has the same cache path, so each call overwrites the previous archive.
        File zip = new File(Utils.getApp().getCacheDir(), "xlog.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            File log = getLogFile();
            // The entry is added even when no log file exists, giving an archive with one empty
            // entry.
            out.putNextEntry(new ZipEntry(LOG_FILE));
            if (log.exists()) {
                try (FileInputStream in = new FileInputStream(log)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        out.write(buf, 0, len);
                    }
                }
            }
            out.closeEntry();
        } catch (IOException e) {
            Log.e(TAG, "zip log", e);
        }
        return zip;
    }

    /**
     * Writes a readable copy of the log to the app's external files folder and returns it.
     */
    public static synchronized File decodeLog() {
        File dir = Utils.getApp().getExternalFilesDir(null);
        // Falls back to the internal files folder when getExternalFilesDir returns null.
        File out = new File(dir == null ? Utils.getApp().getFilesDir() : dir, "xlog_decoded.txt");
        File log = getLogFile();
        try (PrintWriter writer = new PrintWriter(new FileWriter(out))) {
            if (log.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(log))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        writer.println(decode(line));
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "decode log", e);
        }
        return out;
    }

    static String decode(String line) {
        try {
            // NO_WRAP matches the flag write used when encoding the line.
            return new String(Base64.decode(line, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // A line that is not valid Base64 is copied as it is, so one bad line does not stop
            // the export.
            return line;
        }
    }

    private static synchronized void write(String level, String tag, String msg) {
        // With no application there is no files folder to write to, so the message stays in logcat
        // only.
        if (Utils.getApp() == null) {
            return;
        }
        try {
            File log = getLogFile();
            // The size is checked before appending, so the file can pass MAX_SIZE by one line;
            // after the delete, FileWriter creates a new file.
            if (log.length() > MAX_SIZE) {
                log.delete();
            }
            // Locale.US keeps the digits ASCII whatever the device locale; the line then reads
            // like "<time> E/Net: timeout".
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            String line = time + " " + level + "/" + tag + ": " + msg;
            try (FileWriter writer = new FileWriter(log, true)) {
                // NO_WRAP keeps the encoded text free of line breaks, so the '\n' written next is
                // the only one and decodeLog's readLine splits entries exactly.
                writer.write(Base64.encodeToString(line.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                writer.write('\n');
            }
        } catch (Exception e) {
            // Failures are only reported to logcat, so a logging call never throws to its caller.
            Log.e(TAG, "write log", e);
        }
    }

    private static String stackTrace(Throwable tr) {
        StringWriter sw = new StringWriter();
        // A null throwable gives an empty string, so e(tag, msg, null) stores only the message and
        // a line break.
        if (tr != null) {
            tr.printStackTrace(new PrintWriter(sw));
        }
        return sw.toString();
    }
}
