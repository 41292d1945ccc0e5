package com.rennobex.education.http.entity;

/** A collected course. */
public class CollectClassInfo extends UserCollectClassResult.RecordsBean {
}
