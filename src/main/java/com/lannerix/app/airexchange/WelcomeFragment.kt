/*
 * Start screen with four entries: create a server, join one, open settings and open upload
 * history. Create and join are forwarded to the host activity through WelcomeAction, which
 * onAttach enforces, while settings and history start activities directly. An ad is tried once the
 * ad manager reports ready and again on every resume; each attempt reloads the ad settings, then
 * prefers a native ad and falls back to the banner view. On API level R (30) and above the
 * create-server button is hidden.
 */
package com.lannerix.app.airexchange

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ads.core.AdManager
import ads.loader.AdPresenter
import ads.core.AdSettings
import app.main.BaseFragment
import com.lannerix.app.airexchange.activity.SettingsActivity
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity
import javax.inject.Inject
import placement.AdPlacement
import ui.bindings.WelcomeBinding

internal class WelcomeFragment : BaseFragment() {

    @Inject
    lateinit var adManager: AdManager

    private lateinit var binding: WelcomeBinding

    private fun onUploadHistoryClick(v: View) {
        if (activity != null) {
            startActivity(Intent(activity, UploadHistoryActivity::class.java))
        }
    }

    private fun onSettingsClick(v: View) {
        if (activity != null) {
            startActivity(Intent(activity, SettingsActivity::class.java))
        }
    }

    private fun onServerCreateClick(v: View) {
        if (activity != null) {
            // The non-null cast relies on the onAttach check; without that check it would throw
            // ClassCastException here on click.
            val welcomeAction = activity as WelcomeAction
            welcomeAction.onCreateServer()
        }
    }

    private fun onJoinClick(v: View) {
        if (activity != null) {
            val welcomeAction = activity as WelcomeAction
            welcomeAction.onJoinServer()
        }
    }

    private fun loadAdIfVisible() = context?.takeIf {
        adManager.canShowAds(true)
    }?.also {
        showOrHideAd()
    }

    /**
     * Unlike ServerInfoFragment's version, this reloads the ad settings before each attempt.
     */
    private fun showOrHideAd() {
        (adManager.adSettings.get() as AdSettings).reload()
        val nativeAdController = adManager.nativeAd.get() as AdPresenter
        val topAdContainer = binding.adSection.adContainer

        // Either a native ad fills the top container, or the container is hidden and the banner is
        // enabled and loaded.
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
        binding = WelcomeBinding.inflate(inflater)
        binding.btnStart
                .setOnClickListener { v: View -> onServerCreateClick(v) }
        binding.joinButton
                .setOnClickListener { v: View -> onJoinClick(v) }
        binding.settingsButton
                .setOnClickListener { v: View -> onSettingsClick(v) }
        binding.uploadHistoryButton
                .setOnClickListener { v: View ->
                    onUploadHistoryClick(v)
                }
        // Defers the first attempt until the ad manager is ready; onResume also calls
        // loadAdIfVisible, so showOrHideAd can run from both paths.
        adManager.whenReady { loadAdIfVisible() }
        // On API 30 and above, only join, settings and upload history stay available.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.btnStart
                    .setVisibility(View.GONE)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        loadAdIfVisible()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Failing at attach time keeps the later WelcomeAction casts in the click handlers from
        // failing on a click.
        if (activity !is WelcomeAction) {
            throw IllegalArgumentException(
                "Activity must implement WelcomeFragment#WelcomeAction"
            )
        }
    }

    /**
     * Must be implemented by the host activity; create and join clicks call these methods.
     */
    internal interface WelcomeAction {
        fun onJoinServer()

        fun onCreateServer()
    }
}
