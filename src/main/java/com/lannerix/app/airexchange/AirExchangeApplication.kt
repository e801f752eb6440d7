/*
 * Builds the dependency graph and, at startup, sets up remote configuration, sets an analytics
 * user property and registers an app-open ad controller on the process lifecycle. Remote config is
 * fetched and activated once at launch and activated again on each realtime update. Each of these
 * paths ends in loadConfig, which loads the app config asynchronously and hands ad sources built
 * from it to the ad manager's initialize. appComponent is assigned in applicationInjector, which
 * DaggerApplication calls during super.onCreate, so onCreate and the listeners may read it
 * afterwards.
 */
package com.lannerix.app.airexchange

import android.app.Activity
import androidx.lifecycle.ProcessLifecycleOwner
import com.quatera.lib.controller.AdOpenAppController
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import ads.core.ActivityAdCheck
import admanager.AdManagerImpl
import app.config.AppConfigHolder
import app.injection.AppComponent
import app.injection.DaggerAppComponent
import app.main.XmlResources
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import javax.inject.Inject
import timber.log.Timber

/**
 * The application entry point.
 *
 */
class AirExchangeApplication : DaggerApplication() {

    /**
     * Assigned only in applicationInjector; reading it before super.onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent
        private set

    /**
     * Filled by injection during super.onCreate; loadConfig depends on it.
     */
    @Inject
    lateinit var configManager: AppConfigHolder

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> {
        // The built component is kept so later code can reach the ad manager through it.
        appComponent = DaggerAppComponent.builder()
            .application(this)
            .build()
        return appComponent
    }

    override fun onCreate() {
        // Must come first: it performs injection and sets appComponent, which every step below
        // uses.
        super.onCreate()
        initOptionalSetup()
        fetchRemoteConfig()

        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setUserProperty("user_device_type", "phone")

        // The cast is nullable, so a null result from openApp skips registration instead of
        // throwing.
        val openAdController: AdOpenAppController? = appComponent.adManager.openApp.get() as AdOpenAppController?
        openAdController?.register(
            ProcessLifecycleOwner.get().lifecycle,
            ArrayList(), object : ActivityAdCheck {
                // The activity argument is not used; whether to show depends only on the ad
                // manager's canShowAds(true).
                override fun canShow(activity: Activity): Boolean {
                    return appComponent.adManager.canShowAds(true)
                }
            })
    }

    private fun initOptionalSetup() {
    }

    private fun fetchRemoteConfig() {
        val fbRemoteConfig = Firebase.remoteConfig.apply {
            // set desired configurations and defaults
            setConfigSettingsAsync(
                remoteConfigSettings {
                    // Fetches within 3600 seconds (one hour) of the last one are answered from
                    // cache rather than the network.
                    minimumFetchIntervalInSeconds = 3600L
                }
            )
            // These defaults answer lookups until fetched values are activated, including when the
            // fetch fails.
            setDefaultsAsync(XmlResources.remoteConfigDefaults)
        }

        // trigger a fetch from the Firebase cloud
        fbRemoteConfig.fetchAndActivate()
            .addOnCompleteListener { task -> onRemoteConfigFetched(task) }

        // register for realtime updates
        fbRemoteConfig.addOnConfigUpdateListener(
            RemoteConfigUpdateListener(
                fbRemoteConfig,
                this
            )
        )
    }

    /**
     * Config is reloaded on any successful task, whether the Boolean result reports changed values
     * or not.
     */
    private fun onRemoteConfigFetched(task: Task<*>) {
        if (task.isSuccessful) {
            val updated = task.result as Boolean?
            Timber.d("Remote config params updated: $updated")
            loadConfig()
        } else {
            // No loadConfig call happens on this path, so it is reached again only through a
            // realtime update.
            Timber.e("Remote config fetch failed")
            Timber.e(task.exception)
        }
    }

    private fun loadConfig() {
        // The it!! throws NullPointerException if the loader passes null. This can run several
        // times: after the startup fetch and after each realtime update.
        configManager.loadConfigAsync { appComponent.adManager.initialize(this, AdManagerImpl.adSources(it!!)) }
    }

    /**
     * Activates values pushed in realtime and then reloads config through the application.
     */
    internal class RemoteConfigUpdateListener(
        private val remoteConfig: FirebaseRemoteConfig,
        private val application: AirExchangeApplication
    ) : ConfigUpdateListener {
        override fun onUpdate(configUpdate: ConfigUpdate) {
            Timber.d("Remote config updated keys: ${configUpdate.updatedKeys}")

            // A realtime update only fetches; the new values take effect only after activate
            // completes.
            remoteConfig
                    .activate()
                    .addOnCompleteListener { task ->
                        onConfigUpdateComplete(application, task)
                    }
        }

        override fun onError(error: FirebaseRemoteConfigException) {
            Timber.e(error)
        }

        companion object {
            /**
             * The task outcome is not checked, so loadConfig runs whether activation succeeded or
             * failed.
             */
            private fun onConfigUpdateComplete(
                application: AirExchangeApplication,
                task: Task<*>
            ) {
                Timber.d("Remote config params changes updated")
                application.loadConfig()
            }
        }
    }
}
