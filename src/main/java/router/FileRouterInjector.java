/*
 * Static setters that each write one handler field of a FileRouter; sharing its package gives them
 * access to those package-private fields. A setter never called leaves its route null.
 */
package router;

import app.webserver.handler.ArchiveHandler;
import app.webserver.handler.CopyFilesHandler;
import app.webserver.handler.DeleteFilesHandler;
import app.webserver.handler.DeleteHandler;
import app.webserver.handler.DirectoryListHandler;
import app.webserver.handler.ExtractArchiveHandler;
import app.webserver.handler.FileAccessHandler;
import app.webserver.handler.FileDownloadHandler;
import app.webserver.handler.FileStreamHandler;
import app.webserver.handler.MoveFilesHandler;
import app.webserver.handler.RenameHandler;
import app.webserver.handler.ResourceRequestHandler;
import app.webserver.handler.StatusScriptHandler;
import app.webserver.handler.ThumbnailHandler;
import app.webserver.handler.UploadHandler;

/**
 * Fills a FileRouter with its handlers (the router's members, as the Dagger component injects them).
 */
public abstract class FileRouterInjector {

    /**
     * The handler that handlerFor returns for /api/upload.
     */
    public static void injectUploadHandler(FileRouter instance, UploadHandler value) {
        instance.uploadHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/list.
     */
    public static void injectDirectoryHandler(FileRouter instance, DirectoryListHandler value) {
        instance.directoryHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/delete.
     */
    public static void injectDeleteHandler(FileRouter instance, DeleteHandler value) {
        instance.deleteHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/deleteFiles.
     */
    public static void injectDeleteFilesHandler(FileRouter instance, DeleteFilesHandler value) {
        instance.deleteFilesHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/download.
     */
    public static void injectFileDownloadHandler(FileRouter instance, FileDownloadHandler value) {
        instance.fileDownloadHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/open.
     */
    public static void injectAccessHandler(FileRouter instance, FileAccessHandler value) {
        instance.accessHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/thumbnail.
     */
    public static void injectThumbnailHandler(FileRouter instance, ThumbnailHandler value) {
        instance.thumbnailHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/stream.
     */
    public static void injectFileStreamHandler(FileRouter instance, FileStreamHandler value) {
        instance.fileStreamHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/rename.
     */
    public static void injectRenameHandler(FileRouter instance, RenameHandler value) {
        instance.renameHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/move.
     */
    public static void injectMoveHandler(FileRouter instance, MoveFilesHandler value) {
        instance.moveHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/copy.
     */
    public static void injectCopyHandler(FileRouter instance, CopyFilesHandler value) {
        instance.copyHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/archive.
     */
    public static void injectArchiveHandler(FileRouter instance, ArchiveHandler value) {
        instance.archiveHandler = value;
    }

    /**
     * The handler that handlerFor returns for /api/extract.
     */
    public static void injectExtractHandler(FileRouter instance, ExtractArchiveHandler value) {
        instance.extractHandler = value;
    }

    /**
     * The handler that handlerFor returns for /status.js.
     */
    public static void injectStatusScriptHandler(FileRouter instance, StatusScriptHandler value) {
        instance.statusScriptHandler = value;
    }

    /**
     * The fallback that handlerFor returns for every other URI.
     */
    public static void injectResourceRequestHandler(FileRouter instance, ResourceRequestHandler value) {
        instance.resourceRequestHandler = value;
    }
}
