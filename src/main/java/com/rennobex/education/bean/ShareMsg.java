package com.rennobex.education.bean;

/** What a share shows: title, description, picture and the link it opens. */
public class ShareMsg {
    public String share_title;
    public String share_desc;
    public String share_image_url;
    public String share_url;
}
