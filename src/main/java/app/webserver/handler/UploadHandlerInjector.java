/*
 * Sets the package-private context, registry, tracker and storage fields of an UploadHandler.
 * Storage must be set before uploads are accepted, and registry and tracker are used after every
 * successful file write.
 */
package app.webserver.handler;

import android.content.Context;

import app.upload.UploadRegistry;

import app.server.ServerContext;

import app.files.MediaScanHelper;

public abstract class UploadHandlerInjector {
    public static void setContext(UploadHandler instance, Context context) {
        instance.context = context;
    }

    public static void setRegistry(UploadHandler instance, UploadRegistry registry) {
        instance.registry = registry;
    }

    public static void setTracker(UploadHandler instance, MediaScanHelper tracker) {
        instance.tracker = tracker;
    }

    public static void setStorage(UploadHandler instance, ServerContext storage) {
        instance.storage = storage;
    }
}
