/*
 * Common interface for file-like entries, implemented over java.io.File and over DocumentFile, so
 * either kind is inspected and read the same way.
 */
package app.storage2;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface FileEntry {
    String getName();
    long getSize();
    long lastModified();
    boolean isFile();
    boolean isDirectory();
    boolean exists();
    boolean isVirtual();
    boolean isDocument();
    boolean canRead();
    Uri getUri();
    String getPath();
    String getDisplayPath(Context context);

    InputStream openInputStream(Context context) throws FileNotFoundException;
}
