/*
 * Serves a JPEG thumbnail of a file under the server root in answer to GET requests. handleRequest
 * checks the root and paths, then parses and bounds the size. It tries, in turn: cover art or the
 * app logo for audio, Glide for other files, a video frame, and finally a placeholder. After
 * destroy clears root, every request gets not found.
 */
package app.webserver.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.lannerix.app.webserver.model.ResponseData;
import com.bumptech.glide.Glide;

import app.files.FileInfo;
import app.files.RequestParams;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import javax.security.auth.Destroyable;

import app.server.ImageIds;
import app.server.WebServer;
import app.server.ServerContext;

import timber.log.Timber;

import app.storage2.FileEntry;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ThumbnailHandler extends BaseRequestHandler implements Destroyable {

    /**
     * Fixes the accepted method to GET, so BaseRequestHandler.handle answers any other method with
     * a bad-request reply.
     */
    ThumbnailHandler() {
        super(NanoHTTPD.Method.GET);
    }

    Context context;


    /**
     * Null until ThumbnailHandlerInjector sets it and again after destroy; while it is null,
     * handleRequest replies not found.
     */
    ServerContext root = null;


    // reads the embedded cover art of an audio file
    private Bitmap loadCover(FileEntry fileEntry) {
        InputStream is = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Document entries on API 23 and later are read through their input stream. If that
            // stream cannot be opened, or on older APIs or other entries, a content-scheme path is
            // passed as a Uri and any other path as a plain file path.
            if (fileEntry.isDocument() && Build.VERSION.SDK_INT >= 23) {
                InputStream is2 = fileEntry.openInputStream(context);
                if (is2 != null) {
                    final BufferedInputStream buffered = is2 instanceof BufferedInputStream ? (BufferedInputStream) is2 : new BufferedInputStream(is2);
                    // Marking with the whole size as the read limit lets reset return to the start
                    // for every read. For example, readAt(1000, buf, 0, 512) resets to byte 0,
                    // skips 1000 bytes and reads up to 512.
                    buffered.mark((int) fileEntry.getSize());
                    MediaDataSource dataSource = new MediaDataSource() {
                        @Override
                        public void close() throws IOException {
                            buffered.close();
                        }

                        @Override
                        public int readAt(long position, byte[] bytes, int offset, int size) throws IOException {
                            buffered.reset();
                            buffered.skip(position);
                            return buffered.read(bytes, offset, size);
                        }

                        @Override
                        public long getSize() {
                            return fileEntry.getSize();
                        }
                    };
                    retriever.setDataSource(dataSource);
                } else if (fileEntry.getPath().startsWith("content")) {
                    retriever.setDataSource(this.context, Uri.parse(fileEntry.getPath()));
                } else {
                    retriever.setDataSource(fileEntry.getPath());
                }
            } else if (fileEntry.getPath().startsWith("content")) {
                retriever.setDataSource(this.context, Uri.parse(fileEntry.getPath()));
            } else {
                retriever.setDataSource(fileEntry.getPath());
            }
            // Any failure while setting the source or reading the art is only logged, which leaves
            // the stream null and makes the method return null.
            byte[] art = retriever.getEmbeddedPicture();
            if (art != null) {
                is = new ByteArrayInputStream(art);
            }
        } catch (Throwable t) {
            Timber.e(t);
        }
        // The retriever is released on both the success and the failure path, before any decoding.
        try {
            retriever.release();
        } catch (IOException e) {
            Timber.e(e);
        }
        if (is != null) {
            try {
                Bitmap loaded = BitmapFactory.decodeStream(is);

                return loaded;
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    Timber.e(e);
                }
            }
        } else  {
            return null;
        }
    }


    @Override
    protected NanoHTTPD.Response handleRequest(NanoHTTPD.IHTTPSession session, RequestParams requestParams) {

        // All requested paths pass isOutsideRoot before any file is touched.
        if (root != null && !isOutsideRoot(root, requestParams)) {

            String path = requestParams.getFirst("path");
            String file = requestParams.getFirst("file");
            String widthQ = requestParams.getFirst("w");
            String heightQ = requestParams.getFirst("h");

            int width;
            int height;
            // A missing or empty w or h takes 60 or 40. Text that is not an integer gives a bad
            // request before any clamping, so w=800&h=abc is rejected.
            try {
                width = TextUtils.isEmpty(widthQ) ? 60 : Integer.parseInt(widthQ);
                height = TextUtils.isEmpty(heightQ) ? 40 : Integer.parseInt(heightQ);
            } catch (NumberFormatException e) {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.BAD_REQUEST));
            }

            // Each side is capped at 500 on its own; for example, w=800 with no h becomes 500 by
            // 40.
            if (width > 500) {
                width = 500;
            }

            if (height > 500) {
                height = 500;
            }

            // The defaults come back only when both sides are zero or negative; w=0&h=100 keeps
            // both values.
            if (width <= 0 && height <= 0) {
                width = 60;
                height = 40;
            }

            File fileO = new File(folderOf(root.getRootDir(), path), file);

            FileEntry fileEntry = WebServer.storageProvider.toFileObject(fileO);


            if (fileEntry != null && fileEntry.exists()) {

                    try {

                        Bitmap obj = null;

                        String mime =  FileInfo.getMimeOrDefault(fileO.getAbsolutePath(), fileEntry.isDirectory());

                        // Glide's submit().get() blocks this request thread until the bitmap is
                        // ready. Any throwable is swallowed, leaving obj null for the fallbacks
                        // below.
                        try {
                            if (mime != null && (mime.contains("audio/") || mime.equals("application/ogg"))) {
                                // load thumbnail if audio
                                obj = loadCover(fileEntry);

                                if (obj == null) {
                                    // fall back to the app logo
                                    obj = Glide.with(context).asBitmap().load(ImageIds.logo).override(width, height).submit().get();
                                }

                            } else {
                                obj = Glide.with(context).asBitmap().load(fileEntry).override(width, height).submit().get();
                            }
                        } catch (Throwable t) {

                        }

                        // Only video types that got no bitmap so far take this second try. The
                        // frame comes at its own size, and the retriever is closed by
                        // try-with-resources.
                        if (obj == null && mime != null && mime.contains("video")) {
                            try (MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever()) {
                                // Set the data source using a FileEntry's Uri
                                mediaMetadataRetriever.setDataSource(context, fileEntry.getUri());
                                obj = mediaMetadataRetriever.getFrameAtTime();

                            } catch (Throwable t) {

                            }
                        }

                        // The placeholder is loaded without the requested size; a failure here
                        // goes to the outer catch.
                        obj = obj == null ? Glide.with(context).asBitmap().load(ImageIds.placeholder).submit().get() : obj;
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Encodes as JPEG at quality 100 in memory, so the declared length is the
                        // buffer's byte count.
                        obj.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

                        InputStream inputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());

                        return NanoHTTPD.newFixedLengthResponse(
                                NanoHTTPD.Response.Status.OK,
                                "image/jpeg",
                                inputStream,
                                byteArrayOutputStream.size());

                    } catch (Exception e) {
                        // Any exception from the placeholder load or the encoding is logged and
                        // falls through to an internal-error reply.
                        Timber.e(e);
                    }

                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));

            } else {
                return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
            }

        } else {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }


    }

    /**
     * Clears only root, so later requests reply not found; context stays set.
     */
    @Override
    public void destroy() {
        root = null;
    }
}
