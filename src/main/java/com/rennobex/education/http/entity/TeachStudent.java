package com.rennobex.education.http.entity;

/** A student of the teacher (v1/teacher/students). */
public class TeachStudent {
    /**
     * Holds one of the teacher's students, identified by user_id together with a name and an
     * avatar.
     */
    private String avatar_url;
    private String student_name;
    private int user_id;

    public String getAvatar_url() { return avatar_url; }
    public String getStudent_name() { return student_name; }
    public int getUser_id() { return user_id; }
}
