/*
 * Writes error lines to logcat under one tag, behind a process-wide static switch. Every LogE call
 * reads the switch, so a change through enableDebug applies from the next call on.
 */
package com.qq.tools;

import android.util.Log;

/**
 * Error logging for the tools library. Nothing is written until init turns debug on, which
 * ToolsUtil does from the DEBUG_MODEL manifest flag.
 */
public class Loggers {

    private static final String TAG = "ToolsUtil";
    /**
     * Static, so one switch serves every caller in the process, and it starts off.
     */
    private static boolean debug = false;

    public static void enableDebug(boolean enable) {
        debug = enable;
    }

    public static void LogE(String msg) {
        if (debug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }

    /**
     * A Throwable detail is logged with its stack trace; any other detail is appended to msg.
     */
    public static void LogE(String msg, Object detail) {
        if (!debug) {
            return;
        }
        if (detail instanceof Throwable) {
            Log.e(TAG, String.valueOf(msg), (Throwable) detail);
        } else {
            // Plain string concatenation, so a null msg or a null detail prints as the text
            // "null".
            Log.e(TAG, msg + " " + detail);
        }
    }
}
