/*
 * Checks file helpers against real temporary folders. The first is FilePaths.isAccessible, which
 * refuses anything outside a root, and a folder inside app data. The second is MediaScannerFactory
 * mapping a MIME type to an extension. The third is StorageUtils.extractArchive, which writes
 * entries under a folder and refuses one whose name climbs out. The zip helper builds an archive
 * in memory with one entry holding "x".
 */
package app.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import storage.StorageProviders;
import storage.StorageProvider;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusesPathsOutsideTheExchangeFolder() throws Exception {
        StorageProvider storage = StorageProviders.INSTANCE.get(context);
        File root = folder.newFolder("exchange");
        // A file that does not exist yet is accepted when its parent lies inside the root.
        assertTrue(FilePaths.isAccessible(storage, root, new File(root, "new name.txt")));
        // The ".." is resolved, so the path lands beside the root and is refused.
        assertFalse(FilePaths.isAccessible(storage, root, new File(root, "../other.txt")));
        // A sibling whose name merely starts with the root's name counts as outside; a bare
        // string-prefix comparison would accept it.
        assertFalse(FilePaths.isAccessible(storage, root, new File(folder.getRoot(), "exchange2")));
        // A path under a missing subfolder is refused.
        assertFalse(FilePaths.isAccessible(storage, root, new File(root, "missing/x.txt")));
        File data = context.getDataDir();
        // Even with the data dir as root, shared_prefs inside it is refused.
        assertFalse(FilePaths.isAccessible(storage, data, new File(data, "shared_prefs")));
    }

    @Test
    public void mapsMimeTypeToExtension() {
        assertEquals("jpg", MediaScannerFactory.create(context).getExtension("image/jpeg"));
    }

    private static byte[] zip(String name) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            out.putNextEntry(new ZipEntry(name));
            out.write("x".getBytes(StandardCharsets.UTF_8));
        }
        // Closing the ZipOutputStream in the try block writes the central directory first, so the
        // bytes are a complete archive.
        return bytes.toByteArray();
    }

    @Test
    public void extractsArchiveButNoEntryOutsideTheFolder() throws Exception {
        File to = folder.newFolder("site");
        StorageUtils.INSTANCE.extractArchive(new ByteArrayInputStream(zip("js/app.js")), to, null);
        assertEquals("x", new String(Files.readAllBytes(new File(to, "js/app.js").toPath()), StandardCharsets.UTF_8));
        try {
            // The entry "../evil.js" would land beside the target folder; the call must throw
            // IOException and leave no file there.
            StorageUtils.INSTANCE.extractArchive(new ByteArrayInputStream(zip("../evil.js")), to, null);
            fail();
        } catch (IOException expected) {
            assertFalse(new File(folder.getRoot(), "evil.js").exists());
        }
    }
}
