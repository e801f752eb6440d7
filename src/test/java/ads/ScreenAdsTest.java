/*
 * Checks which ad views the app's own screens hold once the real application has run its start-up
 * on the main looper. holdsMaxAdView looks two levels into a visible banner host for a MaxAdView.
 * The welcome test expects the MREC banner first, and the native ad section in its place after a
 * pause and resume.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.lannerix.app.airexchange.MainActivity;
import com.lannerix.app.airexchange.R;
import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** The screens' ads, with the app's own graph and the AppLovin stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdsTest {
    private static boolean holdsMaxAdView(View bannerHost) {
        // The host's first child must be a ViewGroup; otherwise the cast throws and the test fails
        // rather than returning false.
        return bannerHost.getVisibility() == View.VISIBLE && ((ViewGroup) ((ViewGroup) bannerHost).getChildAt(0)).getChildAt(0) instanceof MaxAdView;
    }

    @Test
    public void welcomeShowsTheMrecBannerUntilANativeAdIsLoadedThenTheNativeAd() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = controller.get().findViewById(R.id.bannerAdView);
        ViewGroup adContainer = controller.get().findViewById(R.id.adSection);
        assertTrue(holdsMaxAdView(banner));
        // The native ad section stays gone while no native ad is loaded.
        assertEquals(View.GONE, adContainer.getVisibility());

        // After a pause and resume with a drained looper, the native section is expected to be
        // showing and the banner hidden.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        assertEquals(View.GONE, banner.getVisibility());
        ViewGroup frame = adContainer.findViewById(R.id.native_ad_frame);
        // Only the frame's last child is checked, so views added before the ad view don't matter.
        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof MaxNativeAdView);
    }

    @Test
    public void uploadHistoryShowsItsBanner() {
        shadowOf(Looper.getMainLooper()).idle(); // the app's start loads the ad sources
        UploadHistoryActivity activity = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
        assertTrue(holdsMaxAdView(activity.findViewById(R.id.bannerAd)));
    }
}
