/*
 * Receives multipart uploads and writes each file part under the storage root. handle first checks
 * the request form, the "path" parameter, the optional "relativePath" and "length" parameters, and
 * the HTTP method. It then iterates the parts from a lazily created MultipartParser and writes
 * each one through WebServer.storageProvider. After a write, a file without an extension may be
 * renamed from its detected MIME type, an UPLOADED event goes to the registry, and the tracker
 * queues and scans the path. The injected fields come from UploadHandlerInjector, and destroy
 * clears them.
 */
package app.webserver.handler;

import android.content.Context;
import android.text.TextUtils;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.FileInfo;
import app.files.FilePaths;
import app.files.MediaScanHelper;
import app.files.ResponseFactory;

import app.subscription.UploadEvent;
import app.subscription.UploadStatus;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import javax.security.auth.Destroyable;

import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.io.FileCleaningTracker;

import timber.log.Timber;

import app.upload.UploadRegistry;

import app.server.WebServer;
import app.server.MultipartParser;
import app.server.ServerContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class UploadHandler implements RequestHandler, Destroyable {

    /**
     * Receives an UPLOADED event for each file written successfully.
     */
    UploadRegistry registry;

    /**
     * Built on first use by getParser and kept for later requests; destroy drops it.
     */
    private MultipartParser parser;

    Context context;

    ServerContext storage;

    /**
     * Supplies extensions for MIME types and queues written paths for scanning.
     */
    MediaScanHelper tracker;

    /**
     * Only names without an extension change. A file "notes" whose detected type is non-empty
     * becomes "notes." followed by the extension the tracker returns. A detection failure or an
     * empty type leaves the name unchanged.
     */
    private File addExtension(File file) {
        File newFile = file;
        String extension = FileInfo.getExtension(file.getAbsolutePath());
        if (TextUtils.isEmpty(extension)) {
            try {
                String mimeType = FileInfo.getFileMimeType(file);
                if (!TextUtils.isEmpty(mimeType)) {
                    extension = tracker.getExtension(mimeType);
                    newFile = new File(file.getAbsolutePath() + "." + extension);
                }
            } catch (Exception e) {
                // the file keeps its original name
            }
        }
        return newFile;
    }

    /**
     * Parsed items are buffered in an "upload_temp" folder of the app cache. The
     * FileCleaningTracker deletes temporary files once their items are no longer referenced.
     */
    private FileItemFactory createDiskFactory() {
        FileCleaningTracker cleaningTracker = new FileCleaningTracker();
        File repository = new File(context.getCacheDir(), "upload_temp");
        DiskFileItemFactory diskMultipartConfig = new DiskFileItemFactory(-1, repository);
        diskMultipartConfig.setFileCleaningTracker(cleaningTracker);
        return diskMultipartConfig;
    }

    private MultipartParser getParser() {
        if (parser == null) {
            parser = new MultipartParser(createDiskFactory());
        }
        return parser;
    }

    /**
     * Static and synchronized, so parent creation is serialized across every UploadHandler
     * instance. A failure is only logged, and the later write then reports it.
     */
    private static synchronized void createParentDirs(Context context, File file) {
        String parentDir = file.getParent();
        if (parentDir != null) {
            try {
                WebServer.storageProvider.createDirectory(context, parentDir);
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    @Override
    public Response handle(IHTTPSession session) {
        // A missing storage or a request that is not a multipart form post is rejected before any
        // parameter is read.
        if (storage == null || !MultipartParser.isFormPost(session)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.BAD_REQUEST, "No upload file found"));
        }
        // The reply defaults to success and is replaced only when a part fails or parsing throws.
        Response response = NanoHTTPD.newFixedLengthResponse(ResponseData.forSuccess("Upload succeeded").toJson());
        final Map<String, List<String>> params = session.getParameters();
        final Method method = session.getMethod();
        // Stays null when the value is absent or cannot be parsed; in that case each part's own
        // available() count is passed instead.
        Long length = null;
        final List<String> pathList = params.get("path");
        final List<String> relativePaths = params.get("relativePath");
        final List<String> lengthValues = params.get("length");
        final String path;
        final String relativePath;
        if (pathList != null && pathList.size() > 0) {
            path = pathList.get(0);
        } else {
            path = null;
        }
        if (relativePaths != null && relativePaths.size() > 0) {
            relativePath = relativePaths.get(0);
        } else {
            relativePath = null;
        }
        // Only the first value of each parameter is used, and a missing "path" is rejected.
        if (path == null) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.BAD_REQUEST, "File path is invalid"));
        }
        if (lengthValues != null && lengthValues.size() > 0) {
            try {
                length = Long.parseLong(lengthValues.get(0));
            } catch (Throwable tr) {
                Timber.e(tr);
            }
        }
        final File storageRoot = storage.getRootDir();
        File destDir = new File(storageRoot, path);
        // Access is checked on the base folder before relativePath is appended; the combined path
        // is checked per file below.
        if (!FilePaths.isAccessible(WebServer.storageProvider, storageRoot, destDir)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.BAD_REQUEST, "File path is invalid"));
        }
        if (!TextUtils.isEmpty(relativePath)) {
            destDir = new File(destDir, relativePath);
        }
        if (!Method.POST.equals(method) && !Method.PUT.equals(method)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.BAD_REQUEST, "No upload file found"));
        }
        try {
            FileItemIterator iterator = getParser().handleRequest(session);
            while (iterator.hasNext()) {
                try {
                    FileItemStream item = iterator.next();
                    if (!item.isFormField()) {
                        String fileName = item.getName();
                        // The name comes from the client, so relativePath "a" and name "b.txt"
                        // target path/a/b.txt.
                        File destFile = new File(destDir, fileName);
                        // the relative path and the file name may not lead out of the storage root
                        if (!FilePaths.isUnder(storageRoot, destFile)) {
                            // Returning here ends the request, and parts written before this one
                            // stay in place.
                            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.BAD_REQUEST, "File path is invalid"));
                        }
                        try (InputStream inputStream = item.openStream()) {
                            createParentDirs(context, destFile);
                            // The same request-wide length is passed for every part.
                            boolean success = WebServer.storageProvider.writeStream(
                                    context,
                                    inputStream,
                                    destFile.getAbsolutePath(),
                                    true,
                                    length != null ? length : inputStream.available()
                            );
                            if (!success) {
                                throw new Exception("Could not create destination file");
                            }
                            // the MIME type is read from the written file
                            File named = addExtension(destFile);
                            // The rename applies only when a new name was produced and renameFile
                            // succeeded; otherwise the event and the scan use the original name.
                            if (!named.equals(destFile) && WebServer.storageProvider.renameFile(context, destFile, named)) {
                                destFile = named;
                            }
                            registry.updateSubscription(UploadEvent.createWithPair(destFile, UploadStatus.UPLOADED));
                            tracker.queuePath(destFile.getAbsolutePath());
                        } catch (Throwable tr) {
                            Timber.e(tr);
                            // A failed part is deleted if it exists, then the error is rethrown so
                            // the per-part handler records it.
                            try {
                                if (destFile.exists()) {
                                    WebServer.storageProvider.deleteFileEntry(context, destFile);
                                }
                            } catch (Throwable ignore) {
                                // a leftover partial file is tolerated
                            }
                            throw tr;
                        }
                        tracker.scanPending();
                    }
                } catch (Exception e) {
                    // A failed part sets a 404-status reply but the loop continues with the
                    // remaining parts, and the reply stays failed even if later parts succeed.
                    response = ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.NOT_FOUND, "File Upload ended unexpectedly"));
                    Timber.e(e);
                }
            }
        } catch (Exception tr) {
            // Failures to start parsing or to check for the next part give an internal-error
            // reply.
            response = ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
            Timber.e(tr);
        }
        return response;
    }

    @Override
    public void destroy() {
        registry = null;
        parser = null;
        context = null;
        storage = null;
        tracker = null;
    }
}
