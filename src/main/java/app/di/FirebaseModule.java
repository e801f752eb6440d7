/*
 * Supplies Firebase Analytics and the default SharedPreferences for a context;
 * ProvideFirebaseAnalyticsFactory and ProvidePreferencesFactory call these methods.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseModule {
    public final FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        // Fails on a null context before getInstance is reached.
        Intrinsics.checkNotNull(context);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Intrinsics.checkNotNullExpressionValue(firebaseAnalytics, "getInstance(...)");
        return firebaseAnalytics;
    }

    public final SharedPreferences providePreferences(Context context) {
        // Unlike provideFirebaseAnalytics, no null check is made on the context here.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(...)");
        return defaultSharedPreferences;
    }
}
