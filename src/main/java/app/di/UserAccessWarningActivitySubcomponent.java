package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface UserAccessWarningActivitySubcomponent extends AndroidInjector<UserAccessWarningActivity> {

    /**
     * The dispatching injector uses this to build one subcomponent per UserAccessWarningActivity
     * instance.
     */
    public interface Factory extends AndroidInjector.Factory<UserAccessWarningActivity> {
    }
}
