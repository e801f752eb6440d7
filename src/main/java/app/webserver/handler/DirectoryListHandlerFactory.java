package app.webserver.handler;

public abstract class DirectoryListHandlerFactory implements g9.c_2 {
    public static DirectoryListHandler create() {
        return new DirectoryListHandler();
    }
}
