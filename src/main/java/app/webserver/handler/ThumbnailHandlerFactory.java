package app.webserver.handler;

import di.Factory;

public abstract class ThumbnailHandlerFactory implements Factory<ThumbnailHandler> {

    public static ThumbnailHandler create() {
        return new ThumbnailHandler();
    }
}
