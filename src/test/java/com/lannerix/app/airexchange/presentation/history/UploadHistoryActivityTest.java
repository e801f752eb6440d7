/*
 * Drives the upload history screen under Robolectric. It seeds the UploadStore with three files in
 * the Exchange folder and registers a text/plain viewer. It then checks the row order, the row of
 * a deleted file, opening a file, swipe-to-remove with undo, that store loads close uploads.json,
 * and clearing all history through the menu.
 */
package com.lannerix.app.airexchange.presentation.history;

import static com.lannerix.app.airexchange.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannerix.app.airexchange.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.main.UploadStore;
import app.main.UploadStoreModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UploadHistoryActivityTest {
    /**
     * Rows exist only after measure and layout, so the test lays the list out itself after each
     * change; child indexes match list positions only while all rows fit in the 1000 by 2000 pixel
     * box.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String name(RecyclerView list, int row) {
        return text(list, row, R.id.textFileName);
    }

    /** How many open descriptors of this process name the file (Linux). */
    private static long openDescriptors(File file) throws Exception {
        // Each entry under /proc/self/fd links to what that descriptor has open; matching it
        // against the file's real path counts the open handles.
        try (java.util.stream.Stream<java.nio.file.Path> fds = Files.list(java.nio.file.Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(file.toPath().toRealPath());
                } catch (Exception gone) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    public void listsOpensRemovesWithUndoAndClearsAll() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(Environment.getExternalStorageDirectory(), "Exchange");
        dir.mkdirs();
        File older = Files.write(new File(dir, "a.txt").toPath(), "a".getBytes()).toFile();
        File newer = Files.write(new File(dir, "b.txt").toPath(), "b".getBytes()).toFile();
        File gone = Files.write(new File(dir, "gone.txt").toPath(), "c".getBytes()).toFile();
        UploadStore store = UploadStoreModule.provideUploadStore();
        // Added as gone, older, newer; the test expects newest first in both list and store, so
        // b.txt is row 0 and gone.txt is row 2 and store index 2.
        store.addFile(context, gone);
        store.addFile(context, older);
        store.addFile(context, newer);
        ComponentName viewer = new ComponentName("viewer.app", "viewer.app.ViewActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        // Gives the .txt rows an app that answers ACTION_VIEW on text/plain with CATEGORY_DEFAULT.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);

        UploadHistoryActivity activity = Robolectric.buildActivity(UploadHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.refreshRecycler);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        View emptyText = activity.findViewById(R.id.refreshTitle);
        // Waits for the first load to end, signalled by the refresh indicator turning off.
        await(() -> !refresh.isRefreshing());
        layout(list);
        // Deleting after the load and then rebinding shows that a row checks its file when bound,
        // so gone.txt then reads "File deleted".
        gone.delete();
        list.getAdapter().notifyDataSetChanged();
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("b.txt", name(list, 0));
        assertEquals("File deleted", text(list, 2, R.id.textFileSize));
        list.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.file_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, emptyText.getVisibility());

        // Row 1 is a.txt; it opens through a content: URI with its MIME type, not a file path.
        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        assertEquals("content", opened.getData().getScheme());

        // Swipe away the last row, then undo: it comes back in the list and in the store.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.findViewHolderForAdapterPosition(2), ItemTouchHelper.LEFT);
        // Runs the main-thread work the swipe posted, so the removal reaches the store before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, store.loadModel(context).uploadedFiles.size());
        // each load closes the upload list it read
        assertEquals(0, openDescriptors(new File(context.getFilesDir(), "uploads.json")));
        // The snackbar's action is the undo; it puts gone.txt back at its old place, index 2, not
        // at the front.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("gone.txt", store.loadModel(context).uploadedFiles.get(2).name);

        // Clearing goes through a confirmation dialog; after its positive button the list reloads,
        // so the test waits for the refresh to end again.
        shadowOf(activity).clickMenuItem(R.id.action_clear_history);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !refresh.isRefreshing());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, emptyText.getVisibility());
        assertEquals(0, store.loadModel(context).uploadedFiles.size());
    }
}
