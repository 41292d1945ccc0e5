/*
 * Holds one of the user's students: the id, name, avatar, gender and birthday.
 */
package com.rennobex.education.http.entity;

/** A student of the user (v1/student/show). */
public class StudentListInfo {
    /**
     * A long, the same type as BookStudent's student_id.
     */
    private long student_id;
    private String student_name;
    private String avatar_url;
    private int gender;
    /**
     * Kept as the server's string.
     */
    private String birthday;

    public long getStudent_id() { return student_id; }
    public String getStudent_name() { return student_name; }
    public String getAvatar_url() { return avatar_url; }
    public int getGender() { return gender; }
    public String getBirthday() { return birthday; }
}
