/*
 * Builds a zip archive from items in the storage area, then answers with the inherited directory
 * listing. A request chooses either one file or a list of files. createZip walks each chosen item
 * breadth-first and expands folders through WebServer.storageProvider. It writes the archive into
 * an external cache folder and then moves it to the target folder. The context and storage fields
 * inherited from DirectoryListHandler must be set before a request arrives, and any failure while
 * zipping turns the reply into an internal-error status.
 */
package app.webserver.handler;

import android.os.Environment;
import android.text.TextUtils;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import app.storage2.FileEntry;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import timber.log.Timber;

import app.server.WebServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class ArchiveHandler extends DirectoryListHandler {

    /**
     * The entry name is the file path with every occurrence of rootFolder removed, so
     * "/r/docs/sub/a.txt" with root "/r/docs" becomes "/sub/a.txt". A path that does not contain
     * rootFolder is used whole. A null stream from the provider adds nothing, and the stream is
     * closed after it is added.
     */
    private void addFileToZip(ZipFile zipFile, String file, String rootFolder) throws IOException {
        try (InputStream inputStream = WebServer.storageProvider.openInputStream(context, file)) {
            if (inputStream != null) {
                ZipParameters parameters = new ZipParameters();
                parameters.setFileNameInZip(file.replace(rootFolder, ""));
                zipFile.addStream(inputStream, parameters);
            }
        }
    }

    private boolean archive(RequestParams requestParams) {
        // Only the exact value "true" selects the multi-file form; a missing or different value
        // falls back to the single-file form.
        if ("true".equals(requestParams.getFirst("multi"))) {
            return archiveMultiple(requestParams);
        } else {
            return archiveSingle(requestParams);
        }
    }

    private boolean archiveSingle(RequestParams session) {
        String path = session.getFirst("path");
        String file = session.getFirst("file");
        File storageRoot = storage.getRootDir();
        File dir = folderOf(storageRoot, path);
        File file1 = new File(dir, file);
        // The "file" parameter doubles as the archive name, so file "photos" in folder path gives
        // "photos.zip" beside it.
        return createZip(path, Arrays.asList(file1), file);
    }

    private boolean createZip(String path, List<File> files, String zipFileName) {
        File storageRoot = storage.getRootDir();
        File dir = folderOf(storageRoot, path);
        // An empty name, which archiveMultiple can pass, falls back to the folder's own name.
        File zipFile = new File(dir, (TextUtils.isEmpty(zipFileName) ? dir.getName() : zipFileName) + ".zip");
        try {
            File extDir = null;
            // Prefers the first removable external cache folder; otherwise the primary external
            // cache folder is used and created if it is absent.
            File[] cacheDirs = context.getExternalCacheDirs();
            for (File currDir: cacheDirs) {
                if (Environment.isExternalStorageRemovable(currDir)) {
                    extDir = currDir;
                    break;
                }
            }
            if (extDir == null) {
                extDir = context.getExternalCacheDir();
            }
            if (extDir != null && !extDir.exists()) {
                extDir.mkdirs();
            }

            File currentZipFile = new File(extDir, zipFile.getName());

            ZipFile zip = new ZipFile(currentZipFile);

            // The queue makes the walk breadth-first. Subfolders found while listing are appended
            // and processed later, and every file keeps its path relative to dir as its entry
            // name.
            Queue<File> fileQueue = new LinkedList<>(files);
            File currFile;

            while ((currFile = fileQueue.poll()) != null) {
                if (currFile.isDirectory()) {
                    List<FileEntry> fileEntries = WebServer.storageProvider.listFiles(context, currFile.getAbsolutePath(), null);
                    if (fileEntries != null && fileEntries.size() > 0) {
                        for (FileEntry currFileEntry : fileEntries) {
                            if (currFileEntry.isFile()) {
                                addFileToZip(zip, currFileEntry.getDisplayPath(context), dir.getAbsolutePath());
                            } else {
                                fileQueue.add(new File(currFileEntry.getDisplayPath(context)));
                            }
                        }
                    }
                } else {
                    addFileToZip(zip, currFile.getAbsolutePath(), dir.getAbsolutePath());
                }
            }
            // The finished archive is moved from the cache folder to its target, and the
            // provider's result becomes this method's result.
            return WebServer.storageProvider.moveFileFallback(context, currentZipFile, zipFile);
        } catch (Throwable tr) {
            Timber.e(tr);
        }
        return false;
    }

    private boolean archiveMultiple(RequestParams session) {
        // Items are resolved against the storage root, while the archive lands in the "newPath"
        // folder. Items the provider reports as missing are dropped silently.
        String path = session.getFirst("newPath");
        List<String> filesToArchive = session.getAll("files[]");
        String zipFileName = session.getFirst("newFile");
        List<File> files = new ArrayList<>();
        for (String currfile : filesToArchive) {
            File archiveFile = new File(storage.getRootDir(), currfile);
            if (WebServer.storageProvider.exists(archiveFile.getAbsolutePath())) {
                files.add(archiveFile);
            }
        }
        return createZip(path, files, zipFileName);
    }

    @Override
    public Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return notFound();
        }
        // The listing is only built after archiving has succeeded.
        if (!archive(requestParams)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
        }
        return super.handleRequest(session, requestParams);
    }

}
