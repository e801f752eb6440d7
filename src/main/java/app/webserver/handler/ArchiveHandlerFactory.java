/*
 * Supplies new ArchiveHandler instances through a static create method for dependency injection.
 */
package app.webserver.handler;

public abstract class ArchiveHandlerFactory implements dagger.internal.Factory {
    public static ArchiveHandler create() {
        return new ArchiveHandler();
    }
}
