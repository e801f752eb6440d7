package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.SettingsActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface AdSettingsComponent extends AndroidInjector<SettingsActivity> {

    public interface AdSettingsComponentBuilder extends AndroidInjector.Factory<SettingsActivity> {
    }
}
