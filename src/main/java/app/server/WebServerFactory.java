package app.server;

public abstract class WebServerFactory implements dagger.internal.Factory {

	public static WebServer create(StorageVolume2 host) {
		return new WebServer(host);
	}
}
