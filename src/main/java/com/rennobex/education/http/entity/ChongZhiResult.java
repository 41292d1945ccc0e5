package com.rennobex.education.http.entity;

/** The top-up order v1/order/credit creates. */
public class ChongZhiResult extends OrderInfo {
}
