/*
 * Supplies new ExtractArchiveHandler instances through a static create method for dependency
 * injection.
 */
package app.webserver.handler;

public abstract class ExtractArchiveHandlerFactory implements dagger.internal.Factory {
    public static ExtractArchiveHandler create() {
        return new ExtractArchiveHandler();
    }
}
