package com.rennobex.education.http.entity;

/** A further certificate sent with an online teacher certification (related_cert_url). */
public class RelatedCertinfo {
    private String name;
    private String url;
    private String title;

    public RelatedCertinfo(String name, String url, String title) {
        this.name = name;
        this.url = url;
        this.title = title;
    }

}
