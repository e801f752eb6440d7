/*
 * Lets the user browse directories under a storage root and hand the chosen one back to the
 * caller. onCreate builds the list, starts at the external storage directory, initialises the
 * storage provider there and loads it. loadFolder lists only subdirectories through the provider,
 * puts an "up" row for the current folder first, and hands the rows to FolderAdapter. Row taps
 * travel from FolderViewHolder through the adapter's listener to onFolderItemClick, which moves
 * one level up or down. Creating a folder, switching device and confirming a choice each mark the
 * next open-app ad to be skipped and then ask the provider for access before acting.
 */
package com.lannerix.app.airexchange.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ads.core.AdManager

import app.main.BaseComponent
import com.lannerix.app.airexchange.R

import com.quatera.lib.controller.AdOpenAppController

import app.files.StorageUtils
import app.storage2.FileEntry

import ads.loader.AdShowGate

import storage.FileFilter
import storage.StorageErrors
import storage.StorageProviders
import storage.StorageProvider

import ui.bindings.FolderItemBinding
import ui.bindings.ListScreenBinding

import java.io.File
import java.util.ArrayList

/**
 * Activity for browsing and selecting a folder from an external storage
 */
class FolderPickerActivity : BaseComponent() {
    /**
     * Declared lateinit, so it must be set before onCreate runs, because onCreate reads its
     * interstitial and later handlers read its open-app controller.
     */
    lateinit var adManager: AdManager
    private lateinit var binding: ListScreenBinding
    /**
     * Top of the browsable tree: the external storage directory at first, then whichever volume
     * the device picker chose. Tapping the up row while here does nothing, so browsing never goes
     * above it.
     */
    private var rootFolder: File? = null
    /**
     * Set only by loadFolder; createFolder and confirmSelection dereference it with !!, so they
     * depend on a folder having been loaded first.
     */
    private var currentFolder: File? = null
    /**
     * Set in onCreate and cleared in onDestroy; every use goes through ?., so after destruction
     * storage calls are simply not made.
     */
    var storage: StorageProvider? = null
        private set
    private var adapter: FolderAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Must come before loadFolder, which dereferences the adapter with !!.
        setupRecyclerView()

        rootFolder = Environment.getExternalStorageDirectory()
        storage = StorageProviders.get(applicationContext)
        // The provider is rooted at the same path the browser starts from; this is skipped if no
        // root directory was returned.
        rootFolder?.let { filesDir -> storage?.initRoot(applicationContext, filesDir.absolutePath) }

        loadFolder(rootFolder)

        // The interstitial is cast to AdShowGate and preloaded; the cast throws if the manager
        // holds another type.
        val cb: AdShowGate = adManager.interstitial.get() as AdShowGate
        cb.preload()

