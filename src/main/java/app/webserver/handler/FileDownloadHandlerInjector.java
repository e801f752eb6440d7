/*
 * Sets the package-private context and storage fields of a FileDownloadHandler; without storage
 * every request answers not found.
 */
package app.webserver.handler;

import android.content.Context;

import app.server.ServerContext;

public abstract class FileDownloadHandlerInjector {
    public static void setContext(FileDownloadHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(FileDownloadHandler instance, ServerContext storage) {
        instance.storage = storage;
    }
}
