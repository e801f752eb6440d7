package app.webserver.handler;

import android.content.Context;

import app.server.StorageVolume2;

public abstract class DirectoryListHandlerInjector {
    public static void setContext(DirectoryListHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(DirectoryListHandler instance, StorageVolume2 storage) {
        instance.storage = storage;
    }
}
