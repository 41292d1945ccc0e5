package com.rennobex.education.http.entity;

/** A lesson time chosen for a course order, sent in book_time. */
public class PayClassBookTime extends BookedTime {
    public PayClassBookTime(String start_time, String end_time) { super(start_time, end_time); }
}
