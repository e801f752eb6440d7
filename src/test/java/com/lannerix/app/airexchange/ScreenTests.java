package com.lannerix.app.airexchange;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import java.io.File;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Mounts the storage volumes as a device reports them, and waits for screen work that runs on a background dispatcher and then posts to the main looper.
 */
public final class ScreenTests {
    private ScreenTests() {
    }

    public static void mountStorage() {
        // The storage root and every external cache directory are marked mounted, so code that
        // checks the storage state sees usable volumes.
        ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
        for (File dir : ContextCompat.getExternalCacheDirs(RuntimeEnvironment.getApplication())) {
            ShadowEnvironment.setExternalStorageState(dir, Environment.MEDIA_MOUNTED);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times, 10 ms apart, so about 5 s. It then returns even if not done,
        // and the caller's assert reports the failure.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs any work posted after the final check.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
