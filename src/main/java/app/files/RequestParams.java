/*
 * Parses a NanoHTTPD request's parameters once. It keeps every value per name, plus a second map
 * holding only the first value per name.
 */
package app.files;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequestParams {

    Map allParams = new HashMap();
    Map firstParams = new HashMap();

    private static Map firstValues(Map paramsMap) {
        Map values = new HashMap();

        for (String key : (Set<String>) paramsMap.keySet()) {
            List allValues = (List) paramsMap.get(key);
            // A name with an empty value list maps to null. getFirst also gives null for a name
            // that is absent from the request.
            values.put(key, allValues.size() > 0 ? allValues.get(0) : null);
        }

        return values;
    }

    public static RequestParams parse(NanoHTTPD.IHTTPSession request) {
        RequestParams params = new RequestParams();

        params.allParams = parseParams(request);
        params.firstParams = firstValues(params.allParams);

        return params;
    }

    private static Map parseParams(NanoHTTPD.IHTTPSession session) {
        try {
            // Body parsing failures are only printed, and the parameters are still read from the
            // session afterward.
            session.parseBody(new HashMap());
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (NanoHTTPD.ResponseException re) {
            re.printStackTrace();
        }

        return session.getParameters();
    }

    public String getFirst(String key) {
        return (String) firstParams.get(key);
    }

    public List getAll(String key) {
        return (List) allParams.get(key);
    }
}
