package com.rennobex.education.activity.search.bean;

import com.rennobex.education.http.entity.OrderClassInfo;

import java.util.List;

/** A course found by v1/search. */
public class CourseInfo {
    private List<CoverUrlBean> cover_url;
    private String title;
    private int course_type;
    private String nick_name;
    private int favor_nums;
    private double price;
    private int view_nums;
    private double score;
    private int course_id;

    public List<CoverUrlBean> getCover_url() { return cover_url; }
    public String getTitle() { return title; }
    public int getCourse_type() { return course_type; }
    public String getNick_name() { return nick_name; }
    public int getFavor_nums() { return favor_nums; }
    public double getPrice() { return price; }
    public int getView_nums() { return view_nums; }
    public double getScore() { return score; }
    public int getCourse_id() { return course_id; }

    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }
}
