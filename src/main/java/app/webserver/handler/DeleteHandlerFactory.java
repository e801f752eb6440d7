package app.webserver.handler;

import di.Factory;

public abstract class DeleteHandlerFactory implements Factory<DeleteHandler> {

    public static DeleteHandler create() {
        return new DeleteHandler();
    }
}
