/*
 * Runs MainActivity under Robolectric as a long-lived server rather than as a check. It fakes
 * mounted storage and a Wi-Fi connection on loopback, then starts serving by clicking Join. It
 * then polls the main looper every 50 ms, answering each access prompt the activity starts by
 * driving a UserAccessWarningActivity and handing its result back. When the stop file exists or
 * the deadline passes, the detail action button is clicked and the run ends.
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.lannerix.app.airexchange.MainActivity;
import com.lannerix.app.airexchange.ScreenTests;
import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;

import java.io.File;
import java.net.InetAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.main.ViewIds;

/**
 * Starts the app as Android would, here under Robolectric, taps Join and keeps the web server
 * serving until the stop file appears or the time runs out. Not part of the test run; README
 * "Start the app" gives the command. Properties: airexchange.port, airexchange.answer (allow or
 * deny, tapped on each access prompt), airexchange.stopFile, airexchange.minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void serve() throws Exception {
        // Any value other than exactly "deny" counts as allow, so a misspelt answer grants access.
        boolean allow = !"deny".equals(System.getProperty("airexchange.answer", "allow"));
        File stopFile = new File(System.getProperty("airexchange.stopFile", "airexchange.stop"));
        // Long.getLong gives 10 when the property is absent or not a number; 10 minutes puts the
        // deadline 600 000 ms from now.
        long until = System.currentTimeMillis() + 60_000L * Long.getLong("airexchange.minutes", 10);

        ScreenTests.mountStorage();
        // The phone's Wi-Fi address: this machine's loopback address.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The setter is reached by reflection with an explicit parameter type; the loopback
        // address makes the advertised address reachable from this machine.
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress", ClassParameter.from(InetAddress.class, InetAddress.getLoopbackAddress()));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Without the property, the port already held by the server context is kept.
        activity.serverContext.setPort(Integer.getInteger("airexchange.port", activity.serverContext.getPort()));
        activity.findViewById(ViewIds.joinButton).performClick();
        // Drains work the click queued on the main looper before the rating text is read and
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AirExchange serves " + ((TextView) activity.findViewById(ViewIds.ratingText)).getText()
                + " until " + stopFile.getAbsolutePath() + " exists");

        while (!stopFile.exists() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            // Each started-for-result intent is taken off the shadow's queue once, so a prompt is
            // answered at most once; an intent for any other activity is consumed and ignored.
            ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
            if (prompt != null && UserAccessWarningActivity.class.getName().equals(prompt.intent.getComponent().getClassName())) {
                UserAccessWarningActivity screen = Robolectric.buildActivity(UserAccessWarningActivity.class, prompt.intent).setup().get();
                screen.findViewById(allow ? ViewIds.primaryButton : ViewIds.secondaryButton).performClick();
                // Delivers the screen's result code and intent to the activity, as
                // onActivityResult would receive them on a device.
                shadowOf(activity).receiveResult(prompt.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
                System.out.println((allow ? "Allowed " : "Denied ") + prompt.intent.getStringExtra("PARAM_USER_IP_ADDRESS"));
            }
            // The short sleep keeps the loop from spinning between looper drains.
            Thread.sleep(50);
        }
        // Reached whether the stop file appeared or the time ran out.
        activity.findViewById(ViewIds.detailActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AirExchange stopped");
    }
}
