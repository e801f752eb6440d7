package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.MainActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface ServerComponent extends AndroidInjector<MainActivity> {

    public interface ServerComponentBuilder extends AndroidInjector.Factory<MainActivity> {
    }
}
