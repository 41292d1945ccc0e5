/*
 * Holds one user's public profile as read from the server. It covers identity (user id, teacher
 * id, teacher flag, dd_id, real and nick names), personal details, follow, sign and VIP flags, and
 * counts of fans, follows, students, sales and friends. It also carries a list of named
 * categories. Only the follow flag can be changed after reading; every other field has a getter
 * alone.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A user's public profile (v1/customer/home). */
public class UserHomeInfo {
    private int user_id;
    /**
     * User id and teacher id are separate fields and can hold different numbers, so code must pick
     * the one it needs.
     */
    private int teacher_id;
    private boolean is_teacher;
    private boolean is_attention;
    private boolean is_sign;
    private boolean is_vip;
    private String avatar_url;
    private String nick_name;
    private String dd_id;
    private String real_name;
    private String birthday;
    private String native_place;
    private String phone_number;
    private String personal_signature;
    /**
     * Gender, dage and the counts below are plain ints, so a value never set reads as 0 rather
     * than null.
     */
    private int gender;
    private int dage;
    private int fans_num;
    private int follow_num;
    private int student_num;
    private int sales;
    private int friends_num;
    private List<CategoriesBean> categories;

    public int getUser_id() { return user_id; }
    public int getTeacher_id() { return teacher_id; }
    public boolean isIs_teacher() { return is_teacher; }
    public boolean isIs_attention() { return is_attention; }
    /**
     * The only setter, so a follow or unfollow can be shown on this object without reading the
     * profile again.
     */
    public void setIs_attention(boolean is_attention) { this.is_attention = is_attention; }
    public boolean isIs_sign() { return is_sign; }
    public boolean isIs_vip() { return is_vip; }
    public String getAvatar_url() { return avatar_url; }
    public String getNick_name() { return nick_name; }
    public String getDd_id() { return dd_id; }
    public String getReal_name() { return real_name; }
    public String getBirthday() { return birthday; }
    public String getNative_place() { return native_place; }
    public String getPhone_number() { return phone_number; }
    public String getPersonal_signature() { return personal_signature; }
    public int getGender() { return gender; }
    public int getDage() { return dage; }
    public int getFans_num() { return fans_num; }
    public int getFollow_num() { return follow_num; }
    public int getStudent_num() { return student_num; }
    public int getSales() { return sales; }
    public int getFriends_num() { return friends_num; }
    public List<CategoriesBean> getCategories() { return categories; }

    public static class CategoriesBean {
        private String name;

        public String getName() { return name; }
    }
}
