/*
 * Looks through the app's persisted URI permissions, in the order getSortedPermissions returns
 * them, for one that covers a filesystem path or equals a given tree URI. It records that
 * permission together with the canonical filesystem path of its tree root. All work happens in the
 * constructors; both getters return null when nothing matches. DocumentTreeAccess uses the result
 * as its root.
 */
package app.storage;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PersistedPathResolver {
    private UriPermission permission;
    private String relativePath;

    public PersistedPathResolver(Context context, String path) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(path, "path");
        resolveFromPath(context, path);
    }

    /**
     * Only the first permission whose URI equals uri is examined; the loop stops there even when
     * its volume or filesystem path cannot be derived, leaving both fields null.
     */
    private final void resolveFromUri(Context context, Uri uri) {
        List<UriPermission> sortedPermissions = StoragePathResolver.INSTANCE.getSortedPermissions(context);
        for (UriPermission next : sortedPermissions) {
            if (!Intrinsics.areEqual(next.getUri(), uri)) {
                continue;
            }
            StoragePathResolver storagePathResolver = StoragePathResolver.INSTANCE;
            Pair treeVolumeAndPath = storagePathResolver.getTreeVolumeAndPath(next);
            String volume = (String) treeVolumeAndPath.component1();
            DocumentFile tree = DocumentFile.fromTreeUri(context, next.getUri());
            String pathFromUri;
            if (tree != null) {
                Uri treeUri = tree.getUri();
                Intrinsics.checkNotNullExpressionValue(treeUri, "getUri(...)");
                pathFromUri = storagePathResolver.getPathFromUri(context, treeUri);
            } else {
                pathFromUri = null;
            }
            // Both a volume name and a non-empty filesystem path are required before the
            // permission is accepted.
            if (volume.length() > 0 && pathFromUri != null && pathFromUri.length() > 0) {
                this.permission = next;
                this.relativePath = storagePathResolver.canonicalPath(pathFromUri);
            }
            break;
        }
    }

    private final void resolveFromPath(Context context, String path) {
        Map<String, String> map;
        StoragePathResolver storagePathResolver = StoragePathResolver.INSTANCE;
        boolean isEmpty = true;
        // When findVolumeRoot gives no root, each volume map entry yields a candidate root. The
        // key's text before its last slash is joined with the value, so key "/x/y" with value "z"
        // gives "/x/z" and a key without a slash gives key + "/" + value. The candidate must be a
        // plain string prefix of path.
        String rootPath = storagePathResolver.findVolumeRoot(context, path);
        if (rootPath == null) {
            Map<String, String> volumeMap = storagePathResolver.getVolumeMap(context);
            Iterator<Map.Entry<String, String>> it = volumeMap.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    map = volumeMap;
                    rootPath = null;
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                map = volumeMap;
                String candidate = StringsKt.substringBeforeLast(key, "/", key) + "/" + value;
                if (StringsKt.startsWith(path, candidate, false)) {
                    rootPath = candidate;
                    break;
                }
            }
        } else {
            map = null;
        }
        // Without a non-empty volume root nothing is resolved and both fields stay null.
        if (rootPath != null && rootPath.length() != 0) {
            isEmpty = false;
        }
        if (!isEmpty) {
            StoragePathResolver storagePathResolver2 = StoragePathResolver.INSTANCE;
            Pair splitStoragePath = storagePathResolver2.splitStoragePath(rootPath, path);
            String volume = (String) splitStoragePath.component1();
            String subPath = (String) splitStoragePath.component2();
            // A path equal to the volume root has an empty sub path; the separator stands for it
            // so tree paths can still be compared.
            if (subPath.length() == 0) {
                subPath = File.separator;
                Intrinsics.checkNotNullExpressionValue(subPath, "separator");
            }
            // Each permission is tried in three ways, and the first success wins. The first is
            // same volume with the sub path under the tree path. The second is the tree's
            // filesystem path being a prefix of path. The third is the tree volume equal to the
            // volume map's value for rootPath with the sub path under the tree path.
            for (UriPermission next : storagePathResolver2.getSortedPermissions(context)) {
                StoragePathResolver storagePathResolver3 = StoragePathResolver.INSTANCE;
                Pair treeVolumeAndPath = storagePathResolver3.getTreeVolumeAndPath(next);
                String treeVolume = (String) treeVolumeAndPath.component1();
                String treePath = (String) treeVolumeAndPath.component2();
                if (Intrinsics.areEqual(treeVolume, volume) && PathPrefixKt.startsWithPath(subPath, treePath)) {
                    this.permission = next;
                    // The stored root is rebuilt as volume root plus tree path, canonicalized.
                    this.relativePath = storagePathResolver3.canonicalPath(rootPath + File.separator + treePath);
                    return;
                }
                DocumentFile tree = DocumentFile.fromTreeUri(context, next.getUri());
                String pathFromUri;
                if (tree != null) {
                    Uri treeUri = tree.getUri();
                    Intrinsics.checkNotNullExpressionValue(treeUri, "getUri(...)");
                    pathFromUri = storagePathResolver3.getPathFromUri(context, treeUri);
                } else {
                    pathFromUri = null;
                }
                if (pathFromUri != null && PathPrefixKt.startsWithPath(path, pathFromUri)) {
                    this.permission = next;
                    this.relativePath = storagePathResolver3.canonicalPath(pathFromUri);
                    return;
                } else if (map == null) {
                    // The volume map is fetched at most once per call, reusing one already fetched
                    // while searching for the root.
                    map = storagePathResolver3.getVolumeMap(context);
                }
                if (Intrinsics.areEqual(treeVolume, map.get(rootPath)) && PathPrefixKt.startsWithPath(subPath, treePath)) {
                    this.permission = next;
                    this.relativePath = storagePathResolver3.canonicalPath(rootPath + File.separator + treePath);
                    return;
                }
            }
        }
    }

    public final String getRelativePath() {
        return this.relativePath;
    }

    public final UriPermission getPermission() {
        return this.permission;
    }

    /**
     * Resolves from a tree URI instead of a path, as used right after the picker returns.
     */
    public PersistedPathResolver(Context context, Uri uri) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(uri, "uriPermission");
        resolveFromUri(context, uri);
    }
}
