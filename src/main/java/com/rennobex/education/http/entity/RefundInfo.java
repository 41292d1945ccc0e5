/*
 * Holds what a refund of one order returns: the lesson counts and the unit and refund prices as
 * the server computes them.
 */
package com.rennobex.education.http.entity;

/** What a refund of an order gives back (v1/order/refund/id/{id}). */
public class RefundInfo {
    private int id;
    private String title;
    private int course_type;
    /**
     * learned_nums, book_nums and refund_course_nums are separate counts from the server; this
     * class does no arithmetic on them.
     */
    private int learned_nums;
    private int book_nums;
    private int refund_course_nums;
    private double single_price;
    /**
     * A double taken from the server as is, not derived from single_price.
     */
    private double refund_price;

    public int getId() { return id; }
    public String getTitle() { return title; }
    public int getCourse_type() { return course_type; }
    public int getLearned_nums() { return learned_nums; }
    public int getBook_nums() { return book_nums; }
    public int getRefund_course_nums() { return refund_course_nums; }
    public double getSingle_price() { return single_price; }
    public double getRefund_price() { return refund_price; }
}
