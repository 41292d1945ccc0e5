/*
 * Holds one teacher's day as two lists of BookedTime rows: the teacher's open time lines and the
 * lessons students have booked. Each booked row also carries the course title and type, the
 * student's name and avatar, and a book customer id.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** The teacher's day (v1/time/teacher/teaching/plane): free time lines and booked lessons. */
public class TeachingPlane {
    private List<TeacherTimeLineBean> teacher_time_line;
    private List<StudentDetailListBean> student_detail_list;

    public List<TeacherTimeLineBean> getTeacher_time_line() { return teacher_time_line; }
    public List<StudentDetailListBean> getStudent_detail_list() { return student_detail_list; }

    public static class TeacherTimeLineBean extends BookedTime {
        /**
         * Passes null for both arguments of BookedTime's constructor, so the object starts empty
         * and its fields are filled afterwards from outside this class.
         */
        TeacherTimeLineBean() { super(null, null); }
    }

    public static class StudentDetailListBean extends BookedTime {
        private String title;
        private int course_type;
        private String student_name;
        private String avatar_url;
        private int book_customer_id;

        public String getTitle() { return title; }
        public int getCourse_type() { return course_type; }
        public String getStudent_name() { return student_name; }
        public String getAvatar_url() { return avatar_url; }
        public int getBook_customer_id() { return book_customer_id; }
        StudentDetailListBean() { super(null, null); }
    }
}
