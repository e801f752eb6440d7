/*
 * Dispatches each HTTP request by exact URI to one of fifteen handlers, the last of which takes
 * every unlisted URI, and releases the handlers in destroy. The handler fields are package-private
 * so FileRouterInjector can fill them; until it has, serve throws NullPointerException for any
 * route still unset. The three predicates only classify URIs and route nothing themselves.
 */
package router;

import app.webserver.handler.ArchiveHandler;
import app.webserver.handler.CopyFilesHandler;
import app.webserver.handler.DeleteFilesHandler;
import app.webserver.handler.DeleteHandler;
import app.webserver.handler.DirectoryListHandler;
import app.webserver.handler.ExtractArchiveHandler;
import app.webserver.handler.FileAccessHandler;
import app.webserver.handler.FileDownloadHandler;
import app.webserver.handler.FileStreamHandler;
import app.webserver.handler.MoveFilesHandler;
import app.webserver.handler.RenameHandler;
import app.webserver.handler.RequestHandler;
import app.webserver.handler.ResourceRequestHandler;
import app.webserver.handler.StatusScriptHandler;
import app.webserver.handler.ThumbnailHandler;
import app.webserver.handler.UploadHandler;

import fi.iki.elonen.NanoHTTPD;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * Sends each request to the handler of its URI; any other URI is a file of the browser page.
 * URIs under /api/ need the phone owner's approval of the browser (see WebServer.serve).
 */
public class FileRouter {

    UploadHandler uploadHandler;
    DirectoryListHandler directoryHandler;
    DeleteHandler deleteHandler;
    DeleteFilesHandler deleteFilesHandler;
    FileDownloadHandler fileDownloadHandler;
    FileAccessHandler accessHandler;
    ThumbnailHandler thumbnailHandler;
    FileStreamHandler fileStreamHandler;
    RenameHandler renameHandler;
    MoveFilesHandler moveHandler;
    CopyFilesHandler copyHandler;
    ArchiveHandler archiveHandler;
    ExtractArchiveHandler extractHandler;
    StatusScriptHandler statusScriptHandler;
    ResourceRequestHandler resourceRequestHandler;

    /**
     * A prefix test: /api/list and /api/status match, while /status.js and /index.html don't.
     */
    public boolean requiresAuth(String uri) {
        return uri.startsWith("/api/");
    }

    /**
     * Exact match, so this path also falls inside requiresAuth's /api/ prefix.
     */
    public boolean isStatusPath(String uri) {
        return "/api/status".equals(uri);
    }

    /**
     * Exact match, so this path also falls inside requiresAuth's /api/ prefix.
     */
    public boolean isPermissionPath(String uri) {
        return "/api/permission".equals(uri);
    }

    /**
     * Exact string match; an unlisted path, even /api/unknown, goes to the resource handler.
     */
    RequestHandler handlerFor(String uri) {
        switch (uri) {
            case "/api/list": return directoryHandler;
            case "/api/upload": return uploadHandler;
            case "/api/delete": return deleteHandler;
            case "/api/deleteFiles": return deleteFilesHandler;
            case "/api/download": return fileDownloadHandler;
            case "/api/open": return accessHandler;
            case "/api/thumbnail": return thumbnailHandler;
            case "/api/stream": return fileStreamHandler;
            case "/api/rename": return renameHandler;
            case "/api/move": return moveHandler;
            case "/api/copy": return copyHandler;
            case "/api/archive": return archiveHandler;
            case "/api/extract": return extractHandler;
            case "/status.js": return statusScriptHandler;
            default: return resourceRequestHandler;
        }
    }

    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session) {
        // The session's URI picks the handler, and the handler builds the whole response.
        return handlerFor(session.getUri()).handle(session);
    }

    public void destroy() {
        // Lists every handler field; a handler added to the class must be added here too, or it is
        // never destroyed.
        RequestHandler[] handlers = {uploadHandler, directoryHandler, deleteHandler, deleteFilesHandler,
                fileDownloadHandler, accessHandler, thumbnailHandler, fileStreamHandler, renameHandler, moveHandler,
                copyHandler, archiveHandler, extractHandler, statusScriptHandler, resourceRequestHandler};
        for (RequestHandler handler : handlers) {
            // Only handlers that implement Destroyable are released; a failure in one is swallowed
            // so the rest still run.
            if (handler instanceof Destroyable) {
                try {
                    ((Destroyable) handler).destroy();
                } catch (DestroyFailedException e) {
                    // a handler that holds nothing has nothing to destroy
                }
            }
        }
    }
}
