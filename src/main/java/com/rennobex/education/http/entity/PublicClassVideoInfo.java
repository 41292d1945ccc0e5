/*
 * Holds one public class from the list of open classes: the course and teacher data, counts,
 * score, covers and two per-user flags. Only is_like and is_attention have setters, so they are
 * the only fields that can change once the object is filled. Every other value can only be read.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A public class of v1/course/open/class/list. */
public class PublicClassVideoInfo {
    private int id;
    private int user_id;
    private String title;
    private String teacher_name;
    private String subject_name;
    private String teacher_avatar;
    private String video_url;
    /**
     * An int code, not a boolean; its values are not defined here.
     */
    private int is_sign;
    private int favor_nums;
    private int comment_nums;
    private double score;
    /**
     * curr_student_num and student_max work as a pair; 8 of 10 leaves 2 places.
     */
    private int curr_student_num;
    private int student_max;
    /**
     * Together with is_attention below, these are the two values that can change after loading.
     */
    private boolean is_like;
    private boolean is_attention;
    /**
     * Cover entries take their fields from OrderClassInfo.CoverBean.
     */
    private List<CoverUrlBean> cover_url;

    public int getId() { return id; }
    public int getUser_id() { return user_id; }
    public String getTitle() { return title; }
    public String getTeacher_name() { return teacher_name; }
    public String getSubject_name() { return subject_name; }
    public String getTeacher_avatar() { return teacher_avatar; }
    public String getVideo_url() { return video_url; }
    public int getIs_sign() { return is_sign; }
    public int getFavor_nums() { return favor_nums; }
    public int getComment_nums() { return comment_nums; }
    public double getScore() { return score; }
    public int getCurr_student_num() { return curr_student_num; }
    public int getStudent_max() { return student_max; }
    public boolean isIs_like() { return is_like; }
    public void setIs_like(boolean is_like) { this.is_like = is_like; }
    public boolean isIs_attention() { return is_attention; }
    public void setIs_attention(boolean is_attention) { this.is_attention = is_attention; }
    public List<CoverUrlBean> getCover_url() { return cover_url; }

    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }
}
