package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface UploadHistoryActivitySubcomponent extends AndroidInjector<UploadHistoryActivity> {

    /**
     * The dispatching injector uses this to build one subcomponent per UploadHistoryActivity
     * instance.
     */
    public interface Factory extends AndroidInjector.Factory<UploadHistoryActivity> {
    }
}
