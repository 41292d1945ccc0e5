/*
 * Holds one subject category and its child subjects in two levels. Each level carries a display
 * name and a numeric subject_id.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A subject category of v1/category and its subjects. */
public class KeMuInfo {
    private String subject;
    private int subject_id;
    /**
     * The child entries repeat the subject and subject_id pair, and add an English name and an
     * icon URL.
     */
    private List<SubCategoryBean> sub_category;

    public String getSubject() { return subject; }
    public int getSubject_id() { return subject_id; }
    public List<SubCategoryBean> getSub_category() { return sub_category; }

    public static class SubCategoryBean {
        private String subject;
        private String subject_en;
        private String public_icon_url;
        private int subject_id;

        public String getSubject() { return subject; }
        public String getSubject_en() { return subject_en; }
        public String getPublic_icon_url() { return public_icon_url; }
        public int getSubject_id() { return subject_id; }
    }
}
