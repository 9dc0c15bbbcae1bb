/*
 * Gives callers a Logger that formats each message once and writes it to android.util.Log. While
 * the logging preference is on, it also appends the message to a rotating file under the app's
 * files folder. That file log is a single static instance created lazily under a class lock, and
 * every Logger reaches it through getFileLog on every call. Because of that, switching the
 * preference takes effect on the next message.
 */
package com.jaldevan.smartapps;

import android.content.Context;
import android.util.Log;

import com.jaldevan.smartapps.misc.RotatingLog;

import java.io.File;

/**
 * Logs to android.util.Log, and also to rotating files in the app's files folder while logging is
 * enabled in the preferences.
 */
public class LoggerHelper {

    private static final String TAG = "PebbleSmartApps";

    /**
     * One per process, created when logging is first enabled.
     */
    private static RotatingLog fileLog;

    /**
     * Holds the application context rather than the caller's context, so that a Logger kept beyond
     * an activity doesn't keep that activity alive.
     */
    public static Logger getLogger(Context context) {
        return new Logger(context.getApplicationContext());
    }

    private static synchronized RotatingLog getFileLog(Context context) {
        // The preference is checked on every call. Turning logging off stops file writes, but the
        // RotatingLog already created stays in memory.
        if (!PreferenceHelper.isLoggingEnabled(context)) return null;
        if (fileLog == null) {
            // This keeps three files of at most 256 * 1024 = 262144 bytes each, under
            // logs/smartapps.log.
            fileLog = new RotatingLog(new File(context.getFilesDir(), "logs/smartapps.log"), 3,
                    256 * 1024);
        }
        return fileLog;
    }

    public static class Logger {
        private final Context context;

        Logger(Context context) {
            this.context = context;
        }

        public void d(String format, Object... args) {
            String message = String.format(format, args);
            Log.d(TAG, message);
            RotatingLog log = getFileLog(context);
            // The message is already formatted, so it is passed as an argument to "%s"; a literal
            // % in it is then never read as a format specifier a second time.
            if (log != null) log.d("%s", message);
        }

        public void e(Throwable th, String format, Object... args) {
            String message = String.format(format, args);
            Log.e(TAG, message, th);
            RotatingLog log = getFileLog(context);
            // The file entry is the message, followed on a new line by the full stack trace as a
            // string.
            if (log != null) log.e("%s%n%s", message, Log.getStackTraceString(th));
        }
    }
}
