/*
 * Dagger factory for FirebaseAnalytics: get pulls a Context from its provider and hands it to
 * FirebaseModule.provideFirebaseAnalytics.
 */
package app.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideFirebaseAnalyticsFactory implements Factory {
    private final FirebaseModule module;
    private final Provider provider;

    public ProvideFirebaseAnalyticsFactory(FirebaseModule firebaseModule, Provider provider) {
        this.module = firebaseModule;
        this.provider = provider;
    }

    public static ProvideFirebaseAnalyticsFactory create(FirebaseModule firebaseModule, Provider provider) {
        return new ProvideFirebaseAnalyticsFactory(firebaseModule, provider);
    }

    public static FirebaseAnalytics provideInstance(FirebaseModule firebaseModule, Context context) {
        // The module already rejects a null context and a null getInstance result, so
        // checkNotNullFromProvides is a second guard on the same value.
        return (FirebaseAnalytics) Preconditions.checkNotNullFromProvides(firebaseModule.provideFirebaseAnalytics(context));
    }

    @Override
    public FirebaseAnalytics get() {
        // The provider is asked for the context on every get.
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
