/*
 * Describes one followed user with an avatar, name, id and two flags.
 * UserFansListResult.RecordsBean extends it unchanged, so a fan row has exactly these fields too.
 */
package com.rennobex.education.http.entity;

/** A user the signed-in user follows (v1/customer/followee/show). */
public class UserFollowListResult {
    private String avatar_url;
    private String nick_name;
    private boolean is_vip;
    private boolean is_each_other;
    private int user_id;

    public String getAvatar_url() { return avatar_url; }
    public String getNick_name() { return nick_name; }
    public boolean isIs_vip() { return is_vip; }
    public boolean isIs_each_other() { return is_each_other; }
    public int getUser_id() { return user_id; }
}
