package com.melbeno.chat.unseen.hidden.free.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.melbeno.chat.unseen.hidden.free.NotifiactionService;
import com.melbeno.chat.unseen.hidden.free.R;

/**
 * The launcher screen: one button per screen. Messages are only kept while NotifiactionService
 * has notification access, so without it the user is led to the system's settings for it.
 */
public class StartActivityMain extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_activity);

        opens(R.id.btn_conversations, ChatActivity.class);
        opens(R.id.btn_photos, PhotosActivity.class);
        opens(R.id.btn_videos, VideoActivity.class);
        opens(R.id.btn_audio, AudioFilActivity.class);
        opens(R.id.btn_voice, VoiceActrivity.class);

        // This is checked on every create. "Later" only dismisses the dialog, so it appears again
        // on each start until access is granted.
        if (!isNotificationAccessGranted()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.notification_access_message);
            builder.setPositiveButton(R.string.open_settings, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                }
            });
            builder.setNegativeButton(R.string.later, null);
            builder.create().show();
        }

        // The photo, video, audio and voice screens read the messenger's media folders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Below API 23 the permission is granted at install, so only M and later ask at run
            // time. The request code 1 is not read in this class.
            requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
        }
    }

    /**
     * The screen class is captured by the listener, so it must be final. Each button starts a new
     * instance of its screen.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivityMain.this, screen));
            }
        });
    }

    /**
     * The system lists the listeners the user has granted access to in this secure setting.
     */
    private boolean isNotificationAccessGranted() {
        // getString returns null when the setting is absent, for example when no listener was ever
        // granted, hence the null check.
        String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
        // This matches the flattened component name as a substring of the stored list.
        return listeners != null && listeners.contains(new ComponentName(this, NotifiactionService.class).flattenToString());
    }
}
