/*
 * Hands every posted status-bar notification, with this service as the context, to
 * NotificationReceivberMy.MyNotificationHandler. Removed notifications are ignored, and binding is
 * left to the listener's own onBind.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class NotifiactionService extends NotificationListenerService {


    @Override
    @SuppressLint("NewApi")
    public void onNotificationPosted(StatusBarNotification sbn) {
        NotificationReceivberMy.MyNotificationHandler(this, sbn);

    }

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {

    }

}
