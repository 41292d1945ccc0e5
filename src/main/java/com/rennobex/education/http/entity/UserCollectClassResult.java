package com.rennobex.education.http.entity;

/** A page of collected courses (v1/customer/course/collect); its rows are CollectClassInfo. */
public class UserCollectClassResult {

    /** A collected course has the fields of a teacher's class. */
    public static class RecordsBean extends TeacherClassResult.RecordsBean {
    }
}
