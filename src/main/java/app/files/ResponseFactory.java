/*
 * Wraps ResponseData's status and JSON text in a fixed-length NanoHTTPD response typed
 * application/json.
 */
package app.files;

import com.lannerix.app.webserver.model.ResponseData;

import fi.iki.elonen.NanoHTTPD;

public abstract class ResponseFactory {

    public static NanoHTTPD.Response toJsonResponse(ResponseData responseData) {
        return NanoHTTPD.newFixedLengthResponse(responseData.getStatus(), "application/json", responseData.toJson());
    }
}
