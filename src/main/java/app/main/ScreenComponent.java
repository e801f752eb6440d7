package app.main;

import com.lannerix.app.airexchange.ServerInfoFragment;

import dagger.android.AndroidInjector;

/**
 * Marker component type with no members beyond AndroidInjector.
 */
public interface ScreenComponent extends AndroidInjector<ServerInfoFragment> {

    interface ScreenComponentFactory extends AndroidInjector.Factory<ServerInfoFragment> {
    }
}
