package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.MoreAppsActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface AppAdComponent extends AndroidInjector<MoreAppsActivity> {

    public interface AppAdComponentBuilder extends AndroidInjector.Factory<MoreAppsActivity> {
    }
}
