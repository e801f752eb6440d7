/*
 * Shows a client how to reach the running server: the address as text and as a QR code, the
 * exchange folder with storage roots trimmed off, and a view shown only in private mode, plus
 * buttons to stop the server or open upload history. The arguments bundle from newInstance is read
 * and checked in onAttach, which runs before onCreateView calls updateUi, so the fields are set
 * when the UI is drawn. Stopping goes through the host activity's ServerAction and then pops this
 * fragment's back stack entry. On each resume a native ad is tried in the info section; if it
 * cannot be shown, the banner view is enabled instead.
 */
package com.lannerix.app.airexchange

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ads.core.AdManager
import ads.loader.AdPresenter
import app.config.AppPreferences
import app.files.StorageUtils
import app.main.BaseFragment
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity
import javax.inject.Inject
import net.glxn.qrgen.android.QRCode
import net.glxn.qrgen.core.image.ImageType
import placement.AdPlacement
import ui.bindings.ScrollDetailBinding

/**
 * This server info fragment is a simple fragment to display the server instructions to connect the client.
 *
 */
class ServerInfoFragment internal constructor() : BaseFragment() {

    @Inject
    lateinit var adManager: AdManager

    /**
     * Read from ARG_SERVER_PRIVATE_MODE; getBoolean yields false when the key is absent. It only
     * controls whether priceText is visible.
     */
    private var isPrivateMode: Boolean = false

    /**
     * Non-empty once onAttach returns, because onAttach throws otherwise.
     */
    private var serverAddress: String? = null
    /**
     * A folder path from which updateUi strips storage root prefixes for display.
     */
    private var exchangeFolder: String? = null

    private lateinit var binding: ScrollDetailBinding

    private fun onUploadHistoryClick(v: View) {
        if (activity != null) {
            startActivity(Intent(activity, UploadHistoryActivity::class.java))
        }
    }

    private fun onStopClick(v: View) {
        if (activity != null) {
            // The cast cannot fail here because onAttach rejects activities that do not implement
            // ServerAction.
            val serverAction = activity as ServerAction?
            serverAction?.onStopServer()
            // Checked because parentFragmentManager throws IllegalStateException when the fragment
            // is not attached.
            if (isAdded) {
                // drops the "ServerInfoFrg" back stack entry
                parentFragmentManager.popBackStack("ServerInfoFrg", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    private fun updateUi() {
        // Returns without drawing when the fragment has no context.
        val context = context ?: return

        binding.priceText
                .setVisibility(if (isPrivateMode) View.VISIBLE else View.GONE)
        binding.ratingText.text = serverAddress

        var exchangeTitle: String? = exchangeFolder

        // strip the storage roots from the folder path
        val storageDirs = StorageUtils.INSTANCE.getStorageDirs(context)
        // Each storage root is removed wherever it occurs in the path. For example,
        // "/storage/emulated/0/Exchange" with root "/storage/emulated/0" becomes "/Exchange"; a
        // folder equal to a root becomes empty, which hides both folder views below.
        for (storageFile in storageDirs) {
            exchangeTitle = exchangeTitle!!.replace(
                storageFile.absolutePath,
                ""
            )
        }
        if (!TextUtils.isEmpty(exchangeTitle)) {
            binding.detailText
                    .setVisibility(View.VISIBLE)
            binding.titleText
                    .setVisibility(View.VISIBLE)
            binding.titleText.text = exchangeTitle
        } else {
            binding.detailText
                    .setVisibility(View.GONE)
            binding.titleText
                    .setVisibility(View.GONE)
        }
        // Encodes the raw server address as a 1000 by 1000 pixel BMP, rebuilt on every updateUi
        // call.
        val qrBitmap: Bitmap =
            (QRCode.from(serverAddress)
                    .withSize(1000, 1000)
                    .to(ImageType.BMP) as QRCode)
                    .bitmap()
        binding.iconImage
                .setImageBitmap(qrBitmap)
    }

    /**
     * Yields the context only when ads are allowed, otherwise null, so showOrHideAd runs only
     * while attached and permitted.
     */
    private fun loadAdIfVisible() = context?.takeIf {
        adManager.canShowAds(true)
    }?.also {
        showOrHideAd()
    }

    private fun showOrHideAd() {
        val nativeAdController = adManager.nativeAd.get() as AdPresenter
        val topAdContainer = binding.infoSection.adContainer

        // The native ad is preferred and the banner is the fallback; each branch leaves exactly
        // one of the two visible.
        if (!nativeAdController.showAd(AdPlacement(topAdContainer))) {
            topAdContainer.visibility = View.GONE
            binding.bannerAdView.useMRec = true
            binding.bannerAdView.disabled = false
            binding.bannerAdView.setAdVisible(true)
            binding.bannerAdView.loadAd(adManager)
        } else {
            topAdContainer.visibility = View.VISIBLE
            binding.bannerAdView.disabled = true
            binding.bannerAdView.setAdVisible(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ScrollDetailBinding.inflate(inflater)
        binding.actionButton
                .setOnClickListener { v: View -> onStopClick(v) }
        binding.backButton
                .setOnClickListener { v: View -> onUploadHistoryClick(v) }
        // The arguments were already parsed in onAttach, which runs before onCreateView.
        updateUi()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the native ad or banner choice is made again after returning to
        // the screen.
        loadAdIfVisible()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enforces the contract that onStopClick relies on when it casts the activity.
        if (activity !is ServerAction) {
            throw IllegalArgumentException(
                "Activity must implement ServerInfoFragment#ServerAction"
            )
        }

        // Reached when newInstance was given a null bundle.
        val extras: Bundle = arguments
                ?: throw IllegalArgumentException("Missing server information")

        isPrivateMode = extras.getBoolean("ARG_SERVER_PRIVATE_MODE")
        serverAddress = extras.getString("ARG_SERVER_ADDRESS")
        exchangeFolder = extras.getString("ARG_SERVER_EXCHANGE_FOLDER")
        // TextUtils.isEmpty treats null and "" alike, so either one rejects the arguments.
        if (TextUtils.isEmpty(serverAddress)) {
            throw IllegalArgumentException("Server address could not be empty")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every creation of the fragment, before any view exists.
        AppPreferences.initialize(context)
    }

    /**
     * Implemented by the host activity to stop the server when the stop button is pressed.
     */
    interface ServerAction {
        fun onStopServer()
    }

    companion object {

        // hands the bundle to the new fragment as its arguments
        fun newInstance(bundle: Bundle?): ServerInfoFragment = ServerInfoFragment()
            .also { it.arguments = bundle }
    }
}
