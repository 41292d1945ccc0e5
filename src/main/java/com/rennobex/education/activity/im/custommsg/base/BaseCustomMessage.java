/*
 * Plain holder for a business id string, with a getter and setter for it.
 */
package com.rennobex.education.activity.im.custommsg.base;

public class  BaseCustomMessage{
    private String business_id;

    public String getBusiness_id() {
        return business_id;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }
}
