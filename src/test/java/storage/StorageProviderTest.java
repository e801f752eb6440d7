package storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.StatFs;
import app.storage2.FileEntry;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageProviderTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private StorageProvider storage;
    private File root;

    @Before
    public void setUp() {
        storage = AssetStoreProvider.INSTANCE.get(context);
        root = folder.getRoot();
        storage.initRoot(context, root.getAbsolutePath());
    }

    private File write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void listsFolderWithSizesDatesAndSpace() throws Exception {
        write(new File(root, "old.txt"), "abc").setLastModified(1_000_000L);
        write(new File(root, "new.txt"), "abcdef").setLastModified(2_000_000L);
        new File(root, "sub").mkdir();
        List<FileEntry> entries = new ArrayList<>(storage.listFiles2(context, root.getAbsolutePath(), null));
        entries.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        assertEquals(3, entries.size());
        FileEntry newest = entries.get(0).isDirectory() ? entries.get(1) : entries.get(0);
        assertEquals("new.txt", newest.getName());
        assertEquals(6, newest.getSize());
        List<FileEntry> folders = storage.listFiles2(context, root.getAbsolutePath(), (file, isDirectory) -> isDirectory);
        assertEquals("sub", folders.get(0).getName());
        assertEquals(1, folders.size());

        ShadowStatFs.registerStats(root, 100, 20, 10);
        assertEquals(10L * new StatFs(root.getAbsolutePath()).getBlockSizeLong(), storage.getAvailableSpace(root.getAbsolutePath()));
        assertTrue(storage.getTotalSpace2(root.getAbsolutePath()) > 0);
    }

    @Test
    public void createsRenamesCopiesMovesAndDeletes() throws Exception {
        File dir = new File(root, "a/b");
        assertTrue(storage.createDirectory(context, dir.getAbsolutePath()));
        assertTrue(dir.isDirectory());
        assertTrue(storage.writeStream(context, new ByteArrayInputStream("data".getBytes()), new File(dir, "f.txt").getAbsolutePath(), true, 4L));

        File renamed = new File(dir, "g.txt");
        assertTrue(storage.renameFile(context, new File(dir, "f.txt"), renamed));
        assertTrue(renamed.isFile());
        assertFalse(storage.exists2(new File(dir, "f.txt").getAbsolutePath()));

        File copy = new File(root, "copy");
        assertTrue(storage.copyRecursively(context, new File(root, "a"), copy));
        assertEquals("data", read(storage.openInputStream2(context, new File(copy, "b/g.txt").getAbsolutePath())));

        File moved = new File(root, "moved");
        assertTrue(storage.moveFileFallback(context, copy, moved));
        assertFalse(copy.exists());
        assertEquals("data", read(storage.getFileObject(new File(moved, "b/g.txt").getAbsolutePath()).openInputStream(context)));

        assertTrue(storage.deleteFile(context, moved.getAbsolutePath()));
        assertTrue(storage.deleteFileEntry(context, renamed));
        assertFalse(moved.exists());
        assertFalse(renamed.exists());
    }
}
