/*
 * Holds the signed payment request for one of two payment channels: Alipay as a single signed
 * string, or WeChat Pay as a nested set of parameters.
 */
package com.rennobex.education.http.entity;

/** The signed payment request: Alipay's order string or WeChat Pay's parameters. */
public class PayInfo {
    /**
     * Alipay's request is a single signed string.
     */
    private String ali_sign;
    /**
     * WeChat Pay's request is a group of fields.
     */
    private WxSignBean wx_sign;

    public String getAli_sign() { return ali_sign; }
    public WxSignBean getWx_sign() { return wx_sign; }

    public static class WxSignBean {
        private String app_id;
        private String partner_id;
        private String prepay_id;
        private String nonce_str;
        private String timestamp;
        /**
         * The field is named packages because "package" is a reserved word in Java and cannot be
         * used as a field name.
         */
        private String packages;
        private String sign;

        public String getApp_id() { return app_id; }
        public String getPartner_id() { return partner_id; }
        public String getPrepay_id() { return prepay_id; }
        public String getNonce_str() { return nonce_str; }
        public String getTimestamp() { return timestamp; }
        public String getPackages() { return packages; }
        public String getSign() { return sign; }
    }
}
