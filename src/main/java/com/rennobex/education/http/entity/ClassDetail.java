/*
 * Holds one course as the course-detail answer returns it, and is passed whole to the booking
 * screen as a Serializable extra. Fields are named after the server's snake_case keys and are
 * readable through getters. Only the like, collect and publish flags have setters, so they are the
 * only values that can change once the object is filled. Because the object is serialized with
 * both of its lists, every element type in those lists must also be serializable.
 */
package com.rennobex.education.http.entity;

import java.io.Serializable;
import java.util.List;

/** A course, from v1/course/detail/id/{id}; handed to the booking screen as an extra. */
public class ClassDetail implements Serializable {
    private int id;
    private int user_id;
    private int course_type;
    private int subject_id;
    private String subject_name;
    private String title;
    private String teaching_content;
    private String teaching_address;
    private String teaching_features;
    private String suitable_age;
    /**
     * The length is a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String minute;
    private double price;
    private int sales_nums;
    private int watch_nums;
    private double score;
    /**
     * An int code, unlike the boolean flags below; this class does not define what its values
     * mean.
     */
    private int is_sign;
    private String teacher_avatar;
    private String video_url;
    private String course_video_url;
    /**
     * The accessor names are built by putting "is" in front of the field name, which gives
     * isIs_like and setIs_like.
     */
    private boolean is_like;
    private boolean is_collect;
    private boolean is_publish;
    /**
     * Each entry adds nothing beyond the shared cover fields of OrderClassInfo.CoverBean.
     */
    private List<CoverUrlBean> cover_url;
    /**
     * These are the course's scheduled sessions; each one carries its own occupancy counts.
     */
    private List<BookTimeBean> book_time;

    public int getId() { return id; }
    public int getUser_id() { return user_id; }
    public int getCourse_type() { return course_type; }
    public int getSubject_id() { return subject_id; }
    public String getSubject_name() { return subject_name; }
    public String getTitle() { return title; }
    public String getTeaching_content() { return teaching_content; }
    public String getTeaching_address() { return teaching_address; }
    public String getTeaching_features() { return teaching_features; }
    public String getSuitable_age() { return suitable_age; }
    public String getMinute() { return minute; }
    public double getPrice() { return price; }
    public int getSales_nums() { return sales_nums; }
    public int getWatch_nums() { return watch_nums; }
    public double getScore() { return score; }
    public int getIs_sign() { return is_sign; }
    public String getTeacher_avatar() { return teacher_avatar; }
    public String getVideo_url() { return video_url; }
    public String getCourse_video_url() { return course_video_url; }
    public boolean isIs_like() { return is_like; }
    public void setIs_like(boolean is_like) { this.is_like = is_like; }
    public boolean isIs_collect() { return is_collect; }
    public void setIs_collect(boolean is_collect) { this.is_collect = is_collect; }
    public boolean isIs_publish() { return is_publish; }
    public void setIs_publish(boolean is_publish) { this.is_publish = is_publish; }
    public List<CoverUrlBean> getCover_url() { return cover_url; }
    public List<BookTimeBean> getBook_time() { return book_time; }

    public static class CoverUrlBean extends OrderClassInfo.CoverBean {
    }

    /**
     * This must stay Serializable: writing ClassDetail as an extra also writes every element of
     * book_time, and a non-serializable element would make that write throw
     * NotSerializableException.
     */
    public static class BookTimeBean implements Serializable {
        private int id;
        private String book_date;
        private String week_day;
        private String start_time;
        private String end_time;
        /**
         * current_student and student_max are read as a pair; the free seats in a session are
         * student_max minus current_student, so 3 of 5 leaves 2.
         */
        private int current_student;
        private int student_max;

        public int getId() { return id; }
        public String getBook_date() { return book_date; }
        public String getWeek_day() { return week_day; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public int getCurrent_student() { return current_student; }
        public int getStudent_max() { return student_max; }
    }
}
