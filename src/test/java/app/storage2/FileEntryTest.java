package app.storage2;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileEntryTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensFileStream() throws Exception {
        File file = folder.newFile("note.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Context context = RuntimeEnvironment.getApplication();
        FileEntry entry = new NormalFileHolder(file);
        try (InputStream in = entry.openInputStream(context)) {
            assertEquals("hello", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals("note.txt", entry.getName());
        assertEquals(5, entry.getSize());
    }
}
