/*
 * Serves AdMob native ads from a local queue: one AdLoader built per provider fetches ads into the
 * queue, and show() takes the oldest queued ad and binds its assets into a NativeAdContainer's
 * views. preload() calls fillQueue, and so does each poll that empties the queue. fillQueue
 * requests enough ads to reach adID.priority, but skips while a load is running or within 3000 ms
 * of the last request. Each bound ad is destroyed when the container's root view detaches, and ads
 * arriving while released is set are destroyed instead of queued.
 */
package ads.admob

import android.content.Context
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import ads.core.AdCallback
import ads.core.AdConfig
import ads.core.AdPlacement
import ads.core.AdProvider
import ads.core.NativeAdContainer
import ads.core.StringRes
import me.Log
import java.util.LinkedList

class NativeAdProvider (private val context: Context, private val adID: AdConfig): AdProvider() {
    private var lastLoadTime: Long = 0
    /**
     * adUnitId is force-unwrapped, so construction throws if the config has none; every loaded ad
     * goes through onNativeAdLoaded, while failures are only logged and leave the queue unchanged.
     */
    private val adLoader: AdLoader = AdLoader.Builder(context, adID.adUnitId!!)
        .forNativeAd { ad -> onNativeAdLoaded(ad) }
        .withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.error("Admob Native Ad ${adID.placement} fail to load ${loadAdError.code}")
            }
        })
        .build()
    private val adQueue = LinkedList<NativeAd>()
    private var released = false

    private fun onNativeAdLoaded(ad: NativeAd) {
        if (released) {
            ad.destroy()
        } else {
            enqueueAd(ad)
            Log.info("Admob Native Ad ${adID.placement} loaded")
        }
    }

    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder()
            .build()
    }

    private fun bindNativeAd(adContainer: NativeAdContainer, ad: NativeAd) {
        // The cast here, and the MediaView and AdChoicesView casts below, throw ClassCastException
        // for containers holding other view types; each optional view is filled and registered
        // only when the container supplies it.
        val adView = adContainer.adView as NativeAdView
        if (adContainer.mediaView != null) {
            adView.setMediaView(adContainer.mediaView as MediaView)
        }
        val headline = adContainer.headlineView
        if (headline != null) {
            headline.text = ad.headline
            adView.setHeadlineView(headline)
        }
        val body = adContainer.bodyView
        if (body != null) {
            body.text = ad.body
            adView.setBodyView(body)
        }
        val iconView = adContainer.iconView
        if (iconView != null) {
            // With no icon asset the view is hidden so no earlier image stays visible; setIcon
            // runs only when the icon has a drawable.
            if (ad.icon != null) {
                iconView.visibility = View.VISIBLE
                ad.icon?.drawable?.let {
                    adContainer.setIcon(it)
                }
                adView.setIconView(iconView)
            } else {
                iconView.visibility = View.GONE
            }
        }
        val callToAction = adContainer.callToActionView
        if (callToAction != null) {
            callToAction.text = ad.callToAction
            adView.setCallToActionView(callToAction)
        }
        val adChoices = adContainer.adChoicesView
        if (adChoices != null) {
            adView.setAdChoicesView(adChoices as AdChoicesView)
        }
        val starRating = adContainer.starRatingView
        if (starRating != null) {
            // Order of choice: both g() and i() set uses PRICE_AND_STORE, only g() uses g() as is,
            // only i() uses STORE_ONLY, and otherwise b(); e.g. g() null with i() set gives the
            // STORE_ONLY text.
            starRating.text = if (ad.g() != null && ad.i() != null) {
                context.getString(StringRes.PRICE_AND_STORE, ad.g(), ad.i())
            } else if (ad.g() != null) {
                ad.g()
            } else if (ad.i() != null) {
                context.getString(StringRes.STORE_ONLY, ad.i())
            } else {
                ad.b()
            }
            adView.setStarRatingView(starRating)
        }
        adView.setNativeAd(ad)
        // Destroys the ad once its view leaves the window
        adContainer.rootView.addOnAttachStateChangeListener(DetachListener(ad))
        adContainer.setLoaded(true)
    }

    /**
     * Holds the ad until the first detach, then unregisters itself, destroys the ad and drops the
     * reference, so a later detach cannot destroy it again.
     */
    private class DetachListener(private var ad: NativeAd?) : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(adView: View) {
            adView.removeOnAttachStateChangeListener(this)
            if (ad != null) {
                ad?.destroy()
            }
            ad = null
        }
    }

    private fun pollAd(): NativeAd? {
        val ad = adQueue.poll()
        // Refill runs only when this poll empties the queue, and never for NativeExit; e.g.
        // priority 3 with 2 queued: the first show leaves 1 and requests nothing, the second
        // leaves 0 and requests 3.
        if (adQueue.size == 0 && adID.placement != AdPlacement.NativeExit) {
            fillQueue()
        }
        return ad
    }

    private fun enqueueAd(ad: NativeAd) {
        adQueue.add(ad)
    }

    private fun fillQueue() {
        if (adLoader.isLoading) {
            return
        }
        // Zero or negative when the queue already holds priority ads; then no request is sent and
        // lastLoadTime is not updated.
        val needed = adID.priority - adQueue.size
        // Throttle: no new request within 3 seconds of the previous one
        if (System.currentTimeMillis() - lastLoadTime < 3000) {
            return
        }
        if (needed > 0) {
            lastLoadTime = System.currentTimeMillis()
            adLoader.loadAds(buildAdRequest(), needed)
        }
    }

    override fun getAdConfig(): AdConfig = adID
    override fun hasAd(): Boolean = adQueue.size > 0
    override fun preload() {
        fillQueue()
    }

    override fun show(container: Any, callback: AdCallback?, map: Map<*, *>?) {
        if (container !is NativeAdContainer) {
            throw IllegalArgumentException("Native ad requires a NativeAdDisplay container")
        }
        // Setup runs before polling, so the layout is applied even when the queue is empty and the
        // container is marked not loaded.
        container.setup(adID, layoutIdFor(adID, container.isLarge))
        val ad = pollAd()
        if (ad == null) {
            container.setLoaded(false)
            return
        }

        bindNativeAd(container, ad)
    }

    /**
     * NativeExit and NativeDetails ignore isLarge; any other placement picks the large or small
     * layout from the flag.
     */
    override fun layoutIdFor(adID: AdConfig, isLarge: Boolean): Int {
        return when (adID.placement) {
            AdPlacement.NativeExit -> AdLayoutIds.nativeExitLayout
            AdPlacement.NativeDetails -> AdLayoutIds.nativeDetailsLayout
            else -> if (isLarge) AdLayoutIds.nativeLargeLayout else AdLayoutIds.nativeSmallLayout
        }
    }

    companion object
}
