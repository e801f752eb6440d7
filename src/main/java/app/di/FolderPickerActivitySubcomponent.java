package app.di;

import dagger.android.AndroidInjector;

import com.lannerix.app.airexchange.activity.FolderPickerActivity;

/**
 * Component interface with a nested factory type; both only extend AndroidInjector types.
 */
public interface FolderPickerActivitySubcomponent extends AndroidInjector<FolderPickerActivity> {

    /**
     * The dispatching injector uses this to build one subcomponent per FolderPickerActivity
     * instance.
     */
    public interface Factory extends AndroidInjector.Factory<FolderPickerActivity> {
    }
}
