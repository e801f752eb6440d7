/*
 * Runs the app's main screen flow: the welcome fragment comes first, and a server screen is pushed
 * on the back stack once a server runs. startServer points the server context at a folder,
 * attaches the session listener, and starts the shared AppServices and the foreground service. The
 * static stopServer undoes this and is shared with the notification's receiver. A browser's first
 * request arrives on a server thread and moves to the UI thread, where it is kept in the sessions
 * map and shown as a warning screen; that screen's result becomes the recorded decision. Uploaded
 * files reach the history through a registry listener added in onCreate and removed in onDestroy.
 */
package com.lannerix.app.airexchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Pair;

import androidx.core.content.ContextCompat;
import androidx.core.content.pm.PackageInfoCompat;

import com.lannerix.app.airexchange.activity.FolderPickerActivity;
import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;
import com.lannerix.app.airexchange.presentation.exit.BottomDialogExitConfirmation;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import ads.core.AdManager;
import app.config.AppConfigHolder;
import timber.log.Timber;
import app.main.BaseComponent;
import app.main.UploadStore;
import app.main.ViewIds;
import app.observable.SubscriptionUpdatable;
import app.server.WebServer;
import app.server.ServerContext;
import app.subscription.UploadEvent;
import app.subscription.UploadStatus;
import billing.IabManager;
import app.upload.UploadRegistry;
import services.AppServices;
import subscriptions.ActivityStateSubscription;
import ui.bindings.LoadingOverlayBinding;

/**
 * Hosts the welcome and server screens, starts and stops the web server with its foreground
 * service, and asks the owner about each new browser.
 */
public class MainActivity extends BaseComponent implements WelcomeFragment.WelcomeAction, ServerInfoFragment.ServerAction {
    /**
     * Request codes that onActivityResult uses to tell the folder picker's result from an access
     * answer; they only need to differ.
     */
    private static final int REQUEST_FOLDER = 1;
    private static final int REQUEST_ACCESS = 2;

    /** The running server; static so that the notification's stop action reaches it. */
    private static AppServices server;

    /**
     * Collaborators assigned from outside this class; fileUploadSubscription must be set by the
     * time onCreate's body runs, right after super.onCreate.
     */
    public ActivityStateSubscription activityStateSubscription;
    public AdManager adManager;
    public AppConfigHolder appConfigManager;
    public UploadStore fileUploadLogManager;
    public UploadRegistry fileUploadSubscription;
    public IabManager iabManager;
    public ServerContext serverContext;

    /**
     * Browsers waiting for an answer, keyed by session key; it is written and read only on the UI
     * thread, so a plain HashMap is enough.
     */
    private final Map<String, WebServer.Session> sessions = new HashMap<>();

