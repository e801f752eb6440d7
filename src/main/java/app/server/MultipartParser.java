package app.server;

import fi.iki.elonen.NanoHTTPD;

import upload.BaseRequestHandler;
import upload.HandlerException;
import upload.MultipartConfig;
import upload.MultipartIterator;
import upload.RequestBody;
import upload.UploadBase;

import java.io.IOException;
import java.io.InputStream;

public class MultipartParser extends BaseRequestHandler {

    public MultipartParser(MultipartConfig request) {
        super(request);
    }

    public static final boolean isFormPost(NanoHTTPD.l_2 request) {
        return request.e() == NanoHTTPD.Method.POST && UploadBase.isMultipartContent(new RequestBodyAdapter(request));
    }

    public MultipartIterator handleRequest(NanoHTTPD.l_2 request) throws HandlerException, IOException {
        return super.getItemIterator(new RequestBodyAdapter(request));
    }

    public static class RequestBodyAdapter implements RequestBody {
        private NanoHTTPD.l_2 request;

        public RequestBodyAdapter(NanoHTTPD.l_2 request) {
            this.request = request;
        }
        
        @Override
        public String getContentType() {
            return (String) request.a().get("content-type");
        }
        
        @Override
        public InputStream getInputStream() {
            return request.b();
        }
        
        @Override
        public String getCharacterEncoding() {
            return "UTF-8";
        }
        
        @Override
        public long contentLength() {
            try {
                return Long.parseLong((String) request.a().get("content-length"));
            } catch (NumberFormatException ne) {
            }
            return -1;
        }

        @Override
        public int getContentLength() {
            return (int) contentLength();
        }
    }
}
