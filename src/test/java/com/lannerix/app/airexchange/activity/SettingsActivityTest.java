/*
 * Robolectric tests of SettingsActivity's buttons. The first test keeps Robolectric's default of
 * recording any started intent, so the market: links are seen exactly as built. The second makes
 * intents that no activity matches fail, so the web fallbacks show. The first test also checks the
 * version line and that buying and restoring both end with nothing bought.
 */
package com.lannerix.app.airexchange.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.lannerix.app.airexchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void showsVersionOpensStorePagesAndRemoveAdsEndsUnpaid() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Version 24.1.9", ((TextView) activity.findViewById(R.id.messageText)).getText().toString());

        // getNextStartedActivity removes the intent it returns, so each assertion reads the intent
        // from the click just before it.
        activity.findViewById(R.id.secondButton).performClick();
        assertEquals("market://details?id=com.lannerix.app.airexchange",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.firstButton).performClick();
        assertEquals("market://search?q=pub:ExampleDev", shadowOf(activity).getNextStartedActivity().getDataString());

        // The purchase fails: the toast joins a generic error prefix to the billing error's
        // message.
        activity.findViewById(R.id.thirdButton).performClick();
        assertEquals("An error has occurred. Billing is not available", ShadowToast.getTextOfLatestToast());
        // A restore that finds nothing bought shows the empty-purchases text.
        activity.findViewById(R.id.fourthButton).performClick();
        assertEquals(activity.getString(R.string.empty_purchases), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storePagesFallBackToTheWebWithoutAStoreApp() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        // Both schemes are needed: the details fallback is https and the developer fallback is
        // http, so dropping either leaves that link unresolved.
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checks on, starting an intent that no activity matches throws, so the market: links
        // cannot open and the web addresses are what get recorded.
        shadowOf(app).checkActivities(true);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        activity.findViewById(R.id.secondButton).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.lannerix.app.airexchange",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.firstButton).performClick();
        assertEquals("http://play.google.com/store/apps/developer?id=ExampleDev",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
