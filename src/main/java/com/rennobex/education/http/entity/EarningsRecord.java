/*
 * Read-only amount and creation time, which ProfitWithdrawalInfo extends with status and mark.
 */
package com.rennobex.education.http.entity;

/** A teacher's earning. */
public class EarningsRecord {
    private double amount;
    private String create_time;

    public double getAmount() { return amount; }
    public String getCreate_time() { return create_time; }
}
