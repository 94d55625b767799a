package device.identifier.vivo;

/**
 * The outcome of IdSupplier.getOaid: oaid stays null when nothing was read.
 */
public class Result2 {

    public String oaid;
}
