/*
 * Answers a POST request with a JSON listing of one folder under the storage root, sorted by
 * modification time, together with the free and total space of the root. The context and storage
 * fields are filled through DirectoryListHandlerInjector and cleared by destroy. Subclasses call
 * handleRequest after their own work so that they return the refreshed listing.
 */
package app.webserver.handler;

import android.content.Context;

import com.lannerix.app.webserver.model.ResponseData;
import com.lannerix.app.webserver.model.ResponseDirectoryList;
import com.lannerix.app.webserver.model.ResponseFile;

import app.files.FilePaths;
import app.files.RequestParams;
import app.files.ResponseFactory;

import app.storage2.FileEntry;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import javax.security.auth.Destroyable;

import timber.log.Timber;

import app.server.WebServer;
import app.server.ServerContext;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectoryListHandler extends BaseRequestHandler implements Destroyable {

    /**
     * Package-private so the injector can set it; it is passed to the storage provider when
     * listing.
     */
    Context context;

    /**
     * Null before injection and after destroy; in that state every request gets a not-found
     * response.
     */
    ServerContext storage;

    DirectoryListHandler() {
        super(NanoHTTPD.Method.POST);
    }

    /**
     * A null list from the provider yields not found. An empty list still gives a success response
     * with no files.
     */
    private Response listDirectory(File storageRoot, File dir, final String directoryPath) {
        List<FileEntry> fileList = WebServer.storageProvider.listFiles(context, dir.getAbsolutePath(), null);
        if (fileList != null) {
            // newest first
            Collections.sort(fileList, new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry fileEntry1, FileEntry fileEntry2) {
                    // The arguments are swapped so that larger modification times sort first.
                    return Long.compare(fileEntry2.lastModified(), fileEntry1.lastModified());
                }
            });
            ResponseFile[] responseFiles = new ResponseFile[fileList.size()];
            for (int i = 0; i < fileList.size(); i ++) {
                responseFiles[i] = ResponseFile.forFile(fileList.get(i));
            }
            ResponseDirectoryList directoryList = ResponseDirectoryList.forResult(FilePaths.relativePath(storageRoot), directoryPath, responseFiles);
            // Failing space lookups are only logged and leave freeSpace and totalSpace as
            // forResult set them, so the listing is still returned.
            try {
                String storageRootPath = storageRoot.getAbsolutePath();
                directoryList.freeSpace = WebServer.storageProvider.getAvailableSpace(storageRootPath);
                directoryList.totalSpace = WebServer.storageProvider.getTotalSpace(storageRootPath);
            } catch (Throwable tr) {
                Timber.e(tr);
            }
            return ResponseFactory.toJsonResponse(ResponseData.forSuccess(directoryList));
        } else {
            return notFound();
        }
    }

    @Override
    public Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return notFound();
        }
        final String path = requestParams.getFirst("path");
        final File storageRoot = storage.getRootDir();
        // The raw "path" value is echoed back in the listing, next to the folder resolved from it.
        File directoryFile = folderOf(storageRoot, path);
        return listDirectory(storageRoot, directoryFile, path);
    }

    protected Response notFound() {
        return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.NOT_FOUND));
    }

    @Override
    public void destroy() {
        context = null;
        storage = null;
    }
}
