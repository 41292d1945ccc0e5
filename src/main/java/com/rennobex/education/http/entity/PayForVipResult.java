package com.rennobex.education.http.entity;

/** The membership order v1/order/purchase/vip/member creates. */
public class PayForVipResult extends OrderInfo {
}
