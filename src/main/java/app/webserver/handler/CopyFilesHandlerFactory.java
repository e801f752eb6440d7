package app.webserver.handler;

import di.Factory;

public abstract class CopyFilesHandlerFactory implements Factory<CopyFilesHandler> {

    public static CopyFilesHandler create() {
        return new CopyFilesHandler();
    }
}
