package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that supplies FirebaseAnalytics from the Context its provider supplies.
 */
public final class ProvideFirebaseAnalyticsFactory implements c_2 {
    private final FirebaseModule module;
    private final a_2 provider;

    public ProvideFirebaseAnalyticsFactory(FirebaseModule firebaseModule, a_2 provider) {
        this.module = firebaseModule;
        this.provider = provider;
    }

    public static ProvideFirebaseAnalyticsFactory create(FirebaseModule firebaseModule, a_2 provider) {
        return new ProvideFirebaseAnalyticsFactory(firebaseModule, provider);
    }

    /**
     * A null context fails in the module's checkNotNull before Firebase is called.
     */
    public static FirebaseAnalytics provideInstance(FirebaseModule firebaseModule, Context context) {
        return (FirebaseAnalytics) e_2.e(firebaseModule.provideFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
