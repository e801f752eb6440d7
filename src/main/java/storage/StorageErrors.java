package storage;

import com.lannerix.app.airexchange.R;

/**
 * Messages shown when storage can't be used.
 */
public abstract class StorageErrors {
    /**
     * A string resource id, not the text; resolve it through a Context.
     */
    public static int accessDenied = R.string.access_denied;
}
