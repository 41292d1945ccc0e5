package com.rennobex.education.http.entity;

/** An order of v1/order/status/list (to review or reviewed). */
public class OrderStatusResult extends OrderClassInfo {
    private int course_id;

    public int getCourse_id() { return course_id; }
}
