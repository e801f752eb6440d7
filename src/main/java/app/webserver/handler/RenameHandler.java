/*
 * Renames file to newFile inside the same path folder under the storage root. It replies with the
 * parent's handleRequest result when the provider's renameFile returns true, and with an
 * internal-error JSON when it returns false.
 */
package app.webserver.handler;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import app.server.WebServer;

import java.io.File;
import java.io.IOException;

public class RenameHandler extends DirectoryListHandler {

    private boolean renameFile(RequestParams requestParams) {

        String path = requestParams.getFirst("path");
        String file = requestParams.getFirst("file");
        String newFile = requestParams.getFirst("newFile");

        // For example, path=docs, file=a.txt and newFile=b.txt rename root/docs/a.txt to
        // root/docs/b.txt. An IOException becomes a RuntimeException.
        File fileO = new File(folderOf(storage.getRootDir(), path), file);
        File newFileO = new File(folderOf(storage.getRootDir(), path), newFile);

        try {
            return WebServer.storageProvider
                    .renameFile(context, fileO, newFileO);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams) {
        if (storage != null && !isOutsideRoot(this.storage, requestParams)) {


            if (renameFile(requestParams)) {
                return super.handleRequest(session, requestParams);
            } else {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }

        } else {
            return notFound();
        }

    }
}
