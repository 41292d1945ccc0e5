package com.rennobex.education.http.entity;

import java.util.List;

/** One day of v1/time/week/book: its date and the teacher's free time ranges. */
public class BookData {
    private String book_date;
    private List<TeacherTimeListBean> teacher_time_list;

    public String getBook_date() { return book_date; }
    public List<TeacherTimeListBean> getTeacher_time_list() { return teacher_time_list; }

    public static class TeacherTimeListBean extends BookedTime {
        TeacherTimeListBean() { super(null, null); }
    }
}
