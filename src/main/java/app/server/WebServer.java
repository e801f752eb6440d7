/*
 * Embedded HTTP server that hands requests to a file router, while routes the router marks as
 * protected need a per-client approval. A client is keyed by a hash of its remote IP and host
 * name. Its first protected request is stored and reported to the listener, which later settles it
 * through recordDecision. onStart needs context and host injected first, since it unpacks the
 * bundled site into app storage and sets up the storage provider's root. stop forgets all
 * sessions, so clients must be approved again.
 */
package app.server;

import android.content.Context;
import android.os.Environment;

import app.files.FileInfo;
import app.files.ResponseFactory;
import app.files.StorageUtils;

import com.lannerix.app.webserver.model.ResponseData;

import fi.iki.elonen.NanoHTTPD;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WebServer extends BaseWebServer {

	router.FileRouter fileRouter;
	ServerContext host;
	Context context;
	/**
	 * Sessions by key; synchronized because NanoHTTPD's default runner handles each request on its
	 * own thread.
	 */
	private Map<String, Session> sessions = Collections.synchronizedMap(new HashMap<>());
	private SessionListener listener;

	/**
	 * Static, so every instance shares it, and each onStart replaces it.
	 */
	public static storage.StorageProvider storageProvider;

	private boolean isNewSession(Session session) {
		return sessions.get(session.getKey()) == null;
	}

	/**
	 * Only the port is taken from host here; host, context and fileRouter are set afterwards
	 * through WebServerInjector and stay null until then.
	 */
	WebServer(ServerContext host) {
		super(host.getPort());
	}

	private boolean isSiteInstalled() {
		// The site counts as installed only if server/index.html exists under the app files
		// directory.
		File baseDir = new File(context.getFilesDir(), "server");
		if (baseDir.exists()) {
			return new File(baseDir, "index.html").exists();
		}
		return false;
	}

	private void installSite() {
		if (context == null) throw new IllegalStateException("Context is null");
		// Unpacks when index.html is missing, or when version.txt is absent, unreadable or below
		// 47.
		if (!isSiteInstalled() || isSiteOutdated()) {
			File filesDir = new File(context.getFilesDir(), "server");
			try {
				InputStream fallback = context.getResources().openRawResource(RawIds.serverArchive);
				StorageUtils.INSTANCE.extractArchive(fallback, filesDir, null);

				// This stamp matches the number isSiteOutdated compares against, so the next start
				// skips extraction.
				String version = "47";
				try (OutputStream out = new FileOutputStream(new File(filesDir, "version.txt"))) {
					IOUtils.write(version, out, "UTF-8");
				}
			} catch (Exception x) {
				// Extraction errors are only logged; the check below turns a still-missing
				// index.html into a failure.
				x.printStackTrace();				
			}
			if (!isSiteInstalled()) {
				throw new IllegalStateException("Could not initialize server site");
			}
		}
	}

	private boolean isSiteOutdated() {
		File filesDir = new File(context.getFilesDir(), "server");
		File version = new File(filesDir, "version.txt");

		if (version.exists()) {
			try {
				try (InputStream in = new FileInputStream(version)) {
					String versionStr = IOUtils.toString(in, "UTF-8");
					// Outdated when the stored number is below 47: for example "46\n" trims to 46
					// and gives true. A non-number throws, is ignored and falls through to true.
					return 47 > Integer.parseInt(versionStr.trim());
				}
			} catch (Throwable t) {
				// ignore
			}
		}
		return true;
	}

	private boolean isAllowed(Session session) {
		// Looks up the stored session, which carries the decision, rather than the fresh one built
		// from the request.
		Session s = sessions.get(Session.keyOf(session));
		return s != null && s.isAllowed();
	}

	@Override
	public void stop() {
		super.stop();
		sessions.clear();
	}

	@Override
	public void onStart() {
		installSite();

		storageProvider = storage.StorageProviders.INSTANCE.get(context);
		File dir = host.getRootDir();
		// With no configured root directory, the provider is rooted at external storage.
		if (dir == null) dir = Environment.getExternalStorageDirectory();
		storageProvider.initRoot(context, dir.getAbsolutePath());
	}

	@Override
	public void clearListener() {
		listener = null;
	}

	@Override
	public void recordDecision(Session session, boolean allowed) {
		// Also stores the session, so a decision is kept even for a session not seen before.
		session.setDecision(allowed);
		sessions.put(session.getKey(), session);
	}

	@Override
	public void setListener(SessionListener listener) {
		this.listener = listener;
	}

	@Override
	public void destroy() {
		if (fileRouter != null) {
			fileRouter.destroy();
			fileRouter = null;
		}
		context = null;
	}

	@Override
	public Response serve(IHTTPSession request) {
		// Built anew for each request; only its key matters for lookups in sessions.
		Session session = Session.fromRequest(request);
		String uri = request.getUri();
		Method method = request.getMethod();

		if (host != null) {
			host.onRequest();
		}
		// Unprotected URIs go straight to the router.
		if (fileRouter.requiresAuth(uri)) {
			if (isNewSession(session)) {
				// With no listener, a new session is not stored and ends in FORBIDDEN below.
				if (listener != null) {
					sessions.put(session.getKey(), session);
					listener.onSessionRequested(session);
					return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.UNAUTHORIZED, "requesting"));
				}
			} else {
				// Status and permission paths report the stored decision as requesting, allowed or
				// denied instead of serving content.
				if (fileRouter.isStatusPath(uri) || fileRouter.isPermissionPath(uri)) {
					Session s = sessions.get(session.getKey());
					String status = "requesting";
					if (s != null && s.isAllowed()) {
						status = "allowed";
					} else if (s.isDenied()) {
						status = "denied";
					}
					return ResponseFactory.toJsonResponse(ResponseData.forSuccess(status));
				}
				if (isAllowed(session)) {
					return fileRouter.serve(request);
				}
			}
			// Reached by a new session when no listener is set, or by a known session that is not
			// allowed, including one still pending.
			return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.FORBIDDEN));
		}
		return fileRouter.serve(request);
	}

	/**
	 * Client identity plus its access decision: -1 pending, 1 allowed, 0 denied.
	 */
	public static class Session {

		private String key, address, agent;
		private long createdAt;
		private int decision = -1;

		private Session(String addr, String agent) {
			this.address = addr;
			this.agent = agent;
			this.createdAt = new Date().getTime();
			// The key is the md5 of address and agent joined by a colon, so every request from the
			// same pair maps to one session.
			this.key = FileInfo.md5(addr + ":" + agent);
		}

		static String keyOf(Session session) {
			return session.key;
		}

		static Session fromRequest(IHTTPSession request) {
			// The agent field holds the remote host name, not a user-agent header.
			return new Session(request.getRemoteIpAddress(), request.getRemoteHostName());
		}

		public String getAgent() {
			return agent;
		}

		public String getAddress() {
			return address;
		}

		public String getKey() {
			return key;			
		}

		public boolean isAllowed() {
			return decision == 1;
		}

		public boolean isDenied() {
			return decision == 0;
		}

		void setDecision(boolean allow) {
			decision = allow ? 1 : 0;
		}
	}
}
