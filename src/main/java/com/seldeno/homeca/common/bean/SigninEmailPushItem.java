/*
 * Holds one email push entry: an email string, a send type as an int and a receiver string, with
 * plain accessors.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class SigninEmailPushItem implements Serializable {
    public String Email;
    /**
     * An int whose allowed values are not defined here; any int is accepted.
     */
    public int SendType;
    public String Receiver;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public int getSendType() {
        return SendType;
    }

    public void setSendType(int sendType) {
        SendType = sendType;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }
}
