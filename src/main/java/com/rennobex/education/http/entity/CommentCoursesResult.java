/*
 * Wraps one page of course comments as a records list. Each row carries the author's display data
 * (VIP flag, avatar, nickname) with the comment's time and text.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A page of course comments (v1/comment/courses). */
public class CommentCoursesResult {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    public static class RecordsBean {
        /**
         * A boolean whose getter is named isIs_vip, because "is" is put in front of the field
         * name.
         */
        private boolean is_vip;
        private String avatar_url;
        private String nick_name;
        /**
         * Kept as the server's string; nothing here parses it.
         */
        private String create_time;
        private String content;

        public boolean isIs_vip() { return is_vip; }
        public String getAvatar_url() { return avatar_url; }
        public String getNick_name() { return nick_name; }
        public String getCreate_time() { return create_time; }
        public String getContent() { return content; }
    }
}
