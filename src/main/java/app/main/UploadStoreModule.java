package app.main;

import app.di.Factory;

/**
 * Provides a fresh UploadStore on each call.
 */
public abstract class UploadStoreModule implements Factory {

    public static UploadStore provideUploadStore() {
        return new UploadStore();
    }
}
