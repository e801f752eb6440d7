/*
 * Tests the access warning screen under Robolectric. open() starts it with a user id, host name
 * and IP address as extras. assertAnswer checks that it is finishing with the expected result code
 * and returns the same user id, "s1". Allow answers RESULT_OK; deny and back answer
 * RESULT_CANCELED.
 */
package com.lannerix.app.airexchange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lannerix.app.airexchange.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAccessWarningActivityTest {
    private static UserAccessWarningActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserAccessWarningActivity.class)
                .putExtra("PARAM_USER_ID", "s1")
                .putExtra("PARAM_USER_HOST_NAME", "laptop")
                .putExtra("PARAM_USER_IP_ADDRESS", "127.0.0.2");
        // setup() runs the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(UserAccessWarningActivity.class, intent).setup().get();
    }

    private static void assertAnswer(UserAccessWarningActivity activity, int resultCode) {
        assertTrue(activity.isFinishing());
        assertEquals(resultCode, shadowOf(activity).getResultCode());
        assertEquals("s1", shadowOf(activity).getResultIntent().getStringExtra("PARAM_USER_ID"));
    }

    @Test
    public void allowShowsTheRequestAndAnswersOk() {
        UserAccessWarningActivity activity = open();
        // The title is the host name followed by " from", and the subtitle is the IP address.
        assertEquals("laptop from", ((TextView) activity.findViewById(R.id.panelTitle)).getText().toString());
        assertEquals("127.0.0.2", ((TextView) activity.findViewById(R.id.panelSubtitle)).getText().toString());
        activity.findViewById(R.id.primaryButton).performClick();
        assertAnswer(activity, Activity.RESULT_OK);
    }

    @Test
    public void denyAndBackAnswerCanceled() {
        UserAccessWarningActivity denied = open();
        denied.findViewById(R.id.secondaryButton).performClick();
        assertAnswer(denied, Activity.RESULT_CANCELED);

        // A new activity is needed because the denied one has already finished.
        UserAccessWarningActivity back = open();
        back.onBackPressed();
        assertAnswer(back, Activity.RESULT_CANCELED);
    }
}
