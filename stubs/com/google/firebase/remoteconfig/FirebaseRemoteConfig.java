package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for Firebase Remote Config (not served on Maven Central; no Firebase project here). It has no server: the
 * defaults, read from the app's own defaults XML resource (a defaultsMap of key/value entries), are what a fetch
 * finds, and activating makes them the active values. Tasks complete at once.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private final HashMap<String, String> defaults = new HashMap<>();
    private final HashMap<String, String> active = new HashMap<>();
    private final ArrayList<ConfigUpdateListener> listeners = new ArrayList<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    /**
     * Settings are ignored here, so fetches are never throttled.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null, key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) tag = parser.getName();
                else if (event == XmlPullParser.END_TAG) tag = null;
                else if (event == XmlPullParser.TEXT && "key".equals(tag)) key = parser.getText().trim();
                else if (event == XmlPullParser.TEXT && "value".equals(tag)) defaults.put(key, parser.getText().trim());
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** The fetch finds the defaults (no server); true when activating them changed the active values. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    public Task<Boolean> activate() {
        boolean changed = !active.equals(defaults);
        active.clear();
        active.putAll(defaults);
        return Tasks.forResult(changed);
    }

    public String getString(String key) {
        String value = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return value != null ? value : "";
    }

    /** Kept, but never called: without a server no update arrives. */
    public void addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
    }
}
