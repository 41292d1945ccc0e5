/*
 * Records one wallet top-up: the amount, when it was made and the payment method, all read-only.
 */
package com.rennobex.education.http.entity;

/** A wallet top-up. */
public class WalletRecord {
    private double amount;
    private String create_time;
    private String pay_methods;

    public double getAmount() { return amount; }
    public String getCreate_time() { return create_time; }
    public String getPay_methods() { return pay_methods; }
}
