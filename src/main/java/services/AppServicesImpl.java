/*
 * Forwards the AppServices calls to one WebServer, which must be set with setHttpServer before any
 * call, or each call throws NullPointerException.
 */
package services;

import android.content.Context;

import java.io.IOException;

import app.server.WebServer;
import app.server.SessionListener;
import app.server.ServerContext;

/**
 * Holds one server built by the component; the server listens on the port that the server context
 * held when the component built it.
 */
public class AppServicesImpl implements AppServices {
    private Context context;
    private WebServer httpServer;
    private ServerContext serverContext;

    public AppServicesImpl(ServerContext serverContext) {
        this.serverContext = serverContext;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setHttpServer(WebServer httpServer) {
        this.httpServer = httpServer;
    }

    public void setServerContext(ServerContext serverContext) {
        this.serverContext = serverContext;
    }

    @Override
    public void start() throws IOException {
        // Order matters: onStart runs first, then start; if start throws IOException, onStart has
        // already run.
        httpServer.onStart();
        httpServer.start();
    }

    @Override
    public void stop() {
        // Stops listening first, then destroys; the field keeps the same object afterwards.
        httpServer.stop();
        httpServer.destroy();
    }

    @Override
    public void setSessionListener(SessionListener listener) {
        httpServer.setListener(listener);
    }

    @Override
    public void recordDecision(WebServer.Session session, boolean allowed) {
        httpServer.recordDecision(session, allowed);
    }
}
