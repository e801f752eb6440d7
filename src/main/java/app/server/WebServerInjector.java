package app.server;

import android.content.Context;

/**
 * Assigns dependencies directly to the server's fields; calling a method again replaces the
 * earlier value.
 */
public abstract class WebServerInjector {

	public static void injectHost(WebServer instance, ServerContext value) {
		instance.host = value;
	}
	
	public static void injectContext(WebServer instance, Context value) {
		instance.context = value;
	}
	
	public static void injectFileRouter(WebServer instance, router.FileRouter value) {
		instance.fileRouter = value;
	}
	
}
