package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.UserAccessWarningActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface AnalyticsComponent extends AndroidInjector<UserAccessWarningActivity> {

    public interface AnalyticsComponentBuilder extends AndroidInjector.Factory<UserAccessWarningActivity> {
    }
}
