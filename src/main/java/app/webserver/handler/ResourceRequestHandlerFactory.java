/*
 * Builds a new ResourceRequestHandler on each static create call.
 */
package app.webserver.handler;

import dagger.internal.Factory;

public abstract class ResourceRequestHandlerFactory implements Factory<ResourceRequestHandler> {

    public static ResourceRequestHandler create() {
        return new ResourceRequestHandler();
    }
}
