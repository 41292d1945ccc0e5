package com.rennobex.education.http.entity;

/**
 * The STS token for OSS uploads (v1/oss/token): temporary credentials, their expiry (ISO
 * "yyyy-MM-dd'T'HH:mm:ss'Z'", UTC), the endpoint and the two bucket names.
 */
public class OssTokenResult {

    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String expiration;
    private String end_point;
    private String public_bucket_name;
    private String private_bucket_name;
    private String region;

    public String getAccess_key_id() {
        return access_key_id;
    }

    public String getAccess_key_secret() {
        return access_key_secret;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getEnd_point() {
        return end_point;
    }

    public String getPublic_bucket_name() {
        return public_bucket_name;
    }

    public String getPrivate_bucket_name() {
        return private_bucket_name;
    }

    public String getRegion() {
        return region;
    }
}
