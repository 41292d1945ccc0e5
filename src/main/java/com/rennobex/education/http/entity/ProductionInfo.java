package com.rennobex.education.http.entity;

/** A work (video) a user uploaded. */
public class ProductionInfo extends ProductionResult.RecordsBean {
}
