package app.webserver.handler;

public abstract class ExtractArchiveHandlerFactory implements g9.c_2 {
    public static ExtractArchiveHandler create() {
        return new ExtractArchiveHandler();
    }
}
