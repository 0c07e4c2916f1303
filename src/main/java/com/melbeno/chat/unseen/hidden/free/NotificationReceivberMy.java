/*
 * Turns notifications from one package into a sender name, message text, avatar bytes and a
 * timestamp, saves them through Database and SharedPreference, and posts a notification of its
 * own. MyNotificationHandler takes one of three parsing paths: the per-line array of a bundled
 * notification, the big-text extras on newer platforms, or the plain title and text. Each path
 * ends in storeMessage. storeMessage drops a message equal to the last one stored, writes a
 * message row, adds or updates the conversation row, and broadcasts "Msg" locally so an open
 * conversation list can reload.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.melbeno.chat.unseen.hidden.free.activities.SingleChatActivity;
import com.melbeno.chat.unseen.hidden.free.activities.StartActivityMain;
import com.melbeno.chat.unseen.hidden.free.databases.Database;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Turns chat notifications into stored conversation rows and a replacement notification. The
 * static fields are reassigned on every call, so storeMessage, show_notification and
 * startNotification need MyNotificationHandler to have run first.
 */
public class NotificationReceivberMy {
    /**
     * ChatActivity opens a Database of its own. This shared instance is used only by this class's
     * static methods.
     */
    static Database database_obj;
    static SharedPreference sharedPreference_obj;

