/*
 * Assigns ThumbnailHandler's context, used by Glide and the media retrievers, and its root,
 * without which it replies not found.
 */
package app.webserver.handler;

import android.content.Context;

import app.server.ServerContext;

public abstract class ThumbnailHandlerInjector {

    public static void injectContext(ThumbnailHandler instance, Context context) {
        instance.context = context;
    }

    public static void injectRoot(ThumbnailHandler instance, ServerContext root) {
        instance.root = root;
    }

}
