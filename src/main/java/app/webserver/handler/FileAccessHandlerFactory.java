package app.webserver.handler;

public abstract class FileAccessHandlerFactory implements g9.c_2 {
    public static FileAccessHandler create() {
        return new FileAccessHandler();
    }
}
