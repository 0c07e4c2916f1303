/*
 * Tests the photo, video, audio and voice-note screens against files written into the messenger's
 * media folders. Each screen is opened with tasks run inline and the looper idled, then checked
 * for its item count, newest-first order and row texts. A tap must start a view intent with a
 * content URI, the file's path, the right type and the read grant. A tap that no app can handle
 * must not crash. One test covers missing storage, and one checks that only one voice note plays
 * at a time.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.activities.AudioFilActivity;
import com.melbeno.chat.unseen.hidden.free.activities.PhotosActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VideoActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VoiceActrivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import top.oply.opuslib.OpusPlayer;

import static android.os.Looper.getMainLooper;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.at;
import static com.melbeno.chat.unseen.hidden.free.Fixtures.mediaFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaScreensTest {

    @Before
    public void inlineTasks() {
        Fixtures.runTasksInline();
    }

    /** Two files, the newer returned, beside a hidden file and the "Sent" folder that stay out. */
    private static File folderWithNewest(String folder, String older, String newer, int newerSize) throws Exception {
        // The hidden file and the one in "Sent" are newer than both others (16:00). If either were
        // listed it would be first, so a count of 2 shows they are left out.
        mediaFile(folder, ".nomedia", 1, at(16, 0));
        mediaFile(folder, "Sent/sent-by-me", 1, at(16, 0));
        // The older file is 1536 bytes, shown as "1.50 KB".
        mediaFile(folder, older, 1536, at(9, 0));
        return mediaFile(folder, newer, newerSize, at(14, 7));
    }

    private Activity screen;

    private AbsListView open(Class<? extends Activity> activity, int listId) {
        screen = Robolectric.buildActivity(activity).setup().get();
        // Idling delivers the loaded list to the adapter before its count is read.
        shadowOf(getMainLooper()).idle();
        return (AbsListView) screen.findViewById(listId);
    }

    private static void assertViewerOf(Activity activity, File file, String type) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(type, viewer.getType());
        assertEquals("content", viewer.getData().getScheme());
        assertEquals(file.getAbsolutePath(), viewer.getData().getPath());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void photosNewestFirstOpenInAViewer() throws Exception {
        File newest = folderWithNewest("WhatsApp Images", "IMG-1.jpg", "IMG-2.jpg", 10);
        AbsListView grid = open(PhotosActivity.class, R.id.gv_photos);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 0 is IMG-2, the 14:07 file.
        grid.performItemClick(null, 0, 0);
        assertViewerOf(screen, newest, "image/*");
        withNoAppToOpenIt(grid);
    }

    @Test
    public void videosNewestFirstOpenInAPlayer() throws Exception {
        File newest = folderWithNewest("WhatsApp Video", "VID-1.mp4", "VID-2.mp4", 10);
        AbsListView grid = open(VideoActivity.class, R.id.gv_videos);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertViewerOf(screen, newest, "video/mp4");
        withNoAppToOpenIt(grid);
    }

    @Test
    public void withoutStorageTheVideoAndAudioScreensStayEmpty() {
        // With storage removed, the video screen shows its error toast and an empty grid.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AbsListView grid = open(VideoActivity.class, R.id.gv_videos);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());

        // The audio files load on a worker thread, as on a device, where no toast can be made.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(0, open(AudioFilActivity.class, R.id.lv_audio).getAdapter().getCount());
    }

    @Test
    public void audioFilesListNameSizeAndDateAndOpenInAPlayer() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes shows as "3.00 MB". The date reads day, month, year: "05
        // 03 2024, 14:07".
        File newest = folderWithNewest("WhatsApp Audio", "AUD-1.mp3", "AUD-2.mp3", 3 * 1024 * 1024);
        AbsListView list = open(AudioFilActivity.class, R.id.lv_audio);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("AUD-2.mp3", text(list, 0, R.id.tv_audio_name));
        assertEquals("3.00 MB", text(list, 0, R.id.duration));
        assertEquals("05 03 2024, 14:07", text(list, 0, R.id.dateCreated));
        assertEquals("1.50 KB", text(list, 1, R.id.duration));

        list.performItemClick(null, 0, 0);
        assertViewerOf(screen, newest, "audio/mp3");
        list.getChildAt(1).findViewById(R.id.btn_audio_icon).performClick();
        assertViewerOf(screen, new File(newest.getParent(), "AUD-1.mp3"), "audio/*");
        withNoAppToOpenIt(list);
    }

    @Test
    public void voiceNotesOfTheNewestFolderPlayOneAtATime() throws Exception {
        // Two month folders; only the newest folder's two files are listed.
        mediaFile("WhatsApp Voice Notes", "202402/PTT-old.opus", 10, at(8, 0));
        mediaFile("WhatsApp Voice Notes", "202403/PTT-1.opus", 10, at(9, 0));
        mediaFile("WhatsApp Voice Notes", "202403/PTT-2.opus", 10, at(9, 5));
        // Both folders were just written and so carry the current time. Setting 202402 back to
        // 08:00 makes 202403 the newest by a clear margin.
        new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Voice Notes/202402").setLastModified(at(8, 0));
        AbsListView list = open(VoiceActrivity.class, R.id.lv_voice);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("PTT-2.opus", text(list, 0, R.id.audio_name));

        // Tapping row 1 while row 0 plays switches playback. Row 0's icon returns to play and row
        // 1 shows stop. Tapping row 1 again stops the player.
        list.getChildAt(0).findViewById(R.id.audio_icon).performClick();
        list.getChildAt(1).findViewById(R.id.audio_icon).performClick();
        assertTrue(OpusPlayer.getInstance().isWorking());
        assertEquals(R.drawable.play_img, shadowOf(list.getChildAt(0).findViewById(R.id.audio_icon).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.stop_img, shadowOf(list.getChildAt(1).findViewById(R.id.audio_icon).getBackground()).getCreatedFromResId());
        list.getChildAt(1).findViewById(R.id.audio_icon).performClick();
        assertFalse(OpusPlayer.getInstance().isWorking());
    }

    /** A tap on a file that no installed app can open leaves the screen as it is. */
    private static void withNoAppToOpenIt(AbsListView list) {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent. The tap must be caught, not crash the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        list.performItemClick(null, 0, 0);
    }

    private static String text(AbsListView list, int row, int id) {
        // Reads laid-out child views, so the row must be on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
