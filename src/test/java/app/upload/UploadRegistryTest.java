/*
 * Checks that once a subscriber is removed from UploadRegistry, an upload event published
 * afterwards never reaches it, even after the main looper has run everything queued.
 */
package app.upload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.observable.SubscriptionUpdatable;
import app.subscription.UploadEvent;
import app.subscription.UploadStatus;
import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploadRegistryTest {
    /** MainActivityTest's upload enters the history through a subscriber; one removed (as MainActivity.onDestroy does) gets no more. */
    @Test
    public void aRemovedSubscriberGetsNoMoreUploads() {
        UploadRegistry registry = new UploadRegistry();
        AtomicInteger updates = new AtomicInteger();
        // Each delivery bumps the counter, so a count of zero means nothing was delivered.
        SubscriptionUpdatable subscriber = updates::incrementAndGet;
        registry.addUpdatables(UploadStatus.UPLOADED, subscriber);
        registry.removeUpdatables(subscriber);
        registry.updateSubscription(UploadEvent.createWithPair(new File("/sdcard/photo.jpg"), UploadStatus.UPLOADED));
        // Draining the main looper runs any delivery posted there; without it a zero count could
        // only mean the delivery had not run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, updates.get());
    }
}
