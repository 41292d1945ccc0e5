package com.rennobex.education.http.entity;

/** A report reason of v1/complaint/option/list. */
public class ComplaintOption {
    private String name;

    public String getName() { return name; }
}
