package services;

import java.io.IOException;

import app.server.WebServer;
import app.server.SessionListener;

/**
 * The web server as the app's screens use it: start, stop, and the owner's answers to browsers
 * that ask for access.
 */
public interface AppServices {

    void start() throws IOException;

    void stop();

    void setSessionListener(SessionListener listener);

    /**
     * Passes the owner's answer for one browser session to the server.
     */
    void recordDecision(WebServer.Session session, boolean allowed);
}
