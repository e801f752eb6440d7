package app.webserver.handler;

public abstract class ArchiveHandlerFactory implements g9.c_2 {
    public static ArchiveHandler create() {
        return new ArchiveHandler();
    }
}
