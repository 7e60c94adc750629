package com.tortavia.xr.bean;

/**
 * Envelope of the integral/service API responses: {"status":"success","message":"…","data":…}.
 * Any status other than "success" is a failure whose message is shown to the user.
 */
public class HttpResults<T> {

    /**
     * A missing status stays null, which is not "success", so the response counts as a failure.
     */
    private String status;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResults{status='" + status + "', message='" + message + "', data=" + data + "}";
    }
}
