package com.rennobex.education.activity.search.bean;

import com.rennobex.education.http.entity.OrderClassInfo;

import java.util.List;

/** A work found by v1/search. */
public class SearchProductionInfo {
    private List<CoverUrlBean> cover_url;
    private int like_nums;
    private String video_url;
    private String title;

    public List<CoverUrlBean> getCover_url() { return cover_url; }
    public int getLike_nums() { return like_nums; }
    public String getVideo_url() { return video_url; }
    public String getTitle() { return title; }

    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }
}
