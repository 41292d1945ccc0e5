/*
 * Describes the rows of a page of liked courses. Each RecordsBean has a cover list, title, course
 * type, teacher name, like count, score, price and course id, while the outer class holds no
 * fields of its own.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A page of liked courses (v1/customer/course/like); its rows are LikeClassInfo. */
public class UserLikeClassResult {

    public static class RecordsBean {
        private List<CoverUrlBean> cover_url;
        private String title;
        private int course_type;
        private String teacher_name;
        private int favor_nums;
        private double score;
        private double price;
        private int course_id;

        public List<CoverUrlBean> getCover_url() { return cover_url; }
        public String getTitle() { return title; }
        public int getCourse_type() { return course_type; }
        public int getFavor_nums() { return favor_nums; }
        public double getScore() { return score; }
        public double getPrice() { return price; }
        public int getCourse_id() { return course_id; }
        /**
         * Unlike the other getters, this one is named in camel case rather than after its field,
         * teacher_name.
         */
        public String getTeacherName() { return teacher_name; }

        public static class CoverUrlBean extends OrderClassInfo.CoverBean {
        }
    }
}
