package app.material;

import com.google.android.material.R;

/**
 * Ids of material's own views.
 */
public abstract class MaterialIds {
    /**
     * Id from material's own R, not the app's: the bottom sheet container view.
     */
    public static int bottomSheet = R.id.design_bottom_sheet;
}
