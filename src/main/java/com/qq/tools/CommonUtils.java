/*
 * Sends a message to a Unity game object through reflection.
 */
package com.qq.tools;

import android.util.Log;

public class CommonUtils {

    /**
     * Calls UnityPlayer.UnitySendMessage through reflection, so the library needs no Unity jar.
     * Outside a Unity build the message is only logged.
     */
    public static void sendUnityMessage(String gameObject, String method, String message) {
        try {
            // The null receiver in invoke works because UnitySendMessage is static.
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, gameObject, method, message);
        } catch (Throwable e) {
            // Catching Throwable covers a missing class or method and errors thrown inside Unity,
            // so callers never see an exception.
            Log.e("CommonUtils", "sendUnityMessage " + gameObject + "." + method + "(" + message + "): " + e);
        }
    }
}
