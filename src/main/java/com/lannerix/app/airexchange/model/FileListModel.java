/*
 * Holds a list of FileModel entries under the field uploadedFiles.
 */
package com.lannerix.app.airexchange.model;

import java.util.List;

public class FileListModel {
    public List<FileModel> uploadedFiles;
}
