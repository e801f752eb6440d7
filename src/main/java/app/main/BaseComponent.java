package app.main;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Abstract base adding nothing to DaggerAppCompatActivity.
 */
public abstract class BaseComponent extends DaggerAppCompatActivity {
}
