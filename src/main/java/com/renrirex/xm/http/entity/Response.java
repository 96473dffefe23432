/*
 * Generic result wrapper pairing a success flag and message with an optional typed payload; it
 * only carries values and checks nothing itself.
 */
package com.renrirex.xm.http.entity;

public class Response<T> {
    private boolean success;
    private String message;
    private T data;

    /**
     * Leaves success false and both message and data null until the setters fill them.
     */
    public Response() {
    }

    /**
     * data stays null here and has to be set separately.
     */
    public Response(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
