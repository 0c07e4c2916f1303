/*
 * Tests the path a posted notification takes through NotifiactionService: which notifications
 * become stored rows, how the conversation row and the message rows look, and what the service
 * triggers when it stores one. That includes the notification it shows, the sender saved in the
 * preferences and the local "Msg" broadcast. Each test posts through Fixtures, which also idles
 * the main looper, and then reads the rows back through new Database instances. One test also
 * opens SingleChatActivity to check that the unread count is reset per sender.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.melbeno.chat.unseen.hidden.free.activities.SingleChatActivity;
import com.melbeno.chat.unseen.hidden.free.activities.StartActivityMain;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.melbeno.chat.unseen.hidden.free.Fixtures.at;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.conversations;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.message;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.messages;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    /**
     * This is the same application context that Fixtures uses, so rows written by the service are
     * visible to these reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageIsStoredAndAnnounced() {
        final List<String> broadcasts = new ArrayList<>();
        // Counts local broadcasts with the action "Msg". Exactly one is expected for the single
        // stored message.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter("Msg"));

        // at(14, 7) is 5 March 2024 at 14:07:09. It is stored below as "2024 03 05, 14:07:09",
        // year first and with seconds.
        message("Alice", "Hello there", at(14, 7));

        GetSetSendinSms conversation = conversations().get(0);
        assertEquals("Alice", conversation.getSending_number());
        assertEquals("Hello there", conversation.getSending_text());
        // The unread count is stored as a string: "1" after the first message from a sender.
        assertEquals("1", conversation.getNewIsRead());
        assertEquals("2024 03 05, 14:07:09", conversation.getSending_time());
        GetSetSendinSms stored = messages("Alice").get(0);
        assertEquals("Hello there", stored.getSending_text());
        assertEquals("i", stored.getSending_inout());

        // The service shows its own notification with id 0, titled "No last seen", on channel-01.
        // Tapping it opens StartActivityMain, and the sender has already been stored as
        // sms_number.
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("No last seen", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("channel-01", shown.getChannelId());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntents()[0];
        assertEquals(StartActivityMain.class.getName(), opens.getComponent().getClassName());
        assertEquals("Alice", new SharedPreference(context).getSms_number());
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void otherPackagesAndRepostsAreNotStored() {
        // A notification from a package other than com.whatsapp leaves no row.
        post("com.example.other", "Bob", "Not kept", true, null, null, at(9, 0));
        assertEquals(0, conversations().size());

        message("Alice", "Same text", at(9, 1));
        // The same text from the same sender a minute later is treated as a repost. Only one
        // message is kept, and the unread count stays "1", so the time alone does not make it new.
        message("Alice", "Same text", at(9, 2));
        assertEquals(1, messages("Alice").size());
        assertEquals("1", conversations().get(0).getNewIsRead());
    }

    @Test
    public void withoutBigTextNothingIsStored() {
        // A summary without EXTRA_BIG_TEXT and without EXTRA_TEXT_LINES, such as "2 new messages",
        // stores nothing.
        post("com.whatsapp", "Alice", "2 new messages", false, null, null, at(9, 0));
        assertEquals(0, conversations().size());
    }

    @Test
    public void unreadCountRisesPerSenderAndOpeningTheChatResetsIt() {
        message("Alice", "One", at(9, 0));
        message("Bob", "Hi", at(9, 1));
        message("Alice", "Two", at(9, 2));
        // Counts are kept per sender: Alice 2, Bob 1. The conversation row holds the latest text,
        // "Two".
        assertEquals("2", unread("Alice"));
        assertEquals("1", unread("Bob"));
        assertEquals("Two", text("Alice"));

        new SharedPreference(context).setSms_number("Alice");
        // Building SingleChatActivity with sms_number set to Alice resets Alice's count to "0" and
        // leaves Bob's at "1".
        Robolectric.buildActivity(SingleChatActivity.class).setup();
        assertEquals("0", unread("Alice"));
        assertEquals("1", unread("Bob"));

        message("Alice", "Three", at(9, 3));
        // After the reset, the next message starts the count again at "1".
        assertEquals("1", unread("Alice"));
    }

    @Test
    public void groupedNotificationStoresItsLastLine() {
        // With text lines, only the last line is stored, and its "Alice: " prefix is dropped.
        // Three lines give one message, "last".
        post("com.whatsapp", "Alice", "3 messages", false, new CharSequence[] { "Alice: first", "Alice: second", "Alice: last" }, null, at(9, 0));
        assertEquals(1, messages("Alice").size());
        assertEquals("last", text("Alice"));
    }

    @Test
    public void groupChatIsStoredUnderTheGroupWithTheSendersName() {
        // A title of the form "sender @ group" is stored under the group, "Family", with the text
        // "Alice : Dinner at 8".
        message("Alice @ Family", "Dinner at 8", at(9, 0));
        assertEquals("Family", conversations().get(0).getSending_number());
        assertEquals("Alice : Dinner at 8", text("Family"));

        // For a grouped group notification, the ticker "Bob @ Family" names sender and group. The
        // last line "Bob: on my way" becomes "Bob : on my way" and is added as a second message.
        post("com.whatsapp", "Family", "2 messages", false, new CharSequence[] { "Bob: on my way" }, "Bob @ Family", at(9, 1));
        assertEquals(2, messages("Family").size());
        assertEquals("Bob : on my way", text("Family"));

        // The stored text follows the last line, "Dan : here". The earlier lines, including one
        // without a sender prefix, do not change it.
        post("com.whatsapp", "Family", "3 messages", false, new CharSequence[] { "Bob: on my way", "Carol joined", "Dan: here" }, "Dan @ Family", at(9, 2));
        assertEquals("Dan : here", text("Family"));
    }

    /**
     * Returns null when no conversation row has this number.
     */
    private static String unread(String number) {
        for (GetSetSendinSms conversation : conversations())
            if (conversation.getSending_number().equals(number))
                return conversation.getNewIsRead();
        return null;
    }

    private static String text(String number) {
        for (GetSetSendinSms conversation : conversations())
            if (conversation.getSending_number().equals(number))
                return conversation.getSending_text();
        return null;
    }
}
