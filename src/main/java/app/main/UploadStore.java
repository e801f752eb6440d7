/*
 * Persists the list of uploaded files as JSON in uploads.json under the app's files directory.
 * Each public method loads the whole list from disk, changes it, and then writes the whole list
 * back. No copy is kept between calls, so every call sees the file as the last save left it. New
 * entries go to index 0, so the list is ordered newest first.
 */
package app.main;

import android.content.Context;

import com.lannerix.app.airexchange.model.FileListModel;
import com.lannerix.app.airexchange.model.FileModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import timber.log.Timber;

public class UploadStore {
    
    /**
     * Package-private, so outside this package instances come from
     * UploadStoreModule.provideUploadStore.
     */
    UploadStore() {
    }

    private File getUploadsFile(Context context) {
        return new File(context.getFilesDir(), "uploads.json");
    }

    /**
     * Replaces the whole file with the serialized model, and all errors are only logged. The
     * writer is flushed and closed in finally even when serialization throws.
     */
    private void saveModel(Context context, FileListModel model) {
        if (model == null) {
            return;
        }

        FileWriter fileWriter = null;

        try {
            fileWriter = new FileWriter(getUploadsFile(context));
            Gson gson = new GsonBuilder().create();
            gson.toJson(model, fileWriter);
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            try {
                if (fileWriter != null) {
                    fileWriter.flush();
                    fileWriter.close();
                }
            } catch (IOException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Inserts at an existing index or appends at pos equal to size, so Undo can restore the last
     * row.
     */
    public void insertFile(Context context, FileModel fileModel, int pos) {
        FileListModel fileList = loadModel(context);

        // Example: with 3 entries, pos 3 appends at the end, while pos 4 or -1 is ignored without
        // saving.
        if (fileList != null && pos >= 0 && pos <= fileList.uploadedFiles.size()) {
            fileList.uploadedFiles.add(pos, fileModel);
            saveModel(context, fileList);
        }
    }
    
    /**
     * Never returns null: a missing, empty or unreadable file gives a fresh empty list. Only
     * IOException (a missing file, a failed close) is caught here; read and parse errors propagate.
     */
    public FileListModel loadModel(Context context) {
        FileListModel model = null;
        Gson gson = new GsonBuilder().create();

        try {
            File file = getUploadsFile(context);

            if (file.exists()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                    model = gson.fromJson(reader, FileListModel.class);
                }
            }
        } catch (IOException e) {
            Timber.e(e);
        }

        // Also covers a file that parses to null, such as an empty one.
        if (model == null) {
            model = new FileListModel();
            model.uploadedFiles = new ArrayList<>();
        }

        return model;
    }

    public void clearFiles(Context context) {
        FileListModel model = loadModel(context);

        if (model != null) {
            model.uploadedFiles.clear();
            saveModel(context, model);
        }
    }

    /**
     * Only an index from 0 to size-1 removes an entry; for example, with 3 entries pos 2 removes
     * the last one and pos 3 does nothing.
     */
    public void removeFile(Context context, int pos) {
        FileListModel model = loadModel(context);

        if (model != null && pos >= 0 && pos < model.uploadedFiles.size()) {
            model.uploadedFiles.remove(pos);
            saveModel(context, model);
        }
    }

    public void addFile(Context context, File file) {
        FileListModel model = loadModel(context);
        FileModel fileModel = FileModel.fromFile(file);
        // Inserting at 0 shifts every existing entry's position up by one, so positions held by
        // callers before this call become stale.
        model.uploadedFiles.add(0, fileModel);
        saveModel(context, model);
    }
}
