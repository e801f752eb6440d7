/*
 * Static setters that assign a StatusScriptHandler's context field and its storage field from a
 * ServerContext.
 */
package app.webserver.handler;

import android.content.Context;

import app.server.ServerContext;

public abstract class RequestHandlerInjector {

    public static void setContext(StatusScriptHandler requestHandler, Context context) {
        requestHandler.context = context;
    }

    public static void setRoot(StatusScriptHandler requestHandler, ServerContext root) {
        requestHandler.storage = root;
    }
}
