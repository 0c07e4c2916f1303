/*
 * Loads audio files from GetWhatsData on a background task, sorts them newest first, and lists
 * them. Tapping a file opens it with any app that handles "audio/mp3". onCreate wires the
 * toolbar's back arrow, then InIt finds the views and starts the loader. The list field is filled
 * off the main thread and is read by the adapter and the click handler only after onPostExecute.
 */
package com.melbeno.chat.unseen.hidden.free.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.AudioAdapters;
import com.melbeno.chat.unseen.hidden.free.models.GetWhatsData;
import com.melbeno.chat.unseen.hidden.free.models.UriCompat;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class AudioFilActivity extends AppCompatActivity {
    private static final String ARG_POSITION = "position";
    ListView lvAudio;
    TextView tvWaiting;
    ArrayList<VideoItems> audioItems_list;
    AudioAdapters audioAdapters_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        InIt();

    }

    public void InIt() {
        tvWaiting = (TextView) findViewById(R.id.txt_waiting_aud);
        lvAudio = (ListView) findViewById(R.id.lv_audio);
        // execute runs this on the default serial executor, after any other AsyncTask already
        // queued there.
        new backWorker().execute();
    }


    /**
     * Because the parameters are named in swapped order, compare(a, b) compares b's time to a's. A
     * file changed at 10:00 therefore sorts before one changed at 9:00. A file that no longer
     * exists has lastModified 0 and sorts last.
     */
    public class MyComparator implements Comparator<VideoItems> {

        @Override
        public int compare(VideoItems o2, VideoItems o1) {


            Date date1 = new Date(new File(o1.getAudio_file_path()).lastModified());
            Date date2 = new Date(new File(o2.getAudio_file_path()).lastModified());
            return date1.compareTo(date2);
        }
    }

    private class backWorker extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            try {
                audioItems_list = new ArrayList<VideoItems>(GetWhatsData.getAudioFiles(AudioFilActivity.this));
            } catch (Exception e) {
                // Loading failed, for example on the no-storage toast, which this thread cannot
                // show; the list stays empty.
                audioItems_list = new ArrayList<VideoItems>();
            }
            // Sorting stays on the worker thread because every comparison reads two files'
            // modification times from disk.
            Collections.sort(audioItems_list, new MyComparator());
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            audioAdapters_obj = new AudioAdapters(AudioFilActivity.this, audioItems_list);
            lvAudio.setAdapter(audioAdapters_obj);

            lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was built from, so both must
                    // stay in step.
                    VideoItems videoItems_obj = audioItems_list.get(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type is always "audio/mp3", whatever format the file actually has.
                    intent.setDataAndType(UriCompat.fromFile(getApplicationContext(), new File(videoItems_obj.getAudio_file_path()),intent), "audio/mp3");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });
            super.onPostExecute(result);
        }
    }
}
