/*
 * Streams a stored file over GET with support for byte ranges and ETag revalidation. handleRequest
 * resolves the file from the "path" and "file" parameters under the storage root. serveRanged
 * reads the Range and If-None-Match headers and picks a full, partial, not-modified or
 * range-not-satisfiable answer. Every reply built by the serve helpers carries an Accept-Ranges
 * header. The context and storage fields come from FileStreamHandlerInjector.
 */
package app.webserver.handler;

import android.content.Context;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.RequestParams;
import app.files.ResponseFactory;

import app.storage2.FileEntry;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import app.server.WebServer;
import app.server.ServerContext;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class FileStreamHandler extends BaseRequestHandler {

    Context context;

    ServerContext storage;

    FileStreamHandler() {
        super(Method.GET);
    }

    private Response serveFile(Response.Status status, String mime, File file) {
        try {
            // The stream and the length both come from the storage provider by absolute path. An
            // IOException is rethrown unchecked here, so serveRanged's IOException handler does
            // not catch it.
            Response response = NanoHTTPD.newFixedLengthResponse(status, mime, WebServer.storageProvider.openInputStream(context, file.getAbsolutePath()), WebServer.storageProvider.getFileLength(file.getAbsolutePath()));
            response.addHeader("Accept-Ranges", "bytes");
            return response;
        } catch (IOException ioe) {
            throw new RuntimeException(ioe);
        }
    }

    private Response serveStream(Response.Status status, String mime, InputStream stream, long length) {
        Response response = NanoHTTPD.newFixedLengthResponse(status, mime, stream, length);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    private Response serveText(Response.Status status, String mime, String string) {
        Response response = NanoHTTPD.newFixedLengthResponse(status, mime, string);
        response.addHeader("Accept-Ranges", "bytes");
        return response;
    }

    private Response serveOkText(String string) {
        return serveText(Response.Status.OK, "text/plain", string);
    }

    private Response serveRanged(String uri, Map<String, String> headers, File file) {
        // NanoHTTPD guesses the MIME type from the extension in the path.
        final String mime = NanoHTTPD.getMimeTypeForFile(uri);
        final String filePath = file.getAbsolutePath();
        final FileEntry fileEntry = WebServer.storageProvider.getFileObject(filePath);
        Response response;
        // A missing entry is answered with status OK and a plain-text message, not with an error
        // status.
        if (fileEntry == null) {
            response = serveOkText("Forbidden: File not found");
        } else {
            try {
                long fileLen = fileEntry.getSize();
                // The tag is the hex hashCode of the path, modification time and size joined as
                // one string, so a change in any of the three changes the tag.
                String etag = Integer.toHexString((filePath + fileEntry.lastModified() + "" + fileLen).hashCode());
                long startFrom = 0;
                long endAt = -1;
                // NanoHTTPD stores header names in lower case, so "range" matches however the
                // client spelled the header.
                String range = headers.get("range");
                if (range != null) {
                    if (range.startsWith("bytes=")) {
                        range = range.substring("bytes=".length());
                        int minus = range.indexOf('-');
                        try {
                            // Only ranges with a start are parsed. "bytes=200-499" gives 200 and
                            // 499. "bytes=500-" gives 500, then fails on the empty end and keeps
                            // endAt at -1. A suffix such as "bytes=-500" has minus at 0 and keeps
                            // start 0.
                            if (minus > 0) {
                                startFrom = Long.parseLong(range.substring(0, minus));
                                endAt = Long.parseLong(range.substring(minus + 1));
                            }
                        } catch (NumberFormatException nfe) {
                            // keep the values parsed so far
                        }
                    }
                }

                // Change return code and add Content-Range header when
                // skipping is requested
                if (range != null && startFrom >= 0) {
                    // For a 1000-byte file, a start of 1000 or more cannot be served, and the
                    // reply reports the size as "bytes 0-0/1000".
                    if (startFrom >= fileLen) {
                        response = serveText(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                        response.addHeader("Content-Range", "bytes 0-0/" + fileLen);
                    } else {
                        // An open or too-large end is clamped to the last byte, so "bytes=500-" on
                        // 1000 bytes serves bytes 500-999.
                        if (endAt < 0 || endAt >= fileLen) {
                            endAt = fileLen - 1;
                        }
                        // Start 200 and end 499 give 300 bytes. An end before the start, such as
                        // "bytes=500-100", gives 0 bytes.
                        long newLen = endAt - startFrom + 1;
                        if (newLen < 0) {
                            newLen = 0;
                        }

                        final long dataLen = newLen;
                        InputStream streamFromFile;
                        // available reports the length of the range, capped to int, instead of
                        // what the buffer holds.
                        streamFromFile = new BufferedInputStream(fileEntry.openInputStream(context)) {
                            @Override
                            public synchronized int available() {
                                return (int) Math.min(dataLen, Integer.MAX_VALUE);
                            }
                        };

                        // skip may stop short of the requested count; a stream that skips nothing more fails
                        for (long skipped = 0, n; skipped < startFrom; skipped += n) {
                            if ((n = streamFromFile.skip(startFrom - skipped)) <= 0) {
                                streamFromFile.close();
                                throw new IOException("Could not skip to byte " + startFrom);
                            }
                        }

                        response = serveStream(Response.Status.PARTIAL_CONTENT, mime, streamFromFile, dataLen);
                        response.addHeader("Content-Length", "" + dataLen);
                        response.addHeader("Content-Range", "bytes " + startFrom + "-" + endAt + "/" + fileLen);
                    }
                    response.addHeader("ETag", etag);
                } else {
                    // This branch runs only without a Range header. A matching If-None-Match tag
                    // then gives 304 with an empty body.
                    if (etag.equals(headers.get("if-none-match"))) {
                        response = serveText(Response.Status.NOT_MODIFIED, mime, "");
                    } else {
                        response = serveFile(Response.Status.OK, mime, file);
                        response.addHeader("Content-Length", "" + fileLen);
                        response.addHeader("ETag", etag);
                    }
                }
            } catch (IOException ioe) {
                // Failures to read or skip are also answered with status OK and a plain-text
                // message.
                response = serveOkText("Forbidden: Reading file failed");
            }
        }
        return response;
    }

    @Override
    protected Response handleRequest(IHTTPSession session, RequestParams requestParams) {
        if (storage == null || isOutsideRoot(storage, requestParams)) {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.NOT_FOUND));
        }
        final String path = requestParams.getFirst("path");
        final String file = requestParams.getFirst("file");
        File t = new File(folderOf(storage.getRootDir(), path), file);

        Map<String, String> headers = session.getHeaders();
        // The absolute path also serves as the uri from which the MIME type is guessed.
        return serveRanged(t.getAbsolutePath(), headers, t);
    }

}
