/*
 * Path checks for serving files from shared storage. One method builds a display path relative to
 * a file's parent, and the other tests containment by combining StorageProvider checks with a
 * canonical path comparison.
 */
package app.files;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

import storage.StorageProvider;

public abstract class FilePaths {

    public static String relativePath(File file) {
        String str;
        // The storage root itself shows as "/". Any other file keeps only its name with a leading
        // separator, e.g. "/storage/emulated/0/Music" gives "/Music".
        if (Environment.getExternalStorageDirectory().equals(file)) {
            str = "/";
        } else {
            String parent = file.getParent();
            str = parent != null ? file.getAbsolutePath().replace(parent, "") : file.getAbsolutePath();
        }
        return str;
    }

    public static boolean isUnder(File directory, File file) {
        try {
            String directoryPath = directory.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The trailing separator stops "/data/out2" from counting as under "/data/out". A path
            // that cannot be resolved counts as not under.
            String prefix = directoryPath.endsWith(File.separator) ? directoryPath : directoryPath + File.separator;
            return filePath.equals(directoryPath) || filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * All three checks must pass. The storage checks run on the absolute path, and containment
     * uses canonical paths.
     */
    public static boolean isAccessible(StorageProvider storage, File storageDir, File requestedFile) {
        String path = requestedFile.getAbsolutePath();
        // The canonical containment check runs only after both storage checks pass.
        return storage.isSharedPath(path)
                && storage.parentExists(path)
                && isUnder(storageDir, requestedFile);
    }
}
