/*
 * Holds one lesson of the student's learning plan: its start and end times, the course title and
 * type, and the teacher's name, avatar and id.
 */
package com.rennobex.education.http.entity;

/** A lesson in the student's study plan (v1/time/student/learn/plan). */
public class MyLearnPlan {
    /**
     * Both times are kept as the server's strings.
     */
    private String start_time;
    private String end_time;
    private String title;
    private int course_type;
    private String teacher_name;
    private String teacher_avatar;
    /**
     * This is the teacher's customer id, not a course id.
     */
    private int teacher_customer_id;

    public String getStart_time() { return start_time; }
    public String getEnd_time() { return end_time; }
    public String getTitle() { return title; }
    public int getCourse_type() { return course_type; }
    public String getTeacher_name() { return teacher_name; }
    public String getTeacher_avatar() { return teacher_avatar; }
    public int getTeacher_customer_id() { return teacher_customer_id; }
}
