/*
 * Builds a per-file description from a FileEntry: name, size, modification time, directory flag,
 * extension, and a MIME type from FileInfo.
 */
package com.lannerix.app.webserver.model;

import android.media.MediaMetadataRetriever;

import app.files.FileInfo;

import app.storage2.FileEntry;

public class ResponseFile {

    public static final String TAG = "ResponseFile";

    private boolean isDirectory;
    private long size;
    private String name;
    private long lastModified;
    /**
     * forFile does not fill this, so it stays 0 for entries built there.
     */
    private long duration;
    private String ext;
    private String type;

    public static ResponseFile forFile(FileEntry file) {
        final ResponseFile resp = new ResponseFile();

        resp.isDirectory = file.isDirectory();
        resp.name = file.getName();
        resp.size = file.getSize();

        resp.type = FileInfo.getMimeOrDefault(file.getName(), file.isDirectory());
        resp.ext = FileInfo.getExtension(file.getName());

        resp.lastModified = file.lastModified();
        return resp;
    }

    private long getDuration(String path) {
        // Reads the media duration string from the file at path and parses it as a long; any
        // Throwable, including a file with no duration metadata, yields 0.
        long duration = 0;
        try {
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            String tmp = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(tmp);
            return duration;
        } catch (Throwable throwable) {
            return duration;
        }
    }
}
