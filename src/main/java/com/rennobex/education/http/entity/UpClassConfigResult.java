/*
 * Carries the choices the class and work upload forms show, in three lists: course tags by name,
 * subjects pairing a label with its id, and schools pairing a name with its id.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** What the class and work upload forms offer (v1/course/pre/info): tags, subjects, schools. */
public class UpClassConfigResult {
    private List<CourseTagBean> course_tag;
    private List<CategoryBean> category;
    private List<SchoolBean> school;

    public List<CourseTagBean> getCourse_tag() { return course_tag; }
    public List<CategoryBean> getCategory() { return category; }
    public List<SchoolBean> getSchool() { return school; }

    public static class CourseTagBean {
        private String name;

        public String getName() { return name; }
    }

    public static class CategoryBean {
        private String subject;
        /**
         * The numeric id identifies the subject and subject is the label beside it. SchoolBean
         * pairs its name and id the same way.
         */
        private int subject_id;

        public String getSubject() { return subject; }
        public int getSubject_id() { return subject_id; }
    }

    public static class SchoolBean {
        private String name;
        private int id;

        public String getName() { return name; }
        public int getId() { return id; }
    }
}
