/*
 * Holds app-wide settings: statements, percentages, cash limits, phone numbers, company text and
 * IM accounts. Each value sits in a private field with a plain getter and setter and no logic,
 * validation or defaults beyond Java's own, so strings, accounts and the list start as null and
 * the doubles start at 0.0. Values come back exactly as they were set, so any parsing, range
 * checks or null handling falls to the callers.
 */
package com.rennobex.education.http.entity;

import com.rennobex.education.activity.im.bean.ImAccount;

import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Adding a constructor with
 * parameters would remove that implicit one.
 */
public class AppConfigInfo {

    /**
     * The state fields are free-form Strings, and nothing here limits which values they may hold.
     */
    private String bought_state;
    /**
     * This percentage is a String, not a number, so a caller must parse it before doing arithmetic
     * and must handle null or non-numeric text.
     */
    private String refund_percent;
    private String modify_statement;
    private String cancel_statement;
    private String book_statement;
    private String public_statement;
    private String refund_statement;
    /**
     * The three cash limits are doubles that stay 0.0 when never set, so a zero here looks the
     * same as a missing value. Nothing checks that the minimum is below either maximum.
     */
    private double cash_max_amount_day;
    private double cash_max_amount_times;
    private double cash_min_amount_times;
    private String cash_state;
    private String service_state;
    /**
     * The phone numbers, address, website and description are plain text and are returned as
     * stored.
     */
    private String customer_service_tel;
    private String invest_cooperation_tel;
    private String service_bought_tel;
    private String default_address;
    private String company_website;
    private String company_desc;
    /**
     * Like refund_percent, this is a String, unlike the double cash limits above, so a caller
     * needs a parse step before calculating a charge.
     */
    private String cash_service_charge_percent;
    /**
     * The two single accounts and the list below are separate references that nothing here links.
     * An account may appear in both places or in neither.
     */
    private ImAccount im_customer_service_account;
    private ImAccount im_service_notify_account;
    private List<ImAccount> im_accounts;

    public String getCash_service_charge_percent() {
        return cash_service_charge_percent;
    }

    public void setCash_service_charge_percent(String cash_service_charge_percent) {
        this.cash_service_charge_percent = cash_service_charge_percent;
    }

    public ImAccount getIm_customer_service_account() {
        return im_customer_service_account;
    }

    public void setIm_customer_service_account(ImAccount im_customer_service_account) {
        this.im_customer_service_account = im_customer_service_account;
    }

    public ImAccount getIm_service_notify_account() {
        return im_service_notify_account;
    }

    public void setIm_service_notify_account(ImAccount im_service_notify_account) {
        this.im_service_notify_account = im_service_notify_account;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object. It is null until a setter runs.
     */
    public List<ImAccount> getIm_accounts() {
        return im_accounts;
    }

    /**
     * Keeps the caller's list reference as given, so later edits the caller makes to that list are
     * seen here too.
     */
    public void setIm_accounts(List<ImAccount> im_accounts) {
        this.im_accounts = im_accounts;
    }

    public String getRefund_percent() {
        return refund_percent;
    }

    public void setRefund_percent(String refund_percent) {
        this.refund_percent = refund_percent;
    }

    public String getRefund_statement() {
        return refund_statement;
    }

    public void setRefund_statement(String refund_statement) {
        this.refund_statement = refund_statement;
    }

    public String getModify_statement() {
        return modify_statement;
    }

    public void setModify_statement(String modify_statement) {
        this.modify_statement = modify_statement;
    }

    public String getCancel_statement() {
        return cancel_statement;
    }

    public void setCancel_statement(String cancel_statement) {
        this.cancel_statement = cancel_statement;
    }

    public String getBook_statement() {
        return book_statement;
    }

    public void setBook_statement(String book_statement) {
        this.book_statement = book_statement;
    }

    public String getPublic_statement() {
        return public_statement;
    }

    public void setPublic_statement(String public_statement) {
        this.public_statement = public_statement;
    }


    /**
     * The cash limit getters return the raw double, so a caller formatting it as money must choose
     * its own rounding.
     */
    public double getCash_max_amount_day() {
        return cash_max_amount_day;
    }

    public void setCash_max_amount_day(double cash_max_amount_day) {
        this.cash_max_amount_day = cash_max_amount_day;
    }

    public double getCash_max_amount_times() {
        return cash_max_amount_times;
    }

    public void setCash_max_amount_times(double cash_max_amount_times) {
        this.cash_max_amount_times = cash_max_amount_times;
    }

    public double getCash_min_amount_times() {
        return cash_min_amount_times;
    }

    public void setCash_min_amount_times(double cash_min_amount_times) {
        this.cash_min_amount_times = cash_min_amount_times;
    }

    public String getCash_state() {
        return cash_state;
    }

    public void setCash_state(String cash_state) {
        this.cash_state = cash_state;
    }


    public String getCustomer_service_tel() {
        return customer_service_tel;
    }

    public void setCustomer_service_tel(String customer_service_tel) {
        this.customer_service_tel = customer_service_tel;
    }

    public String getInvest_cooperation_tel() {
        return invest_cooperation_tel;
    }

    public void setInvest_cooperation_tel(String invest_cooperation_tel) {
        this.invest_cooperation_tel = invest_cooperation_tel;
    }

    public String getService_bought_tel() {
        return service_bought_tel;
    }

    public void setService_bought_tel(String service_bought_tel) {
        this.service_bought_tel = service_bought_tel;
    }

    public String getDefault_address() {
        return default_address;
    }

    public void setDefault_address(String default_address) {
        this.default_address = default_address;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public String getBought_state() {
        return bought_state;
    }

    public void setBought_state(String bought_state) {
        this.bought_state = bought_state;
    }

    public String getService_state() {
        return service_state;
    }

    public void setService_state(String service_state) {
        this.service_state = service_state;
    }

    public String getCompany_website() {
        return company_website;
    }

    public void setCompany_website(String company_website) {
        this.company_website = company_website;
    }

}
