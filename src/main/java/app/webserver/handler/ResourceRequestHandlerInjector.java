/*
 * Assigns the Context that ResourceRequestHandler.handle uses to locate its files.
 */
package app.webserver.handler;

import android.content.Context;

public abstract class ResourceRequestHandlerInjector {

    public static void injectContext(ResourceRequestHandler instance, Context context) {
        instance.context = context;
    }

}
