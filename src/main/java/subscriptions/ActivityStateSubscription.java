package subscriptions;

import app.subscription.SubscriptionRepository;
import events.AccessEvent;

/**
 * The app's one registry of access answers: a screen adds its updatables for an AccessEvent and
 * is told when that answer is posted with updateSubscription.
 */
public class ActivityStateSubscription extends SubscriptionRepository {
    public ActivityStateSubscription() {
        // The repository starts with every AccessEvent that getAllStates lists.
        super(AccessEvent.getAllStates());
    }
}
