package app.webserver.handler;

import android.content.Context;

import app.server.StorageVolume2;

public abstract class ThumbnailHandlerInjector {

    public static void injectContext(ThumbnailHandler instance, Context context) {
        instance.context = context;
    }

    public static void injectRoot(ThumbnailHandler instance, StorageVolume2 root) {
        instance.root = root;
    }

}
