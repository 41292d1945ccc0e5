package com.rennobex.education.http.entity;

/** A cover picture sent with an uploaded class or work; read back as cover_url, width, heigh. */
public class CoverUrl extends OrderClassInfo.CoverBean {
    public CoverUrl(String cover_url, String width, String heigh) {
        setCover_url(cover_url);
        setWidth(width);
        setHeigh(heigh);
    }
}
