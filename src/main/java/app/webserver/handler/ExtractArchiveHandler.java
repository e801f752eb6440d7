/*
 * Unpacks a zip file from the storage area into its own folder or a named subfolder, then answers
 * with the inherited directory listing. Entries are read in order from a zip4j stream.
 * resolveEntry checks that each target path stays inside the destination, and folders and files
 * are created through WebServer.storageProvider. Any failure gives an internal-error response.
 */
package app.webserver.handler;

import android.text.TextUtils;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

import timber.log.Timber;

import app.server.WebServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ExtractArchiveHandler extends DirectoryListHandler {

    /**
     * Compares canonical paths, so ".." parts are resolved before the check. With dir "/s/out",
     * the entry "../x" resolves to "/s/x" and is rejected. The trailing separator on the prefix
     * keeps "/s/outside/x" from passing as inside "/s/out".
     */
    private static File resolveEntry(File dir, String entryName) throws IOException {
        File outFile = new File(dir, entryName);
        String basePath = dir.getCanonicalPath();
        String targetPath = outFile.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Archive entry is outside the target directory: " + entryName);
        }
        return outFile;
    }

    private boolean extractArchive(RequestParams session) {
        String path = session.getFirst("path");
        String file = session.getFirst("file");
        String toFolder = session.getFirst("toFolder");
        File storageRoot = storage.getRootDir();
        File dir = folderOf(storageRoot, path);
        File zipFile = new File(dir, file);
        // A missing zip file returns false without touching the destination.
        if (zipFile.exists()) {
            try {
                if (!TextUtils.isEmpty(toFolder)) {
                    // The optional "toFolder" is resolved under the zip's own folder, not under
                    // the storage root.
                    dir = new File(dir, toFolder);
                }
                try (ZipInputStream entryStream = new ZipInputStream(new FileInputStream(zipFile))) {

                    if (!dir.exists()) {
                        WebServer.storageProvider.createDirectory(context, dir.getAbsolutePath());
                    }

                    LocalFileHeader entry;
                    while ((entry = entryStream.getNextEntry()) != null) {
                        if (entry.isDirectory()) {
                            File outFile = resolveEntry(dir, entry.getFileName());
                            WebServer.storageProvider.createDirectory(context, outFile.getAbsolutePath());
                        } else {
                            // The parent folder is created for each file, so a file whose folder
                            // has no entry of its own still gets one.
                            File outFile = resolveEntry(dir, entry.getFileName());
                            String outDir = outFile.getParent();
                            if (outDir != null) {
                                WebServer.storageProvider.createDirectory(context, outDir);
                            }
                            // The shared stream is positioned at this entry's data, so it is
                            // passed straight to the provider.
                            WebServer.storageProvider.writeStream(
                                    context, entryStream, outFile.getAbsolutePath(), false, (long) entryStream.available());
                        }
                    }

                    // Reaching this point means every entry was written. A failure partway leaves
                    // the entries already written in place.
                    return true;
                }
            } catch (Throwable tr) {
                Timber.e(tr);
            }
        }
        return false;
    }

    @Override
    public Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return notFound();
        }
        if (!extractArchive(requestParams)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
        }
        return super.handleRequest(session, requestParams);
    }

}
