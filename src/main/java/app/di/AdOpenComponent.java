package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.FolderPickerActivity;

/**
 * Component interface with a nested builder type; both only extend AndroidInjector types.
 */
public interface AdOpenComponent extends AndroidInjector<FolderPickerActivity> {

    public interface AdOpenComponentBuilder extends AndroidInjector.Factory<FolderPickerActivity> {
    }
}
