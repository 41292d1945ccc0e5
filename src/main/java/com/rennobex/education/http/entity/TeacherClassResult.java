/*
 * Declares no fields of its own. It only holds RecordsBean, the row shape of a teacher's classes,
 * which TeacherClassInfo extends.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A page of a teacher's classes; its rows are TeacherClassInfo. */
public class TeacherClassResult {

    public static class RecordsBean {
        private List<CoverUrlBean> cover_url;
        private String title;
        private int course_type;
        private String minute;
        private int favor_nums;
        /**
         * price and score are both doubles; favor_nums is an int count.
         */
        private double price;
        private double score;
        /**
         * The row is identified by course_id rather than by an id field.
         */
        private int course_id;

        public List<CoverUrlBean> getCover_url() { return cover_url; }
        public String getTitle() { return title; }
        public int getCourse_type() { return course_type; }
        public String getMinute() { return minute; }
        public int getFavor_nums() { return favor_nums; }
        public double getPrice() { return price; }
        public double getScore() { return score; }
        public int getCourse_id() { return course_id; }

        public static class CoverUrlBean extends OrderClassInfo.CoverBean {
        }
    }
}
