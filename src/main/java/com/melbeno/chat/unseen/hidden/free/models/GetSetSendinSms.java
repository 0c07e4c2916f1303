/*
 * Mutable holder for one message record: sender name, int id, text, separate date and time
 * strings, a number, the sending_inout and isRead strings and optional photo bytes. No setter
 * validates its input, and every string or array stays null until its setter runs.
 */
package com.melbeno.chat.unseen.hidden.free.models;

public class GetSetSendinSms {
    String sending_name;
    int sending_id;
    String sending_text;
    /**
     * Date and time are kept as two separate strings, and nothing here parses or checks their
     * format.
     */
    String sending_date;
    String sending_number;
    /**
     * isRead has no sending_ prefix and is reached only through getNewIsRead and setNewIsRead.
     */
    String sending_inout, isRead;
    String sending_time;
    byte[] sending_photo;

    public byte[] getSending_photo() {
        return sending_photo;
    }

    public void setSending_photo(byte[] sending_photo) {
        // The caller's array reference is stored as is, so later writes to that array show through
        // getSending_photo.
        this.sending_photo = sending_photo;
    }


    public String getNewIsRead() {
        return isRead;
    }

    public void setNewIsRead(String isRead) {
        this.isRead = isRead;
    }


    public String getSending_name() {
        return sending_name;
    }

    public void setSending_name(String sending_name) {
        this.sending_name = sending_name;
    }

    public String getSending_inout() {
        return sending_inout;
    }

    public void setSending_inout(String sending_inout) {
        this.sending_inout = sending_inout;
    }

    public int getSending_id() {
        return sending_id;
    }

    public void setSending_id(int sending_id) {
        this.sending_id = sending_id;
    }

    public String getSending_time() {
        return sending_time;
    }

    public void setSending_time(String sending_time) {
        this.sending_time = sending_time;
    }

    public String getSending_date() {
        return sending_date;
    }

    public void setSending_date(String sending_date) {
        this.sending_date = sending_date;
    }

    public String getSending_number() {
        return sending_number;
    }

    public void setSending_number(String sending_number) {
        this.sending_number = sending_number;
    }

    public String getSending_text() {
        return sending_text;
    }

    public void setSending_text(String sending_text) {
        this.sending_text = sending_text;
    }
}
