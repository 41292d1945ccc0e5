package com.rennobex.education.http.entity;

/** A finished order (v1/order/finish/list). */
public class HistoryOrderInfo extends OrderClassInfo {
}
