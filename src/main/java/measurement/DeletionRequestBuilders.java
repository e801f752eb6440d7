/*
 * Returns a new, empty AdServices measurement DeletionRequest builder for callers to configure.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestBuilders {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
