/*
 * Describes one directory listing, with its root, path, entries and storage space, and Gson
 * serializes the whole object.
 */
package com.lannerix.app.webserver.model;

import com.google.gson.Gson;

public class ResponseDirectoryList {
    public String root;
    public String path;
    public ResponseFile[] files;

    /**
     * forResult does not set these; they stay 0 unless a caller assigns them before toJson.
     */
    public long freeSpace;
    public long totalSpace;

    private ResponseDirectoryList(String root, String path, ResponseFile[] files) {
        this.root = root;
        this.path = path;
        this.files = files;
    }

    public static ResponseDirectoryList forResult(String root, String path, ResponseFile[] files) {
        return new ResponseDirectoryList(root, path, files);
    }

    String toJson() {
        return new Gson().toJson(this);
    }
}
