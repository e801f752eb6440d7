package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.SettingsActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface SettingsActivitySubcomponent extends AndroidInjector<SettingsActivity> {

    /**
     * The dispatching injector uses this to build one subcomponent per SettingsActivity instance.
     */
    public interface Factory extends AndroidInjector.Factory<SettingsActivity> {
    }
}
