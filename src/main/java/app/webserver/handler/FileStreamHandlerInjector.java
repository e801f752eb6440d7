/*
 * Sets the package-private context and storage fields of a FileStreamHandler; without storage
 * every request answers not found.
 */
package app.webserver.handler;

import android.content.Context;

import app.server.ServerContext;

public abstract class FileStreamHandlerInjector {
    public static void setContext(FileStreamHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(FileStreamHandler instance, ServerContext storage) {
        instance.storage = storage;
    }
}
