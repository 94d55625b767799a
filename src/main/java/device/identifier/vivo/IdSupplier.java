/*
 * A vendor-specific OAID reader. A caller can ask whether it works on this device and then fetch
 * the identifier through it.
 */
package device.identifier.vivo;

import android.content.Context;

/**
 * One vendor's source of the device's advertising identifier (OAID).
 */
public interface IdSupplier {

    /** Reads the OAID; an OaidResult whose oaid is null when the vendor gives none. */
    OaidResult getOaid(Context context);

    boolean isSupported(Context context);
}
