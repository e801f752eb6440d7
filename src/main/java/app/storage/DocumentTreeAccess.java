/*
 * Gives path-style access (open for writing, look up, delete, create directories) to storage
 * reached through a persisted Storage Access Framework tree permission. PersistedPathResolver
 * supplies the root path and the UriPermission. They are stored in rootPath and permission, which
 * every method shares, when the object is built and again after each accepted picker result. A
 * file path is canonicalized, checked to lie under rootPath and cut to a path relative to the
 * tree. It is then walked one segment at a time with DocumentFile.findFile, starting from the tree
 * URI. requestDirectoryAccess starts the tree picker, and handleActivityResult persists the grant;
 * until a root is known, path-based calls throw or return null or false.
 */
package app.storage;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import timber.log.Timber;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public final class DocumentTreeAccess {
    /**
     * Directory whose grant is looked up; when empty, the folder picked in handleActivityResult
     * becomes the root as it is.
     */
    private final String basePath;
    private final Context context;
    /**
     * Null until a persisted grant covering the root is found; replaced together with rootPath by
     * both load methods.
     */
    private UriPermission permission;
    private String rootPath;
    /**
     * Sent with the picker intent and compared in handleActivityResult, so each instance only
     * reacts to its own result.
     */
    private final int requestCode;

    public DocumentTreeAccess(Context context, String basePath, int requestCode) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(basePath, "basePath");
        this.context = context;
        this.basePath = basePath;
        this.requestCode = requestCode;
        // Loading here lets a grant persisted in an earlier run be used without opening the picker
        // again.
        loadRootPermission();
    }

    /**
     * Canonicalizes path and returns its part below rootPath as given by relativeSubPath; throws
     * IOException when rootPath is null or the path lies outside it.
     */
    private final String resolvePath(String path) throws IOException {
        String canonicalPath = StoragePathResolver.INSTANCE.canonicalPath(path);
        if (isInsidePermittedPath(canonicalPath)) {
            return StoragePathResolver.INSTANCE.relativeSubPath(this.rootPath, canonicalPath);
        }
        throw new IOException("Path is outside the permitted path. Path " + canonicalPath + " should starts with " + this.rootPath);
    }

    /**
     * If bit value 2 of defaultsMask is set, createParents is reset to false before delegating, so
     * mask 2 with createParents true opens without creating parent folders.
     */
    public static OutputStream openOutputStreamDefault(DocumentTreeAccess documentTreeAccess, String filePath, boolean createParents, int defaultsMask, Object marker) throws IOException {
        if ((defaultsMask & 2) != 0) {
            createParents = false;
        }
        return documentTreeAccess.openOutputStream(filePath, createParents);
    }

    /**
     * Starts at the tree root of the held permission and descends one splitPath segment per
     * findFile call. It returns null, with a debug log, when there is no permission or any segment
     * is missing; each lookup lists the current directory's children, so deep paths cost more.
     */
    private final DocumentFile findDocumentFile(String relativePath) {
        DocumentFile documentFile = null;
        UriPermission uriPermission = this.permission;
        if (uriPermission != null) {
            Uri uri = uriPermission.getUri();
            if (uri != null) {
                DocumentFile current = DocumentFile.fromTreeUri(this.context, uri);
                for (String part : StoragePathResolver.INSTANCE.splitPath(relativePath)) {
                    if (current != null) {
                        current = current.findFile(part);
                    } else {
                        current = null;
                    }
                    if (current == null) {
                        Timber.d(new FileNotFoundException("Part " + part + " doesn't exists # relativePath=" + relativePath + " uri=" + uri));
                        return documentFile;
                    }
                }
                documentFile = current;
            }
        }
        return documentFile;
    }

    /**
     * Overwrites both fields from the grant covering the canonical basePath, possibly with nulls
     * when none covers it.
     */
    private final void loadRootPermission() {
        PersistedPathResolver persistedPathResolver = new PersistedPathResolver(this.context, StoragePathResolver.INSTANCE.canonicalPath(this.basePath));
        this.rootPath = persistedPathResolver.getRelativePath();
        this.permission = persistedPathResolver.getPermission();
    }

    /**
     * Takes the root from the exact tree URI just granted instead of searching by basePath.
     */
    private final void loadRootPermissionFromUri(Uri uri) {
        PersistedPathResolver persistedPathResolver = new PersistedPathResolver(this.context, uri);
        this.rootPath = persistedPathResolver.getRelativePath();
        this.permission = persistedPathResolver.getPermission();
    }

    // Creates the directory when it is missing; true if it is a directory afterwards.
    private final boolean checkPathExists(String path) {
        boolean emptyName;
        // Splits the path into parent and last name; the parent is resolved from the tree root,
        // and a lookup error is treated like a missing parent.
        Pair parentAndName = StoragePathResolver.INSTANCE.splitVolumeAndRelative(path);
        String parentPath = (String) parentAndName.component1();
        String name = (String) parentAndName.component2();
        DocumentFile documentFile = null;
        try {
            documentFile = findDocumentFile(parentPath);
        } catch (Throwable ignored) {
        }
        boolean result = false;
        if (documentFile != null) {
            // An empty last name means the parent itself is the directory, so its existence is
            // enough.
            if (name.length() == 0) {
                emptyName = true;
            } else {
                emptyName = false;
            }
            if (emptyName) {
                return true;
            }
            DocumentFile existing = documentFile.findFile(name);
            // An existing entry of that name is never replaced: a file there makes the result
            // false.
            if (existing != null && existing.exists()) {
                return existing.isDirectory();
            }
            DocumentFile directory = documentFile.createDirectory(name);
            // When creation returns null, a second lookup still accepts a directory of that name
            // that exists by then.
            if (directory == null) {
                DocumentFile found = documentFile.findFile(name);
                if (found != null && found.exists() && found.isDirectory()) {
                    directory = found;
                }
            }
            if (directory != null) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Matching is by whole segments, so "/a/bc" is not inside "/a/b"; with no rootPath nothing is
     * permitted.
     */
    private final boolean isInsidePermittedPath(String path) {
        String root = this.rootPath;
        if (root != null) {
            return PathPrefixKt.startsWithPath(path, root);
        }
        return false;
    }

    /**
     * Reuses or creates the document through createDocumentUri, then opens it through the
     * ContentResolver; null when no document URI could be obtained.
     */
    public final OutputStream openOutputStream(String filePath, boolean createParents) throws IOException {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        Uri createDocumentUri = createDocumentUri(filePath, createParents);
        if (createDocumentUri != null) {
            return this.context.getContentResolver().openOutputStream(createDocumentUri);
        }
        return null;
    }

    /**
     * False when the document cannot be found, as well as when the provider refuses deletion.
     */
    public final boolean deleteFile(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        DocumentFile documentFile = getDocumentFile(filePath);
        return documentFile != null ? documentFile.delete() : false;
    }

    public final String getRootPath() {
        return this.rootPath;
    }

    public final DocumentFile getDocumentFile(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        DocumentFile documentFile = null;
        // Content URIs skip the rootPath check. A tree URI is opened as a tree and anything else,
        // such as a picked document, as a single document.
        if (StringsKt.startsWith(filePath, "content", false)) {
            Uri parse = Uri.parse(filePath);
            Intrinsics.checkNotNullExpressionValue(parse, "parse(this)");
            if (DocumentsContract.isTreeUri(parse)) {
                Context documentContext = this.context;
                Uri treeUri = Uri.parse(filePath);
                Intrinsics.checkNotNullExpressionValue(treeUri, "parse(this)");
                return DocumentFile.fromTreeUri(documentContext, treeUri);
            }
            try {
                Context singleContext = this.context;
                Uri singleUri = Uri.parse(filePath);
                Intrinsics.checkNotNullExpressionValue(singleUri, "parse(this)");
                return DocumentFile.fromSingleUri(singleContext, singleUri);
            } catch (Throwable th) {
                Timber.d(th);
                return null;
            }
        }
        String relativePath;
        try {
            // Plain paths must lie under rootPath; outside it, or with no root, the error is
            // logged and null returned.
            relativePath = resolvePath(filePath);
        } catch (Throwable th) {
            Timber.d(th);
            return null;
        }
        // An empty relative path is the root itself, so the tree root document of the held
        // permission is returned.
        if (relativePath.length() == 0) {
            UriPermission uriPermission = this.permission;
            if (uriPermission != null) {
                Uri uri = uriPermission.getUri();
                if (uri != null) {
                    documentFile = DocumentFile.fromTreeUri(this.context, uri);
                }
            }
        } else {
            // Otherwise the parent is walked from the root and the child looked up by name; an
            // empty name yields the parent itself.
            Pair parentAndName = StoragePathResolver.INSTANCE.splitVolumeAndRelative(relativePath);
            String parentPath = (String) parentAndName.component1();
            String name = (String) parentAndName.component2();
            DocumentFile parent = null;
            try {
                parent = findDocumentFile(parentPath);
            } catch (Throwable ignored) {
            }
            if (name.length() == 0) {
                documentFile = parent;
            } else if (parent != null) {
                documentFile = parent.findFile(name);
            }
        }
        return documentFile;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final UriPermission getPermission() {
        return this.permission;
    }

    /**
     * True only when a permission is held and it includes write access.
     */
    public final boolean canWrite() {
        UriPermission uriPermission = this.permission;
        if (uriPermission == null || !uriPermission.isWritePermission()) {
            return false;
        }
        return true;
    }

    /**
     * Builds growing prefixes of the relative path and ensures each via checkPathExists. For
     * relative path "x/y" it checks "x" then "x/y" and stops with false at the first step that
     * fails. Any thrown error is logged and also gives false.
     */
    public final boolean createDirectories(String dirPath) {
        Intrinsics.checkNotNullParameter(dirPath, "dirPath");
        try {
            String resolvePath = resolvePath(dirPath);
            Iterator<String> it = StoragePathResolver.INSTANCE.splitPath(resolvePath).iterator();
            String currentPath = "";
            while (it.hasNext()) {
                String next = it.next();
                if (currentPath.length() > 0) {
                    currentPath = currentPath + File.separator;
                }
                currentPath = currentPath + next;
                if (!checkPathExists(currentPath)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable th) {
            Timber.d(th);
            return false;
        }
    }

    /**
     * Returns false only for another request code; for a matching code it returns true even when
     * the user cancelled. In that case nothing changes.
     */
    public final boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        boolean useResultUri;
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (requestCode != this.requestCode) {
            return false;
        }
        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            // Flag value 3 combines the read and write URI grant flags, so the persisted
            // permission covers both.
            activity.grantUriPermission(activity.getPackageName(), uri, 3);
            ContentResolver contentResolver = activity.getContentResolver();
            Intrinsics.checkNotNull(uri);
            contentResolver.takePersistableUriPermission(uri, 3);
            // For request code 10002 or an empty basePath the picked tree becomes the root.
            // Otherwise the grant is searched again for basePath, which leaves no permission if
            // the picked folder does not cover it.
            if (this.requestCode == 10002 || this.basePath.length() == 0) {
                useResultUri = true;
            } else {
                useResultUri = false;
            }
            if (useResultUri) {
                loadRootPermissionFromUri(uri);
            } else {
                loadRootPermission();
            }
            StoragePathResolver.INSTANCE.releaseRedundantPermissions(this.context);
        }
        return true;
    }

    public final void requestDirectoryAccess(Activity activity, String path) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        // The initial-location extra only exists from API 26; the storage root for path, or
        // basePath when path is null, is suggested when one is found.
        if (Build.VERSION.SDK_INT >= 26) {
            if (path == null) {
                path = this.basePath;
            }
            DocumentFile findStorageRoot = StoragePathResolver.INSTANCE.findStorageRoot(activity, path);
            if (findStorageRoot != null) {
                intent.putExtra("android.provider.extra.INITIAL_URI", findStorageRoot.getUri());
            }
        }
        activity.startActivityForResult(intent, this.requestCode);
    }

    /**
     * Returns the URI of an existing file of that name, so writes replace its content, or creates
     * a new document. It throws IOException when the path is outside the root, the name is a
     * directory or the parent cannot be found. It throws IllegalArgumentException for an empty
     * name.
     */
    public final Uri createDocumentUri(String filePath, boolean createParents) throws IOException {
        DocumentFile parent;
        Throwable failure;
        String mimeType;
        String documentMimeType;
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        String resolvePath = resolvePath(filePath);
        Pair parentAndName = StoragePathResolver.INSTANCE.splitVolumeAndRelative(resolvePath);
        String parentPath = (String) parentAndName.component1();
        String fileName = (String) parentAndName.component2();
        Uri uri = null;
        try {
            parent = findDocumentFile(parentPath);
            failure = null;
        } catch (Throwable th) {
            failure = th;
            parent = null;
        }
        // Parent folders are created from the parent of the original filePath, not the relative
        // path, and the parent is then looked up again. Any new lookup error replaces the kept
        // cause.
        if ((parent == null || !parent.exists()) && createParents) {
            String parentDir = new File(filePath).getParent();
            if (parentDir != null) {
                createDirectories(parentDir);
            }
            parent = null;
            try {
                parent = findDocumentFile(parentPath);
            } catch (Throwable th) {
                failure = th;
            }
        }
        if (parent != null) {
            if (fileName.length() == 0) {
                throw new IllegalArgumentException("File name must not be empty " + filePath);
            }
            DocumentFile existing = parent.findFile(fileName);
            if (existing == null || !existing.exists()) {
                mimeType = null;
            } else if (existing.isFile()) {
                uri = existing.getUri();
                mimeType = existing.getType();
            } else {
                throw new IOException(fileName + " already exists and not a file (cannot overwrite it)");
            }
            if (uri == null) {
                if (mimeType == null || mimeType.length() == 0) {
                    // The type comes from the extension after the last dot, e.g. "notes.txt" gives
                    // "txt" and so "text/plain"; a name without a dot gives "" and usually no
                    // type.
                    mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringsKt.substringAfterLast(fileName, ".", ""));
                }
                Uri createdUri = null;
                DocumentFile created = parent.createFile(mimeType == null ? "" : mimeType, fileName);
                // If createFile returns null, a file of that name may already exist, so it is
                // looked up before falling back to DocumentsContract.createDocument.
                if (created == null) {
                    created = parent.findFile(fileName);
                }
                if (created != null) {
                    createdUri = created.getUri();
                }
                if (createdUri == null) {
                    try {
                        ContentResolver contentResolver = this.context.getContentResolver();
                        Uri parentUri = parent.getUri();
                        if (mimeType != null) {
                            documentMimeType = mimeType;
                        } else {
                            documentMimeType = "";
                        }
                        uri = DocumentsContract.createDocument(contentResolver, parentUri, documentMimeType, fileName);
                    } catch (Throwable th) {
                        Uri parentUri = parent.getUri();
                        // The wrapped error carries the type, parent URI, parent existence and
                        // both paths, to show where creation failed.
                        throw new IOException("Failed to create document " + fileName + " (mime: " + mimeType + ", in parent: " + parentUri + ", exists " + parent.exists() + ", path: " + parentPath + ", relative: " + resolvePath + ")", th);
                    }
                } else {
                    uri = createdUri;
                }
            }
            return uri;
        }
        // Reached when the parent is still missing; the last lookup error, if any, becomes the
        // cause.
        throw new IOException("Parent folder not created or found: " + parentPath + ", perm: " + this.rootPath, failure);
    }
}
