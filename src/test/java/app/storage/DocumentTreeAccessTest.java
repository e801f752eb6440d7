package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentTreeAccessTest {
    @Test
    public void treeGrantCoversOnlyPathsBelowItsFolder() {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music");
        context.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String music = new File(storage, "Music").getAbsolutePath();
        assertEquals(music, StoragePathResolver.INSTANCE.getPathFromUri(context, tree));
        DocumentTreeAccess inside = new DocumentTreeAccess(context, music + "/Pop/song.mp3", 10001);
        assertEquals(music, inside.getRootPath());
        assertTrue(inside.canWrite());

        DocumentTreeAccess sibling = new DocumentTreeAccess(context, storage + "/Musical/a.mp3", 10001);
        assertNull(sibling.getRootPath());
        assertFalse(sibling.canWrite());
    }
}
