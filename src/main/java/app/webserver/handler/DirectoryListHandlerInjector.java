/*
 * Sets the package-private context and storage fields of a DirectoryListHandler; both are needed
 * before it can serve listings.
 */
package app.webserver.handler;

import android.content.Context;

import app.server.ServerContext;

public abstract class DirectoryListHandlerInjector {
    public static void setContext(DirectoryListHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(DirectoryListHandler instance, ServerContext storage) {
        instance.storage = storage;
    }
}
