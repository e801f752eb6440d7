package app.files;

import android.content.Context;

import g9.c_2;

public abstract class MediaScannerFactory implements c_2 {

    /**
     * Each call builds a new helper, which reloads the lookup map.
     */
    public static MediaScanHelper create(Context context) {
        return new MediaScanHelper(context);
    }
}
