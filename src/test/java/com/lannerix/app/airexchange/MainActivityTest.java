/*
 * Drives MainActivity end to end under Robolectric against a real HTTP server on the loopback
 * interface. Setup mounts storage, makes Wi-Fi report the loopback address and reserves a free
 * port. Every path that starts the server writes that port into serverContext first, and teardown
 * stops the server so the port is not left bound. The tests cover joining and creating a server,
 * the per-browser access prompt and an upload, the back and notification stop paths, and a
 * forced-update dialog driven by remote config. Helpers click through the UI and drain the main
 * looper, where screen changes and results are posted.
 */
package com.lannerix.app.airexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.main.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();
    private MainActivity activity;
    private int port;

    /** Android's Wi-Fi reports this machine's loopback address; the server gets a free port. */
    @Before
    public void startApp() throws IOException {
        ScreenTests.mountStorage();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        ReflectionHelpers.callInstanceMethod(wifi, "setInetAddress", ClassParameter.from(InetAddress.class, LOOPBACK));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Binding port 0 lets the system pick a free port; the socket is closed at once so the
        // app's server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        activity = Robolectric.setupActivity(MainActivity.class);
        idle();
    }

    @After
    public void stopServer() {
        // Runs after every test, so a server a test started does not keep the port for the next
        // one.
        MainActivity.stopServer();
    }

    @Test
    public void startsOnTheWelcomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof AirExchangeApplication);
        assertTrue(shown() instanceof WelcomeFragment);
    }

    @Test
    public void joinServesOnLoopbackAndStopClosesThePort() throws Exception {
        String address = join();
        assertTrue(shown() instanceof ServerInfoFragment);
        assertEquals("http://" + LOOPBACK.getHostAddress() + ":" + port, address);
        // A 200 from the root path shows the server really listens, not only that the address is
        // shown.
        assertEquals(200, ((HttpURLConnection) new URL(address + "/").openConnection()).getResponseCode());
        assertEquals(AirExchangeService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // On the info screen this button stops serving and goes back to the welcome screen, after
        // which the port must refuse connections.
        activity.findViewById(ViewIds.detailActionButton).performClick();
        idle();
        assertTrue(shown() instanceof WelcomeFragment);
        assertPortClosed();
    }

    @Test
    public void createServesTheFolderThatThePickerReturns() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Exchange");
        activity.serverContext.setPort(port);
        activity.findViewById(ViewIds.btnStart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // Handing back the picker's own intent routes the result to that launch; the folder
        // travels as a serializable File under RESULT_FOLDER.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("RESULT_FOLDER", folder));
        idle();
        assertEquals(folder, activity.serverContext.getRootDir());
        // The info screen's ratingText holds the served address, so a 200 from it shows the picked
        // folder is being served.
        assertEquals(200, status(((TextView) activity.findViewById(ViewIds.ratingText)).getText() + "/"));
    }

    @Test
    public void aBrowserIsAskedAboutOnceAndAfterAllowItsUploadEntersTheHistory() throws Exception {
        String address = join();
        String api = address + "/api/status";
        assertEquals(401, status(api));
        assertEquals(200, status(api));
        idle();
        ShadowActivity.IntentForResult prompt = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UserAccessWarningActivity.class.getName(), prompt.intent.getComponent().getClassName());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());

        // The prompt screen is built from the same intent and its allow button pressed; its result
        // code and intent are then passed back to MainActivity as the system would.
        UserAccessWarningActivity screen = Robolectric.buildActivity(UserAccessWarningActivity.class, prompt.intent).setup().get();
        screen.findViewById(ViewIds.primaryButton).performClick();
        shadowOf(activity).receiveResult(prompt.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        try (InputStream in = new URL(api).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("allowed"));
        }

        // The body is multipart with boundary "b" and one part named file, holding "hello" as
        // note.txt; path=/ picks the target folder.
        HttpURLConnection upload = (HttpURLConnection) new URL(address + "/api/upload?path=/").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        upload.getOutputStream().write(("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"note.txt\"\r\n\r\n"
                + "hello\r\n--b--\r\n").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, upload.getResponseCode());
        // Idling lets the upload event reach the history before loadModel reads its first entry.
        idle();
        assertEquals("note.txt", activity.fileUploadLogManager.loadModel(activity).uploadedFiles.get(0).name);
    }

    @Test
    public void afterBackAndJoinTheNotificationStopActionStopsServerAndService() throws Exception {
        join();
        // Back on the info screen stops the server, so the port is closed and a second join can
        // bind it again.
        activity.onBackPressed();
        idle();
        assertPortClosed();
        assertEquals(200, status(join() + "/"));
        assertTrue(shown() instanceof ServerInfoFragment);
        // A fresh service instance is built only to read the foreground notification; its first
        // action's PendingIntent is sent directly, like a tap on stop.
        AirExchangeService service = Robolectric.buildService(AirExchangeService.class).create().get();
        android.app.Notification notification = shadowOf(service).getLastForegroundNotification();
        notification.actions[0].actionIntent.send();
        idle();
        assertPortClosed();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aConfigThatForcesAnUpdateShowsItsDialogWhoseButtonOpensTheStore() {
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Writing straight into the active map lets the new activity read this JSON without any
        // fetch.
        Map<String, String> remote = ReflectionHelpers.getField(FirebaseRemoteConfig.getInstance(), "active");
        remote.put("app_config", "{\"forceUpdate\":true,\"forceUpdateVersionCode\":2,\"updateTitle\":\"New\",\"updateMessage\":\"Update now\"}");
        MainActivity started = Robolectric.setupActivity(MainActivity.class);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message joins title and message with a blank line.
        assertEquals("New\n\nUpdate now", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button opens a market URI for the app's own package.
        assertEquals("market://details?id=" + started.getPackageName(), shadowOf(started).getNextStartedActivity().getDataString());
    }

    /**
     * Sets the reserved port, presses join and returns the address the info screen shows.
     */
    private String join() {
        activity.serverContext.setPort(port);
        activity.findViewById(ViewIds.joinButton).performClick();
        idle();
        return ((TextView) activity.findViewById(ViewIds.ratingText)).getText().toString();
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.contentFrame);
    }

    private static int status(String url) throws IOException {
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /**
     * Connect gets a 1000 ms timeout; an IOException is the expected outcome, and a successful
     * connect fails the test.
     */
    private void assertPortClosed() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(LOOPBACK, port), 1000);
            fail("the server still listens on " + port);
        } catch (IOException expected) {
        }
    }

    /**
     * Runs every task posted to the main looper, so clicks, fragment changes and results take
     * effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
