package app.webserver.handler;

public abstract class FileDownloadHandlerFactory implements g9.c_2 {
    public static FileDownloadHandler create() {
        return new FileDownloadHandler();
    }
}
