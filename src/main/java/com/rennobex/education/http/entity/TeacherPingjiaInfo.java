/*
 * Carries one teacher evaluation as read from the server: the writer's avatar, name, user id and
 * two flags, the text, and a score and creation time both kept as Strings. With getters only, it
 * is read-only to the rest of the app.
 */
package com.rennobex.education.http.entity;

/** An evaluation of a teacher. */
public class TeacherPingjiaInfo {
    private String avatar_url;
    private String nick_name;
    private String content;
    private String score;
    private String create_time;
    private int user_id;
    private boolean is_sign;
    private boolean is_vip;

    public String getAvatar_url() { return avatar_url; }
    public String getNick_name() { return nick_name; }
    public String getContent() { return content; }
    public String getScore() { return score; }
    public String getCreate_time() { return create_time; }
    public int getUser_id() { return user_id; }
    public boolean isIs_sign() { return is_sign; }
    public boolean isIs_vip() { return is_vip; }
}
