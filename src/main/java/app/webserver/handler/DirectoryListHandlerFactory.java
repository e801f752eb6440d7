/*
 * Supplies new DirectoryListHandler instances through a static create method for dependency
 * injection.
 */
package app.webserver.handler;

public abstract class DirectoryListHandlerFactory implements dagger.internal.Factory {
    public static DirectoryListHandler create() {
        return new DirectoryListHandler();
    }
}
