package app.webserver.handler;

import android.content.Context;

import storage.StorageVolume2;

public abstract class FileDownloadHandlerInjector {
    public static void setContext(FileDownloadHandler instance, Context context) {
        instance.context = context;
    }

    public static void setStorage(FileDownloadHandler instance, StorageVolume2 storage) {
        instance.storage = storage;
    }
}
