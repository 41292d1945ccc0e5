/*
 * Describes one teacher's work in the video feed: the teacher's name, avatar, id and sign flag,
 * the work's id, title, video address and cover list, and follower and sales counts with a numeric
 * score. TeacherVideoResult holds a list of these as one feed page.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A teacher's work in the teacher video feed. */
public class TeacherVideoInfo {
    private String nick_name;
    private String title;
    private boolean is_sign;
    private int user_id;
    private boolean is_attention;
    private boolean is_like;
    private int follow_count;
    private int sales;
    private double score;
    private String avatar_url;
    private int production_id;
    private String video_url;
    private List<CoverUrlBean> cover_url;

    public String getNick_name() { return nick_name; }
    public String getTitle() { return title; }
    public boolean isIs_sign() { return is_sign; }
    public int getUser_id() { return user_id; }
    public boolean isIs_attention() { return is_attention; }
    /**
     * Only the follow and like flags have setters, so these two can be changed on a held object in
     * place. Every other field keeps what was read.
     */
    public void setIs_attention(boolean is_attention) { this.is_attention = is_attention; }
    public boolean isIs_like() { return is_like; }
    public void setIs_like(boolean is_like) { this.is_like = is_like; }
    public int getFollow_count() { return follow_count; }
    public int getSales() { return sales; }
    public double getScore() { return score; }
    public String getAvatar_url() { return avatar_url; }
    public int getProduction_id() { return production_id; }
    public String getVideo_url() { return video_url; }
    public List<CoverUrlBean> getCover_url() { return cover_url; }

    /**
     * Adds nothing to OrderClassInfo.CoverBean, so each cover has exactly that class's fields.
     */
    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }
}
