/*
 * Callback that WebServer invokes when a new client session asks for access.
 */
package app.server;

public interface SessionListener {

	void onSessionRequested(WebServer.Session session);

}
