package com.rennobex.education.http.entity;

/**
 * The server's envelope {code, message, data}; code 0 is success. data may be an object, an array or null.
 */
public class Result {

    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
