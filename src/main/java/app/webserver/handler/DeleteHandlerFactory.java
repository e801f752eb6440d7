/*
 * Returns a fresh DeleteHandler from each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class DeleteHandlerFactory implements Factory<DeleteHandler> {

    public static DeleteHandler create() {
        return new DeleteHandler();
    }
}