    /** Adds each file that a browser uploaded to the upload history. */
    private final SubscriptionUpdatable uploadListener = () -> {
        // Each pair's first element is cast to File, so the registry must post File objects here;
        // any other type throws ClassCastException.
        UploadEvent event = fileUploadSubscription.getData(UploadStatus.UPLOADED);
        for (Pair<Object, Object> pair : event.pairs) {
            fileUploadLogManager.addFile(this, (File) pair.first);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LoadingOverlayBinding.inflate(getLayoutInflater()).getRoot());
        // Registered on every creation, including recreation after rotation, and balanced by the
        // removal in onDestroy.
        fileUploadSubscription.addUpdatables(UploadStatus.UPLOADED, uploadListener);
        // A saved state means the fragment manager restores the fragments itself, so adding the
        // welcome fragment again and rechecking the config are both skipped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(ViewIds.contentFrame, new WelcomeFragment()).commit();
            appConfigManager.loadConfigAsync(config -> {
                // The dialog appears only when the config forces an update, the screen is not
                // finishing, and the installed code is below the required one: installed 41
                // against required 42 shows it, 42 against 42 does not.
                if (config.getForceUpdate() && !isFinishing() && installedVersionCode() < config.getForceUpdateVersionCode()) {
                    AppConfigHolder.Companion.showConfigDialog(this);
                }
                return Unit.INSTANCE;
            });
        }
    }

    private long installedVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(getPackageManager().getPackageInfo(getPackageName(), 0));
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields the largest long, so the comparison in onCreate never asks
            // for an update in that case.
            return Long.MAX_VALUE;
        }
    }

    @Override
    public void onJoinServer() {
        // Reuses whatever folder the server context already holds, without opening the picker.
        startServer(serverContext.getRootDir());
    }

    @Override
    public void onCreateServer() {
        // The chosen folder comes back through onActivityResult as the RESULT_FOLDER extra.
        startActivityForResult(new Intent(this, FolderPickerActivity.class), REQUEST_FOLDER);
    }

    @Override
    public void onStopServer() {
        stopServer();
    }

    private void startServer(File folder) {
        // Set before the server is fetched and started, so requests see the chosen folder as their
        // root.
        serverContext.setRootDir(folder);
        // Kept in the static field so stopServer can reach it from the receiver or after this
        // activity is recreated.
        server = ((AirExchangeApplication) getApplication()).getAppComponent().getAppServices();
        // Attached before start so no browser's first request can arrive without a listener.
        server.setSessionListener(this::onSessionRequested);
        try {
            server.start();
        } catch (IOException e) {
            Timber.e(e);
            // On a failed start nothing further happens: no foreground service starts and the
            // welcome screen stays.
            return;
        }
        ContextCompat.startForegroundService(this, new Intent(this, AirExchangeService.class));

        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Bundle args = new Bundle();
        args.putString("ARG_SERVER_ADDRESS", "http://" + Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress()) + ":" + serverContext.getPort());
        args.putString("ARG_SERVER_EXCHANGE_FOLDER", folder.getAbsolutePath());
        // Every browser must be allowed here: the session listener is always set.
        args.putBoolean("ARG_SERVER_PRIVATE_MODE", true);
        // Added to the back stack, whose entry count onBackPressed reads to know the server screen
        // is showing.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.contentFrame, ServerInfoFragment.Companion.newInstance(args))
                .addToBackStack("ServerInfoFrg").commit();
    }

    /**
     * Static and package-visible so the receiver can call it without an activity; a second call
     * stops nothing more, since the field was cleared.
     */
    static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
        // The service is told to shut down even when no server was held.
        AirExchangeService.shutdown();
    }

    /** Called on a server thread for a browser's first request. */
    private void onSessionRequested(WebServer.Session session) {
        // The listener runs on a server thread, so the map write and the activity start are posted
        // to the UI thread, where onActivityResult reads the map.
        runOnUiThread(() -> {
            sessions.put(session.getKey(), session);
            Intent intent = new Intent(this, UserAccessWarningActivity.class);
            intent.putExtra("PARAM_USER_ID", session.getKey());
            intent.putExtra("PARAM_USER_HOST_NAME", session.getAgent());
            intent.putExtra("PARAM_USER_IP_ADDRESS", session.getAddress());
            // Every request uses the same request code, so the result must carry PARAM_USER_ID
            // back; answers are matched by that key, not by order.
            startActivityForResult(intent, REQUEST_ACCESS);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FOLDER && resultCode == RESULT_OK) {
            // With RESULT_OK the picker's result data must hold a File under RESULT_FOLDER.
            startServer((File) data.getSerializableExtra("RESULT_FOLDER"));
        } else if (requestCode == REQUEST_ACCESS && data != null && server != null) {
            // Only RESULT_OK allows; any other code denies. A result without data, or one arriving
            // after the server stopped, records nothing; a key missing from the map passes null as
            // the session.
            server.recordDecision(sessions.get(data.getStringExtra("PARAM_USER_ID")), resultCode == RESULT_OK);
        }
    }

    @Override
    public void onBackPressed() {
        // A back-stack entry means the server screen is showing.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // Back leaves the server screen as its Stop button does: the server stops.
            onStopServer();
            super.onBackPressed();
            return;
        }
        // On the welcome screen, back asks first and finishes only after a yes.
        BottomDialogExitConfirmation.inflate(this).show(confirmed -> {
            if (confirmed) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removed on every destroy so the registry keeps no listener of a dead activity.
        fileUploadSubscription.removeUpdatables(uploadListener);
        // Only a real finish stops the server; a destroy for recreation, such as rotation, leaves
        // it running in the static field.
        if (isFinishing()) {
            stopServer();
        }
        super.onDestroy();
    }

    /** The notification's stop action. */
    public static class StopServerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            stopServer();
        }
    }
}
