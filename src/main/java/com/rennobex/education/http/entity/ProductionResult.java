/*
 * Declares no fields of its own. It only holds the nested RecordsBean, which is the row shape of a
 * user's works; ProductionInfo extends that row.
 */
package com.rennobex.education.http.entity;

import java.util.List;

/** A page of a user's works; its rows are ProductionInfo. */
public class ProductionResult {

    public static class RecordsBean {
        private String title;
        private List<CoverUrlBean> cover_url;
        private String video_url;
        /**
         * A boolean whose getter is named isIs_top.
         */
        private boolean is_top;
        /**
         * A count of likes read as an int.
         */
        private int like_nums;

        public String getTitle() { return title; }
        public List<CoverUrlBean> getCover_url() { return cover_url; }
        public String getVideo_url() { return video_url; }
        public boolean isIs_top() { return is_top; }
        public int getLike_nums() { return like_nums; }

        public static class CoverUrlBean extends OrderClassInfo.CoverBean {
        }
    }
}
