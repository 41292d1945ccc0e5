package com.rennobex.education.activity.search.bean;

/** A user found by v1/search. */
public class UserInfo {
    private String avatar_url;
    private String nick_name;
    private String personal_signature;
    private boolean is_vip;
    private int user_id;
    private boolean is_follow;

    public String getAvatar_url() { return avatar_url; }
    public String getNick_name() { return nick_name; }
    public String getPersonal_signature() { return personal_signature; }
    public boolean isIs_vip() { return is_vip; }
    public int getUser_id() { return user_id; }
    public boolean isIs_follow() { return is_follow; }
    public void setIs_follow(boolean is_follow) { this.is_follow = is_follow; }
}
