/*
 * Carries the same four values as EarningsInfo: a balance, two running totals and a user id. It is
 * a separate type with no shared parent, so neither can be passed where the other is expected.
 */
package com.rennobex.education.http.entity;

public class WalletInfo {

    /**
     * The doubles stay 0.0 and the id stays 0 when never set.
     */
    private double balance;
    private double accumulated_earnings;
    private double accumulated_outlay;
    private int user_id;

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAccumulated_earnings() {
        return accumulated_earnings;
    }

    public void setAccumulated_earnings(double accumulated_earnings) {
        this.accumulated_earnings = accumulated_earnings;
    }

    public double getAccumulated_outlay() {
        return accumulated_outlay;
    }

    public void setAccumulated_outlay(double accumulated_outlay) {
        this.accumulated_outlay = accumulated_outlay;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
