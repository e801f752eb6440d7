/*
 * Dagger factory for SharedPreferences: each get pulls a Context from its provider and returns
 * that context's default preferences through FirebaseModule.providePreferences.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvidePreferencesFactory implements Factory {
    private final FirebaseModule module;
    /**
     * Supplies the Context and is queried again on each get.
     */
    private final Provider provider;

    public ProvidePreferencesFactory(FirebaseModule firebaseModule, Provider provider) {
        this.module = firebaseModule;
        this.provider = provider;
    }

    public static ProvidePreferencesFactory create(FirebaseModule firebaseModule, Provider provider) {
        return new ProvidePreferencesFactory(firebaseModule, provider);
    }

    /**
     * The result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static SharedPreferences provideInstance(FirebaseModule firebaseModule, Context context) {
        return (SharedPreferences) Preconditions.checkNotNullFromProvides(firebaseModule.providePreferences(context));
    }

    @Override
    public SharedPreferences get() {
        // Neither this method nor the module checks the context for null before it reaches
        // PreferenceManager.getDefaultSharedPreferences.
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
