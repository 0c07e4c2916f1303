/*
 * Plain mutable holder for one contact entry: a name string, a number string and an int id, each
 * read and written through its own accessor with no validation.
 */
package com.melbeno.chat.unseen.hidden.free.models;

public class ContactListItems {
    String con_names;
    String con_number;
    /**
     * Defaults to 0 until setCon_id is called.
     */
    int con_id;


    public String getCon_names() {
        return con_names;
    }

    public void setCon_names(String con_names) {
        this.con_names = con_names;
    }


    public String getCon_number() {
        return con_number;
    }

    public void setCon_number(String con_number) {
        this.con_number = con_number;
    }

    public int getCon_id() {
        return con_id;
    }

    public void setCon_id(int con_id) {
        this.con_id = con_id;
    }
}
