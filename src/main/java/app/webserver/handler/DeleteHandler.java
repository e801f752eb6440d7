/*
 * Deletes the single file named by file inside the path folder under the storage root. On success
 * it replies with the parent's handleRequest result; when the provider reports failure it replies
 * with an internal-error JSON. The provider receives context2, which DeleteHandlerInjector sets,
 * not the inherited context.
 */
package app.webserver.handler;

import android.content.Context;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import app.server.WebServer;

import java.io.File;
import java.io.IOException;

public class DeleteHandler extends DirectoryListHandler {

    Context context2;

    /**
     * Returns the provider's deleteFile result for the absolute path; an IOException becomes a
     * RuntimeException instead of an error reply.
     */
    private boolean deleteFile(RequestParams requestParams) {

        String path = requestParams.getFirst("path");
        String file = requestParams.getFirst("file");

        File fileO = new File(folderOf(storage.getRootDir(), path), file);

        try {
            return WebServer.storageProvider
                    .deleteFile(context2, fileO.getAbsolutePath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams) {
        if (storage != null && !isOutsideRoot(this.storage, requestParams)) {


            if (deleteFile(requestParams)) {
                return super.handleRequest(session, requestParams);
            } else {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }

        } else {
            return notFound();
        }

    }
}
