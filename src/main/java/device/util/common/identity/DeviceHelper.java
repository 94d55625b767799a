/*
 * Reads the ANDROID_ID secure setting and turns a missing value into an empty string, so callers
 * never get null.
 */
package device.util.common.identity;

import android.content.Context;
import android.provider.Settings;

public class DeviceHelper {

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
