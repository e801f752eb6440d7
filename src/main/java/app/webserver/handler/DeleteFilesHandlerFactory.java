package app.webserver.handler;

import di.Factory;

public abstract class DeleteFilesHandlerFactory implements Factory<DeleteFilesHandler> {

    public static DeleteFilesHandler create() {
        return new DeleteFilesHandler();
    }
}
