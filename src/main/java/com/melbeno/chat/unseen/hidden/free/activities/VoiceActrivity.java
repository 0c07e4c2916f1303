/*
 * Lists the voice message files returned by GetWhatsData.getVoice in a ListView, newest first,
 * with rows built by VoiceAdapters. onCreate sets the layout, wires the toolbar back arrow to
 * onBackPressed and then calls InIt. InIt loads the entries, sorts them with MyComparator and
 * binds the adapter. If the load throws, only the waiting text changes and the list gets no
 * adapter.
 */
package com.melbeno.chat.unseen.hidden.free.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.VoiceAdapters;
import com.melbeno.chat.unseen.hidden.free.models.GetWhatsData;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class VoiceActrivity extends AppCompatActivity {

    private static final String ARG_POSITION = "position";

    ListView lvAudio;
    TextView tvWaiting;
    /**
     * Created in InIt only after a successful load, so it stays null when loading fails.
     */
    VoiceAdapters voiceAdapters_obj;
    ArrayList<VideoItems> arrayList_voice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voice_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        InIt();
    }

    public void InIt() {
        lvAudio = (ListView) findViewById(R.id.lv_voice);
        tvWaiting = (TextView) findViewById(R.id.txt_waiting_voice);

        // Any exception is logged and ends InIt early, including the NullPointerException from
        // copying a null result.
        try {

            arrayList_voice = new ArrayList<VideoItems>(GetWhatsData.getVoice(this));

        } catch (final Exception e) {

            Log.i("iamindfd", " error  = " + e);

            tvWaiting.setText("No voice messages yet.");

            return;
        }

        // The sorted list is the same instance handed to VoiceAdapters, so rows appear in this
        // order.
        Collections.sort(arrayList_voice, new MyComparator());

        voiceAdapters_obj = new VoiceAdapters(VoiceActrivity.this, arrayList_voice);

        lvAudio.setAdapter(voiceAdapters_obj);
    }

    /**
     * Newest first: the arguments are swapped, so a later modification time of the voice file
     * comes first. Missing paths report 0 and sort last.
     */
    public class MyComparator implements Comparator<VideoItems> {

        @Override
        public int compare(VideoItems o1, VideoItems o2) {

            Date d1 = new Date(new File(o2.getVoice_file_path()).lastModified());
            Date d2 = new Date(new File(o1.getVoice_file_path()).lastModified());

            return d1.compareTo(d2);
        }
    }
}
