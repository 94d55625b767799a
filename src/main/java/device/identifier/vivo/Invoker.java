/*
 * Wraps a computation behind one generic call, so a caller triggers it when needed and gets a
 * typed result.
 */
package device.identifier.vivo;

/**
 * A deferred call: subclasses say what invoke computes, get runs it now with no arguments.
 * Nothing is cached, so each get reads the current state again.
 */
public abstract class Invoker<T> {

    public abstract T invoke(Object... args);

    public T get() {
        // invoke gets an empty varargs array here, not null, so args.length is 0.
        return invoke();
    }
}
