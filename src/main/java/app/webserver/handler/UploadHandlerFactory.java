/*
 * Supplies new UploadHandler instances through a static create method for dependency injection.
 */
package app.webserver.handler;

public abstract class UploadHandlerFactory implements dagger.internal.Factory {
    public static UploadHandler create() {
        return new UploadHandler();
    }
}
