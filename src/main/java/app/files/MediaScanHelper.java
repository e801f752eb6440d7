/*
 * Loads a MIME-to-extension table from a bundled JSON resource and batches file paths for
 * Android's media scanner. Construction loads the table. Paths are queued with queuePath and
 * handed over in one scanFile call by scanPending, which then empties the queue.
 */
package app.files;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannerix.app.airexchange.R;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MediaScanHelper {

    private Map lookupMap = new HashMap();
    private android.content.Context context;
    /**
     * Created on the first queuePath, so it stays null until a path is queued.
     */
    private java.util.ArrayList pendingPaths;

    MediaScanHelper(Context context) {
        this.context = context;
        this.init();
    }

    private void init() {
        this.loadLookupMap();
    }

    private void loadLookupMap() {
        try {
            InputStream raw = context.getResources().openRawResource(R.raw.mime_extensions);

            Type type = new TypeToken<Map<String, String>>() {
            }.getType();

            String fileContents = IOUtils.toString(raw, java.nio.charset.StandardCharsets.UTF_8);
            // Any failure while reading or parsing leaves the map at its empty initial value, and
            // getExtension then returns null for every type.
            lookupMap = (Map) new Gson().fromJson(fileContents, type);

        } catch (Exception e) {

        }
    }

    public void queuePath(String nativePath) {
        if (pendingPaths == null)
            pendingPaths = new ArrayList();

        pendingPaths.add(nativePath);
    }

    /**
     * The MIME type is used as the key as given, with no parsing. Returns null when there is
     * no entry.
     */
    public String getExtension(String mimeType) {
        return (String) lookupMap.get(mimeType);
    }

    public void scanPending() {
        if (pendingPaths != null && !pendingPaths.isEmpty()) {

            // Duplicates are passed as queued, with no MIME types and no completion callback.
            MediaScannerConnection.scanFile(
                    context,
                    (String[]) pendingPaths.toArray(new String[0]),
                    null,
                    null);

            pendingPaths.clear();

        } else {
            // Also reached when the queue was already emptied by an earlier scan.
            Log.e("MediaScanner", "Media scan requested when nothing to scan");
        }
    }

}
