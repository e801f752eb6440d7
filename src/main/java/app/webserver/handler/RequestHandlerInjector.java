package app.webserver.handler;

import android.content.Context;

import app.server.StorageVolume2;

public abstract class RequestHandlerInjector {

    public static void setContext(StatusScriptHandler requestHandler, Context context) {
        requestHandler.context = context;
    }

    public static void setRoot(StatusScriptHandler requestHandler, StorageVolume2 root) {
        requestHandler.storage = root;
    }
}
