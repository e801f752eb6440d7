/*
 * Builds a new ThumbnailHandler on each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class ThumbnailHandlerFactory implements Factory<ThumbnailHandler> {

    public static ThumbnailHandler create() {
        return new ThumbnailHandler();
    }
}
