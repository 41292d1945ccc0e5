package com.rennobex.education.http.entity;

/** A time range: "yyyy-MM-dd HH:mm" when sent with an order, "HH:mm" in a day's time lines. */
public class BookedTime {
    private String start_time;
    private String end_time;

    public BookedTime(String start_time, String end_time) {
        this.start_time = start_time;
        this.end_time = end_time;
    }

    public String getStart_time() { return start_time; }
    public String getEnd_time() { return end_time; }
}
