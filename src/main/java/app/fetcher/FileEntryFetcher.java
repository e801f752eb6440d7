/*
 * A Glide DataFetcher that opens the entry's stream with the stored context in loadData and passes
 * it to the callback, or passes the IOException when opening fails. The stream is kept in a field
 * so that cleanup, which Glide calls after the load, can close it, ignoring any error from
 * closing. Cancel does nothing, and the data is reported as a local InputStream.
 */
package app.fetcher;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import app.storage2.FileEntry;

import java.io.IOException;
import java.io.InputStream;

/**
 * Hands Glide the stream of a FileEntry, a plain file or a document alike.
 */
public class FileEntryFetcher implements DataFetcher<InputStream> {
    private final Context context;
    private final FileEntry entry;
    private InputStream stream;

    public FileEntryFetcher(Context context, FileEntry entry) {
        this.context = context;
        this.entry = entry;
    }

    @Override
    public void loadData(Priority priority, DataCallback<? super InputStream> callback) {
        try {
            stream = entry.openInputStream(context);
            callback.onDataReady(stream);
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
            // nothing left to release
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
