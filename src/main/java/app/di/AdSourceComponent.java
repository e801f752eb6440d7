package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.presentation.history.UploadHistoryActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface AdSourceComponent extends AndroidInjector<UploadHistoryActivity> {

    public interface AdSourceComponentBuilder extends AndroidInjector.Factory<UploadHistoryActivity> {
    }
}
