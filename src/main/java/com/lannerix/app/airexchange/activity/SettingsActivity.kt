/*
 * Settings screen whose four buttons open the developer's store page, open the app's store
 * listing, buy ad removal and restore purchases, above a version line. Purchases and restores go
 * through IabManager, and each outcome is reported only as a toast.
 */
package com.lannerix.app.airexchange.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import app.config.AppRater
import app.main.BaseComponent
import com.lannerix.app.airexchange.R

import billing.IabManager

import ui.bindings.FourButtonBinding

/**
 * Settings screen for remove advertisements, restore purchases, rate app, etc
 */
class SettingsActivity : BaseComponent() {
    /**
     * Declared lateinit, so it must be set before the purchase or restore button is tapped.
     */
    lateinit var iabManager: IabManager
    private lateinit var binding: FourButtonBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FourButtonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.messageText.text = String.format("Version %s", "24.1.9")

        binding.thirdButton.setOnClickListener { view -> removeAds(view) }
        binding.fourthButton.setOnClickListener { view -> restorePurchases(view) }
        binding.secondButton.setOnClickListener { view -> rateApp(view) }
        binding.firstButton.setOnClickListener { view -> openDeveloperPage(view) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The store app is tried first; if no activity handles that URI the web page is tried, and any
     * failure there is swallowed, so the tap then does nothing.
     */
    private fun openDeveloperPage(view: View?) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExampleDev")))
        } catch (e: ActivityNotFoundException) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=ExampleDev")))
            } catch (e2: Throwable) {
            }
        }
    }

    private fun rateApp(view: View?) {
        AppRater.openStoreListing(this, "com.lannerix.app.airexchange")
    }

    /**
     * Success only shows a toast asking for a restart. On error the toast appends the exception
     * message, or nothing when the error is null.
     */
    private fun removeAds(view: View?) {
        iabManager.purchase(this, "com.lannerix.app.airexchange.removeads", object : IabManager.OnPurchaseListener {
            override fun onSuccess(productId: String) {
                Toast.makeText(this@SettingsActivity, "Remove ads succeeded. Please restart the app and enjoy!", Toast.LENGTH_SHORT).show()
            }

            override fun onError(code: Int, error: Throwable?) {
                Toast.makeText(this@SettingsActivity, "An error has occurred. " + if (error != null) error.message else "", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * A count above zero shows the success message; zero or less shows the no-purchases message.
     */
    private fun restorePurchases(view: View?) {
        iabManager.restorePurchases(object : IabManager.OnRestoreListener {
            override fun onRestored(restoredProductsCount: Int) {
                if (restoredProductsCount > 0) {
                    Toast.makeText(this@SettingsActivity, this@SettingsActivity.getString(R.string.restore_purchases_success), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@SettingsActivity, this@SettingsActivity.getString(R.string.empty_purchases), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
}
