/*
 * Shows the stored upload log in a swipe-to-refresh list. Files are loaded from UploadStore on the
 * IO dispatcher and handed to showFiles on the main thread. A swipe removes an entry from both the
 * adapter and the store, and a Snackbar UNDO puts it back at the same position in both. The menu
 * can clear the whole log after a confirmation dialog. Tapping an entry opens the file through a
 * FileProvider content URI, or through a file URI when no app resolves the first intent. A delete
 * hint toast is shown on at most two non-empty loads, counted in the default shared preferences.
 */
package com.lannerix.app.airexchange.presentation.history

import adapters.HistoryAdapter
import adapters.HistoryItemStyle
import adapters.HistorySwipeCallback
import ads.core.AdManager
import ads.loader.AdShowGate
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.files.FileInfo
import app.main.BaseComponent
import app.main.IdResources
import app.main.LayoutResources
import app.main.MenuResources
import app.main.StringResources
import app.main.StyleResources
import app.main.UploadStore
import com.lannerix.app.airexchange.model.FileListModel
import com.lannerix.app.airexchange.model.FileModel
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import ui.bindings.RefreshListBinding

class UploadHistoryActivity : BaseComponent() {
    @Inject
    lateinit var fileUploadLogManager: UploadStore
    @Inject
    lateinit var adManager: AdManager
    private lateinit var binding: RefreshListBinding
    private var historyAdapter: HistoryAdapter? = null

    /**
     * After the store is cleared, the list reloads, so showFiles receives an empty log and shows
     * the empty-state text.
     */
    private fun clearHistory() {
        fileUploadLogManager.clearFiles(this)
        startRefreshing()
    }

    /**
     * This is the fallback used by openFile when the content-URI intent finds no handler. It
     * carries a plain file URI.
     */
    private fun createFileIntent(localFile: File): Intent {
        val fileUri = Uri.fromFile(localFile)
        val mimeType = FileInfo.getMimeType(localFile.absolutePath)
        // The builder sets the stream and type. The intent is then switched to ACTION_VIEW with
        // the same URI and MIME type as its data, and it gets a read grant so the viewer can open
        // the URI.
        return ShareCompat.IntentBuilder.from(this)
            .setStream(fileUri)
            .setType(mimeType)
            .intent
            .setAction(Intent.ACTION_VIEW)
            .setDataAndType(fileUri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    private fun createFileProviderIntent(localFile: File): Intent {
        // The authority string must match a FileProvider declared by the app, and the file must
        // lie in one of that provider's configured paths.
        val fileUri = FileProvider.getUriForFile(this, "com.lannerix.app.airexchange.fileprovider", localFile)
        val mimeType = FileInfo.getMimeType(localFile.absolutePath)
        return ShareCompat.IntentBuilder.from(this)
            .setStream(fileUri)
            .setType(mimeType)
            .intent
            .setAction(Intent.ACTION_VIEW)
            .setDataAndType(fileUri, mimeType)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    private fun setupViews() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
        }

        val itemStyle = HistoryItemStyle(LayoutResources.historyItem)
        historyAdapter = HistoryAdapter(itemStyle)
        // A tap passes the adapter position to openFile, which checks the position against the
        // current item count.
        historyAdapter!!.setOnItemClickListener { position, view -> openFile(position, view) }

        val manager = LinearLayoutManager(this)
        binding.itemList.setHasFixedSize(true)
        binding.itemList.layoutManager = manager
        binding.itemList.itemAnimator = DefaultItemAnimator()
        binding.itemList.adapter = historyAdapter

        // no drag directions; swipe towards start or end
        val callback =
            HistorySwipeCallback(0, ItemTouchHelper.START or ItemTouchHelper.END) { viewHolder, direction, position ->
                removeItem(viewHolder, direction, position)
            }
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.itemList)

        binding.refreshLayout.setOnRefreshListener { startRefreshing() }
        // The first load runs here, after the adapter and layout manager are attached, so
        // showFiles has an adapter to fill.
        startRefreshing()
        AdShowGate.maybeShowDefault(adManager.interstitial.get() as AdShowGate, this, 0, 2, null)
    }

    private fun startRefreshing() {
        // The spinner is turned on for loads started in code as well as by a pull. showFiles turns
        // it off.
        binding.refreshLayout.isRefreshing = true
        loadFiles()
    }

    private fun loadFiles(): Job {
        // The job belongs to lifecycleScope, so it is cancelled with the activity, and showFiles
        // is not reached after destruction.
        return lifecycleScope.launch {
            val uploadLog = withContext(Dispatchers.IO) {
                fileUploadLogManager.loadModel(applicationContext)
            }
            showFiles(uploadLog)
        }
    }