        binding.actionButton.setOnClickListener { view -> showDevicePicker(view) }
    }

    override fun onResume() {
        super.onResume()
        binding.bannerAd.adView.loadAd(adManager)
    }

    override fun onPause() {
        super.onPause()
        binding.bannerAd.adView.hideAds()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.bannerAd.adView.clearAds()
        storage = null
    }

    /**
     * The provider gets the first chance at every result, such as one from its own access request;
     * only when it returns true is the result treated as consumed, and a null provider falls
     * through to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (storage?.onActivityResult(this, requestCode, resultCode, data) == true) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.folder, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            R.id.action_create -> {
                showCreateFolderDialog()
                true
            }

            R.id.action_choose -> {
                confirmSelection()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * An empty name only shows a toast. Otherwise the folder is made as a child of currentFolder
     * (for example, "Docs" under /storage/emulated/0 gives /storage/emulated/0/Docs), and that
     * happens only after the provider grants access to currentFolder. On success the new folder is
     * opened at once.
     */
    private fun createFolder(name: String) {
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.please_enter_a_name, Toast.LENGTH_SHORT).show()
            return
        }

        val newFolder = File(currentFolder, name)
        var hasFolderCreated = false
        val ao = adManager.openApp.get() as AdOpenAppController
        ao.setSkipNext(true)
        storage?.requestStorageAccess(this, currentFolder!!.absolutePath, null) { hasAccess: Boolean ->
            if (hasAccess) {
                hasFolderCreated = storage?.makeDirectory(this, newFolder) == true
                if (hasFolderCreated) {
                    Toast.makeText(this, R.string.successfully_created, Toast.LENGTH_SHORT).show()
                    loadFolder(newFolder)
                } else {
                    Toast.makeText(this, R.string.failed_to_create, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, StorageErrors.accessDenied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null folder changes nothing. Otherwise currentFolder and the title are updated before
     * listing, so if the provider returns null the toast appears while the previous rows stay on
     * screen.
     */
    private fun loadFolder(folder: File?) {
        if (folder == null) {
            return
        }

        currentFolder = folder
        binding.titleText.text = getRelativePath(folder)

        // The filter keeps only entries the provider reports as directories, so plain files never
        // appear.
        val files = storage?.listFiles(this, folder.absolutePath, object : FileFilter {
            override fun accept(file: FileEntry, isDirectory: Boolean): Boolean {
                return isDirectory
            }
        })
        if (files != null) {
            val folders: MutableList<FolderItem> = ArrayList()
            // The first row is the current folder itself, flagged as the root row; it is shown as
            // "..." and acts as the up link.
            folders.add(makeItem(folder, true))
            for (file in files) {
                // Null entries are skipped, and each remaining entry is rebuilt as a File from its
                // display path.
                if (file != null)
                    folders.add(makeItem(File(file.getDisplayPath(this)), false))
            }
            adapter!!.folders = folders
        } else {
            Toast.makeText(this, "Could not list your external storage folder", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * At the root this returns "/". Elsewhere the root's path text is removed, so with root
     * /storage/emulated/0 and current /storage/emulated/0/Music/Rock the title is "/Music/Rock".
     */
    private fun getRelativePath(currentFolder: File): String {
        val relativePath: String
        if (rootFolder == currentFolder) {
            relativePath = "/"
        } else {
            relativePath = currentFolder.absolutePath.replace(rootFolder!!.absolutePath, "")
        }
        return relativePath
    }

    private fun makeItem(file: File, isRoot: Boolean): FolderItem {
        val item = FolderItem()
        item.file = file
        item.icon = if (isRoot) R.drawable.ic_folder_up else R.drawable.ic_folder
        item.isRoot = isRoot
        return item
    }

    /**
     * Single-line input whose text goes to createFolder on Save, which rejects an empty name;
     * Cancel does nothing. The 100 margins are in pixels.
     */
    private fun showCreateFolderDialog() {
        val editText = EditText(this)
        editText.setMaxLines(1)
        editText.setHorizontallyScrolling(true)
        editText.imeOptions = EditorInfo.IME_ACTION_DONE

        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        params.leftMargin = 100
        params.rightMargin = 100
        editText.layoutParams = params

        AlertDialog.Builder(this, R.style.ToolsMaterialTheme)
            .setTitle(R.string.create_new_folder)
            .setView(editText)
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface?, which: Int -> }
            .setPositiveButton(R.string.save) { dialog: DialogInterface?, which: Int -> createFolder(editText.text.toString()) }
            .create().show()
    }

    /**
     * Offers one dialog entry per storage directory from StorageUtils, in the same order, so the
     * tapped position indexes both storages and displayedNames.
     */
    private fun showDevicePicker(view: View) {
        @Suppress("UNCHECKED_CAST")
        val storages = StorageUtils.INSTANCE.getStorageDirs(this) as List<File>
        val builder = AlertDialog.Builder(this, R.style.ToolsMaterialTheme)
        builder.setTitle(R.string.choose_device)
        val sdCardLabel = getString(R.string.sd_card)

        //prettify the names of the storage devices
        val displayedNames: MutableList<CharSequence> = ArrayList()
        for (i in storages.indices) {
            var label = getString(R.string.external_storage)
            val rootFolder = storages[i]

            // Built-in volumes get the generic label plus the volume's directory name;
            // removable ones get the SD card label.
            if (!Environment.isExternalStorageRemovable(rootFolder)) {
                label += " (" + rootFolder.name + ")"
            } else {
                label = sdCardLabel
            }
            displayedNames.add(label)
        }

        // The chosen volume becomes the new root, its label replaces the action button text, and
        // it is loaded, all inside the provider's access callback.
        builder.setItems(displayedNames.toTypedArray()) { dialog: DialogInterface?, position: Int ->
            val storageRoot = storages.get(position)
            val ao = adManager.openApp.get() as AdOpenAppController
            ao.setSkipNext(true)
            storage?.requestStorageAccess(this, storageRoot.absolutePath, null) { hasAccess: Boolean ->
                rootFolder = storageRoot
                binding.actionButton.text = displayedNames[position]
                loadFolder(rootFolder)
            }
        }

        val dialog: Dialog = builder.create()
        dialog.show()
    }

    /**
     * After access to currentFolder is granted, the folder is returned as a File extra under
     * "RESULT_FOLDER" with RESULT_OK and the screen closes; without access a toast shows and the
     * picker stays open.
     */
    private fun confirmSelection() {
        val ao = adManager.openApp.get() as AdOpenAppController
        ao.setSkipNext(true)
        storage?.requestStorageAccess(this, currentFolder!!.absolutePath, null) { hasAccess: Boolean ->
            if (hasAccess) {
                val resultIntent = Intent()
                resultIntent.putExtra("RESULT_FOLDER", currentFolder)
                setResult(RESULT_OK, resultIntent)
                finish()
            } else {
                Toast.makeText(this, StorageErrors.accessDenied, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.itemList.setHasFixedSize(true)

        val lm = LinearLayoutManager(this)
        binding.itemList.setLayoutManager(lm)
        adapter = FolderAdapter()
        binding.itemList.setAdapter(adapter)

        // Set before any view holder exists, because FolderAdapter copies its listener into each
        // holder only when it creates the holder.
        adapter?.setOnItemClickListener(object : FolderAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, view: View?) {
                // The bounds check also covers bindingAdapterPosition returning -1 (NO_POSITION)
                // for a row that is being rebound.
                if (adapter == null || position < 0 || position >= adapter!!.folders.size) {
                    return
                }
                val item = adapter!!.folders[position]
                onFolderItemClick(item)
            }
        })
    }

    /**
     * One list row: its directory, the icon resource and whether it is the up row.
     */
    class FolderItem {
        var file: File? = null
        var icon: Int = 0
        var isRoot: Boolean = false
    }

    /**
     * Binds one row's views and reports clicks with the row's current adapter position.
     */
    class FolderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val binding: FolderItemBinding
        private var listener: FolderAdapter.OnItemClickListener? = null

        init {
            binding = FolderItemBinding.bind(itemView)
            itemView.setOnClickListener(this)
        }

        fun setOnItemClickListener(listener: FolderAdapter.OnItemClickListener?) {
            this.listener = listener
        }

        // Handles the row being clicked
        override fun onClick(view: View) {
            if (listener != null) {
                listener!!.onItemClick(bindingAdapterPosition, view)
            }
        }
    }

    /**
     * The up row at the root is ignored. Elsewhere it loads the parent, so "..." in /root/A opens
     * /root. Any other row opens that folder. A null parent is dropped by loadFolder.
     */
    private fun onFolderItemClick(item: FolderItem) {
        if (item.isRoot && rootFolder == item.file) {
            return
        }

        val file = item.file!!
        loadFolder(if (item.isRoot) file.parentFile else file)
    }

    class FolderAdapter : RecyclerView.Adapter<FolderViewHolder>() {
        /**
         * Assigning a list replaces all rows and calls notifyDataSetChanged, so every visible row
         * is rebound.
         */
        var folders: List<FolderItem> = ArrayList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        private var listener: OnItemClickListener? = null

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.listener = listener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.folder_item, parent, false)
            val vh = FolderViewHolder(view)
            vh.setOnItemClickListener(listener)
            return vh
        }

        override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
            val item = folders[position]
            holder.binding.icon.setImageResource(item.icon)
            // The up row is labelled "..." and the others use the folder's last path segment.
            holder.binding.label.text = if (item.isRoot) "..." else item.file?.name
        }

        override fun getItemCount(): Int {
            return folders.size
        }

        interface OnItemClickListener {
            fun onItemClick(position: Int, v: View?)
        }
    }
}
