/*
 * Logs an error with its stack trace under a fixed tag, with no debug switch.
 */
package device.identifier.core.util;

import android.util.Log;

public final class Logger {

    private static final String TAG = "DeviceIdentifier";

    private Logger() {
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }
}
