package com.lannerix.app.airexchange.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lannerix.app.airexchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Test
    public void showsVersionOpensStorePagesAndRemoveAdsEndsUnpaid() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Version 24.1.9", ((TextView) activity.findViewById(R.id.messageText)).getText().toString());

        activity.findViewById(R.id.secondButton).performClick();
        assertEquals("market://details?id=com.lannerix.app.airexchange",
                shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.firstButton).performClick();
        assertEquals("market://search?q=pub:ExampleDev", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.thirdButton).performClick();
        assertEquals("An error has occurred. Billing is not available", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.fourthButton).performClick();
        assertEquals(activity.getString(R.string.empty_purchases), ShadowToast.getTextOfLatestToast());
    }
}
