package com.rennobex.education.http.entity;

import java.util.List;

/** A page of the teacher video feed. */
public class TeacherVideoResult {
    private List<TeacherVideoInfo> records;

    public List<TeacherVideoInfo> getRecords() { return records; }
}
