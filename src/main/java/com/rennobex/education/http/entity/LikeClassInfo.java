package com.rennobex.education.http.entity;

/** A liked course. */
public class LikeClassInfo extends UserLikeClassResult.RecordsBean {
}
