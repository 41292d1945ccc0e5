package com.rennobex.education.http.entity;

/** A withdrawal request: status 1 pending, 2 paid, 3 rejected, 4 transfer failed. */
public class ProfitWithdrawalInfo extends EarningsRecord {
    private int status;
    private String mark;

    public int getStatus() { return status; }
    public String getMark() { return mark; }
}
