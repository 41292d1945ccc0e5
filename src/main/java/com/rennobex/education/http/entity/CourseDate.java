/*
 * Pairs one date string with a list of BookedTime entries, both set through the constructor and
 * replaceable later through setters.
 */
package com.rennobex.education.http.entity;

import java.util.List;

public class CourseDate {

    private String booked_date;
    private List<BookedTime> booked_time;

    /**
     * The only constructor, so no no-argument form exists. The list is kept by reference, not
     * copied.
     */
    public CourseDate(String booked_date, List<BookedTime> booked_time) {
        this.booked_date = booked_date;
        this.booked_time = booked_time;
    }

    public String getBooked_date() {
        return booked_date;
    }

    public void setBooked_date(String booked_date) {
        this.booked_date = booked_date;
    }

    public List<BookedTime> getBooked_time() {
        return booked_time;
    }

    public void setBooked_time(List<BookedTime> booked_time) {
        this.booked_time = booked_time;
    }

}
