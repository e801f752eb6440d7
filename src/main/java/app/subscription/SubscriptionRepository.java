/*
 * Keeps one observable subscription per state in a SparseArray keyed by the state's getKey value,
 * and creates all of them in the constructor from the given list. Readers call getData for the
 * current UploadEvent. Writers call updateSubscription, which routes the event by its own state's
 * key. Observers are attached with addUpdatables and detached with removeUpdatables. destroy puts
 * a fresh subscription holding an empty event in place for every listed state.
 */
package app.subscription;

import android.util.SparseArray;

import java.util.List;

import javax.security.auth.Destroyable;

import app.observable.DataConsumer;
import app.observable.SubscriptionProviders;
import app.observable.DataSupplier;
import app.observable.SubscriptionUpdatable;
import app.observable.Subscription;
import app.observable.SubscriptionBinder;

import com.bumptech.glide.util.Preconditions;

public abstract class SubscriptionRepository implements Destroyable
{
    private SparseArray<Subscription<UploadEvent>> subscriptions = new SparseArray<>();

    private List<Identifiable> states;

    public SubscriptionRepository(List<Identifiable> states)
    {
        this.states = states;
        registerStates(states);
    }

    private void registerState(Identifiable state)
    {
        UploadEvent uploadEvent = UploadEvent.forState(state);
        // States that share a key share one slot, and the later put replaces the earlier
        // subscription.
        this.subscriptions.put(state.getKey(), SubscriptionProviders.create(uploadEvent));
    }

    private void registerStates(List<Identifiable> states)
    {
        for (Identifiable state : states)
        {
            registerState(state);
        }
    }

    /**
     * Returns null for a state whose key was never registered, instead of throwing as
     * updateSubscription and addUpdatables do.
     */
    public UploadEvent getData(Identifiable state)
    {
        Preconditions.checkNotNull(state, "Subscription state must not be null");
        Preconditions.checkNotNull(subscriptions, "Subscription Repository has been disposed");

        DataSupplier<UploadEvent> subscription = subscriptions.get(state.getKey());
        return subscription != null ? subscription.get() : null;
    }

    public void updateSubscription(UploadEvent data)
    {
        Preconditions.checkNotNull(data, "Subscription data must not be null");
        Preconditions.checkNotNull(subscriptions, "Subscription Repository has been disposed");

        DataConsumer<UploadEvent> subscription = subscriptions.get(data.state.getKey());
        if (subscription == null)
        {
            throw new IllegalArgumentException(
                    "No repository subscription for given state (" + data.state + ")");
        }
        subscription.accept(data);
    }

    // Replaces every subscription with a fresh one holding an empty event.
    @Override
    public void destroy()
    {
        // The removed subscriptions can no longer be reached here, and updatables attached to them
        // are not added again by this loop.
        for (Identifiable state: states)
        {
            subscriptions.remove(state.getKey());
            registerState(state);
        }
    }

    public void addUpdatables(Identifiable state, SubscriptionUpdatable... updatables)
    {
        Preconditions.checkNotNull(state, "Subscription state must not be null");
        Preconditions.checkNotNull(updatables, "Subscription updatables must not be null");
        Preconditions.checkNotNull(subscriptions, "Subscription Repository has been disposed");

        SubscriptionBinder<UploadEvent> subscription = subscriptions.get(state.getKey());

        if (subscription == null)
        {
            throw new IllegalArgumentException(
                    "No repository subscription for given state (" + state + ")");
        }

        // A failure while adding one updatable is swallowed, so the remaining ones are still
        // attached.
        for (SubscriptionUpdatable updatable : updatables)
        {
            try
            {
                subscription.addUpdatable(updatable);
            }
            catch (Exception ignored)
            {
            }
        }
    }

    public void removeUpdatables(SubscriptionUpdatable... updatables)
    {
        // Returns quietly when subscriptions is null, where the other methods throw.
        if (subscriptions == null)
        {
            return;
        }

        Preconditions.checkNotNull(updatables, "Subscription updatable must not be null");

        // Tries every updatable against every listed state's subscription, whether or not it was
        // added there; any exception, including one from a key with no subscription, is ignored.
        for (SubscriptionUpdatable subscriptionUpdatable : updatables)
        {
            for (Identifiable state : states)
            {
                try
                {
                    subscriptions.get(state.getKey()).removeUpdatable(subscriptionUpdatable);
                }
                catch (Exception ignored)
                {
                }
            }
        }
    }
}
