package app.server;

public interface SessionListener {

	void onSessionRequested(FileSystem.Session session);

}
