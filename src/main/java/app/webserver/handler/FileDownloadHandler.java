/*
 * Sends one stored file as a GET attachment download. The file is located from the "path" and
 * "file" parameters under the storage root and wrapped as a FileEntry by the storage provider. It
 * is streamed with a fixed length taken from the entry size and a MIME type guessed from its path.
 * A missing file gives not found and a read failure gives an internal error, both as JSON.
 */
package app.webserver.handler;

import android.content.Context;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.FileInfo;
import app.files.RequestParams;
import app.files.ResponseFactory;

import app.storage2.FileEntry;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import javax.security.auth.Destroyable;

import timber.log.Timber;

import app.server.WebServer;
import app.server.ServerContext;

import java.io.File;
import java.io.InputStream;

public class FileDownloadHandler extends BaseRequestHandler implements Destroyable {

    Context context;

    ServerContext storage;

    FileDownloadHandler() {
        super(Method.GET);
    }

    @Override
    protected Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.NOT_FOUND));
        }
        final String path = requestParams.getFirst("path");
        final String file = requestParams.getFirst("file");
        File toDownload = new File(folderOf(storage.getRootDir(), path), file);
        // A null entry and an entry that does not exist are both treated as not found.
        FileEntry fileEntry = WebServer.storageProvider.toFileObject(toDownload);
        Response response;
        if (fileEntry != null && fileEntry.exists()) {
            try {
                InputStream in = fileEntry.openInputStream(context);
                response = NanoHTTPD.newFixedLengthResponse(Response.Status.OK, FileInfo.getMimeType(toDownload.getAbsolutePath()), in, fileEntry.getSize());
                // The raw "file" parameter becomes the suggested download name.
                response.addHeader("Content-Disposition", "attachment; filename=\"" + file + "\"");
            } catch (Exception e) {
                Timber.e(e);
                response = ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
            }
        } else {
            response = ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.NOT_FOUND));
        }
        return response;
    }

    @Override
    public void destroy() {
        // Only storage is cleared; any later request then answers not found.
        storage = null;
    }
}
