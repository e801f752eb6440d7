/*
 * A factory for observable values: create wraps the initial value in a ValueSubscription that
 * stores each accepted value under its own lock and then posts a notification to the main looper.
 * Each updatable is kept once, and every posted notification calls update on a copy of the list,
 * so updatables read the value with get instead of receiving it.
 */
package app.observable;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionProviders {
    private SubscriptionProviders() {
    }

    /** A subscription holding initialValue. */
    public static <T> Subscription<T> create(T initialValue) {
        return new ValueSubscription<>(initialValue);
    }

    /**
     * Holds the latest value; each accepted value is stored at once, and the updatables are then
     * told on the main thread.
     */
    private static final class ValueSubscription<T> implements Subscription<T> {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<SubscriptionUpdatable> updatables = new ArrayList<>();
        private T value;

        ValueSubscription(T value) {
            this.value = value;
        }

        @Override
        public synchronized T get() {
            return value;
        }

        @Override
        public void accept(T newValue) {
            synchronized (this) {
                value = newValue;
            }
            // Posted even when the value is unchanged; two quick accepts post two runs, and both
            // see the latest value.
            handler.post(this::notifyUpdatables);
        }

        private void notifyUpdatables() {
            List<SubscriptionUpdatable> current;
            synchronized (this) {
                // Copying under the lock lets an update add or remove updatables without
                // disturbing the loop.
                current = new ArrayList<>(updatables);
            }
            for (SubscriptionUpdatable updatable : current) {
                updatable.update();
            }
        }

        @Override
        public synchronized void addUpdatable(SubscriptionUpdatable updatable) {
            if (!updatables.contains(updatable)) {
                updatables.add(updatable);
            }
        }

        @Override
        public synchronized void removeUpdatable(SubscriptionUpdatable updatable) {
            updatables.remove(updatable);
        }
    }
}
