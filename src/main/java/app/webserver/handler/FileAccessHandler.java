/*
 * Checks write access to the requested file before listing its folder. The file is built from the
 * "path" and "file" parameters under the storage root. If storage.canWrite refuses it, the reply
 * is an internal-error status; otherwise the inherited listing is returned.
 */
package app.webserver.handler;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.File;

/**
 * Lists the directory once the requested file has been checked for access.
 */
public class FileAccessHandler extends DirectoryListHandler {

    FileAccessHandler() {
        super();
    }

    @Override
    public Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        // The parent's guard is repeated here so that canWrite never runs on a null storage.
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return notFound();
        }

        final String path = requestParams.getFirst("path");
        final String file = requestParams.getFirst("file");
        File t = new File(folderOf(storage.getRootDir(), path), file);
        if (!storage.canWrite(t)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
        }

        return super.handleRequest(session, requestParams);
    }

}
