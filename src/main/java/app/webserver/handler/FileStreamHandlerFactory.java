package app.webserver.handler;

public abstract class FileStreamHandlerFactory implements g9.c_2 {
    public static FileStreamHandler create() {
        return new FileStreamHandler();
    }
}
