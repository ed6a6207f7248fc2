/*
 * Writes debug and warning messages to the Android log under one shared tag. Arguments are
 * formatted with the US locale. Each message is prefixed with the current thread id and a caller
 * name, which is a short class name and method name taken from a stack trace. Formatting errors
 * never propagate.
 */
package app.cylerio.support;

import android.util.Log;

import java.util.Locale;

public class AppLog {
    public static String TAG = "WordMaster";
    /**
     * Evaluated once, when the class loads, from the log level set for the tag at that moment.
     */
    public static boolean DEBUG_ENABLED = Log.isLoggable(TAG, Log.VERBOSE);

    public static void logDebug (String format, Object ... args) {
        Log.d (TAG, formatMessage (format, args));
    }

    public static void logWarning (String format, Object ... args) {
        Log.w (TAG, formatMessage (format, args));
    }

    private static String formatMessage (String format, Object ... args) {
        try {
            String message;

            // A null args array leaves the format text untouched, so any percent signs in it are
            // not treated as format codes.
            if (args != null)
                message = String.format (Locale.US, format, args);
            else
                message = format;

            // 0: this function
            // 1: caller (logDebug or logWarning)
            // 2: caller of logDebug or logWarning
            StackTraceElement stack[] = (new Throwable ()).fillInStackTrace ().getStackTrace ();
            String who = "<unknown>";
            for (int i = 2; i < stack.length; ++ i) {
                if (!stack[i].getClass ().equals (AppLog.class)) {
                    who = stack [i].getClassName ();
                    // Drops the package and then any outer-class prefix, so "a.b.Outer$Inner"
                    // becomes "Inner" before the method name is appended.
                    who = who.substring (who.lastIndexOf ('.') + 1);
                    who = who.substring (who.lastIndexOf ('$') + 1);
                    who += "." + stack[i].getMethodName ();
                    break;
                }
            }

            // Example output: "[2] Inner.run: started".
            return String.format (Locale.US, "[%d] %s: %s", Thread.currentThread ().getId (), who, message);
        }
        catch (Exception e) {
            // Any exception while formatting, such as a mismatched format code, yields an empty
            // message instead of a crash in the logging call.
            return "";
        }
    }
}
