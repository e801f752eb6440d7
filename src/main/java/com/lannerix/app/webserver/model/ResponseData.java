/*
 * Wraps a payload with a NanoHTTPD HTTP status, and Gson serializes all three private fields:
 * data, statusName and the numeric status.
 */
package com.lannerix.app.webserver.model;

import com.google.gson.Gson;

import fi.iki.elonen.NanoHTTPD;

public class ResponseData {
    private Object data;
    private NanoHTTPD.Response.Status statusName;
    private int status;

    private ResponseData(NanoHTTPD.Response.Status code, Object data) {
        this.statusName = code;
        this.status = code.getRequestStatus();
        this.data = data;
    }

    public static ResponseData forStatus(NanoHTTPD.Response.Status status) {
        // With no payload given, the status's own description text becomes the data.
        return new ResponseData(status, status.getDescription());
    }

    public static ResponseData forStatus(NanoHTTPD.Response.Status status, Object data) {
        return new ResponseData(status, data);
    }

    public static ResponseData forSuccess(Object data) {
        // Example: forSuccess(list) stores Status.OK, so status becomes 200.
        return new ResponseData(NanoHTTPD.Response.Status.OK, data);
    }

    public Object getData() {
        return data;
    }

    public NanoHTTPD.Response.Status getStatus() {
        return statusName;
    }

    public int getStatusCode() {
        return status;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
