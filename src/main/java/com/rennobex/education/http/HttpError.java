package com.rennobex.education.http;

/**
 * A failed request as the callbacks report it: the server's error code and message, 10004 for a network
 * failure, 70000 when the token could not be refreshed.
 */
public class HttpError {

    private final int code;
    private final String message;

    public HttpError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
