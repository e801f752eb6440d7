/*
 * Dagger provider that creates a new UploadStore on each call.
 */
package app.main;

import dagger.internal.Factory;

public abstract class UploadStoreModule implements Factory {

    public static UploadStore provideUploadStore() {
        return new UploadStore();
    }
}
