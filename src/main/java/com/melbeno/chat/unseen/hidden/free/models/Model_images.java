/*
 * Holder for one image path, which GetWhatsData.getImages fills with an entry's absolute path,
 * plus a folder string; both stay null until set.
 */
package com.melbeno.chat.unseen.hidden.free.models;

import java.util.ArrayList;

public class Model_images {
    ArrayList<String> al_imagepath;
    String str_folder,img_path;


    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }



    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }
}
