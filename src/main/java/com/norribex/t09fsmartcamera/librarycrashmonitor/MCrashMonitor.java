/*
 * Replaces the process-wide default uncaught-exception handler with one that writes a UTF-8 report
 * of time, device, thread and full stack trace, calls back with the file and then passes the
 * exception to the handler that was set before init. Writing, logging and the callback all happen
 * on the crashing thread before the old handler runs.
 */
package com.norribex.t09fsmartcamera.librarycrashmonitor;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.norribex.t09fsmartcamera.librarycrashmonitor.listener.MCrashCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃监听：on an uncaught exception it writes the crash to a file in the app's storage
 * (files/crash/crash_yyyyMMddHHmmss.txt), calls back with that file, then hands the exception on
 * to the handler that was installed before.
 */
public class MCrashMonitor {

    private static final String TAG = "MCrashMonitor";

    public static void init(Context context, final boolean isDebug, final MCrashCallBack callBack) {
        // The application context is kept because the handler lives for the whole process, longer
        // than any activity passed in.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Read before the new handler is installed, so the earlier handler still runs after the
        // report is written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    File crashFile = saveCrash(appContext, thread, throwable);
                    if (isDebug) {
                        Log.e(TAG, "crash saved to " + crashFile.getAbsolutePath(), throwable);
                    }
                    if (callBack != null) {
                        callBack.onCrash(crashFile);
                    }
                } catch (Throwable e) {
                    Log.e(TAG, "cannot save crash", e);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    private static File saveCrash(Context context, Thread thread, Throwable throwable) throws IOException {
        File dir = new File(context.getFilesDir(), "crash");
        // If the folder cannot be made, the IOException reaches the handler's catch, so no file is
        // written and the callback is skipped.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        Date now = new Date();
        // Names have one-second resolution: two crashes in the same second write the same name,
        // and the later one replaces the earlier. Locale.US keeps the digits ASCII whatever the
        // app language.
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(now);
        File file = new File(dir, "crash_" + time + ".txt");
        StringWriter stack = new StringWriter();
        // printStackTrace also writes the chained causes, so the report holds the whole cause
        // chain.
        throwable.printStackTrace(new PrintWriter(stack));
        String text = "time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now) + "\n"
                + "device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (API " + Build.VERSION.SDK_INT + ")\n"
                + "thread: " + thread.getName() + "\n\n"
                + stack;
        FileOutputStream out = new FileOutputStream(file);
        // The stream is closed in finally even when the write throws.
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        return file;
    }
}
