package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final String music = new File(Environment.getExternalStorageDirectory(), "Music").getAbsolutePath();

    private void awaitMain(AtomicReference<?> until) throws InterruptedException {
        for (int i = 0; i < 200 && until.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void grantedTreeAnswersAtOnce() throws Exception {
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music");
        activity.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        AtomicReference<Boolean> granted = new AtomicReference<>();
        new DocumentFileStorage(activity).requestStorageAccess(activity, music, null, null, result -> {
            granted.set(result);
            return null;
        });
        awaitMain(granted);
        assertEquals(Boolean.TRUE, granted.get());
    }

    @Test
    public void missingGrantAsksAndCancelEndsTheRequest() throws Exception {
        AtomicReference<Boolean> cancelled = new AtomicReference<>();
        AtomicReference<Dialog> dialog = new AtomicReference<>();
        new DocumentFileStorage(activity).requestStorageAccess(activity, music, null, () -> {
            cancelled.set(true);
            return null;
        }, result -> null);
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.set(ShadowDialog.getLatestDialog());
        }
        assertTrue(dialog.get().isShowing());
        ((AlertDialog) dialog.get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, cancelled.get());
    }
}
