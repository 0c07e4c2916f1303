/*
 * Builds what the tests need. Notifications are posted to a freshly set-up NotifiactionService,
 * with the main looper idled afterwards. Media files with chosen sizes and modification times are
 * written under the external storage's messenger folder. Stored rows are read back through new
 * Database instances. at() fixes every timestamp to one day, so the formatted times the tests
 * expect can be written out literally.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.Notification;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.melbeno.chat.unseen.hidden.free.databases.Database;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/** What the tests set up: posted notifications, files in the messenger's media folders, the stored rows. */
final class Fixtures {

    /** AsyncTasks run at once on the calling thread, their results when the main looper idles. */
    static void runTasksInline() {
        // Tasks run on the calling thread. Their onPostExecute is posted to the paused main looper
        // and runs when it idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** 5 March 2024 at the given time, in the default time zone. */
    static long at(int hour, int minute) {
        // Calendar months count from 0, so 2 is March. Seconds are fixed at 9, which is why stored
        // times end in ":09".
        return new GregorianCalendar(2024, 2, 5, hour, minute, 9).getTimeInMillis();
    }

    /** The listener service is handed a notification, as the system does once access is granted. */
    static void post(String pkg, String title, String text, boolean bigText, CharSequence[] lines, String ticker, long when) {
        Bundle extras = new Bundle();
        extras.putString(Notification.EXTRA_TITLE, title);
        extras.putCharSequence(Notification.EXTRA_TEXT, text);
        if (bigText)
            extras.putCharSequence(Notification.EXTRA_BIG_TEXT, text);
        if (lines != null)
            extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, lines);
        Notification notification = new Notification();
        notification.extras = extras;
        notification.tickerText = ticker;
        notification.when = when;
        // A new service instance is set up for each post. The posted notification has id 1, the
        // test process's user and the post time "when".
        Robolectric.setupService(NotifiactionService.class).onNotificationPosted(
                new StatusBarNotification(pkg, pkg, 1, null, 0, 0, notification, Process.myUserHandle(), null, when));
        // Idling runs work the service posted to the main thread, such as broadcasts, before the
        // test asserts.
        shadowOf(getMainLooper()).idle();
    }

    static void message(String title, String text, long when) {
        // An ordinary single message: package com.whatsapp, with big text and no lines or ticker.
        post("com.whatsapp", title, text, true, null, null, when);
    }

    static ArrayList<GetSetSendinSms> conversations() {
        return new Database(RuntimeEnvironment.getApplication()).open().get_NewSmsData();
    }

    static ArrayList<GetSetSendinSms> messages(String number) {
        // The number is also passed as the name.
        return new Database(RuntimeEnvironment.getApplication()).open().get_SendingSmsData(number, number);
    }

    static File mediaFile(String folder, String name, int size, long modified) throws IOException {
        // Marks storage as mounted so the media screens look for files at all.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The name may include a subfolder, as in "Sent/sent-by-me", and mkdirs creates it.
        File file = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/" + folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is zero bytes of the given length, so a size of 1536 shows as "1.50 KB".
            out.write(new byte[size]);
        }
        // Set after writing, because writing the file updates its modification time.
        file.setLastModified(modified);
        return file;
    }
}
