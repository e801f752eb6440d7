package app.webserver.handler;

import android.content.Context;

import app.server.StorageVolume2;

public abstract class FileStreamHandlerInjector {
    public static void setContext(FileStreamHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(FileStreamHandler instance, StorageVolume2 storage) {
        instance.storage = storage;
    }
}
