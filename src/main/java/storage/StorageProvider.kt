package storage

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import app.storage.StoragePathResolver
import app.storage2.FileEntry
import com.lannerix.app.airexchange.R
import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * The app's one view of storage: file operations on paths, with java.io first and a document
 * tree grant where java.io cannot write. Reached through [StorageProviders.get].
 */
interface StorageProvider {
    fun initRoot(context: Context, storagePath: String)
    fun close()
    /**
     * grantedCallback comes last so Kotlin callers can pass it as a trailing lambda; Java callers
     * must pass every argument.
     */
    fun requestStorageAccess(
        activity: FragmentActivity,
        storagePath: String,
        themeResId: Int? = null,
        onCancel: (() -> Unit)? = null,
        grantedCallback: (Boolean) -> Unit
    )
    fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, intent: Intent?): Boolean
    fun toFileObject(file: File): FileEntry
    fun getFileObject(filePath: String): FileEntry
    fun getTotalSpace(filePath: String): Long
    fun getAvailableSpace(filePath: String): Long
    fun makeDirectory(context: Context, folder: File): Boolean
    @Throws(IOException::class)
    fun createDirectory(context: Context, folder: String): Boolean
    fun listFiles(context: Context, folder: String, filter: FileFilter?): List<FileEntry>?
    @Throws(IOException::class)
    fun copyRecursively(context: Context, source: File, target: File): Boolean
    fun getFileLength(filePath: String): Long
    fun isDirectory(filePath: String): Boolean
    fun exists(filePath: String): Boolean
    @Throws(IOException::class)
    fun deleteFile(context: Context, filePath: String): Boolean
    fun deleteFileEntry(context: Context, file: File): Boolean
    @Throws(IOException::class)
    fun moveFileFallback(context: Context, source: File, target: File): Boolean
    fun moveFile(context: Context, sourcePath: String, targetPath: String): Boolean
    @Throws(IOException::class)
    fun renameFile(context: Context, source: File, target: File): Boolean
    fun copyFile(context: Context, sourcePath: String, targetPath: String): Boolean
    fun writeStream(context: Context, stream: InputStream, toFilePath: String, mkDirs: Boolean, streamSize: Long?): Boolean
    @Throws(IOException::class)
    fun openInputStream(context: Context, filePath: String): InputStream?

    /** A request path is served only outside the app's own data folders. */
    fun isSharedPath(path: String): Boolean

    /** A request path names an entry of an existing folder (the entry itself may be new). */
    fun parentExists(path: String): Boolean = File(path).parentFile?.exists() == true

    companion object {
        /** The help shown from the access dialog: how to grant the folder in the system picker. */
        fun show(activity: FragmentActivity) {
            // The OK button has no listener; it only closes the dialog.
            AlertDialog.Builder(activity)
                .setTitle(R.string.menu_help)
                .setMessage(R.string.app_storage_help)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}

/** One process-wide storage provider, made on first use from the application context. */
object StorageProviders {
    /**
     * Volatile and synchronized so two threads on first use still share one instance.
     */
    @Volatile
    private var instance: StorageProvider? = null

    @Synchronized
    fun get(context: Context): StorageProvider =
        instance ?: DocumentFileStorage(context.applicationContext).also { instance = it }
}

/** Picks the entries that a listing keeps. */
interface FileFilter {
    fun accept(file: FileEntry, isDirectory: Boolean): Boolean
}

object StorageCompat {
    /** True when a mounted secondary volume (an SD card) is present. */
    @JvmStatic
    fun isSecondaryStorage(context: Context): Boolean =
        StoragePathResolver.getExternalCacheRoots(context).isNotEmpty()
}

/**
 * The document tree that covers a path, or null where java.io is enough: in the app's own
 * folders, and below API 30 under the primary external storage.
 */
fun findDocumentRoot(context: Context, path: String): app.storage.DocumentTreeAccess? {
    // The app's own folders are always reached through java.io.
    if (StoragePathResolver.isInAppDataDir(context, path)) return null
    // Example: below API 30, a path under the primary external storage gives null; from API 30 the
    // same path gets a document tree.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R &&
        path.startsWith(android.os.Environment.getExternalStorageDirectory().absolutePath)
    ) return null
    return app.storage.DocumentTreeAccess(context, path, 10001)
}
