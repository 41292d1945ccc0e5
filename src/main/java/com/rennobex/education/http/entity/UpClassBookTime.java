package com.rennobex.education.http.entity;

/** A teaching time of an uploaded offline class: the school and "yyyy-MM-dd HH:mm" start and end. */
public class UpClassBookTime {
    private int school_id;
    private String start_time;
    private String end_time;

    public UpClassBookTime(int school_id, String start_time, String end_time) {
        this.school_id = school_id;
        this.start_time = start_time;
        this.end_time = end_time;
    }

}