    private fun showClearDialog() {
        AlertDialog
            .Builder(this, StyleResources.dialogTheme)
            .setMessage(StringResources.clearHistoryPrompt)
            .setPositiveButton(
                StringResources.clearConfirm
            ) { di: DialogInterface, i: Int -> clearHistory() }
            .setNegativeButton(
                StringResources.clearCancel
            ) { di: DialogInterface, i: Int -> }
            .show()
    }

    private fun removeItem(viewHolder: RecyclerView.ViewHolder, direction: Int, position: Int) {
        // The item is read before removal so the Snackbar text and UNDO can still use it after it
        // leaves the adapter and the store.
        val item = historyAdapter!!.getItem(position) as FileModel
        historyAdapter!!.removeAt(viewHolder.adapterPosition)
        fileUploadLogManager.removeFile(this, position)

        val snackbar = Snackbar
            .make(binding.itemList, item.name + " log item was removed", Snackbar.LENGTH_LONG)
        // UNDO reinserts the item at the original swipe position, first in the store, then in the
        // adapter.
        snackbar.setAction("UNDO") { view -> restoreItem(item, position) }
        snackbar.setActionTextColor(Color.YELLOW)
        snackbar.show()
    }

    private fun openFile(position: Int, view: View?) {
        if (historyAdapter == null) {
            return
        }

        // Rejects positions outside 0 to itemCount - 1. For example, with 3 items, position 3
        // returns without doing anything.
        if (position < 0 || position >= (historyAdapter?.itemCount ?: 0)) {
            return
        }

        val item = historyAdapter?.getItem(position) as FileModel
        val localFile = File(item.absolutePath)
        // A log entry can outlive its file; a missing file gets a toast instead of an intent.
        if (!localFile.exists()) {
            Toast.makeText(this, StringResources.fileMissing, Toast.LENGTH_SHORT).show()
            return
        }

        val intent = createFileProviderIntent(localFile)
        try {
            val packageManager = getPackageManager()
            // The result is null when no installed app handles ACTION_VIEW for this URI and type.
            // That case triggers the file-URI fallback.
            val viewer = intent.resolveActivity(packageManager)
            if (viewer != null) {
                startActivity(intent)
            } else {
                val fileIntent = createFileIntent(localFile)
                if (fileIntent.resolveActivity(packageManager) != null) {
                    startActivity(fileIntent)
                } else {
                    Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show()
                    Timber.w("Could not resolve activity for intent %s", fileIntent.toString())
                }
            }
        } catch (ex: Throwable) {
            // Failures while resolving or starting a viewer, such as ActivityNotFoundException,
            // end in the same toast as the case with no handler.
            Timber.e(ex)
            Toast.makeText(this, "No handler for this type of file.", Toast.LENGTH_LONG).show()
        }
    }

    private fun restoreItem(item: FileModel, position: Int) {
        fileUploadLogManager.insertFile(this, item, position)
        historyAdapter!!.insertItem(item, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RefreshListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        this.setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = getMenuInflater()
        inflater.inflate(MenuResources.historyMenu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == IdResources.actionClearHistory) {
            // The store is cleared only once the dialog is confirmed. The negative button only
            // closes the dialog.
            showClearDialog()
        } else if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A null log leaves the adapter's current items in place, but it still counts as empty for the
     * empty-state text and the hint.
     */
    fun showFiles(uploadLog: FileListModel?) {
        uploadLog?.let {
            historyAdapter!!.items = it.uploadedFiles
        }
        binding.refreshLayout.isRefreshing = false

        // An empty list shows the empty-state text.
        val isEmpty = uploadLog == null || uploadLog.uploadedFiles.size == 0
        binding.titleText.visibility = if (isEmpty) View.VISIBLE else View.GONE

        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // The count starts at 0. A non-empty load with count 0 shows the hint and stores 1, the
        // next stores 2, and from then on the method returns before the toast.
        val hintCount = sharedPref.getInt("prompt_delete_history_hint", 0)
        if (isEmpty || hintCount >= 2) {
            return
        }

        val hintText = getString(StringResources.deleteHistoryHint)
        Toast.makeText(this, hintText, Toast.LENGTH_LONG).show()
        sharedPref.edit().putInt("prompt_delete_history_hint", hintCount + 1).apply()
    }

    override fun onPause() {
        super.onPause()
        // The banner is hidden while the activity is paused and loaded again in onResume.
        binding.bannerAd.adView.hideAds()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerAd.adView.loadAd(adManager)
    }
}
