/*
 * Describes one membership package: its id, price, title and description. is_recommend is kept as
 * an int rather than a boolean, so callers compare it with a number.
 */
package com.rennobex.education.http.entity;

/** A membership package of v1/order/discount/activity. */
public class VipDiscount {
    private int id;
    private double price;
    private String title;
    private String desc;
    private int is_recommend;

    public int getId() { return id; }
    public double getPrice() { return price; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public int getIs_recommend() { return is_recommend; }
}
