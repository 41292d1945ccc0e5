package com.rennobex.education.http.entity;

import java.util.List;

/** A page of public classes. */
public class PublicClassVideoResult {
    private List<PublicClassVideoInfo> records;

    public List<PublicClassVideoInfo> getRecords() { return records; }
}
