/*
 * Returns a fresh DeleteFilesHandler from each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class DeleteFilesHandlerFactory implements Factory<DeleteFilesHandler> {

    public static DeleteFilesHandler create() {
        return new DeleteFilesHandler();
    }
}
