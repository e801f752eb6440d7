/*
 * Wraps an AppLovin MAX interstitial behind AdInstance. The ad object needs an Activity, so it is
 * built at construction or, failing that, marked pending until show gets one. One listener per ad
 * logs events, retries failed loads with growing delays and reloads after each close or display
 * failure.
 */
package applovin

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import ads.core.AdCallback
import ads.core.AdConfig
import ads.core.AdInstance
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AppLovinInterstitial(context: Context, adID: AdConfig) : AdInstance() {
    private var context: Context? = null
    private var interstitialAd: MaxInterstitialAd? = null

    private var retryAttempt = 0.0

    private val adId: AdConfig

    private var loadPending = false

    init {
        // Set before init, since createAd reads config, which getConfig returns from this field.
        adId = adID
        init(context, config)
    }

    override fun getConfig(): AdConfig = adId

    /**
     * True while a load is pending though no ad exists yet, so callers still reach show, which
     * does the deferred creation.
     */
    override fun isLoaded(): Boolean = (interstitialAd?.isReady == true) || loadPending

    override fun preload() {
        interstitialAd?.loadAd()
    }


    override fun show(container: Any, callback: AdCallback?, map: Map<*, *>?) {
        if(loadPending) {
            loadPending = false
            // A non-Activity container falls back to the application context, which is not an
            // Activity either, so createAd sets loadPending again and no ad is built.
            createAd(container as? Activity ?: context!!)
            preload()
        }
        if (interstitialAd != null && interstitialAd!!.isReady) {
            interstitialAd?.showAd()
        }
        else {
            preload()
        }
    }

    private fun createAd(context: Context) {
        if (context is Activity) {
            // Each call replaces any previous ad object and its listener.
            interstitialAd =
                MaxInterstitialAd(config.adUnitId, context).also {
                    it.setListener(InterstitialListener())
                }
        }
        else {
            loadPending = true //Load is pending until we have an activity to use
        }
    }

    private fun init(context: Context, config: AdConfig) {
        this.context = context.applicationContext
        createAd(context)
    }

    private inner class InterstitialListener : MaxAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Reset the retry attempt
            Timber.d("AppLovin interstitial loaded")
            retryAttempt = 0.0
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            Timber.e("AppLovin interstitial error %s", error.message)
            // Interstitial ad failed to load; retry with exponential backoff
            retryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

            // Wait is 2^retryAttempt seconds with the exponent capped at 6: first failure 2 s,
            // third 8 s, sixth and later 64 s; onAdLoaded resets the count.
            Handler(Looper.getMainLooper()).postDelayed({ interstitialAd?.loadAd() }, delayMillis)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // Interstitial ad failed to display. Load the next ad.
            Timber.d("AppLovin interstitial display failed")
            interstitialAd?.loadAd()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.d("AppLovin interstitial displayed")
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.d("AppLovin interstitial clicked")
        }

        override fun onAdHidden(ad: MaxAd) {
            // Interstitial ad is hidden. Pre-load the next ad
            Timber.d("AppLovin interstitial closed")
            interstitialAd?.loadAd()
        }
    }

}
