/*
 * A single-method sink that receives a value of type T.
 */
package app.observable;

public interface DataConsumer<T> {
    void accept(T value);
}
