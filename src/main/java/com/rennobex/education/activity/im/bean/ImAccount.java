package com.rennobex.education.activity.im.bean;

/**
 * An IM account the app config names (customer service, system notices, other service accounts):
 * its IM user id and the name its chat shows.
 */
public class ImAccount {
    private String account;
    private String nick_name;

    public String getAccount() {
        return account;
    }

    public String getNick_name() {
        return nick_name;
    }
}
