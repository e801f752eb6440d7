/*
 * Supplies new FileStreamHandler instances through a static create method for dependency
 * injection.
 */
package app.webserver.handler;

public abstract class FileStreamHandlerFactory implements dagger.internal.Factory {
    public static FileStreamHandler create() {
        return new FileStreamHandler();
    }
}
