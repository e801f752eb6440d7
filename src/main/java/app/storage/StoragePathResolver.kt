package app.storage

import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import app.files.StorageUtils
import timber.log.Timber
import java.io.File

/**
 * Path arithmetic between file-system paths and Storage Access Framework tree grants of the
 * external storage provider, whose document ids read "<volume id>:<path in volume>".
 */
object StoragePathResolver {
    private const val AUTHORITY = "com.android.externalstorage.documents"
    private const val PRIMARY = "primary"

    /**
     * Falls back to the absolute path when resolving fails, for example on an I/O error.
     */
    fun canonicalPath(path: String): String =
        try { File(path).canonicalPath } catch (ex: Exception) { File(path).absolutePath }

    /** The non-empty segments of a path. */
    fun splitPath(path: String): List<String> = path.split("/").filter { it.isNotEmpty() }

    /** The path below root, without a leading "/", or "" for the root itself. */
    fun relativeSubPath(root: String, path: String): String =
        splitPath(path).drop(splitPath(root).size).joinToString("/")

    /** Parent path and last name: "a/b/c" gives ("a/b", "c"), "c" gives ("", "c"). */
    fun splitVolumeAndRelative(path: String): Pair<String, String> {
        val parts = splitPath(path)
        return Pair(parts.dropLast(1).joinToString("/"), parts.lastOrNull() ?: "")
    }

    /** Volume root folder to its volume id: "primary" for the primary storage, else its uuid. */
    fun getVolumeMap(context: Context): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map[Environment.getExternalStorageDirectory().absolutePath] = PRIMARY
        for (root in getExternalCacheRoots(context)) {
            // A secondary root's folder name serves as its volume id: /storage/ABCD-1234 gives
            // ABCD-1234.
            map[root] = File(root).name
        }
        return map
    }

    /** The volume root folder that holds the path, or null when it is on no known volume. */
    fun findVolumeRoot(context: Context, path: String): String? =
        getVolumeMap(context).keys.filter { PathPrefixKt.startsWithPath(path, it) }
            .maxByOrNull { it.length }

    /** (volume id, path below the volume root) of a path under the given root. */
    fun splitStoragePath(root: String, path: String): Pair<String, String> {
        val volume = if (root == Environment.getExternalStorageDirectory().absolutePath) PRIMARY else File(root).name
        // relativeSubPath drops as many leading segments as root has: root /storage/emulated/0 and
        // path /storage/emulated/0/Music/a give ("primary", "Music/a").
        return Pair(volume, relativeSubPath(root, path))
    }

    /** (volume id, path in volume) of a tree grant: "primary:Music" gives ("primary", "Music"). */
    fun getTreeVolumeAndPath(permission: UriPermission): Pair<String, String> {
        val id = DocumentsContract.getTreeDocumentId(permission.uri)
        // An id with no colon gives the whole id as volume and "" as path.
        return Pair(id.substringBefore(":"), id.substringAfter(":", ""))
    }

    /** Persisted tree grants, the deepest tree first. */
    fun getSortedPermissions(context: Context): List<UriPermission> =
        context.contentResolver.persistedUriPermissions
            .filter { DocumentsContract.isTreeUri(it.uri) }
            .sortedByDescending { splitPath(getTreeVolumeAndPath(it).second).size }

    /** The file-system path of a tree or document URI of the external storage provider. */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if (uri.authority != AUTHORITY) return null
        val id = try {
            if (DocumentsContract.isDocumentUri(context, uri)) DocumentsContract.getDocumentId(uri)
            else DocumentsContract.getTreeDocumentId(uri)
        } catch (ex: Exception) {
            Timber.d(ex)
            return null
        }
        val volume = id.substringBefore(":")
        // Looked up by volume id among the known roots; an unmounted or unknown volume gives null.
        val root = getVolumeMap(context).entries.firstOrNull { it.value == volume }?.key ?: return null
        val rest = id.substringAfter(":", "")
        // "primary:" maps to the primary root itself; "primary:DCIM/x" maps to that root plus
        // /DCIM/x.
        return if (rest.isEmpty()) root else "$root/$rest"
    }

    /** Releases grants that lie inside another grant giving at least the same access. */
    fun releaseRedundantPermissions(context: Context) {
        val permissions = getSortedPermissions(context)
        for (inner in permissions) {
            val (volume, path) = getTreeVolumeAndPath(inner)
            // Covered means another grant on the same volume whose folder is a strict ancestor and
            // which writes if this one writes. A read-only outer grant keeps a writing inner one.
            val covered = permissions.any { outer ->
                val (outerVolume, outerPath) = getTreeVolumeAndPath(outer)
                outer !== inner && outerVolume == volume && outerPath != path &&
                        PathPrefixKt.startsWithPath(path, outerPath) &&
                        (outer.isWritePermission || !inner.isWritePermission)
            }
            if (covered) {
                try {
                    context.contentResolver.releasePersistableUriPermission(
                        inner.uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                } catch (ex: SecurityException) {
                    Timber.d(ex)
                }
            }
        }
    }

    /** The root document of the volume that holds the path, for the picker's initial folder. */
    fun findStorageRoot(context: Context, path: String): DocumentFile? {
        val root = findVolumeRoot(context, path) ?: return null
        val volume = getVolumeMap(context)[root] ?: return null
        // "<volume>:" with an empty path is the volume's root document.
        return DocumentFile.fromTreeUri(context, DocumentsContract.buildTreeDocumentUri(AUTHORITY, "$volume:"))
    }

    /** Mounted secondary volume roots: from API 30 the storage volumes, before it the app's cache dirs. */
    @Suppress("UNCHECKED_CAST")
    fun getExternalCacheRoots(context: Context): List<String> {
        // From API 30 each volume reports its mount point; unmounted volumes and those without a
        // directory are left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return context.getSystemService(StorageManager::class.java)!!.storageVolumes
                .filter { !it.isPrimary && it.state == Environment.MEDIA_MOUNTED }
                .mapNotNull { it.directory?.absolutePath }
        }
        // Before API 30 the roots come from StorageUtils; null gives an empty list.
        return (StorageUtils.INSTANCE.getExternalRoots(context, false) as List<String>?) ?: emptyList()
    }

    /** True for paths in the app's private data folder or its folder under Android/data. */
    fun isInAppDataDir(context: Context, path: String): Boolean {
        val canonical = canonicalPath(path)
        val dataDir = canonicalPath(context.applicationInfo.dataDir)
        return PathPrefixKt.startsWithPath(canonical, dataDir) ||
                canonical.contains("/Android/data/${context.packageName}")
    }

    /** The document of filePath inside the tree of a grant whose folder is rootPath. */
    fun getDocumentFileForPath(context: Context, access: UriPermission, rootPath: String, filePath: String): DocumentFile? {
        val path = canonicalPath(filePath)
        // filePath is canonicalised but rootPath is compared as given, so rootPath is expected to
        // be canonical already.
        if (!PathPrefixKt.startsWithPath(path, rootPath)) return null
        val treeId = DocumentsContract.getTreeDocumentId(access.uri)
        val relative = relativeSubPath(rootPath, path)
        val id = when {
            relative.isEmpty() -> treeId
            // A volume-root id ends in ":", so no "/" is added: "primary:" + "Music/a" gives
            // "primary:Music/a", while "primary:Music" + "a" gives "primary:Music/a".
            treeId.endsWith(":") -> treeId + relative
            else -> "$treeId/$relative"
        }
        return DocumentFile.fromSingleUri(context, DocumentsContract.buildDocumentUriUsingTree(access.uri, id))
    }
}
