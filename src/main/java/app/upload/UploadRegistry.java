package app.upload;

import app.subscription.SubscriptionRepository;
import app.subscription.UploadStatus;

/**
 * The app's one upload event registry: the upload handler records each finished upload with
 * updateSubscription, and the main screen watches the UPLOADED state.
 */
public class UploadRegistry extends SubscriptionRepository {
    public UploadRegistry() {
        // Registers every upload state so that any of them can be watched.
        super(UploadStatus.getAllStates());
    }
}
