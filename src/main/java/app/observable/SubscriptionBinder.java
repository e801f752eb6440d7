package app.observable;

/** Keeps the updatables that are told when a value of type T changes. */
public interface SubscriptionBinder<T> {
    /**
     * Adding an updatable already present is ignored by ValueSubscription.
     */
    void addUpdatable(SubscriptionUpdatable updatable);

    void removeUpdatable(SubscriptionUpdatable updatable);
}
