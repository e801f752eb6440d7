/*
 * A single-method source returning a value of type T on demand.
 */
package app.observable;

public interface DataSupplier<T> {
    T get();
}
