package com.rennobex.education.http.entity;

import java.util.List;

/** A page of collected courses (v1/customer/course/collect); its rows are CollectClassInfo. */
public class UserCollectClassResult {

    public static class RecordsBean {
        private List<CoverUrlBean> cover_url;
        private String title;
        private int course_type;
        private String minute;
        private int favor_nums;
        private double score;
        private double price;
        private int course_id;

        public List<CoverUrlBean> getCover_url() { return cover_url; }
        public String getTitle() { return title; }
        public int getCourse_type() { return course_type; }
        public String getMinute() { return minute; }
        public int getFavor_nums() { return favor_nums; }
        public double getScore() { return score; }
        public double getPrice() { return price; }
        public int getCourse_id() { return course_id; }

        public static class CoverUrlBean extends OrderClassInfo.CoverBean {
        }
    }
}
