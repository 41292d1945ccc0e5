/*
 * Describes one order with its id, course type, number, title, booking count, two prices and the
 * booked student. It is held as plain fields behind getters and setters with no logic. The class
 * and its nested student type are both Serializable, so the whole object graph can be serialized
 * together.
 */
package com.rennobex.education.http.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the fields, so changing them breaks the
 * reading of copies serialized earlier.
 */
public class OrderInfo implements Serializable {

    private int id;
    private int course_type;
    private String order_no;
    private String title;
    private int book_nums;
    /**
     * The two prices are stored separately, and nothing here computes one from the other or from
     * book_nums.
     */
    private double sum_price;
    private double single_price;
    /**
     * Null until set, so a caller reading the student's name or avatar must check it first.
     */
    private BookStudentBean book_student;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getSum_price() {
        return sum_price;
    }

    public void setSum_price(double sum_price) {
        this.sum_price = sum_price;
    }

    public double getSingle_price() {
        return single_price;
    }

    public void setSingle_price(double single_price) {
        this.single_price = single_price;
    }

    public int getBook_nums() {
        return book_nums;
    }

    public void setBook_nums(int book_nums) {
        this.book_nums = book_nums;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }


    public BookStudentBean getBook_student() {
        return book_student;
    }

    public void setBook_student(BookStudentBean book_student) {
        this.book_student = book_student;
    }


    /**
     * Static and Serializable, so it serializes on its own terms without a hidden reference to an
     * enclosing order.
     */
    public static class BookStudentBean implements Serializable {

        private String real_name;
        private String avatar_url;
        /**
         * The student id is an int that defaults to 0 when absent from the data.
         */
        private int student_id;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }
}
