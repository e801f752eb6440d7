/*
 * Sets DeleteHandler.context2, the Context it passes to the provider's deleteFile.
 */
package app.webserver.handler;

import android.content.Context;

public abstract class DeleteHandlerInjector {

    public static void injectContext(DeleteHandler instance, Context context) {
        instance.context2 = context;
    }

}
