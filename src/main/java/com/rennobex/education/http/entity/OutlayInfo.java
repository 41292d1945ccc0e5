/*
 * Adds goods_type, kept as a string, to the fields inherited from WalletRecord.
 */
package com.rennobex.education.http.entity;

/** A wallet payment. */
public class OutlayInfo extends WalletRecord {
    private String goods_type;

    public String getGoods_type() { return goods_type; }
}
