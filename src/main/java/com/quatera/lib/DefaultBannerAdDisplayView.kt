/*
 * Hosts a banner or medium-rectangle ad in a RelativeLayout that stays GONE until an ad is shown.
 * loadAd makes the view visible and passes this view and the useMRec flag to the AdManager's
 * showBanner. setAdView wraps the ad it receives in an inflated wrapper layout. The disabled flag
 * overrides every visibility change, and useMRec decides which wrapper setAdView builds.
 */
package com.quatera.lib

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import ads.core.AdManager
import ads.core.LayoutIds

class DefaultBannerAdDisplayView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs), AdContainer {

    /**
     * When true, setVisibility forces GONE whatever is requested, including the VISIBLE set by
     * loadAd. A view that is already visible is only hidden at its next visibility call.
     */
    var disabled = false
    /**
     * Read in setAdView and passed to showBanner, so changing it only affects ads placed
     * afterwards.
     */
    var useMRec: Boolean = false;

    private fun removeViews() {
        try {
            removeAllViews()
        } catch (e: Throwable) {
        }

    }

    private fun hideAdView () { setAdVisible(false) }

    private fun showAd(adManager: AdManager) {
        setAdVisible(true)
        adManager.showBanner(this, useMRec)
    }

    override fun setAdView(adView: View, params: ViewGroup.LayoutParams?) {
        // Any earlier wrapper is dropped first, so after this call the view holds exactly one
        // wrapper with the new ad.
        removeAllViews()
        if (useMRec) {
            val container = LayoutInflater.from(context).inflate(LayoutIds.mrecWrapper, null) as ViewGroup
            // Missing params default to wrap-content in both dimensions. For example, params of
            // 300 by 250 keep the ad at that size, centred in the wrapper.
            val layoutParams = LinearLayout.LayoutParams(params?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT, params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL // Center when not full width
            container.addView(adView, layoutParams)
            // An empty listener makes the wrapper clickable, so taps on its empty area are
            // consumed by it and do not reach views behind it.
            container.setOnClickListener { }

            // Add container to parent
            val containerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT )
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

            addView(container, containerParams)
        } else {
            val container = LayoutInflater.from(context).inflate(LayoutIds.bannerWrapper, null) as ViewGroup

            // A banner without params spans the full width at its own height and sits at the
            // bottom of the wrapper.
            val layoutParams = LinearLayout.LayoutParams(params?.width ?: ViewGroup.LayoutParams.MATCH_PARENT, params?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.BOTTOM
            container.addView(adView, layoutParams)
            container.setOnClickListener { }

            // Add container to parent
            val containerParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT )
            containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL)

            addView(container, containerParams)
        }
    }

    fun clearAds() { removeViews() }

    fun hideAds() { hideAdView() }

    fun loadAd(adManager: AdManager) { showAd(adManager) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // hidden until an ad is shown
        visibility = GONE
    }

    override fun setAdVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    override fun setVisibility(visibility: Int) {
        // disabled wins over every caller, including setAdVisible(true), so a disabled view stays
        // GONE.
        super.setVisibility(if (disabled) GONE else visibility)
    }

    override fun setOnDestroyListener(listener: AdContainer.AdContainerListener) {

    }

    override fun getAdContainer(): ViewGroup {
        return this
    }
}
