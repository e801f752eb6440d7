/*
 * Wraps an AppLovin MAX rewarded ad behind AdInstance. Creation needs an Activity, so it happens
 * at construction or is deferred to show. A base listener logs events, retries failed loads with
 * growing delays and reloads after each close or display failure. Show swaps in a subclass that
 * keeps that behaviour and also reports display, close and reward events to the caller's callback.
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
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow

class AppLovinRewarded(context: Context, adID: AdConfig) : AdInstance() {
    private var context: Context? = null
    private var rewardedAd: MaxRewardedAd? = null

    private var retryAttempt = 0.0

    private val adId: AdConfig

    private var loadPending = false

    init {
        adId = adID
        init(context, config)
    }

    override fun getConfig(): AdConfig = adId

    /**
     * Counts a pending load as loaded so callers still call show, which performs the deferred
     * creation.
     */
    override fun isLoaded(): Boolean = (rewardedAd?.isReady == true) || loadPending

    override fun preload() {
        rewardedAd?.loadAd()
    }


    override fun show(container: Any, callback: AdCallback?, map: Map<*, *>?) {
        if(loadPending) {
            loadPending = false
            // A non-Activity container falls back to the application context, which is not an
            // Activity, so createAd sets loadPending again and no ad is built.
            createAd(container as? Activity ?: context!!)
            preload()
        }
        // When no ad is ready, show returns without any event to the callback and starts no load
        // beyond the one in the pending branch.
        if (rewardedAd != null && rewardedAd?.isReady == true) {
            // Event codes: -1 display error, 0 displayed, 1 hidden, 2 rewarded
            rewardedAd?.setListener(object : RewardedListener() {
                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    super.onAdDisplayFailed(ad, error)
                    callback?.onEvent(-1, error.message)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    super.onAdDisplayed(ad)
                    callback?.onEvent(0, 0)
                }

                override fun onAdHidden(ad: MaxAd) {
                    super.onAdHidden(ad)
                    callback?.onEvent(1, 0)
                }

                override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
                    super.onUserRewarded(ad, reward)
                    callback?.onEvent(2, reward.amount)
                }
            })
            rewardedAd?.showAd()
        }
    }

    private fun createAd(context: Context) {
        // Only the first successful creation sets rewardedAd; later calls keep that instance and
        // its listener.
        if (rewardedAd == null) {
            if (context is Activity) {
                rewardedAd =
                    MaxRewardedAd.getInstance(config.adUnitId, context).also {
                        it?.setListener(RewardedListener())
                    }
            }
            else {
                loadPending = true //Load is pending until we have an activity to use
            }
        }
    }

    private fun init(context: Context, config: AdConfig) {
        this.context = context.applicationContext
        createAd(context)
    }

    private open inner class RewardedListener : MaxRewardedAdListener {
        override fun onAdLoaded(ad: MaxAd) {
            // Reset the retry attempt
            Timber.d("AppLovin rewarded loaded")

            retryAttempt = 0.0
        }

        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
            // Rewarded ad failed to load; retry with exponential backoff
            Timber.e("AppLovin rewarded error ${error.message}")

            // Wait is 2^retryAttempt seconds with the exponent capped at 6: first failure 2 s,
            // third 8 s, sixth and later 64 s; onAdLoaded resets the count.
            retryAttempt++
            val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())

            // The posted reload reads rewardedAd when it fires, on the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ rewardedAd?.loadAd() }, delayMillis)
        }

        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            // Rewarded ad failed to display. Load the next ad.
            Timber.e("AppLovin rewarded display error ${error.message}")
            rewardedAd?.loadAd()
        }

        override fun onAdDisplayed(ad: MaxAd) {
            Timber.d("AppLovin rewarded displayed")
        }

        override fun onAdClicked(ad: MaxAd) {
            Timber.d("AppLovin rewarded clicked")
        }

        override fun onAdHidden(ad: MaxAd) {
            // rewarded ad is hidden. Pre-load the next ad.
            Timber.d("AppLovin rewarded closed")
            rewardedAd?.loadAd()
        }

        override fun onRewardedVideoStarted(ad: MaxAd) {
            Timber.d("AppLovin rewarded video started")
        }

        override fun onRewardedVideoCompleted(ad: MaxAd) {
            Timber.d("AppLovin rewarded video completed")
        }

        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
            Timber.d("AppLovin rewarded user rewarded")
        }
    }

}
