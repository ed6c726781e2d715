/*
 * Immutable pair of a display name and a phone number, built by ContactBase from each call-log
 * row.
 */
package com.cqxb.yecall.t9search.model;

/**
 * 联系人（通话记录中的一条）
 */
public class Contacts {
    private String contactName;
    private String number;

    public Contacts(String contactName, String number) {
        this.contactName = contactName;
        this.number = number;
    }

    public String getContactName() {
        return contactName;
    }

    public String getNumber() {
        return number;
    }
}
