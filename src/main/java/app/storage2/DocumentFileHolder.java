/*
 * Adapts an androidx DocumentFile to the FileEntry interface so storage-framework entries can be
 * handled like plain files. Most queries pass straight to the wrapped document. The path is the
 * string form of the document's URI, while the display path first asks StoragePathResolver to turn
 * that URI into a path and falls back to the URI string. Reading goes through the caller's
 * ContentResolver.
 */
package app.storage2;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileNotFoundException;
import java.io.InputStream;

import app.storage.StoragePathResolver;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentFileHolder implements FileEntry {
    private final DocumentFile document;

    public DocumentFileHolder(DocumentFile doc) {
        Intrinsics.checkNotNullParameter(doc, "doc");
        this.document = doc;
    }

    @Override
    public boolean isDirectory() {
        return document.isDirectory();
    }

    @Override
    public boolean isVirtual() {
        return false;
    }

    @Override
    public boolean isDocument() {
        // Always true here, while NormalFileHolder returns false, so the two kinds of entry can be
        // told apart.
        return true;
    }

    @Override
    public boolean canRead() {
        return document.canRead();
    }

    @Override
    public String getDisplayPath(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String path = StoragePathResolver.INSTANCE.getPathFromUri(context, document.getUri());
        // A null from the resolver means no path was found, so the content URI string is shown
        // instead.
        return path == null ? getPath() : path;
    }

    @Override
    public boolean exists() {
        return document.exists();
    }

    @Override
    public long getSize() {
        return document.length();
    }

    @Override
    public String getPath() {
        String uri = document.getUri().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        return uri;
    }

    @Override
    public boolean isFile() {
        return document.isFile();
    }

    @Override
    public String getName() {
        String name = document.getName();
        // The document may report no name; returning an empty string keeps the result non-null.
        return name == null ? "" : name;
    }

    @Override
    public Uri getUri() {
        Uri uri = document.getUri();
        Intrinsics.checkNotNullExpressionValue(uri, "getUri(...)");
        return uri;
    }

    @Override
    public long lastModified() {
        return document.lastModified();
    }

    @Override
    public InputStream openInputStream(Context context) throws FileNotFoundException {
        Intrinsics.checkNotNullParameter(context, "context");
        return context.getContentResolver().openInputStream(document.getUri());
    }
}