    /**
     * A new Database is opened on every posted notification, whatever its package; the one opened
     * for the previous notification is closed first.
     */
    static void MyNotificationHandler(Context mcontext, StatusBarNotification sbn) {
        if (database_obj != null)
            database_obj.close();
        database_obj = new Database(mcontext);
        database_obj.open();
        sharedPreference_obj = new SharedPreference(mcontext);
        // Only the package compared below does any parsing; posts from every other package just
        // reopen the database and preferences.
        String pack = sbn.getPackageName();

        if (pack.equals("com.whatsapp")) {
            String id = "";
            Bundle extras = sbn.getNotification().extras;
            Log.i("iaminni", "notiiiiiii  id = " + sbn.getPostTime());
            String title = "", text = "";
            String name = "";
            String tickerText = "";
            // Stays null when the notification has no large icon, and is then handed to the
            // database calls as null.
            byte[] byte_arr = null;
            Boolean call = false;
            if (sbn.getNotification().tickerText != null) {
                tickerText = sbn.getNotification().tickerText.toString();
                Log.i("iaminn", "notiiiiiii  Name = " + tickerText);
            }


            Bitmap bmp = sbn.getNotification().largeIcon;
            if (bmp != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument has no effect and the whole icon is
                // kept as the stored avatar.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte_arr = stream.toByteArray();
            }
            // The date part of this string, before the comma, becomes the day key in
            // storeMessage; for example "2018 03 05, 14:07:09" gives "2018 03 05".
            Date resultdate = new Date(sbn.getNotification().when);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
            // The default zone makes the stored day and time local to the device.
            sdf.setTimeZone(TimeZone.getDefault());
            String dd = sdf.format(resultdate);


            // When a bundled notification carries per-line text, this path is used and neither
            // big-text path below runs.
            CharSequence[] lines = extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES);
            if (lines != null && lines.length > 0) {
                Integer isGroup = 0;
                for (CharSequence line : lines) {
                    if (("" + line).contains(" @ ")) {
                        isGroup = 1;
                        break;
                    }
                }
                for (int i = 0; i < lines.length; i++) {
                    // A line such as "Ann: hi" gives the name "Ann" and, after trimming, the text
                    // "hi".
                    id = "" + lines[i];
                    if (id.contains(": ")) {
                        try {

                            // For a group, the ticker holds "@" and then the group name. For
                            // ticker "Ann @ Team", indexOf("@") is 4, so the suffix starts at 6
                            // and gives "Team". The line "Ann: hi" then names "Ann @ Team".
                            if (tickerText.contains("@")) {
                                name = id.substring(0, id.indexOf(":")) + " @ " + tickerText.substring(tickerText.indexOf("@") + 2);
                            } else
                                name = id.substring(0, id.indexOf(":"));
                        } catch (StringIndexOutOfBoundsException e) {
                        }
                    } else {
                        if (tickerText.contains("@")) {

                            // In a group, a line without ": " is no one's message and is skipped.
                            continue;
                        } else
                            name = extras.getString(NotificationCompat.EXTRA_TITLE);
                    }
                    try {
                        // With ": " at index k this keeps " message" from k+1 on. Without it,
                        // indexOf gives -1, so substring(0) keeps the whole line.
                        text = id.substring(id.indexOf(": ") + 1);
                    } catch (StringIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    if (id.indexOf(": ") + 1 == 0)
                        text = " " + text;
                    name = name.trim();
                    text = text.trim();
                    // Earlier lines only overwrite name and text; only the last line reaches
                    // storeMessage. If that last line is a skipped group line, nothing is stored
                    // for this post.
                    if (i == lines.length - 1)
                        storeMessage(mcontext, name, tickerText, text, byte_arr, dd, call, pack);
                }
            } else {

                // KITKAT_WATCH is API 20, so from API 21 on, a post without big text is ignored
                // entirely.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    if (extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT) == null)
                        return;
                    // Only the presence of big text is checked; the name and text come from the
                    // standard title and text extras.
                    title = extras.getString(NotificationCompat.EXTRA_TITLE);
                    text = " " + extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
                    // Text that has ": " followed by either of these two code points marks the
                    // entry as a call. The flag is passed to storeMessage but not stored there.
                    if (text.contains(": " + new String(Character.toChars(128247))) || text.contains(": " + new String(Character.toChars(127908)))) {
                        call = true;
                    }
                    text = text.trim();
                    // A group title keeps its spacing and any other title is trimmed. storeMessage
                    // splits on "@" in both cases.
                    if (tickerText.contains("@"))
                        name = title;
                    else
                        name = title.trim();
                    Log.i("iaminn", "notiiiiiii  = else (\"android.bigText\")  charSequenceArray.length = nullllll  = " + name);

                    storeMessage(mcontext, name, tickerText, text, byte_arr, dd, call, pack);

                } else {

                    // Up to API 20 the same fields are read with no big-text check.
                    title = extras.getString(NotificationCompat.EXTRA_TITLE);
                    text = " " + extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString();
                    if (text.contains(": " + new String(Character.toChars(128247))) || text.contains(": " + new String(Character.toChars(127908)))) {
                        call = true;
                    }

                    text = text.trim();

                    if (tickerText.contains("@"))
                        name = title;
                    else
                        name = title.trim();


                    storeMessage(mcontext, name, tickerText, text, byte_arr, dd, call, pack);

                }
            }
        }
    }

    /**
     * Takes one parsed message, where dd is the timestamp string built in MyNotificationHandler.
     * It stores the message only when the text or the conversation key differs from the pair
     * remembered in the preferences.
     */
    public static void storeMessage(Context mycontext, String sms_name1, String tickerText, String sms_message, byte[] byte_arr, String dd, boolean call, String pack) {
        // A timestamp with no comma, or with more than one, leaves the fixed fallback day below in
        // place.
        String[] dd_new_data = dd.split(",");

        String sms_date = "1 jan 2018";
        if (dd_new_data.length == 2) {
            sms_date = dd_new_data[0];
        }
        String sms_name = sms_name1;
        String sms_number = sms_name1;
        // For "Ann @ Team" with message "hi", the split gives "Ann " and " Team". The row text
        // becomes "Ann : hi" and the key becomes "Team", so a group is stored under its group
        // name. Only the first two parts are used.
        if (sms_name1.contains("@")) {
            String[] splited = sms_name1.split("@");
            sms_name = splited[0] + ": " + sms_message;
            sms_number = splited[1].trim();
        } else
            sms_name = sms_message;
        // Only the last stored pair is checked. Identical text under the same key is dropped, but
        // the same text under another key is kept.
        if (!sharedPreference_obj.getSms_text().equals(sms_name) || !sharedPreference_obj.getSms_lastnumber().equals(sms_number)) {
            database_obj.add_SendSms(sms_name, sms_number, sms_date, dd, "i", sms_number);
            if (database_obj.checkUserExist(sms_number)) {
                // The new unseen count is the preference value plus one, not a count read from the
                // conversation row.
                int unseen = sharedPreference_obj.getNew_Noti_status();
                unseen = unseen + 1;
                database_obj.update_NewSms(sms_name, sms_number, unseen, dd, "i", byte_arr, true);
            } else
                database_obj.add_NewSms(sms_name, sms_number, 1, dd, "i", byte_arr);


            // Saved after the rows are written, so the next post is compared against this one.
            sharedPreference_obj.setSms_lastnumber(sms_number);
            sharedPreference_obj.setSms_text(sms_name);
            // If startNotification throws a RuntimeException, show_notification is tried instead.
            try {
                NotificationReceivberMy.startNotification(mycontext, sms_number, sms_name);
            } catch (RuntimeException re) {

                NotificationReceivberMy.show_notification(mycontext, sms_number, sms_name);
            }

            // ChatActivity listens for this action while it is resumed and reloads its list on it.
            Intent intent = new Intent("Msg");
            LocalBroadcastManager.getInstance(mycontext).sendBroadcast(intent);
        }
    }

    /**
     * Saves the key as name, number and title, the same three preferences ChatActivity sets before
     * opening SingleChatActivity. It then posts notification 0 with the key as its title and the
     * message as its text.
     */
    public static void show_notification(Context mycontext, String snumber, String sms_message) {
        sharedPreference_obj.setSms_name(snumber);
        sharedPreference_obj.setSms_number(snumber);
        sharedPreference_obj.setNoti_title(snumber);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mycontext)
                .setSmallIcon(R.drawable.ic_message_black_24dp)
                .setContentTitle(snumber)
                .setContentText(sms_message);

        Intent targetIntent = new Intent(mycontext, SingleChatActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every call and
        // updates its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mycontext, 0, targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(contentIntent);

        mBuilder.setAutoCancel(true);
        NotificationManager nManager = ((NotificationManager) mycontext.getSystemService(Context.NOTIFICATION_SERVICE));
        // Id 0 makes each new message replace the previous notification; ChatActivity cancels id 0
        // when it reloads.
        nManager.notify(0, mBuilder.build());
    }

    /**
     * Posts a fixed-text notification that shows neither the key nor the message, also under id 0,
     * so it replaces any earlier one.
     */
    public static void startNotification(Context mycontext, String mysmsnumber, String sms_mssg) {
        sharedPreference_obj.setSms_name(mysmsnumber);
        sharedPreference_obj.setSms_number(mysmsnumber);
        sharedPreference_obj.setNoti_title(mysmsnumber);


        NotificationManager mNotifyMgr =
                (NotificationManager) mycontext.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android O on, and creating a channel whose id already
        // exists does not add a second one.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String id = "channel-01";
            String name = "Channel Name";
            // Low importance shows the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mNotifyMgr.createNotificationChannel(mChannel);


            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mycontext, id)
                    .setSmallIcon(R.drawable.new_hidden)
                    .setContentTitle("No last seen")
                    .setContentText("Click to read this in incognito mode.");

            Intent targetIntent = new Intent(mycontext, StartActivityMain.class);
            // Going through a task stack builder starts StartActivityMain on its own back stack
            // instead of on top of whatever is open.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mycontext);
            stackBuilder.addNextIntent(targetIntent);
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);

            mBuilder.setAutoCancel(true);
            mNotifyMgr.notify(0, mBuilder.build());

        } else {


            // Below O the builder ignores the channel id. The rest matches the branch above.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mycontext, "channel-01")
                    .setSmallIcon(R.drawable.new_hidden)
                    .setContentTitle("No last seen")
                    .setContentText("Click to read this in incognito mode.");

            Intent targetIntent = new Intent(mycontext, StartActivityMain.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(mycontext);
            stackBuilder.addNextIntent(targetIntent);
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(contentIntent);

            mBuilder.setAutoCancel(true);
            mNotifyMgr.notify(0, mBuilder.build());


        }

    }
}
