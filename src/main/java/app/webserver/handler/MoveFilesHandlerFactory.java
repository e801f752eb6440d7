/*
 * Builds a new MoveFilesHandler on each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class MoveFilesHandlerFactory implements Factory<MoveFilesHandler> {

    public static MoveFilesHandler create() {
        return new MoveFilesHandler();
    }
}
