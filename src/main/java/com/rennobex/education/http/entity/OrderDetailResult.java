/*
 * Holds the full detail of one order: who is taking part, what was booked, the prices, status and
 * times, and the covers and booked sessions. Every field is read-only through a getter. The nested
 * BookTimeBean implements IPickerViewData, so the list of sessions can be passed straight to a
 * picker and each session shows as one line of text. Identifiers are ints, except student_id,
 * which is a long.
 */
package com.rennobex.education.http.entity;

import com.contrarywind.interfaces.IPickerViewData;
import java.util.List;

/** An order, from v1/order/id/{id}. */
public class OrderDetailResult {
    private int id;
    private int course_type;
    private int course_id;
    /**
     * Appears together with student_max and sign_up_nums below; the three are separate counts from
     * the server, and this class does not relate them.
     */
    private int book_nums;
    private int student_max;
    private int sign_up_nums;
    /**
     * An int code; this class gives no meaning to its values.
     */
    private int order_status;
    private int teacher_customer_id;
    private int book_customer_id;
    private int student_gender;
    private int teacher_gender;
    /**
     * A long, which matches BookStudent and StudentListInfo, whereas the other ids here are ints.
     */
    private long student_id;
    private String minute;
    /**
     * single_price and sum_price are separate doubles as sent; nothing here computes one from the
     * other.
     */
    private double single_price;
    private double sum_price;
    private String title;
    private String book_address;
    private String order_no;
    private String create_time;
    /**
     * Like create_time and pay_time, this is an unparsed string.
     */
    private String current_time;
    private String remark;
    private String pay_time;
    private String student_name;
    private String avatar_url;
    private String teacher_name;
    private String teacher_avatar_url;
    /**
     * Cover entries take their fields from OrderClassInfo.CoverBean.
     */
    private List<CoverBean> cover;
    private List<BookTimeBean> book_time;

    public int getId() { return id; }
    public int getCourse_type() { return course_type; }
    public int getCourse_id() { return course_id; }
    public int getBook_nums() { return book_nums; }
    public int getStudent_max() { return student_max; }
    public int getSign_up_nums() { return sign_up_nums; }
    public int getOrder_status() { return order_status; }
    public int getTeacher_customer_id() { return teacher_customer_id; }
    public int getBook_customer_id() { return book_customer_id; }
    public int getStudent_gender() { return student_gender; }
    public int getTeacher_gender() { return teacher_gender; }
    public long getStudent_id() { return student_id; }
    public String getMinute() { return minute; }
    public double getSingle_price() { return single_price; }
    public double getSum_price() { return sum_price; }
    public String getTitle() { return title; }
    public String getBook_address() { return book_address; }
    public String getOrder_no() { return order_no; }
    public String getCreate_time() { return create_time; }
    public String getCurrent_time() { return current_time; }
    public String getRemark() { return remark; }
    public String getPay_time() { return pay_time; }
    public String getStudent_name() { return student_name; }
    public String getAvatar_url() { return avatar_url; }
    public String getTeacher_name() { return teacher_name; }
    public String getTeacher_avatar_url() { return teacher_avatar_url; }
    public List<CoverBean> getCover() { return cover; }
    public List<BookTimeBean> getBook_time() { return book_time; }

    public static class CoverBean extends OrderClassInfo.CoverBean {
    }

    /**
     * Each booked session can be shown in a picker wheel through getPickerViewText.
     */
    public static class BookTimeBean implements IPickerViewData {
        private int id;
        private String book_date;
        private String week_day;
        private String start_time;
        private String end_time;

        public int getId() { return id; }
        public String getBook_date() { return book_date; }
        public String getWeek_day() { return week_day; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        /**
         * The text is date, space, start, a tilde, then end: a date X with 09:00 to 10:00 shows as
         * "X 09:00~10:00". A null part is printed as the text "null".
         */
        @Override public String getPickerViewText() { return book_date + " " + start_time + "~" + end_time; }
    }
}
