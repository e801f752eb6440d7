/*
 * Moves the named files or folders into the newPath folder under the storage root through the
 * provider's moveFileFallback, then replies with the parent DirectoryListHandler's handleRequest
 * result. The sources are the file inside path plus each files[] entry taken from the root.
 */
package app.webserver.handler;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import app.server.WebServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MoveFilesHandler extends DirectoryListHandler {

    /**
     * Returns true once every move has run. An IOException becomes a RuntimeException, leaving
     * earlier moves done.
     */
    private boolean moveFiles(RequestParams requestParams) {

        String currentPath = requestParams.getFirst("path");
        String currentFile = requestParams.getFirst("file");
        String newPath = requestParams.getFirst("newPath");

        List<String> files = requestParams.getAll("files[]");

        List<File> fileList = new ArrayList<>();


        if (currentFile != null) {
            fileList.add(new File(folderOf(storage.getRootDir(), currentPath), currentFile));
        }

        if (files != null) {
            for (String file : files) {
                fileList.add(new File(storage.getRootDir(), file));
            }
        }


        for (File fileO : fileList) {

            // The destination keeps the source's name inside newPath; files[]=docs with
            // newPath=docs resolves the source and the destination folder both to root/docs.
            // Unlike the copy handler, no existing target is deleted first and a destination equal
            // to its source is not skipped here.
            File newFileO = new File(new File(storage.getRootDir(), newPath), fileO.getName());

            // skip moving a folder into itself
            if (!fileO.getAbsolutePath().equals(new File(storage.getRootDir(), newPath).getAbsolutePath())) {
                try {
                    WebServer.storageProvider.moveFileFallback(context, fileO,newFileO);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }


        }


        return true;
    }

    @Override
    public NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams) {
        // A null storage, or any requested path outside the root, returns notFound() before
        // anything moves.
        if (storage != null && !isOutsideRoot(this.storage, requestParams)) {

            if (moveFiles(requestParams)) {
                return super.handleRequest(session, requestParams);
            } else {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }

        } else {
            return notFound();
        }

    }
}
