package com.rennobex.education.http.entity;

/** The student an order is booked for, sent as book_student. */
public class BookStudent {
    private long student_id;
    private String student_name;
    private String avatar_url;

    public BookStudent(long student_id, String student_name, String avatar_url) {
        this.student_id = student_id;
        this.student_name = student_name;
        this.avatar_url = avatar_url;
    }

}
