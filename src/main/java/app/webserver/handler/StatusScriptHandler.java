/*
 * Serves a one-line JavaScript file that sets astat to the result of storage.isReady(), for
 * example "var astat = true;". Any failure, including a storage field that was never set, is
 * logged and answered with a JSON internal-error status.
 */
package app.webserver.handler;

import android.content.Context;

import com.lannerix.app.webserver.model.ResponseData;

import app.files.ResponseFactory;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import javax.security.auth.Destroyable;

import timber.log.Timber;

import app.server.ServerContext;

import java.io.ByteArrayInputStream;

public class StatusScriptHandler implements RequestHandler, Destroyable {

    Context context;

    ServerContext storage;

    @Override
    public Response handle(IHTTPSession session) {
        try {
            String content = "var astat = " + storage.isReady() + ";";
            ByteArrayInputStream inputStream = new ByteArrayInputStream(content.getBytes());
            // The length is the byte count of the encoded script, read from the new array stream.
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "text/javascript", inputStream, inputStream.available());
        } catch (Exception e) {
            Timber.e(e);
            return ResponseFactory.toJsonResponse(ResponseData.forStatus(Response.Status.INTERNAL_ERROR));
        }
    }
}
