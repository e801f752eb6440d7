package app.observable;

/** A value that can be read, replaced and watched. */
public interface Subscription<T> extends DataSupplier<T>, DataConsumer<T>, SubscriptionBinder<T> {
}
