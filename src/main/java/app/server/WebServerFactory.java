package app.server;

public abstract class WebServerFactory implements dagger.internal.Factory {

	public static FileSystem create(StorageVolume2 host) {
		return new FileSystem(host);
	}
}
