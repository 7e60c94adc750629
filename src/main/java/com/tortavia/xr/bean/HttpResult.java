package com.tortavia.xr.bean;

/**
 * Envelope of every main-API response: {"code":2000,"msg":"…","data":…}. code 2000 means
 * success and 4001 an expired token; msg is the server's user-facing message.
 */
public class HttpResult<T> {

    /**
     * When the server omits code it stays 0. That is neither success (2000) nor token expiry
     * (4001).
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
