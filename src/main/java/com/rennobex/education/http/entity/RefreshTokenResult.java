/*
 * Maps the whole token-refresh answer, meaning the envelope code plus a nested data object with
 * the new access token, refresh token and user signature.
 */
package com.rennobex.education.http.entity;

/**
 * Answer of v1/customer/token/refresh, read whole (envelope and data) by TokenUtils.
 */
public class RefreshTokenResult {

    /**
     * This is the envelope's own code, read directly here rather than through Result.
     */
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_token;
        private String refresh_token;
        /**
         * This is returned together with the two tokens.
         */
        private String user_sig;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public String getUser_sig() {
            return user_sig;
        }
    }
}
