/*
 * Single entry point that turns an HTTP session into a response.
 */
package app.webserver.handler;

import fi.iki.elonen.NanoHTTPD;

public interface RequestHandler {
    NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session);


}
