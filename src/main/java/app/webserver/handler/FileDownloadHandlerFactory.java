/*
 * Supplies new FileDownloadHandler instances through a static create method for dependency
 * injection.
 */
package app.webserver.handler;

public abstract class FileDownloadHandlerFactory implements dagger.internal.Factory {
    public static FileDownloadHandler create() {
        return new FileDownloadHandler();
    }
}
