/*
 * Reads a vivo device's OAID. Support is decided by a system property read through a guarded
 * SystemProperties call, and the identifier comes from querying a system content provider.
 * Failures fall back to defaults: the property returns its default, and the OAID stays null inside
 * a still-returned OaidResult.
 */
package device.identifier.vivo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemProperties;

import device.identifier.core.util.IoUtils;
import device.identifier.core.util.Logger;

public final class VivoIdSupplier implements IdSupplier {
    public static final Invoker<Boolean> SUPPORTED = new Invoker<Boolean>() {
        @Override
        public Boolean invoke(Object... args) {
            // Support requires the property to be exactly "1"; when it is unset the default "0"
            // gives false.
            return "1".equals(getSystemProperty("persist.sys.identifierid.supported", "0"));
        }
    };

    public static boolean isSupported() {
        return SUPPORTED.get();
    }

    public static String getSystemProperty(String key, String defValue) {
        String value = defValue;
        // Any Throwable from SystemProperties is swallowed, leaving the caller's default as the
        // result.
        try {
            value = SystemProperties.get(key, defValue);
        } catch (Throwable e) {
            //ignore
        }
        return value;
    }

    @Override
    public OaidResult getOaid(Context context) {
        String oaid = null;
        OaidResult res = new OaidResult();
        // The OAID is exposed by the system content provider in the "value" column
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                // Only the first row is read; a null cursor or empty result leaves oaid null.
                if (cursor != null && cursor.moveToNext()) {
                    oaid = cursor.getString(cursor.getColumnIndex("value"));
                }
            } catch (Throwable e) {
                Logger.e("", e);
            } finally {
                // Runs on every path, including after a thrown query, so the cursor is never left
                // open.
                IoUtils.closeQuietly(cursor);
            }
        }
        res.oaid = oaid;
        return res;
    }

    @Override
    public boolean isSupported(Context context) {
        return SUPPORTED.get();
    }
}
