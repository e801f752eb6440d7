package app.webserver.handler;

public abstract class UploadHandlerFactory implements g9.c_2 {
    public static UploadHandler create() {
        return new UploadHandler();
    }
}
