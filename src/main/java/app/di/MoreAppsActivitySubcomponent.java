package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.MoreAppsActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface MoreAppsActivitySubcomponent extends AndroidInjector<MoreAppsActivity> {

    /**
     * The dispatching injector uses this to build one subcomponent per MoreAppsActivity instance.
     */
    public interface Factory extends AndroidInjector.Factory<MoreAppsActivity> {
    }
}
