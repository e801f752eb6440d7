/*
 * Shows a prompt about a user's access request, with the host name and IP address from the
 * launching intent. It reports the decision to the caller as RESULT_OK or RESULT_CANCELED, echoing
 * the same PARAM_USER_ID extra. The two buttons, the back press, and ACCESS_ALLOWED or
 * ACCESS_DENIED events from the injected ActivityStateSubscription all end in the same
 * set-result-and-finish step, so the decision can come from this screen or from elsewhere. Event
 * listeners are added in onCreate and removed in onDestroy. The banner ad loads in onResume and
 * hides in onPause.
 */
package com.lannerix.app.airexchange.activity

import ads.core.AdManager
import ads.loader.AdShowGate
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.main.BaseComponent
import app.observable.SubscriptionUpdatable
import events.AccessEvent
import javax.inject.Inject
import subscriptions.ActivityStateSubscription
import ui.bindings.ActionPanelBinding

class UserAccessWarningActivity : BaseComponent() {
    @Inject
    lateinit var activityStateSubscription: ActivityStateSubscription
    @Inject
    lateinit var adManager: AdManager
    private lateinit var binding: ActionPanelBinding
    /**
     * Set from the launching intent in bindIntentData. Every result path copies it back, so the
     * caller can match the answer to its request. It stays null if the extra is absent.
     */
    private var userId: String? = null
    /**
     * Runs when ACCESS_ALLOWED is published. It closes the prompt as an acceptance, so the caller
     * gets RESULT_OK without a button press.
     */
    private val accessAllowedListener = SubscriptionUpdatable {
        val result = Intent()
        result.putExtra("PARAM_USER_ID", userId)
        setResult(Activity.RESULT_OK, result)

        finish()
    }

    /**
     * The ACCESS_DENIED counterpart: it closes the prompt with RESULT_CANCELED.
     */
    private val accessDeniedListener = SubscriptionUpdatable {
        val result = Intent()
        result.putExtra("PARAM_USER_ID", userId)
        setResult(Activity.RESULT_CANCELED, result)

        finish()
    }

    private fun acceptAccess(view: View) {
        val result = Intent()
        result.putExtra("PARAM_USER_ID", userId)
        setResult(Activity.RESULT_OK, result)

        finish()
    }

    private fun denyAccess(view: View) {
        val result = Intent()
        result.putExtra("PARAM_USER_ID", userId)
        setResult(Activity.RESULT_CANCELED, result)

        finish()
    }

    private fun bindIntentData() {
        val intent = getIntent() ?: return
        userId = intent.getStringExtra("PARAM_USER_ID")
        val hostName = intent.getStringExtra("PARAM_USER_HOST_NAME")
        val ipAddress = intent.getStringExtra("PARAM_USER_IP_ADDRESS")
        // For example, host name "laptop" gives "laptop from". A missing extra is formatted as
        // "null from".
        binding.titleText.text = String.format("%s from", hostName)
        binding.subtitleText.text = ipAddress
    }


    /**
     * The back press counts as a denial. setResult runs before super.onBackPressed() finishes the
     * activity, so the result with the user id is delivered.
     */
    override fun onBackPressed() {
        val result = Intent()
        result.putExtra("PARAM_USER_ID", userId)
        setResult(Activity.RESULT_CANCELED, result)
        super.onBackPressed()

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActionPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.primaryButton.setOnClickListener { view -> acceptAccess(view) }
        binding.secondaryButton.setOnClickListener { view -> denyAccess(view) }

        // Both listeners are registered before the intent data is bound, so an event can finish
        // the screen from this point on.
        activityStateSubscription.addUpdatables(AccessEvent.ACCESS_ALLOWED, accessAllowedListener)
        activityStateSubscription.addUpdatables(AccessEvent.ACCESS_DENIED, accessDeniedListener)

        bindIntentData()
    }

    override fun onDestroy() {
        // When ads are allowed, the interstitial gate loads the next ad.
        (adManager.interstitial.get() as AdShowGate).preload()

        // Unregisters both listeners so later events no longer call setResult and finish on this
        // destroyed activity.
        activityStateSubscription.removeUpdatables(accessAllowedListener, accessDeniedListener)

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        binding.bannerAd.adView.hideAds()
    }

    override fun onResume() {
        super.onResume()
        binding.bannerAd.adView.loadAd(adManager)
    }
}
