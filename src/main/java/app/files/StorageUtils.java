/*
 * Storage volume helpers reached through one shared INSTANCE: finding volume roots from app cache
 * directories, listing the device's storage directories, and unpacking a zip archive into a
 * folder. getStorageDirs combines primary external storage with getExternalRoots, which maps each
 * cache directory to its volume root through getVolumeRoot.
 */
package app.files;

import android.content.Context;
import android.os.Environment;

import androidx.core.content.ContextCompat;
import androidx.core.os.EnvironmentCompat;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.lingala.zip4j.io.inputstream.ZipInputStream;
import net.lingala.zip4j.model.LocalFileHeader;

public final class StorageUtils {
    /**
     * Created once in the static initializer, and the constructor is private.
     */
    public static final StorageUtils INSTANCE;

    private StorageUtils() {
    }

    /**
     * Climbs to each parent while it reports the same total space as the start directory, treating
     * that as the same volume. For "/storage/card/Android/data/x/cache", if every parent up to
     * "/storage/card" matches but "/storage" differs, it returns "/storage/card". A null start
     * gives null.
     */
    private final String getVolumeRoot(File root) {
        if (root == null) {
            return null;
        } else {
            long totalSpace = root.getTotalSpace();
            File me = root;

            while (true) {
                File parent = me.getParentFile();
                if (parent == null) {
                    break;
                }

                if (parent.getTotalSpace() != totalSpace) {
                    break;
                }

                me = parent;
            }

            return me.getAbsolutePath();
        }
    }

    /**
     * Reads entries in order with zip4j, using the given password, and writes each file through a
     * 4 KB buffer. All three streams are closed in finally blocks, inputStream last.
     */
    public final void extractArchive(InputStream inputStream, File toFolder, char[] password) throws IOException {
            Intrinsics.checkNotNullParameter(inputStream, "inputStream");
            Intrinsics.checkNotNullParameter(toFolder, "toFolder");

            byte[] buffer = new byte[4096];

            // Each stream is closed with the failure that ended its use, if any
            Throwable inputError = null;
            try {
                ZipInputStream zin = new ZipInputStream(inputStream, password);
                Throwable zipError = null;
                try {
                    LocalFileHeader ze = zin.getNextEntry();

                    while (ze != null) {
                        boolean dir = ze.isDirectory();
                        File file = new File(toFolder, ze.getFileName());

                        // Reject entries that would end up outside the target folder
                        String folderPath = toFolder.getCanonicalPath();
                        String filePath = file.getCanonicalPath();
                        // Example: with toFolder "/data/out", the entry "../x.txt" resolves to
                        // "/data/x.txt" and is refused. The separator suffix also refuses
                        // "/data/out2". A refused entry stops the whole extraction, and entries
                        // written before it stay on disk.
                        if (!filePath.equals(folderPath) && !filePath.startsWith(folderPath + File.separator)) {
                            throw new IOException("Entry is outside of the target folder: " + ze.getFileName());
                        }

                        if (dir) {
                            file.mkdirs();
                        } else {
                            // Parent folders are created because an archive may list a file before
                            // its directory entry, or without one.
                            File parent = file.getParentFile();
                            if (parent != null) {
                                parent.mkdirs();
                            }

                            FileOutputStream fout = new FileOutputStream(file);
                            Throwable writeError = null;
                            try {
                                int count;
                                do {
                                    // Returns -1 at the end of the current entry, so each pass of
                                    // the loop copies a single entry.
                                    count = zin.read(buffer);
                                    if (count != -1) {
                                        fout.write(buffer, 0, count);
                                    }
                                } while (count != -1);

                            } catch (Throwable t) {
                                writeError = t;
                                throw t;
                            } finally {
                                CloseableKt.closeFinally(fout, writeError);
                            }
                        }

                        ze = zin.getNextEntry();
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable t) {
                    zipError = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(zin, zipError);
                }
            } catch (Throwable t) {
                inputError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(inputStream, inputError);
            }
    }

    public final List getExternalRoots(Context context, boolean primaryVolumeEnabled) {
        Intrinsics.checkNotNull(context);

        // Android returns one cache directory per shared volume, primary first. An entry is null
        // when its volume is unavailable.
        File[] files = ContextCompat.getExternalCacheDirs(context);
        Intrinsics.checkNotNullExpressionValue(files, "getExternalCacheDirs(...)");

        boolean empty = files.length == 0;
        if (empty) {
            return null;
        } else if (files.length == 1) {
            File file = files[0];
            if (file == null) {
                return null;
            } else {
                String status = EnvironmentCompat.getStorageState(file);
                Intrinsics.checkNotNullExpressionValue(status, "getStorageState(...)");
                // A single mounted cache dir is the primary volume, listed only when the flag is set.
                return !Intrinsics.areEqual("mounted", status) || !primaryVolumeEnabled ? null
                        : Collections.singletonList(this.getVolumeRoot(file));
            }
        } else {
            List paths = (List)(new ArrayList());
            // Index 0 is the primary volume. It is added only when requested and without a mount
            // check, and a null entry there adds a null path.
            if (primaryVolumeEnabled || files.length == 1) {
                paths.add(this.getVolumeRoot(files[0]));
            }

            // Secondary volumes are listed only when present and mounted, so an unmounted card is
            // skipped.
            for(int i = 1; i < files.length; ++i) {
                if (files[i] != null) {
                    File file = files[i];
                    String status = EnvironmentCompat.getStorageState(file);
                    Intrinsics.checkNotNullExpressionValue(status, "getStorageState(...)");
                    if (Intrinsics.areEqual("mounted", status)) {
                        paths.add(this.getVolumeRoot(files[i]));
                    }
                }
            }

            // An empty result gives null rather than an empty list.
            return !paths.isEmpty() ? paths : null;
        }
    }

    public final List<File> getStorageDirs(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        File phoneMediaDir = Environment.getExternalStorageDirectory();

        List dirs = (List)(new ArrayList());

        if (phoneMediaDir != null) {
            dirs.add(phoneMediaDir);
        }

        // Passing false leaves out the primary volume, which phoneMediaDir already covers. With a
        // single volume the call returns null and only phoneMediaDir is listed.
        List externalRoots = this.getExternalRoots(context, false);
        if (externalRoots != null) {
            Iterator iterator = externalRoots.iterator();

            while (iterator.hasNext()) {
                String path = (String)iterator.next();
                if (path != null) {
                    dirs.add(new File(path));
                }
            }
        }

        return dirs;
    }

    static {
        StorageUtils instance = new StorageUtils();
        INSTANCE = instance;
    }
}
