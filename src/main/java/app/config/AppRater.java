package app.config;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's store listing.
 */
public abstract class AppRater {

    /**
     * Tries the store app's market scheme first and falls back to the web listing.
     */
    public static void openStoreListing(Context context, String packageName) {
        // Without a store app, startActivity throws ActivityNotFoundException and the web listing
        // opens instead. A failure there reaches the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
