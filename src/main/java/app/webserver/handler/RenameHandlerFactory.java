/*
 * Returns a fresh RenameHandler from each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class RenameHandlerFactory implements Factory<RenameHandler> {

    public static RenameHandler create() {
        return new RenameHandler();
    }
}
