/*
 * Builds a new MediaScanHelper per call, which loads its lookup table immediately.
 */
package app.files;

import android.content.Context;

import dagger.internal.Factory;

public abstract class MediaScannerFactory implements Factory {

    public static MediaScanHelper create(Context context) {
        return new MediaScanHelper(context);
    }
}
