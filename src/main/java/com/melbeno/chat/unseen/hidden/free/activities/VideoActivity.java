/*
 * Shows the video files returned by GetWhatsData.getVideoFiles in a grid, newest first, and opens
 * a tapped one in an external player. onCreate sets the layout, wires the toolbar back arrow to
 * onBackPressed and calls InIt. InIt loads the list, sorts it with MyComparator and stores a
 * scroll index in ListScrollConstants. It finds that index by matching each file's
 * minute-resolution modification stamp from tag_date against a saved tag. It then binds
 * VideoAdapters. If loading throws, only the waiting text changes and no adapter is set.
 */
package com.melbeno.chat.unseen.hidden.free.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.VideoAdapters;
import com.melbeno.chat.unseen.hidden.free.models.GetWhatsData;
import com.melbeno.chat.unseen.hidden.free.models.ListScrollConstants;
import com.melbeno.chat.unseen.hidden.free.models.UriCompat;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class VideoActivity extends AppCompatActivity {

    private static final String ARG_POSITION = "position";

    GridView gvVideos;
    TextView tvWaiting;

    ArrayList<VideoItems> videoItemses_list;
    VideoAdapters videoAdapters_obj;
    /**
     * Set false on each onCreate and true on each onPause.
     */
    boolean isScrolledv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        isScrolledv = false;

        setContentView(R.layout.video_activity);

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

        gvVideos = (GridView) findViewById(R.id.gv_videos);
        tvWaiting=(TextView) findViewById(R.id.txt_waiting_video);

        // Any exception from the lookup ends InIt before an adapter is set, and the grid stays
        // empty. This includes the NullPointerException the ArrayList copy constructor throws on a
        // null result.
        try {

            videoItemses_list = new ArrayList<VideoItems>(GetWhatsData.getVideoFiles(VideoActivity.this));

        } catch (final Exception e) {


            Log.i("iamindfd", " error  = " + e);

            tvWaiting.setText("No video found yet.");

            return;
        }



        // Sorting comes before tag matching so the recorded index matches the order the adapter
        // shows.
        Collections.sort(videoItemses_list, new MyComparator());

        // Matching only happens while ListScrollConstants.isScrolled is false. The loop does not
        // stop at a match, so when several files share the saved minute tag, the last one wins,
        // which is the oldest in the sorted list.
        for (int i = 0; i < videoItemses_list.size(); ++i) {

            if (!ListScrollConstants.isScrolled && ListScrollConstants.tag_date_video.equals(tag_date(videoItemses_list.get(i).getVideo_path()))) {

                ListScrollConstants.list_scroll_pos_video = i;
            }
        }

        videoAdapters_obj = new VideoAdapters(VideoActivity.this, videoItemses_list);

        gvVideos.setAdapter(videoAdapters_obj);

        gvVideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    VideoItems item=videoItemses_list.get(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getVideo_path()));
                    // setDataAndType replaces the data set by the constructor, so the viewer
                    // receives the URI from UriCompat.fromFile. It is typed as video/mp4 whatever
                    // the file holds.
                    intent.setDataAndType(UriCompat.fromFile(getApplicationContext(), new File(item.getVideo_path()), intent), "video/mp4");
                    // If no app can handle the intent, the exception is only printed and the tap
                    // does nothing.
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }
            });

        }

    /**
     * Newest first: the arguments are swapped so larger modification times sort ahead. A path that
     * does not exist reports 0 and sorts last.
     */
    public class MyComparator implements Comparator<VideoItems> {

        @Override
        public int compare(VideoItems o1, VideoItems o2) {
            Date d1 = new Date(new File(o2.getVideo_path()).lastModified());
            Date d2 = new Date(new File(o1.getVideo_path()).lastModified());

            return d1.compareTo(d2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isScrolledv = true;
    }

    /**
     * Formats the file's modification time to the minute in the default time zone: day, month,
     * four-digit year, then 24-hour hours and minutes. Files changed within the same minute
     * therefore get equal tags, and a missing file formats time 0.
     */
    public String tag_date(String file_path) {

        File file = new File(file_path);

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(file.lastModified());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
