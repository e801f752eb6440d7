/*
 * Accepts only readable entries, ignoring the directory flag passed in.
 */
package storage

import app.storage2.FileEntry

internal class ReadableFileFilter : FileFilter {
    override fun accept(file: FileEntry, parent: Boolean): Boolean {
        return file.canRead()
    }
}
