package app.observable;

/** Told that the value it watches has changed. */
public interface SubscriptionUpdatable {
    /**
     * Called on the main thread by ValueSubscription; read the new value with get.
     */
    void update();
}
