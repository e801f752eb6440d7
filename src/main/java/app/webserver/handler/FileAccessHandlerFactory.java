/*
 * Supplies new FileAccessHandler instances through a static create method for dependency
 * injection.
 */
package app.webserver.handler;

public abstract class FileAccessHandlerFactory implements dagger.internal.Factory {
    public static FileAccessHandler create() {
        return new FileAccessHandler();
    }
}
