/*
 * Adapts a java.io.File to FileEntry, answering every query directly from the file system. The
 * Context arguments are only null-checked and otherwise unused, because paths, URIs and streams
 * come from the File itself. Equality and hashing follow the wrapped File, so the holder can be
 * used as a map key or set element.
 */
package app.storage2;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

public final class NormalFileHolder implements FileEntry {
    private final File file;

    public NormalFileHolder(File normalFile) {
        Intrinsics.checkNotNullParameter(normalFile, "normalFile");
        this.file = normalFile;
    }

    @Override
    public String getDisplayPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The display path is the absolute path, with no resolver step.
        return getPath();
    }

    @Override
    public String getName() {
        String name = this.file.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return name;
    }

    @Override
    public long getSize() {
        // java.io.File reports 0 for a missing file, so a zero size alone does not prove the file
        // exists.
        return this.file.length();
    }

    @Override
    public long lastModified() {
        return this.file.lastModified();
    }

    @Override
    public boolean isFile() {
        return this.file.isFile();
    }

    @Override
    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    @Override
    public boolean exists() {
        return this.file.exists();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public boolean isDocument() {
        return false;
    }

    @Override
    public boolean canRead() {
        return this.file.canRead();
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(this.file);
    }

    @Override
    public InputStream openInputStream(Context context) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "context");
        // Opens the file directly. A missing or unreadable file raises FileNotFoundException here
        // rather than returning null.
        return new FileInputStream(this.file);
    }

    @Override
    public String getPath() {
        String absolutePath = this.file.getAbsolutePath();
        Intrinsics.checkNotNullExpressionValue(absolutePath, "getAbsolutePath(...)");
        return absolutePath;
    }

    @Override
    public int hashCode() {
        return this.file.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NormalFileHolder)) {
            return false;
        }
        // File equality compares path names, so the same file reached by a relative path and by an
        // absolute path gives unequal holders.
        return Intrinsics.areEqual(this.file, ((NormalFileHolder) other).file);
    }

    @Override
    public String toString() {
        return "NormalFileHolder(normalFile=" + this.file + ")";
    }
}
