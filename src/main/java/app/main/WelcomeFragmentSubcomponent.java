package app.main;

import com.lannerix.app.airexchange.WelcomeFragment;

import dagger.android.AndroidInjector;

/**
 * Marker component type; it adds no members beyond those of AndroidInjector.
 */
public interface WelcomeFragmentSubcomponent extends AndroidInjector<WelcomeFragment> {

    /**
     * Factory type for this component; it declares nothing beyond AndroidInjector.Factory.
     */
    interface Factory extends AndroidInjector.Factory<WelcomeFragment> {
    }
}
