/*
 * Wraps one page of past public classes as a records list. Each row keeps only the class id, its
 * type and its covers.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A page of past public classes (v1/course/past/class/list). */
public class PastClassResult {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    public static class RecordsBean {
        private int id;
        private int course_type;
        private List<CoverUrlBean> cover_url;

        public int getId() { return id; }
        public int getCourse_type() { return course_type; }
        public List<CoverUrlBean> getCover_url() { return cover_url; }

        /**
         * Adds nothing to the shared cover fields of OrderClassInfo.CoverBean.
         */
        public static class CoverUrlBean extends OrderClassInfo.CoverBean {
        }
    }
}
