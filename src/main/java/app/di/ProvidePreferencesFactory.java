package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import g9.c_2;
import g9.e_2;

import h9.a_2;

/**
 * Factory that supplies the default SharedPreferences from the Context its provider supplies.
 */
public final class ProvidePreferencesFactory implements c_2 {
    private final FirebaseModule module;
    private final a_2 provider;

    public ProvidePreferencesFactory(FirebaseModule firebaseModule, a_2 provider) {
        this.module = firebaseModule;
        this.provider = provider;
    }

    public static ProvidePreferencesFactory create(FirebaseModule firebaseModule, a_2 provider) {
        return new ProvidePreferencesFactory(firebaseModule, provider);
    }

    /**
     * The result goes through e_2.e before it is returned.
     */
    public static SharedPreferences provideInstance(FirebaseModule firebaseModule, Context context) {
        return (SharedPreferences) e_2.e(firebaseModule.providePreferences(context));
    }

    @Override
    public SharedPreferences get() {
        return provideInstance(this.module, (Context) this.provider.get());
    }
}
