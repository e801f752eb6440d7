/*
 * Implements a storage provider that tries plain java.io file calls first and falls back to a
 * document tree root from findDocumentRoot when direct access fails. Access requests go through
 * resolveAccess, which finds or reuses the cached root off the main thread. It then reports
 * success, asks for the legacy write permission, or shows a dialog that launches a directory or
 * volume access intent. onActivityResult reruns resolveAccess with showDialog set, so a second
 * miss reports false instead of prompting again. Callbacks stored by requestStorageAccess are
 * shared state, cleared after each reported result and on close.
 */
package storage

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.system.Os
import android.view.View
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import app.storage.DocumentTreeAccess
import app.storage.StoragePathResolver

import app.storage2.FileEntry
import app.storage2.DocumentFileHolder as DocumentFileEntry
import app.storage2.NormalFileHolder as JavaFileEntry

import androidx.documentfile.provider.DocumentFile
import com.lannerix.app.airexchange.R
import okio.buffer
import okio.sink
import okio.source
import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DocumentFileStorage(private val appCtx: Context) : StorageProvider {
    /**
     * Cached root for the request path; null until initRoot or resolveAccess finds one, and reset
     * to null by close.
     */
    private var rootFile: DocumentTreeAccess? = null

    /**
     * Run by the dialog's Cancel button, which does not call grantedCallback.
     */
    private var onCancel: (() -> Unit)? = null
    /**
     * Invoked once by notifyResult and then cleared, so each request reports at most one result.
     */
    private var grantedCallback: ((Boolean) -> Unit)? = null
    /**
     * Set only by requestStorageAccess; resolveAccess and showAccessDialog read it, so they must
     * not run before that call.
     */
    private lateinit var requestPath: String
    private var themeResId: Int? = null
    /**
     * Receives the root path, or an empty string when no root is cached, each time a result is
     * reported.
     */
    private var pathCallback: ((String) -> Unit)? = null

    override fun initRoot(context: Context, storagePath: String) {
        themeResId = themeResId
        // Replaces any cached root; a null result makes resolveAccess look the root up again on
        // the next request.
        rootFile = findDocumentRoot(context, storagePath)
    }

    override fun close() {
        rootFile = null
        clearCallbacks()
    }

    /**
     * A second call before a result arrives replaces the stored callbacks, so only the latest
     * caller is notified.
     */
    override fun requestStorageAccess(
        activity: FragmentActivity,
        storagePath: String,
        themeResId: Int?,
        onCancel: (() -> Unit)?,
        grantedCallback: (Boolean) -> Unit
    ) {
        this.themeResId = themeResId
        this.grantedCallback = grantedCallback
        this.onCancel = onCancel
        this.requestPath = storagePath
        resolveAccess(activity)
    }

    /**
     * Returns true when the result belongs to this provider: either the permission request code or
     * a code the cached root accepts.
     */
    override fun onActivityResult(activity: FragmentActivity, requestCode: Int, resultCode: Int, intent: Intent?): Boolean {
        if (requestCode == REQ_CODE_WRITE_STORAGE) {
            // showDialog is true here, so a grant that is still missing reports false instead of
            // opening the request again.
            resolveAccess(activity, showDialog = true)
            return true
        }
        // With no cached root, only the permission request code is handled.
        val didHandle = rootFile?.handleActivityResult(activity, requestCode, resultCode, intent)
        if (didHandle == true) {
            resolveAccess(activity, showDialog = true)
            return true
        }
        return false
    }

    /**
     * Decision order: writable root gives true; root that is not writable gives false on a rerun
     * or opens the access request; no root falls back to the legacy write permission the same way.
     */
    private fun resolveAccess(activity: FragmentActivity, showDialog: Boolean = false) {
        activity.lifecycleScope.launch {
            // The root lookup may touch storage, so it runs on the IO dispatcher; the branches
            // below run back in the lifecycle scope.
            val hasRootAccess = withContext(Dispatchers.IO) {
                if (rootFile == null) {
                    rootFile = findDocumentRoot(activity.applicationContext, requestPath)
                }
                rootFile != null
            }
            // Example: root found but not writable on the first call opens requestAccess; when the
            // result comes back, showDialog is true and false is reported.
            if (hasRootAccess) {
                if (rootFile?.canWrite() == true) {
                    notifyResult(true)
                } else if (showDialog) {
                    notifyResult(false)
                } else {
                    requestAccess(activity, requestPath)
                }
            } else if (checkWriteStoragePermission(activity)) {
                notifyResult(true)
            } else if (showDialog) {
                notifyResult(false)
            } else {
                requestWritePermission(activity)
            }
        }
    }

    private fun clearCallbacks() {
        grantedCallback = null
        onCancel = null
        pathCallback = null
    }
    /**
     * grantedCallback runs before pathCallback, and both are cleared afterwards.
     */
    private fun notifyResult(granted: Boolean) {
        grantedCallback?.invoke(granted)
        pathCallback?.invoke(rootFile?.getRootPath() ?: "")
        clearCallbacks()
    }
    private fun requestWritePermission(activity: FragmentActivity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            REQ_CODE_WRITE_STORAGE
        )
    }

    /**
     * Below API 23 the permission is granted at install time, so this is always true there.
     */
    private fun checkWriteStoragePermission(context: Context): Boolean {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * API 29 and up, or primary storage, shows the dialog; API 24 to 28 on secondary storage asks
     * for the whole volume; older secondary storage shows the dialog.
     */
    private fun requestAccess(activity: FragmentActivity, path: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            !StorageCompat.isSecondaryStorage(activity)
        ) {
            showAccessDialog(activity, path)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            launchStorageVolumeAccess(activity, path)
        } else {
            showAccessDialog(activity, path)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun launchStorageVolumeAccess(activity: Activity, path: String) {
        // If no storage volume matches the path, or no intent is created, nothing is launched and
        // no callback runs.
        val file = File(path)
        val manager = activity.getSystemService(Context.STORAGE_SERVICE) as StorageManager
        val volume = manager.getStorageVolume(file)
        try {
            volume?.createAccessIntent(null)?.let {
                ActivityCompat.startActivityForResult(activity, it, REQ_CODE_STORAGE_VOLUME, null)
            }
        } catch (ex: ActivityNotFoundException) {
            // When no activity handles the volume intent, the root's directory request is tried
            // instead.
            launchAccessIntent(activity, path)
        } catch (ex: Throwable) {
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_LONG).show()
            Timber.e(ex)
        }
    }

    /**
     * With no cached root this does nothing and shows no message.
     */
    private fun launchAccessIntent(activity: Activity, path: String) {
        try {
            rootFile?.requestDirectoryAccess(activity, path)
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.error_storage_not_available, Toast.LENGTH_LONG).show()
            Timber.e(ex)
        } catch (ex: Throwable) {
            Toast.makeText(activity, R.string.error_general, Toast.LENGTH_LONG).show()
            Timber.e(ex)
        }
    }

    // Shows the path with its storage root replaced by a readable root name.
    private fun replaceStorageRoot(context: Context, path: String, roots: List<String>, externalRoot: String): String {
        var result: String
        // The external root is checked first; for example, a path under the external root with
        // "/Download" after it becomes the external root label followed by "/Download".
        if (path.startsWith(externalRoot)) {
            result = path.replace(externalRoot, context.getString(R.string.text_storage_root_ext))
        } else {
            val appRootName = context.getString(R.string.text_storage_root_app)
            result = path
            // Every matching root rewrites the original path, so the last match in the list wins;
            // replace swaps every occurrence, not just the prefix.
            for (root in roots) {
                if (path.startsWith(root)) {
                    result = path.replace(root, appRootName)
                }
            }
        }
        return result
    }

    private fun showAccessDialog(activity: FragmentActivity, path: String) {
        // When this comparison holds, the folder explanation is left empty.
        val isRoot = rootFile?.getRequestCode() == 10002
        val expl = if (!isRoot) {
            // The folder shown comes from requestPath rather than the path argument; for a file
            // such as "/a/b/c.txt" its parent "/a/b" is used.
            val requestFile = File(requestPath)
            val rootPath = if (requestFile.isDirectory) {
                requestFile.absolutePath
            } else {
                requestFile.parent.orEmpty()
            }
            val fullPath = replaceStorageRoot(
                activity,
                rootPath,
                StoragePathResolver.getExternalCacheRoots(activity),
                Environment.getExternalStorageDirectory().absolutePath
            )
            activity.getString(R.string.app_permission_folder_x, fullPath)
        } else {
            ""
        }
        val theme = themeResId ?: R.style.StorageAccessDialog
        // The dialog cannot be cancelled, so the user must choose a button.
        val dialog = AlertDialog.Builder(activity, theme)
            .setTitle(R.string.app_permission_access)
            .setMessage("${activity.getString(R.string.app_storage_permission)}\n\n$expl")
            .setCancelable(false)
            .setPositiveButton(R.string.app_open_menu, ::onRequestConfirm)
            .setNegativeButton(R.string.app_cancel, ::onRequestCancel)
            .apply {
                if (!StorageCompat.isSecondaryStorage(activity)) {
                    setNeutralButton(R.string.menu_help, ::onRequestNeutral)
                }
            }
            .show()
        // Replacing a button's click listener after show stops the dialog's automatic dismiss, so
        // each handler calls dismiss itself where needed.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            ?.setOnClickListener { onOpenSettingsClick(this, activity, path, dialog, it) }
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            ?.setOnClickListener { onCancelClick(this, dialog, it) }
        // The neutral button was added only for non-secondary storage, so the same check guards
        // its listener.
        if (!StorageCompat.isSecondaryStorage(activity)) {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                ?.setOnClickListener { onHelpClick(activity, it) }
        }
    }


    /**
     * On API 30 and up, a path under a known root is wrapped as a document entry; otherwise, and
     * on older versions, a plain file entry is returned.
     */
    override fun toFileObject(file: File): FileEntry {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return findDocumentRoot(appCtx, file.absolutePath)?.getDocumentFile(file.absolutePath)
                ?.let { DocumentFileEntry(it) } ?: JavaFileEntry(file)
        }
        return JavaFileEntry(file)
    }

    override fun getFileObject(filePath: String): FileEntry {
        // A content string is tried as a tree URI or a single document URI; a null result or
        // exception falls through to treating the string as a file path.
        if (filePath.startsWith(ContentResolver.SCHEME_CONTENT)) {
            val contentFile = Uri.parse(filePath)
            if (DocumentsContract.isTreeUri(contentFile)) {
                DocumentFile.fromTreeUri(appCtx, contentFile)?.let { DocumentFileEntry(it) }
            } else {
                try {
                    DocumentFile.fromSingleUri(appCtx, contentFile)?.let { DocumentFileEntry(it) }
                } catch (ex: Throwable) {
                    null
                }
            }?.let { return it }
        }
        return toFileObject(File(filePath))
    }

    override fun getTotalSpace(filePath: String): Long {
        // File.totalSpace gives 0 when the path names no partition.
        return File(filePath).totalSpace
    }

    /**
     * Uses three methods in turn with -1 as the not-found marker: StatFs on the path, StatFs on a
     * matching app cache folder, then fstatvfs on an opened content descriptor.
     */
    override fun getAvailableSpace(filePath: String): Long {
        var freeBytes: Long = -1
        var ex2: Throwable? = null
        try {
            freeBytes = StatFs(filePath).availableBytes
        } catch (ex: Exception) {
            Timber.e(ex)
            ex2 = ex
        }
        if (freeBytes < 0) {
            val appPath = "/Android/data/${appCtx.packageName}"
            for (appFile in appCtx.externalCacheDirs) {
                if (appFile != null) {
                    // Example: "/storage/X/Android/data/<pkg>/cache" split on the app path gives
                    // "/storage/X" first, so any path on that volume uses the cache folder's
                    // StatFs.
                    val appBasePath = appFile.absolutePath.split(appPath)
                    if (appBasePath.size > 1 && filePath.startsWith(appBasePath.first())) {
                        try {
                            freeBytes = StatFs(appFile.absolutePath).availableBytes
                            // The first matching volume ends the search whether or not StatFs
                            // succeeds there.
                            break
                        } catch (ex: Exception) {
                            Timber.e(ex)
                            ex2 = ex
                            break
                        }
                    }
                }
            }
        }
        if (freeBytes < 0) {
            var descriptor: ParcelFileDescriptor? = null
            try {
                val packagesUri = getContentUri(appCtx, filePath, true)
                    ?: throw IOException("Could not find $filePath")
                val desc = appCtx.contentResolver.openFileDescriptor(packagesUri, "r")!!.apply {
                    descriptor = this
                }
                val vfs = Os.fstatvfs(desc.fileDescriptor)
                // Available blocks times fragment size; for example, 1000 blocks of 4096 bytes
                // gives 4,096,000 bytes.
                freeBytes = vfs.f_bavail * vfs.f_frsize
            } catch (ex: Throwable) {
                Timber.d(ex)
                ex2 = ex
            } finally {
                try {
                    // The descriptor is closed in every case, and a failure to close is only
                    // logged.
                    descriptor?.close()
                } catch (ex: Throwable) {
                    Timber.e(ex)
                }
            }
            if (freeBytes < 0) {
                // Throws the last recorded failure, or a generic IOException when none was
                // recorded.
                throw ex2 ?: IOException("Could not get free space")
            }
        }
        return freeBytes
    }

    /**
     * A path in the app data folder, or one with no root, gets a file URI only if the file exists;
     * reading uses the root's document; writing first resolves through the root's permission and
     * then falls back to the root's document.
     */
    fun getContentUri(context: Context, filePath: String, forRead: Boolean): Uri? {
        var fileUri: Uri?
        val storageRoot = findDocumentRoot(context, filePath)
        if (StoragePathResolver.isInAppDataDir(context, filePath) || storageRoot == null) {
            fileUri = if (File(filePath).exists()) Uri.fromFile(File(filePath)) else null
        } else if (forRead) {
            fileUri = storageRoot.getDocumentFile(filePath)?.uri
        } else {
            val access = storageRoot.getPermission()
            var rootPath: String? = null
            fileUri = access?.let {
                rootPath = storageRoot.getRootPath()
                if (rootPath == null) {
                    // orEmpty keeps rootPath non-null, so the assertion on the next line holds.
                    rootPath = StoragePathResolver.getPathFromUri(context, access.uri).orEmpty()
                }
                StoragePathResolver.getDocumentFileForPath(context, access, rootPath!!, filePath)
            }?.uri
            if (fileUri == null) {
                fileUri = storageRoot.getDocumentFile(filePath)?.uri
            }
        }
        return fileUri
    }



    /**
     * An existing folder counts as success; otherwise mkdirs, then the root's createDirectories
     * only when the root can write.
     */
    override fun makeDirectory(context: Context, folder: File): Boolean {
        if (folder.exists())
            return true
        if (folder.mkdirs())
            return true

        val storageRoot = findDocumentRoot(context, folder.absolutePath)
        return if (storageRoot != null && storageRoot.canWrite()) {
            storageRoot.createDirectories(folder.absolutePath)
        } else {
            false
        }
    }

    override fun createDirectory(context: Context, folder: String): Boolean {
        val result = makeDirectory(context, File(folder))
        return result
    }

    override fun listFiles(context: Context, folder: String, filter: FileFilter?): List<FileEntry>? {
        var files: List<FileEntry>? = null
        // The document listing is tried for content strings, on API 30 and up, or when the folder
        // can't be read directly.
        val canAccess = folder.startsWith("content:") ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ||
                !File(folder).canRead()
        if (canAccess) {
            var lookupUri = if (folder.startsWith("content:")) {
                Uri.parse(folder)
            } else {
                getContentUri(context, folder, true)
            }
            var lookupDir: DocumentFile? = null
            // Failures from fromTreeUri are logged and leave lookupDir null, which falls through
            // to the direct listing.
            lookupUri?.let { treePath ->
                try {
                    lookupDir = DocumentFile.fromTreeUri(context, treePath)
                } catch (ex: Throwable) {
                    Timber.d(ex)
                }
            }
            lookupDir?.let {
                files = it.listFiles()
                    .map { DocumentFileEntry(it) }
                    .filter { filter == null || filter.accept(it, it.isDirectory()) }
            }
        }
        // An empty document listing also falls back to the direct listing.
        if (files.isNullOrEmpty()) {
            files = listFilesFiltered(folder, filter)
        }
        return files
    }

    private fun listFilesFiltered(path: String, filter: FileFilter?): List<FileEntry>? {
        // Gives null when File.listFiles returns null; with no filter every entry is kept.
        return File(path).listFiles { filter?.accept(JavaFileEntry(it), it.isDirectory) ?: true }
            ?.map { JavaFileEntry(it) }
    }

    override fun copyRecursively(context: Context, source: File, target: File): Boolean {
        val sourcePath = source.absolutePath
        val targetPath = target.absolutePath
        var result = true
        try {
            if (source.isFile) {
                // copyTo does not overwrite, so an existing target throws, the exception is
                // swallowed, and the document route is tried below.
                val targetFile = source.copyTo(target)
                if (targetFile.exists())
                    return result
            } else if (source.isDirectory) {
                // Directory copy overwrites existing target files.
                val targetFile = source.copyRecursively(target, true)
                if (targetFile)
                    return result
            }
        } catch (ignored: Throwable) {
        }
        if (source.isFile)
            // A single file the direct copy didn't handle goes only through the root's output
            // stream.
            return copyFileToTarget(context, source, target)

        // Each child's target path comes from swapping the source prefix for the target prefix.
        // Child folders are copied the same way, and any failed child makes the result false.
        listFiles(
            context, sourcePath, ReadableFileFilter()
        )?.forEach {
            val fromPath = it.getDisplayPath(context)
            // Example: child "/a/src/x" with source "/a/src" and target "/b/dst" gives "/b/dst/x".
            val toPath = fromPath.replace(sourcePath, targetPath)
            val targetChild = File(toPath)
            val copiedChild = if (it.isDirectory()) {
                // The && stops on a failed mkdir, so that folder's contents are not copied.
                makeDirectory(context, targetChild) && copyRecursively(context, File(fromPath), targetChild)
            } else {
                // The parent-creation result is ignored; a failure shows up in the copy result.
                targetChild.parentFile?.let { makeDirectory(context, it) }
                copyFileToTarget(context, File(fromPath), targetChild)
            }
            result = result && copiedChild
        }
        return result
    }

    /**
     * The target is written only through a writable root's output stream, never directly.
     */
    private fun copyFileToTarget(context: Context, source: File, target: File): Boolean {
        val outFile = findDocumentRoot(context, target.absolutePath)
            ?.takeIf { it.canWrite() }
            ?.openOutputStream(target.absolutePath, false)?.let {
                it.sink().buffer()
            }
        if (outFile == null) {
            return false
        }
        val inFile = openInputStream(context, source.absolutePath)?.source()
        if (inFile == null) {
            outFile.close()
            // Removes the partly created target when the source can't be opened.
            deleteFileEntry(context, target)
            return false
        }
        // use closes both streams even on failure; exceptions from writeAll reach the caller.
        inFile.use { i -> outFile.use { o -> o.writeAll(i) } }
        // An empty source gives an empty target, which counts as copied.
        return target.exists()
    }

    override fun isSharedPath(path: String): Boolean {
        // Any path outside the app data folder counts as shared.
        return !StoragePathResolver.isInAppDataDir(appCtx, path)
    }

    override fun getFileLength(filePath: String): Long {
        return File(filePath).length()
    }

    override fun isDirectory(filePath: String): Boolean {
        return File(filePath).isDirectory
    }

    override fun exists(filePath: String): Boolean {
        // A content string exists when an input stream can be opened on it without an exception.
        return if (filePath.startsWith(ContentResolver.SCHEME_CONTENT)) {
            try {
                appCtx.contentResolver.openInputStream(
                    Uri.parse(filePath)
                )?.close()
                true
            } catch (ignored: Throwable) {
                false
            }
        } else {

            // Otherwise the direct file is checked, then the document under a writable root.
            File(filePath).exists() ||
                    findDocumentRoot(appCtx, filePath)?.takeIf {
                        it.canWrite()
                    }?.getDocumentFile(filePath)?.exists() == true
        }
    }

    override fun deleteFile(context: Context, filePath: String): Boolean {
        return deleteFileEntry(context, File(filePath))
    }

    /**
     * Tries a direct delete first, then the root's document delete.
     */
    override fun deleteFileEntry(context: Context, file: File): Boolean {
        try {
            if (file.isFile) {
                val deleted = file.delete()
                if (deleted) {
                    return true
                }
            } else if (file.isDirectory) {
                // deleteRecursively can remove part of a tree before returning false; the root
                // delete then runs on what remains.
                val deleted = file.deleteRecursively()
                if (deleted) {
                    return true
                }
            }
        } catch (ignored: Throwable) {
        }
        val storageRoot = findDocumentRoot(context, file.absolutePath)
        if (storageRoot != null && storageRoot.canWrite()) {
            // After the direct delete fails, the result comes from the root's document delete.
            return storageRoot.deleteFile(file.absolutePath)
        }
        return false
    }

    override fun moveFileFallback(context: Context, source: File, target: File): Boolean {
        try {
            // Rename first, then copy and delete the source.
            if (source.renameTo(target)) {
                return true
            }
        } catch (ignored: Throwable) {
        }
        if (copyRecursively(context, source, target))
            // A failed delete after a good copy returns false even though the target now exists.
            return deleteFileEntry(context, source)
        return false
    }

    override fun moveFile(context: Context, sourcePath: String, targetPath: String): Boolean {
        return moveFileFallback(
            context,
            File(sourcePath),
            File(targetPath)
        )
    }

    override fun renameFile(context: Context, source: File, target: File): Boolean {
        // A direct rename is tried first; the root is looked up from the target path, and a
        // missing root, write access or source document gives false.
        return (try { source.exists() && source.renameTo(target)
        } catch (ignored: Throwable) {
            false
        }) || findDocumentRoot(context, target.absolutePath)?.let { storageRoot ->
            if (storageRoot.canWrite()) {
                storageRoot.getDocumentFile(source.absolutePath)?.takeIf {
                    it.exists()
                }?.let { fileInfo ->
                    if (source.parent == target.parent)
                        // Same parent uses a document rename by name; a different parent goes
                        // through moveFileFallback.
                        fileInfo.renameTo(target.name)
                    else moveFileFallback(context, source, target)
                }
            } else {
                null
            }
        } ?: false
    }

    override fun copyFile(context: Context, sourcePath: String, targetPath: String): Boolean {
        return copyRecursively(
            context,
            File(sourcePath),
            File(targetPath)
        )
    }

    override fun writeStream(
        context: Context,
        stream: InputStream,
        toFilePath: String,
        mkDirs: Boolean,
        streamSize: Long?
    ): Boolean {
        // With mkDirs set, missing parent folders are made first.
        if (mkDirs) File(toFilePath).parentFile?.let { makeDirectory(context, it) }
        var out = try {
            // FileOutputStream truncates an existing file; if it can't open, the root's stream is
            // tried next.
            FileOutputStream(File(toFilePath)).sink().buffer()
        } catch (ignored: Throwable) {
            null
        }
        val storageRoot = findDocumentRoot(context, toFilePath)
        // The root is used only when the direct open failed and the root can write.
        if (out == null && storageRoot != null && storageRoot.canWrite()) {
            out = storageRoot.openOutputStream(toFilePath, false)?.let {
                it.sink().buffer()
            }
        }
        if (out != null) {
            // The source is closed only when the flag is set; the sink is always closed.
            if (mkDirs) {
                stream.source().buffer().use { i ->
                    out.use { o ->
                        o.writeAll(i)
                        o.flush()
                    }
                }
            } else {
                // Without mkDirs the caller keeps ownership of the stream.
                val i = stream.source().buffer()
                out.use { o ->
                    o.writeAll(i)
                    o.flush()
                }
            }
            // An empty stream makes an empty file, which counts as written.
            return File(toFilePath).exists()
        }

        return false
    }

    override fun openInputStream(context: Context, filePath: String): InputStream? {
        // In the app data folder the direct open is used and its exceptions reach the caller;
        // elsewhere a failed direct open falls back to the root's document, giving null when there
        // is none.
        return if (StoragePathResolver.isInAppDataDir(context, filePath)) {
            FileInputStream(File(filePath))
        } else {
            try {
                FileInputStream(File(filePath))
            } catch (ignored: Throwable) {
                findDocumentRoot(context, filePath)?.getDocumentFile(filePath)?.let {
                    context.contentResolver.openInputStream(it.uri)
                }
            }
        }
    }

    companion object {
        /**
         * Only the permission code is checked in onActivityResult; the volume intent's result is
         * handled only if the cached root accepts it.
         */
        private const val REQ_CODE_WRITE_STORAGE = 3930
        private const val REQ_CODE_STORAGE_VOLUME = 3929

        private fun onRequestConfirm(dialog: DialogInterface, which: Int) {
            // Handled by the listener set on the shown dialog's button.
        }

        private fun onRequestCancel(dialog: DialogInterface, which: Int) {
            // Do nothing.
        }

        private fun onRequestNeutral(dialog: DialogInterface, which: Int) {
            // Do nothing.
        }

        private fun onOpenSettingsClick(fs: DocumentFileStorage, activity: FragmentActivity, path: String, dialog: AlertDialog, v: View) {
            // Launches the root's directory request, then closes the dialog.
            fs.launchAccessIntent(activity, path)
            dialog.dismiss()
        }

        private fun onCancelClick(fs: DocumentFileStorage, dialog: AlertDialog, v: View) {
            // Only onCancel runs; grantedCallback stays set until a later result or close.
            fs.onCancel?.invoke()
            dialog.dismiss()
        }

        private fun onHelpClick(activity: FragmentActivity, v: View) {
            // The dialog stays open, since this replaced listener does not dismiss it.
            StorageProvider.show(activity)
        }
    }
}
