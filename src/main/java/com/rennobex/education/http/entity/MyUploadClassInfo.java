/*
 * Holds one class the teacher uploaded, as shown in their list of uploads: the covers, title,
 * type, length, seat limit, creation time and id.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A class the teacher uploaded. */
public class MyUploadClassInfo {
    /**
     * Each cover uses the fields of OrderClassInfo.CoverBean.
     */
    private List<CoverUrlBean> cover_url;
    private String title;
    private int course_type;
    /**
     * The length is a String, as in the other course classes.
     */
    private String minute;
    private int student_max;
    private String create_time;
    private int id;

    public List<CoverUrlBean> getCover_url() { return cover_url; }
    public String getTitle() { return title; }
    public int getCourse_type() { return course_type; }
    public String getMinute() { return minute; }
    public int getStudent_max() { return student_max; }
    public String getCreate_time() { return create_time; }
    public int getId() { return id; }

    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }
}
