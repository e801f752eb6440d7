/*
 * Describes one file by name, absolute path, byte size and a timestamp.
 */
package com.lannerix.app.airexchange.model;

import java.io.File;
import java.util.Date;

public class FileModel {
    public String name;
    public String absolutePath;
    public long size;
    public Date uploadedAt;

    public static FileModel fromFile(File file) {
        FileModel model = new FileModel();

        model.absolutePath = file.getAbsolutePath();
        model.name = file.getName();
        model.size = file.length();
        // Records when the model was created, not the file's own modification time.
        model.uploadedAt = new Date();

        return model;
    }

    public String getDirectoryPath() {
        // Example: path '/data/x/a.txt' with name 'a.txt' gives index 8 and returns '/data/x/'; a
        // name absent from the path returns the empty string.
        int i = absolutePath.lastIndexOf(name);

        if (i != -1) {
            return absolutePath.substring(0, i);
        } else {
            return "";
        }
    }
}
