/*
 * Process-wide scroll positions and date tags in public static fields, starting at 0, "" and
 * false; any code may overwrite them.
 */
package com.melbeno.chat.unseen.hidden.free.models;

public class ListScrollConstants {
    public static int list_scroll_pos_photo=0;
    public static String tag_date_photo="";
    public static int list_scroll_pos_video=0;
    public static String tag_date_video="";
    public static int list_scroll_pos_audio=0;
    public static String tag_date_audio="";
    public static String tag_date_voice="";
    public static boolean isScrolled=false;
}
