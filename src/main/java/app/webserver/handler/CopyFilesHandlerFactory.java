/*
 * Builds a new CopyFilesHandler on each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class CopyFilesHandlerFactory implements Factory<CopyFilesHandler> {

    public static CopyFilesHandler create() {
        return new CopyFilesHandler();
    }
}
