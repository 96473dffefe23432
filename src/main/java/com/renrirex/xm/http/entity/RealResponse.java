package com.renrirex.xm.http.entity;

/**
 * What came back: HTTP code (-1 for a transport error), message and body.
 */
public class RealResponse {
    public int code;
    public String errorMsg;
    public String result;
}
