package app.server;

import android.content.Context;

public abstract class WebServerInjector {

	public static void injectHost(FileSystem instance, StorageVolume2 value) {
		instance.host = value;
	}
	
	public static void injectContext(FileSystem instance, Context value) {
		instance.context = value;
	}
	
	public static void injectFileRouter(FileSystem instance, router.FileRouter value) {
		instance.fileRouter = value;
	}
	
}
