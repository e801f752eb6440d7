/*
 * Abstract NanoHTTPD server that is also Destroyable, adding hooks for a session listener, for
 * recording an allow or deny decision and for startup work.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

public abstract class BaseWebServer extends NanoHTTPD implements javax.security.auth.Destroyable {

	public BaseWebServer(int port) {
		super(port);
	}

	public abstract void setListener(SessionListener listener);

	public abstract void clearListener();

	public abstract void recordDecision(WebServer.Session session, boolean allowed);

	public abstract void onStart();	
}
