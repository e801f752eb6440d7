package app.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.lannerix.app.airexchange.model.FileModel;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void keepsNewestFirstAndUndoesRemovalOfLastRow() {
        UploadStore store = UploadStoreModule.provideUploadStore();
        store.addFile(context, new File("/sdcard/a.txt"));
        store.addFile(context, new File("/sdcard/b.txt"));
        List<FileModel> files = store.loadModel(context).uploadedFiles;
        assertEquals("b.txt", files.get(0).name);

        FileModel last = files.get(1);
        store.removeFile(context, 1);
        store.insertFile(context, last, 1);
        files = store.loadModel(context).uploadedFiles;
        assertEquals(2, files.size());
        assertEquals("a.txt", files.get(1).name);
    }
}
