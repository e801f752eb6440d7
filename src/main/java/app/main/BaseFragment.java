package app.main;

import dagger.android.support.DaggerFragment;

/**
 * Base of the fragments that Dagger injects, as BaseComponent is of the activities.
 */
public abstract class BaseFragment extends DaggerFragment {
}
