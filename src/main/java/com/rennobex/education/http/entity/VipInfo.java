package com.rennobex.education.http.entity;

/** The user's public-class membership (v1/vip/member). */
public class VipInfo {
    private String end_time;

    public String getEnd_time() { return end_time; }
}
