/*
 * Tests ChatActivity: ordering conversations by their latest message, the row texts and unread
 * badge, a tap opening the chat, and deleting one conversation or all of them. AsyncTasks run
 * inline from @Before unless a test swaps the executor. open() builds a fresh screen and idles the
 * main looper so the loaded list has reached the adapter. One test queues the tasks instead and
 * runs them in a chosen order. This shows that a long press deletes the conversation that was
 * pressed even after a reload has moved the rows.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.activities.ChatActivity;
import com.melbeno.chat.unseen.hidden.free.activities.SingleChatActivity;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.at;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.conversations;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.message;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Kept so that close() can tear down the screen a test leaves open.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity activity;
    private ListView list;

    @Before
    public void inlineTasks() {
        Fixtures.runTasksInline();
    }

    @After
    public void close() {
        // open() calls this too, so only one ChatActivity built by a test is alive at a time.
        if (controller != null) controller.pause().stop().destroy();
    }

    private void open() {
        close();
        controller = Robolectric.buildActivity(ChatActivity.class).setup();
        activity = controller.get();
        // Idling delivers the results that the inline tasks posted to the main looper. Without it
        // the adapter could still be empty.
        shadowOf(getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.lv_converssation);
    }

    private TextView row(int position, int view) {
        // Builds a new row from the adapter with no recycled view, so it reflects the adapter's
        // data and current settings, not what the ListView has laid out.
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(view);
    }

    private void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void longPressAndConfirm(int position) {
        // Calls the listener directly with no view; the id passed equals the position.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        confirm();
    }

    @Test
    public void conversationsAreListedNewestFirstAndOpenTheirChat() {
        // Alice's second message (09:01) is older than Bob's (09:05), so Bob is row 0. Alice's row
        // shows her latest text, "Two", and a badge of "2".
        message("Alice", "One", at(9, 0));
        message("Bob", "Hi", at(9, 5));
        message("Alice", "Two", at(9, 1));
        open();

        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Bob", row(0, R.id.nombre).getText().toString());
        assertEquals("Alice", row(1, R.id.nombre).getText().toString());
        assertEquals("Two", row(1, R.id.texto).getText().toString());
        assertEquals("2", row(1, R.id.tvNotReaded).getText().toString());

        // A tap on row 1 stores Alice as sms_number and starts SingleChatActivity.
        list.performItemClick(null, 1, 1);
        shadowOf(getMainLooper()).idle();
        assertEquals(SingleChatActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Alice", new SharedPreference(activity).getSms_number());

        // The delete removes Alice's conversation row and all her messages and leaves Bob's.
        longPressAndConfirm(1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, conversations().size());
        assertEquals(0, messages("Alice").size());
        assertEquals(1, messages("Bob").size());
    }

    @Test
    public void aLongPressDeletesItsConversationThoughReloadsReorderTheList() {
        message("Alice", "One", at(9, 0));
        message("Bob", "Hi", at(9, 5));
        open();
        List<Runnable> tasks = new ArrayList<>();
        // From here on, tasks are collected instead of run, so the test decides their order.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);

        // Row 0 is Bob here. Alice's message at 09:06, queued before the confirmation, moves her
        // to row 0 once it is run.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        message("Alice", "Two", at(9, 6));
        runAndClear(tasks);
        assertEquals("Alice", row(0, R.id.nombre).getText().toString());
        // The confirmation still deletes Bob, the conversation that was long-pressed, even though
        // row 0 now shows Alice.
        confirm();
        message("Carol", "New", at(9, 7));
        // The first queued task is moved to the end, so the later tasks run before it.
        tasks.add(tasks.remove(0)); // the reload finishes before the delete
        runAndClear(tasks);

        // Alice and Carol remain. Bob's messages and row are gone, and both of Alice's messages
        // are kept.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(0, messages("Bob").size());
        assertEquals(2, messages("Alice").size());
        for (GetSetSendinSms conversation : conversations())
            assertNotEquals("Bob", conversation.getSending_number());
    }

    private static void runAndClear(List<Runnable> tasks) {
        // Tasks run in list order; the idle afterwards delivers their results.
        for (Runnable task : tasks)
            task.run();
        tasks.clear();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void emptyListSaysSo() {
        open();
        // With no conversations, the waiting text is shown instead.
        TextView waiting = (TextView) activity.findViewById(R.id.txt_waiting);
        assertEquals(View.VISIBLE, waiting.getVisibility());
        assertEquals("No message received.", waiting.getText().toString());
    }

    @Test
    public void timeFollowsTheClockSettingAndTheBadgeTheUnreadCount() {
        message("Alice", "Hi", at(14, 7));
        open();
        // TIME_12_24 is changed between row builds. "24" gives "14:07" and "12" gives "2:07", so
        // the format is decided when a row is built, not when the screen opens.
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
        assertEquals("14:07", row(0, R.id.hora).getText().toString().trim());
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "12");
        assertEquals("2:07", row(0, R.id.hora).getText().toString().trim());
        assertEquals(View.VISIBLE, row(0, R.id.tvNotReaded).getVisibility());

        new SharedPreference(activity).setSms_number("Alice");
        // Opening the chat marks Alice read. After reopening, the badge is gone and the time takes
        // the divider colour.
        Robolectric.buildActivity(SingleChatActivity.class).setup();
        open();
        TextView time = row(0, R.id.hora);
        assertEquals(View.GONE, row(0, R.id.tvNotReaded).getVisibility());
        assertEquals(activity.getColor(R.color.divider), time.getCurrentTextColor());
    }

    @Test
    public void deleteAllFromTheToolbarMenuEmptiesTheListAndTheDatabaseStaysUsable() {
        message("Alice", "One", at(9, 0));
        message("Bob", "Hi", at(9, 5));
        open();
        android.widget.Toolbar toolbar = (android.widget.Toolbar) activity.findViewById(R.id.toolbar);
        // The toolbar menu offers "Delete all" and has no settings item.
        assertEquals("Delete all", toolbar.getMenu().findItem(R.id.action_delete).getTitle().toString());
        assertNull(toolbar.getMenu().findItem(R.id.action_settings));

        // Delete all, once confirmed, empties the list and the database and shows the waiting text
        // again.
        shadowOf(activity).clickMenuItem(R.id.action_delete);
        confirm();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txt_waiting).getVisibility());
        assertEquals(0, conversations().size());

        // A message arriving after the delete shows up in the open list without reopening it, and
        // a single delete still works, so the database remains usable.
        message("Carol", "After", at(10, 0));
        assertEquals(1, list.getAdapter().getCount());
        longPressAndConfirm(0);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, conversations().size());
        assertEquals(0, messages("Carol").size());
    }
}
