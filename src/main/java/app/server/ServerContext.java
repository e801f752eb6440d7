/*
 * Host-side contract the server uses for its port, its root and data directories, readiness, write
 * checks and per-request notification.
 */
package app.server;

import java.io.File;

public interface ServerContext {

	public boolean isReady();
	public void setPort(int port);
	public void setRootDir(File dir);
	public File getRootDir();
	public File getDataDir();
	public void onRequest();
	public boolean canWrite(File file);
	int getPort();

}
