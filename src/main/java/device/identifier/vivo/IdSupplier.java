package device.identifier.vivo;

import android.content.Context;

/**
 * One vendor's source of the device's advertising identifier (OAID).
 */
public interface IdSupplier {

    /** Reads the OAID; a Result2 whose oaid is null when the vendor gives none. */
    Result2 getOaid(Context context);

    boolean isSupported(Context context);
}
