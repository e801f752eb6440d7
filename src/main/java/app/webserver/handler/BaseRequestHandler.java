/*
 * Base for request handlers bound to one HTTP method. handle rejects any other method with a
 * bad-request JSON reply; otherwise it parses the request parameters and passes them to the
 * subclass's handleRequest. Subclasses call isOutsideRoot before touching files, to check every
 * path a request names against the storage root.
 */
package app.webserver.handler;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.FilePaths;
import app.files.RequestParams;

import fi.iki.elonen.NanoHTTPD;

import app.server.WebServer;
import app.server.ServerContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequestHandler implements RequestHandler {

    public BaseRequestHandler(NanoHTTPD.Method method) {
        this.method = method;
    }
    /**
     * Set by the constructor and compared by identity with the session's method in handle.
     */
    NanoHTTPD.Method method;

    protected abstract NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams);

    @Override
    public final NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
        // The body is the JSON form of the status, and the response status is set to match. A POST
        // sent to a GET-only handler such as ThumbnailHandler therefore gets 400.
        if (session.getMethod() != this.method) {
            NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.BAD_REQUEST;
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(ResponseData.forStatus(status).toJson());
            response.setStatus(status);
            return response;
        } else {
            return handleRequest(session, RequestParams.parse(session));
        }
    }

    /** The folder a request's path names; a missing path means the storage root. */
    protected static File folderOf(File root, String path) {
        return path != null ? new File(root, path) : root;
    }

    /**
     * Collects every File the request can touch and returns true if FilePaths.isAccessible rejects
     * any of them. The path folder counts only when path is given. file and newFile resolve inside
     * that folder, and files[] entries resolve against the root.
     */
    protected boolean isOutsideRoot(ServerContext root, RequestParams params) {
        File rootDir = root.getRootDir();
        String path = params.getFirst("path");
        File dir = folderOf(rootDir, path);

        List<File> targets = new ArrayList<>();
        if (path != null) {
            targets.add(dir);
        }

        List<File> sources = new ArrayList<>();
        String file = params.getFirst("file");
        if (file != null) {
            sources.add(new File(dir, file));
        }
        List<String> files = params.getAll("files[]");
        if (files != null) {
            for (String entry : files) {
                sources.add(new File(rootDir, entry));
            }
        }
        targets.addAll(sources);

        String newFile = params.getFirst("newFile");
        if (newFile != null) {
            targets.add(new File(dir, newFile));
        }

        // newPath counts as a folder and as the destination of each source by name. For example,
        // path=a, file=x.txt and newPath=b give the targets root/a, root/a/x.txt, root/b and
        // root/b/x.txt.
        String newPath = params.getFirst("newPath");
        if (newPath != null) {
            File newDir = new File(rootDir, newPath);
            targets.add(newDir);
            for (File source : sources) {
                targets.add(new File(newDir, source.getName()));
            }
        }

        for (File target : targets) {
            if (!FilePaths.isAccessible(WebServer.storageProvider, rootDir, target)) {
                return true;
            }
        }
        return false;
    }
}
