package com.rennobex.education.http.entity;

import java.util.List;

/** A page of the user's fans (v1/customer/fans/show). */
public class UserFansListResult {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    public static class RecordsBean extends UserFollowListResult {
    }
}
