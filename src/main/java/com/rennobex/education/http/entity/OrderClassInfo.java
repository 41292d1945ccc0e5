/*
 * Describes one order as a list item, with ids, title, prices, counts, names, a status code and
 * cover images. It is stored as plain fields behind getters and setters with no checks or logic.
 * The class and its nested cover type both implement Serializable, so a whole instance, covers
 * included, can go through Java serialization.
 */
package com.rennobex.education.http.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * removing fields makes instances serialized before the change unreadable afterwards.
 */
public class OrderClassInfo implements Serializable {

    private int id;
    private String title;
    private String create_time;
    private String order_no;
    /**
     * Nothing links sum_price to single_price and book_nums; each value is returned as set, and
     * both prices are doubles with the usual binary rounding.
     */
    private double sum_price;
    private double single_price;
    private int book_nums;
    /**
     * Status and course type are bare ints with no constants or range check here, so the meaning
     * of each value lies with the code that reads them.
     */
    private int order_status;
    private String student_name;
    private String teacher_name;
    private String avatar_url;
    private int course_type;
    private String subject_name;
    /**
     * No check keeps sign_up_nums at or below student_max; both are stored as given and start at
     * 0.
     */
    private int sign_up_nums;
    private int student_max;
    /**
     * For serialization to succeed, the list set here must itself be serializable, as well as
     * holding serializable CoverBean items.
     */
    private List<CoverBean> cover;


    public int getSign_up_nums() {
        return sign_up_nums;
    }

    public void setSign_up_nums(int sign_up_nums) {
        this.sign_up_nums = sign_up_nums;
    }

    public int getStudent_max() {
        return student_max;
    }

    public void setStudent_max(int student_max) {
        this.student_max = student_max;
    }

    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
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

    public int getBook_nums() {
        return book_nums;
    }

    public void setBook_nums(int book_nums) {
        this.book_nums = book_nums;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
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

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list, not a copy, and returns null if it was never set.
     */
    public List<CoverBean> getCover() {
        return cover;
    }

    public void setCover(List<CoverBean> cover) {
        this.cover = cover;
    }


    /**
     * A static nested class, so it carries no reference to an outer OrderClassInfo. It has to
     * implement Serializable for the enclosing order's cover list to serialize.
     */
    public static class CoverBean implements Serializable {

        private String cover_url;
        /**
         * Width and height are Strings, so a caller needing numbers must parse them and handle
         * null.
         */
        private String width;
        private String heigh;

        public String getCover_url() {
            return cover_url;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        /**
         * The accessor names follow the field name heigh as it stands, so renaming the field would
         * mean renaming these methods too.
         */
        public String getHeigh() {
            return heigh;
        }

        public void setHeigh(String heigh) {
            this.heigh = heigh;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
}
