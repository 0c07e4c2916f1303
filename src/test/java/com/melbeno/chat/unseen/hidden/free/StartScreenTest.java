/*
 * Robolectric tests of the start screen. With notification-listener access granted, each of the
 * five buttons starts its own screen, no dialog appears, and read-storage permission is requested.
 * Without that access, a dialog appears whose positive button opens the notification-listener
 * settings.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.provider.Settings;

import com.melbeno.chat.unseen.hidden.free.activities.AudioFilActivity;
import com.melbeno.chat.unseen.hidden.free.activities.ChatActivity;
import com.melbeno.chat.unseen.hidden.free.activities.PhotosActivity;
import com.melbeno.chat.unseen.hidden.free.activities.StartActivityMain;
import com.melbeno.chat.unseen.hidden.free.activities.VideoActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VoiceActrivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Test
    public void buttonsOpenTheScreens() {
        // Must run before the activity is built so that access is already present when setup()
        // runs.
        grantNotificationAccess();
        StartActivityMain start = Robolectric.buildActivity(StartActivityMain.class).setup().get();
        int[] buttons = { R.id.btn_conversations, R.id.btn_photos, R.id.btn_videos, R.id.btn_audio, R.id.btn_voice };
        Class<?>[] screens = { ChatActivity.class, PhotosActivity.class, VideoActivity.class, AudioFilActivity.class, VoiceActrivity.class };
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            assertEquals(screens[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(ShadowDialog.getLatestDialog());
        // Checks the first permission of the most recent request.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void withoutNotificationAccessItLeadsToTheSettings() {
        // Grants storage so that notification access is the only thing missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StartActivityMain start = Robolectric.buildActivity(StartActivityMain.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the button's click run before the started intent is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(start).getNextStartedActivity().getAction());
    }

    private static void grantNotificationAccess() {
        // Writes the flattened "package/class" name of NotifiactionService into the secure setting
        // that lists enabled listeners; this is a single entry.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), NotifiactionService.class).flattenToString());
    }
}
