package com.rennobex.education.http.entity;

/** A class on a teacher's profile. */
public class TeacherClassInfo extends TeacherClassResult.RecordsBean {
}
