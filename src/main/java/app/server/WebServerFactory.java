package app.server;

public abstract class WebServerFactory implements dagger.internal.Factory {

	/**
	 * Builds a new server on every call; nothing is cached.
	 */
	public static WebServer create(ServerContext host) {
		return new WebServer(host);
	}
}
