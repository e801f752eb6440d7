package app.webserver.handler;

import android.content.Context;

import app.server.StorageVolume2;

public abstract class FileDownloadHandlerInjector {
    public static void setContext(FileDownloadHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(FileDownloadHandler instance, StorageVolume2 storage) {
        instance.storage = storage;
    }
}
