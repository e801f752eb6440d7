/*
 * Checks the welcome screen's buttons and the exit confirmation in MainActivity. Each click is
 * followed by reading the next started activity, so the order of clicks matches the order in which
 * starts are read. Back opens a dialog; cancelling it keeps the activity open, while its exit
 * button finishes the activity.
 */
package com.lannerix.app.airexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.lannerix.app.airexchange.activity.FolderPickerActivity;
import com.lannerix.app.airexchange.activity.SettingsActivity;
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFragmentTest {
    /**
     * getNextStartedActivity takes the intent off the queue, so successive calls see successive
     * starts.
     */
    private static String clickAndGetStarted(MainActivity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void buttonsOpenSettingsHistoryAndTheFolderPicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(activity, R.id.settingsButton));
        assertEquals(UploadHistoryActivity.class.getName(), clickAndGetStarted(activity, R.id.uploadHistoryButton));
        // API 30 and above hide the create path; its button still leads to the picker.
        assertEquals(View.GONE, activity.findViewById(R.id.btnStart).getVisibility());
        // performClick works on a view that is GONE, so the picker launch can still be checked.
        assertEquals(FolderPickerActivity.class.getName(), clickAndGetStarted(activity, R.id.btnStart));
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Idling after cancel lets any dismiss handling run before isFinishing is read.
        sheet.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The second back shows a new dialog; its exit button must finish the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
