package app.main;

import com.lannerix.app.airexchange.ServerInfoFragment;

import dagger.android.AndroidInjector;

/**
 * Marker component type with no members beyond AndroidInjector.
 */
public interface ServerInfoFragmentSubcomponent extends AndroidInjector<ServerInfoFragment> {

    /**
     * Builds the injector for one ServerInfoFragment; it declares nothing of its own.
     */
    interface Factory extends AndroidInjector.Factory<ServerInfoFragment> {
    }
}
