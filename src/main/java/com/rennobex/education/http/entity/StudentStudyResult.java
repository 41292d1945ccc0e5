/*
 * Holds one teacher's day as a student sees it, in three lists of time ranges: the student's own
 * bookings, other people's bookings and the teacher's time line. All three element types are empty
 * subclasses of BookedTime.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A teacher's day as a student sees it (v1/time/student/teacher). */
public class StudentStudyResult {
    private List<MyBookedTimeBean> my_booked_time;
    private List<OthersBookedTimeBean> others_booked_time;
    private List<TeacherTimeLineBean> teacher_time_line;

    public List<MyBookedTimeBean> getMy_booked_time() { return my_booked_time; }
    public List<OthersBookedTimeBean> getOthers_booked_time() { return others_booked_time; }
    public List<TeacherTimeLineBean> getTeacher_time_line() { return teacher_time_line; }

    /**
     * The package-private constructor starts both times as null, and BookedTime gives them no
     * setters.
     */
    public static class MyBookedTimeBean extends BookedTime {
        MyBookedTimeBean() { super(null, null); }
    }

    public static class OthersBookedTimeBean extends BookedTime {
        OthersBookedTimeBean() { super(null, null); }
    }

    public static class TeacherTimeLineBean extends BookedTime {
        TeacherTimeLineBean() { super(null, null); }
    }
}
