/*
 * Checks how DocumentTreeAccess maps plain file paths onto document-provider grants under
 * Robolectric. One test persists a tree grant on a Music folder of primary storage. It expects
 * paths under that folder to resolve to it as root and be writable, and a sibling folder whose
 * name merely starts with the same letters to get no root and no write access. The other test
 * registers a documents provider and expects a single picked document URI to come back unchanged
 * as a DocumentFile.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import androidx.documentfile.provider.DocumentFile;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DocumentTreeAccessTest {
    @Test
    public void treeGrantCoversOnlyPathsBelowItsFolder() {
        Context context = RuntimeEnvironment.getApplication();
        File storage = Environment.getExternalStorageDirectory();
        Uri tree = DocumentsContract.buildTreeDocumentUri("com.android.externalstorage.documents", "primary:Music");
        // Both read and write flags are persisted, so the write access expected of the inside path
        // rests on this grant.
        context.getContentResolver().takePersistableUriPermission(tree,
                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String music = new File(storage, "Music").getAbsolutePath();
        assertEquals(music, StoragePathResolver.INSTANCE.getPathFromUri(context, tree));
        DocumentTreeAccess inside = new DocumentTreeAccess(context, music + "/Pop/song.mp3", 10001);
        assertEquals(music, inside.getRootPath());
        assertTrue(inside.canWrite());

        // "Musical" shares the prefix "Music" as a string, so a null root here shows the match is
        // by whole path segment, not by raw string prefix.
        DocumentTreeAccess sibling = new DocumentTreeAccess(context, storage + "/Musical/a.mp3", 10001);
        assertNull(sibling.getRootPath());
        assertFalse(sibling.canWrite());
    }

    @Test
    public void pickedDocumentUriOpensAsSingleDocument() {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "com.android.externalstorage.documents";
        // DocumentsContract treats an authority as a documents provider only if a resolver entry
        // for PROVIDER_INTERFACE names it, so this entry lets the picked URI count as a document
        // URI.
        Shadows.shadowOf(context.getPackageManager())
                .addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        Uri picked = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download/a.pdf");

        // The root path has nothing to do with the picked URI; the picked string is expected back
        // as the same URI, not rebuilt under the root.
        DocumentTreeAccess access = new DocumentTreeAccess(context, "/storage/emulated/0/Download", 10001);
        DocumentFile file = access.getDocumentFile(picked.toString());
        assertEquals(picked, file.getUri());
    }
}
