/*
 * Bridges NanoHTTPD requests to Apache Commons FileUpload. An adapter exposes a request's headers
 * and body stream as an UploadContext, so FileUpload can detect multipart form posts and iterate
 * over their parts.
 */
package app.server;

import fi.iki.elonen.NanoHTTPD;

import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.UploadContext;
import org.apache.commons.fileupload.FileUploadBase;

import java.io.IOException;
import java.io.InputStream;

public class MultipartParser extends FileUpload {

    public MultipartParser(FileItemFactory request) {
        super(request);
    }

    /**
     * True only for POST requests whose content type FileUpload judges multipart; a GET with a
     * multipart header gives false.
     */
    public static final boolean isFormPost(NanoHTTPD.IHTTPSession request) {
        return request.getMethod() == NanoHTTPD.Method.POST && FileUploadBase.isMultipartContent(new RequestBodyAdapter(request));
    }

    public FileItemIterator handleRequest(NanoHTTPD.IHTTPSession request) throws FileUploadException, IOException {
        // The returned iterator reads parts lazily from the request's body stream through a fresh
        // adapter.
        return super.getItemIterator(new RequestBodyAdapter(request));
    }

    public static class RequestBodyAdapter implements UploadContext {
        private NanoHTTPD.IHTTPSession request;

        public RequestBodyAdapter(NanoHTTPD.IHTTPSession request) {
            this.request = request;
        }
        
        @Override
        public String getContentType() {
            return request.getHeaders().get("content-type");
        }
        
        @Override
        public InputStream getInputStream() {
            return request.getInputStream();
        }
        
        @Override
        public String getCharacterEncoding() {
            // Charset is fixed as UTF-8, whatever charset the content-type header names.
            return "UTF-8";
        }
        
        @Override
        public long contentLength() {
            // A missing header passes null to parseLong, which also throws NumberFormatException,
            // so both an absent length and a malformed one yield -1, meaning unknown.
            try {
                return Long.parseLong(request.getHeaders().get("content-length"));
            } catch (NumberFormatException ne) {
            }
            return -1;
        }

        @Override
        public int getContentLength() {
            // Narrows the long length to int; -1 stays -1.
            return (int) contentLength();
        }
    }
}
