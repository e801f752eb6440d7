/*
 * Serves files from a server folder inside the app's private files directory. The request URI is
 * mapped through UriPaths.toResourcePath and resolved under that folder. An existing file is
 * streamed with a MIME type taken from its name; a missing one gets a not-found JSON reply, and a
 * failure to open it gets an internal-error reply.
 */
package app.webserver.handler;

import android.content.Context;
import android.util.Log;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.FileInfo;
import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;

import javax.security.auth.Destroyable;

import web.UriPaths;

import java.io.File;
import java.io.FileInputStream;

public class ResourceRequestHandler implements RequestHandler, Destroyable {

    Context context;

    @Override
    public NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {

        String uri = UriPaths.toResourcePath(session.getUri());

        NanoHTTPD.Response response = null;

        // Needs context, which ResourceRequestHandlerInjector sets and destroy clears.
        File file = new File(new File(context.getFilesDir(), "server"), uri);

        if (file.exists()) {

            try {
                FileInputStream inputStream = new FileInputStream(file);

                // The open stream becomes the response body, with file.length() as its declared
                // size.
                response = NanoHTTPD.newFixedLengthResponse(
                        NanoHTTPD.Response.Status.OK,
                        FileInfo.getMimeType(file.getName()),
                        inputStream,
                        file.length());

            } catch (Exception e) {
                Log.e("ResourceRequestHandler", FileInfo.stackTraceToString(e));
                response = ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.INTERNAL_ERROR));
            }

            return response;
        } else {
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(NanoHTTPD.Response.Status.NOT_FOUND));
        }
    }

    @Override
    public void destroy() {
        context = null;
    }
}
