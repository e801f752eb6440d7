/*
 * Robolectric tests of DocumentFileStorage. requestStorageAccess answers true when a persisted
 * tree grant already covers the folder. Without a grant it shows a dialog, and that dialog's
 * cancel button ends the request through the cancel callback. writeStream creates missing parent
 * folders when asked and writes an empty stream as an empty file.
 */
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
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StorageAccessTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * JUnit builds a new test object for each test, so each test gets its own freshly resumed
     * activity.
     */
    private final FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
    private final String music = new File(Environment.getExternalStorageDirectory(), "Music").getAbsolutePath();

    /**
     * Polls up to 200 times, 10 ms apart (about two seconds), running queued main-looper work each
     * round; on timeout it returns quietly and the assertion after it fails.
     */
    private void awaitMain(AtomicReference<?> until) throws InterruptedException {
        for (int i = 0; i < 200 && until.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void grantedTreeAnswersAtOnce() throws Exception {
        // The tree names the primary volume's Music folder, the same folder as the music path, so
        // the persisted grant covers the request.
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
        // No callback fires while the dialog waits for an answer, so this polls for the latest
        // shown dialog instead.
        for (int i = 0; i < 200 && dialog.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            dialog.set(ShadowDialog.getLatestDialog());
        }
        assertTrue(dialog.get().isShowing());
        ((AlertDialog) dialog.get()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the click's main-thread work run before the cancel callback is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Boolean.TRUE, cancelled.get());
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void writeStreamMakesMissingFoldersWhenAsked() throws Exception {
        // Neither new nor sub exists under the temporary root; true asks for them to be made, and
        // the last argument matches the stream length, 1 for "x".
        File to = new File(folder.getRoot(), "new/sub/note.txt");
        assertTrue(new DocumentFileStorage(activity).writeStream(activity,
                new ByteArrayInputStream("x".getBytes(StandardCharsets.UTF_8)), to.getAbsolutePath(), true, 1L));
        assertEquals("x", read(to));
    }

    @Test
    public void writeStreamSavesAnEmptyFile() throws Exception {
        // An empty stream must still create the file; reading a missing file would throw instead
        // of giving "".
        File to = new File(folder.getRoot(), "empty.txt");
        assertTrue(new DocumentFileStorage(activity).writeStream(activity,
                new ByteArrayInputStream(new byte[0]), to.getAbsolutePath(), true, 0L));
        assertEquals("", read(to));
    }
}
