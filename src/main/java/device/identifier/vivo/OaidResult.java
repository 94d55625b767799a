/*
 * A mutable holder that a supplier fills in; callers test oaid for null.
 */
package device.identifier.vivo;

/**
 * The outcome of IdSupplier.getOaid: oaid stays null when nothing was read.
 */
public class OaidResult {

    public String oaid;
}
