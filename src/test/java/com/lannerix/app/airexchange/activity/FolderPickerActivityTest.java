/*
 * Drives FolderPickerActivity over real files in emulated external storage after a persisted grant
 * on the whole primary volume. Helpers read row labels from the RecyclerView, which only has row
 * views after an explicit measure and layout, so each click is followed by a fresh layout. One
 * test browses down and back up, creates a folder through the dialog and checks that choosing
 * returns it. The other switches storage through the device dialog. Work that finishes on a
 * background dispatcher is waited for with ScreenTests.await.
 */
package com.lannerix.app.airexchange.activity;

import static com.lannerix.app.airexchange.ScreenTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lannerix.app.airexchange.R;
import com.lannerix.app.airexchange.ScreenTests;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderPickerActivityTest {
    /**
     * Only attached child views are read, so rows that do not fit in the laid-out height would be
     * missing from the list.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.label)).getText().toString());
        }
        return labels;
    }

    private static void layout(RecyclerView list) {
        // Giving the list an exact 1000 by 2000 size and a layout turns its visible rows into
        // child views that rows can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    private static void click(RecyclerView list, String label) {
        // The row is found by its label; after the click the list is laid out again so the new
        // folder's rows are attached.
        list.getChildAt(rows(list).indexOf(label)).performClick();
        layout(list);
    }

    /**
     * Depth-first search for the first EditText in a view tree, returning null if there is none;
     * the dialog's input is found by type.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Storage with Music/Pop and a file, granted to the app earlier (the system folder picker). */
    private static FolderPickerActivity open() throws Exception {
        // Storage must be mounted before files are created and the picker opens.
        ScreenTests.mountStorage();
        File root = Environment.getExternalStorageDirectory();
        assertTrue(new File(root, "Music/Pop").mkdirs());
        assertTrue(new File(root, "note.txt").createNewFile());
        // A tree id with nothing after the colon names the root of the primary volume, so the
        // grant covers all of its folders.
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:");
        RuntimeEnvironment.getApplication().getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return Robolectric.buildActivity(FolderPickerActivity.class).setup().get();
    }

    @Test
    public void listsGoesUpToTheRootCreatesAndReturnsTheFolder() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        FolderPickerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.listRecycler);
        TextView title = activity.findViewById(R.id.listTitle);
        layout(list);

        // The first row is the "..." up entry; only folders are listed, so note.txt must not
        // appear.
        assertEquals("...", rows(list).get(0));
        assertTrue(rows(list).contains("Music"));
        assertFalse(rows(list).contains("note.txt"));
        click(list, "Music");
        assertEquals("/Music", title.getText().toString());
        assertEquals(List.of("...", "Pop"), rows(list));
        // The first up step returns from /Music to the root; the second, taken at the root, must
        // leave the title at "/".
        click(list, "...");
        click(list, "...");
        assertEquals("/", title.getText().toString());

        // After the dialog's OK the picker moves into the new folder, so the title reads "/Shared"
        // and only the up row remains.
        shadowOf(activity).clickMenuItem(R.id.action_create);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Shared");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // await idles the main looper and sleeps 10 ms up to 500 times until the title changes,
        // since the folder is created off the main thread.
        await(() -> title.getText().toString().equals("/Shared"));
        layout(list);
        assertEquals(List.of("..."), rows(list));
        assertTrue(new File(root, "Shared").isDirectory());

        // Choosing finishes with RESULT_OK and the current folder as a File under RESULT_FOLDER.
        shadowOf(activity).clickMenuItem(R.id.action_choose);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(root, "Shared"), shadowOf(activity).getResultIntent().getSerializableExtra("RESULT_FOLDER"));
    }

    @Test
    public void devicePickerOpensAStorageRoot() throws Exception {
        FolderPickerActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.listRecycler);
        TextView title = activity.findViewById(R.id.listTitle);
        layout(list);
        click(list, "Music");

        // This button opens the storage list; the item at position 0 is the primary volume, and
        // picking it moves to its root and relabels the button with the volume's directory name.
        activity.findViewById(R.id.listActionButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null view is enough here; the item click is dispatched by position alone.
        dialog.getListView().performItemClick(null, 0, 0);
        await(() -> title.getText().toString().equals("/"));
        assertEquals(activity.getString(R.string.external_storage) + " (" + Environment.getExternalStorageDirectory().getName() + ")",
                ((TextView) activity.findViewById(R.id.listActionButton)).getText().toString());
    }
}
