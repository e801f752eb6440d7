/*
 * Shows an app-open ad each time the given lifecycle starts, once the current activity's window
 * has focus. ActivityTracker keeps the latest started or resumed activity, and waitForFocus and
 * showAdIfEligible read it to decide where to show. register must be called before anything
 * happens: it stores the exclusions, installs the tracker and adds the start observer. If no ad is
 * ready when a show is due, a load is started instead and nothing is shown on that start.
 */
package com.quatera.lib.controller

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import ads.core.ActivityAdCheck
import ads.core.AdProvider
import ads.core.AdSettings
import app.ad.queue.AdSourceQueue
import timber.log.Timber
import java.util.concurrent.atomic.AtomicReference

class AdOpenAppController(private var app: Application, private val settings: AdSettings) {

    /**
     * Every load, readiness check and show goes through this one queue, which getAdManager also
     * exposes.
     */
    private val adManager: AdProvider = AdSourceQueue()
    /**
     * Cleared only when this same activity is destroyed, so it can still point at a stopped
     * activity.
     */
    private var activity: Activity? = null
    private var excludeActivities = listOf<String>();
    private var activityAdCheck: ActivityAdCheck? = null
    /**
     * One-shot flag: the next show attempt is consumed and reset instead of showing, before any
     * settings check.
     */
    private var skipNext = false



    inner class ActivityTracker : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) { this@AdOpenAppController.activity = activity }
        override fun onActivityResumed(activity: Activity) { this@AdOpenAppController.activity = activity }
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
        override fun onActivityStopped(activity: Activity) {}
        /**
         * The identity check stops a newer activity from being cleared when an older one is
         * destroyed after it.
         */
        override fun onActivityDestroyed(activity: Activity) { if (this@AdOpenAppController.activity === activity) this@AdOpenAppController.activity = null }
    }

    private fun tryLoad() {
        if (settings.isAllowed() && !settings.isLimited()) loadAd()
    }

    private fun isAdReady(): Boolean {
        return adManager.isReady()
    }

    private fun waitForFocus() {

        val swapView = activity?.findViewById<View>(android.R.id.content)
        val viewTreeObserver: ViewTreeObserver? = swapView?.viewTreeObserver

        // On API 29 and above with a content view present, the show waits for the next window
        // focus change. Otherwise, including when no activity is tracked, it is attempted at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && viewTreeObserver != null) {
            // The holder lets the lambda reach its own listener, so it can unregister itself after
            // the first callback.
            val focusListenerRef = AtomicReference<ViewTreeObserver.OnWindowFocusChangeListener>()

            val listener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
                onWindowFocusChanged(focusListenerRef, hasFocus)
            }
            focusListenerRef.set(listener)
            viewTreeObserver.addOnWindowFocusChangeListener(listener)

        } else {
            showAdIfEligible()
        }
    }

    private fun onWindowFocusChanged(focusListener: AtomicReference<ViewTreeObserver.OnWindowFocusChangeListener>, hasFocus: Boolean) {
        val swapView = activity?.findViewById<View>(android.R.id.content)
        val viewTreeObserver: ViewTreeObserver? = swapView?.viewTreeObserver
        // The listener is removed on the first callback whether focus was gained or lost, so a
        // loss ends the wait without showing.
        viewTreeObserver?.removeOnWindowFocusChangeListener(focusListener.get())
        if (hasFocus) { showAdIfEligible() }
    }

    private fun showAdIfEligible() {
        if (skipNext) { skipNext = false; return; }

        if (settings.isAllowed() && !settings.isLimited()) {
            // With no ad ready, tryLoad is called and nothing is shown this time.
            if (!isAdReady()) { tryLoad(); return }

            val activityName = activity?.javaClass?.name ?: ""
            // Without a tracked activity or a registered check, canShow defaults to true.
            val canShow = activity?.let { activityAdCheck?.canShow(it) } ?: true

            // Entries must be fully qualified class names, since they are compared against
            // javaClass.name.
            if (activityName in excludeActivities || !canShow) return

            val activity = activity ?: return

            try {
                // A null ad means nothing is shown. Failures while showing are logged and
                // swallowed.
                adManager.getAd(settings)?.show(activity, null, null)
            } catch (th: Throwable) {
                Timber.d(th)
            }
        }
    }

    fun getAdManager(): AdProvider = adManager

    /**
     * Each call adds another tracker and another start observer, so calling it twice doubles the
     * show attempts per start.
     */
    fun register(lifecycle: Lifecycle, excludeActivities: List<String>, activityAdCheck: ActivityAdCheck?) {
        this.excludeActivities = excludeActivities
        this.activityAdCheck = activityAdCheck
        app.registerActivityLifecycleCallbacks(ActivityTracker())

        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) { waitForFocus() }
        })
    }

    /**
     * Unlike tryLoad, this ignores isLimited and loads whenever settings allow ads.
     */
    fun loadAd() { if (settings.isAllowed()) adManager.loadAd(settings) }
    fun setSkipNext(f: Boolean) { skipNext = f}
}
