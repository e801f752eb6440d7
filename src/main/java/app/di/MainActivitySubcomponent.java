package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.MainActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

    /**
     * Builds one subcomponent for each MainActivity instance that is injected.
     */
    public interface Factory extends AndroidInjector.Factory<MainActivity> {
    }
}
