package app.config

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page to update it: the store app, else the web page.
 */
object ConfigAction {
    fun openUpdate(activity: Activity) {
        val id = activity.packageName
        // With no store app, ActivityNotFoundException sends this to the web page instead. A
        // failure there reaches the caller.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}
