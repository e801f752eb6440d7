/*
 * Deletes the file inside path and every files[] entry resolved against the storage root through
 * the storage provider. It then replies with the parent DirectoryListHandler's handleRequest
 * result. A request with no storage, or with a path outside the root, gets notFound() and deletes
 * nothing.
 */
package app.webserver.handler;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import app.server.WebServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeleteFilesHandler extends DirectoryListHandler {

    /**
     * Package-private; DeleteFilesHandlerFactory.create in the same package builds instances.
     */
    DeleteFilesHandler() {}

    /**
     * Returns true after every entry has been passed to deleteFileEntry. Its outcome is not read,
     * so the reply does not depend on whether each delete worked.
     */
    private boolean deleteFiles(RequestParams requestParams) {

        String currentPath = requestParams.getFirst("path");
        String currentFile = requestParams.getFirst("file");

        List<String> serverFiles = requestParams.getAll("files[]");

        List<File> files = new ArrayList<>();


        if (currentFile != null) {
            files.add(new File(folderOf(storage.getRootDir(), currentPath), currentFile));
        }

        if (serverFiles != null) {
            for (String file : serverFiles) {
                files.add(new File(storage.getRootDir(), file));
            }
        }


        for (File file : files) {

            WebServer.storageProvider.deleteFileEntry(context, file);

        }


        return true;
    }

    @Override
    public NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams) {
        if (storage != null && !isOutsideRoot(this.storage, requestParams)) {

            if (deleteFiles(requestParams)) {
                return super.handleRequest(session, requestParams);
            } else {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }

        } else {
            return notFound();
        }

    }
}
