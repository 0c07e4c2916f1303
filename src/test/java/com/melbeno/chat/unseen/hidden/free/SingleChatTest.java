/*
 * Robolectric tests of the single-conversation screen. Each test seeds messages, and sometimes
 * media files, through the Fixtures helpers, then calls openChat, which stores the chosen sender
 * in SharedPreference, starts SingleChatActivity and idles the main looper. The tests then check
 * the rendered rows, the intent a row click starts, or the OpusPlayer state. Native graphics mode
 * gives real bitmaps, so a written PNG can be decoded and its pixels read.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.activities.AudioFilActivity;
import com.melbeno.chat.unseen.hidden.free.activities.PhotosActivity;
import com.melbeno.chat.unseen.hidden.free.activities.SingleChatActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VideoActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VoiceActrivity;
import com.melbeno.chat.unseen.hidden.free.databases.Database;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import top.oply.opuslib.OpusPlayer;

import static android.os.Looper.getMainLooper;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.at;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.conversations;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.mediaFile;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SingleChatTest {
    /**
     * Both fields are set only by openChat, so every test calls it before touching them.
     */
    private SingleChatActivity activity;
    private ListView list;

    /**
     * Number, name and notification title all get the same value, and they are stored before the
     * activity is built so that setup() runs with them in place.
     */
    private void openChat(String number) {
        SharedPreference preferences = new SharedPreference(RuntimeEnvironment.getApplication());
        preferences.setSms_number(number);
        preferences.setSms_name(number);
        preferences.setNoti_title(number);
        activity = Robolectric.buildActivity(SingleChatActivity.class).setup().get();
        // Runs posted main-looper work so the list's child rows exist before getChildAt reads
        // them.
        shadowOf(getMainLooper()).idle();
        list = (ListView) activity.findViewById(R.id.lv_single_chat);
    }

    @Test
    public void theChosenSendersMessagesAreListedAndMarkedRead() {
        message("Alice", "First", at(9, 0));
        message("Bob", "Not here", at(9, 1));
        message("Alice", "Second", at(9, 2));
        // The sent time "2024 03 05, 09:03:09" is expected back as "05 03 2024 09:03:09", with the
        // date parts reordered.
        new Database(RuntimeEnvironment.getApplication()).open().add_SendSms("Sent", "Alice", "2024 03 05", "2024 03 05, 09:03:09", "o", "Alice");
        openChat("Alice");

        // Two received Alice messages plus the sent one make three; Bob's message is left out.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Second", ((TextView) list.getChildAt(1).findViewById(R.id.tv_smsText)).getText().toString());
        assertEquals("05/03/24 09:02 AM", ((TextView) list.getChildAt(1).findViewById(R.id.tv_smsTime)).getText().toString());
        // Row 2 is built straight through the adapter rather than read from the list's children.
        assertEquals("05 03 2024 09:03:09", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_smsTime)).getText().toString());
        assertEquals("Alice", ((android.widget.Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("0", conversations().get(0).getNewIsRead());
        assertEquals("1", conversations().get(1).getNewIsRead());
    }

    @Test
    public void aPhotoRowShowsTheReceivedFileAndATapOpensIt() throws Exception {
        mediaFile("WhatsApp Images", "IMG-old.jpg", 10, at(13, 0));
        // This file carries the same time as the photo message below, unlike the older decoy
        // above.
        File photo = mediaFile("WhatsApp Images", "IMG-1.png", 0, at(14, 7));
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set after the PNG is written, because writing the file resets its last-modified time;
        // the row is expected to match a file modified 20 s after the message.
        photo.setLastModified(at(14, 7) + 20000);
        message("Alice", "\uD83D\uDCF7 Photo", at(14, 7));
        openChat("Alice");

        ImageView shown = (ImageView) list.getChildAt(0).findViewById(R.id.iv_format);
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper each round,
        // because the drawable only appears once posted work has run.
        for (int i = 0; i < 100 && !isRed(shown.getDrawable()); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(isRed(shown.getDrawable()));

        list.getChildAt(0).findViewById(R.id.chat_company_reply_text).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(photo.getAbsolutePath(), viewer.getData().getPath());
        // The content scheme with the absolute path as its path is the form the FileProvider stub
        // builds.
        assertEquals("content", viewer.getData().getScheme());

        // With checkActivities(true), Robolectric throws ActivityNotFoundException when no
        // activity resolves the intent, so this second click passes only if the screen handles
        // that case.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.getChildAt(0).findViewById(R.id.chat_company_reply_text).performClick();
    }

    @Test
    public void aVideoRowWithoutItsFileOpensTheVideoScreen() throws Exception {
        // Only a video with another name exists, so the row finds no file of its own.
        mediaFile("WhatsApp Video", "VID-other.mp4", 10, at(8, 0));
        message("Alice", "\uD83C\uDFA5 Video", at(14, 7));
        openChat("Alice");
        list.getChildAt(0).findViewById(R.id.chat_company_reply_text).performClick();
        assertEquals(VideoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mediaRowsWhoseFoldersAreMissingOpenTheirScreens() {
        // Storage is mounted but no media folders are created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        message("Alice", "\uD83D\uDCF7 Photo", at(14, 4));
        message("Alice", "\uD83C\uDFB5 Audio", at(14, 5));
        message("Alice", "\uD83C\uDFA5 Video", at(14, 6));
        message("Alice", "\uD83C\uDFA4 Voice message (0:05)", at(14, 7));
        openChat("Alice");
        // The order matches list positions 0 to 3, because the messages are stamped 14:04 through
        // 14:07.
        Class<?>[] screens = { PhotosActivity.class, AudioFilActivity.class, VideoActivity.class, VoiceActrivity.class };
        for (int i = 0; i < screens.length; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.chat_company_reply_text).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aVoiceRowPlaysAndStopsItsNote() throws Exception {
        // The note sits in a month subfolder under the voice notes folder.
        mediaFile("WhatsApp Voice Notes", "202403/PTT-1.opus", 100, at(14, 7));
        message("Alice", "\uD83C\uDFA4 Voice message (0:05)", at(14, 7));
        openChat("Alice");
        ImageView icon = (ImageView) list.getChildAt(0).findViewById(R.id.iv_voice);

        // The first click starts playback and swaps the icon to stop; the second click stops it
        // and restores play.
        list.getChildAt(0).findViewById(R.id.chat_company_reply_text).performClick();
        assertTrue(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.stop_img, shadowOf(icon.getBackground()).getCreatedFromResId());
        list.getChildAt(0).findViewById(R.id.chat_company_reply_text).performClick();
        assertFalse(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.play_img, shadowOf(icon.getBackground()).getCreatedFromResId());
    }

    /**
     * Only pixel (0,0) is checked, which is enough because the test bitmap is filled with one
     * colour.
     */
    private static boolean isRed(Drawable drawable) {
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) == Color.RED;
    }
}
