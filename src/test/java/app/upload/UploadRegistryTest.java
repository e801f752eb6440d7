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
    @Test
    public void recordedUploadReachesSubscriberUntilRemoved() {
        UploadRegistry registry = new UploadRegistry();
        AtomicInteger updates = new AtomicInteger();
        SubscriptionUpdatable subscriber = updates::incrementAndGet;
        registry.addUpdatables(UploadStatus.UPLOADED, subscriber);
        File file = new File("/sdcard/photo.jpg");

        registry.updateSubscription(UploadEvent.createWithPair(file, UploadStatus.UPLOADED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());
        assertEquals(file, registry.getData(UploadStatus.UPLOADED).pairs.iterator().next().first);

        registry.notifyUpdatables(subscriber);
        registry.updateSubscription(UploadEvent.createWithPair(file, UploadStatus.UPLOADED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, updates.get());
    }
}
