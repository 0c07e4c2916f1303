package com.melbeno.chat.unseen.hidden.free.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.PhotosFolderAdapter;
import com.melbeno.chat.unseen.hidden.free.models.GetWhatsData;
import com.melbeno.chat.unseen.hidden.free.models.Model_images;
import com.melbeno.chat.unseen.hidden.free.models.UriCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * Grid of received images, newest first, opened in an external viewer on tap.
 */
public class PhotosActivity extends AppCompatActivity {

    GridView gvPhotos;
    ArrayList<Model_images> imagesList;
    PhotosFolderAdapter photosFolderAdapter_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photos_activity);

        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        gvPhotos = (GridView) findViewById(R.id.gv_photos);
        imagesList = GetWhatsData.getImages(this);
        // Sorting happens before the adapter is built because the click handler looks up
        // imagesList by grid position. The list must already be in newest-first order when the
        // grid first shows it.
        Collections.sort(imagesList, new MyComparator());
        photosFolderAdapter_obj = new PhotosFolderAdapter(this, imagesList);
        gvPhotos.setAdapter(photosFolderAdapter_obj);

        gvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The intent is passed in so UriCompat can add FLAG_GRANT_READ_URI_PERMISSION to
                // it. Without that flag, a viewer handed a content URI could not read the file.
                intent.setDataAndType(UriCompat.fromFile(getApplicationContext(), new File(imagesList.get(position).getImg_path()), intent), "image/*");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }
            }
        });
    }

    /**
     * Newest first: o2 is read before o1, so a later modification time sorts earlier.
     */
    public class MyComparator implements Comparator<Model_images> {

        @Override
        public int compare(Model_images o1, Model_images o2) {
            // The files are read in swapped order to get a descending sort. For example, A was
            // modified at 09:00 and B at 14:07: compare(A, B) gives d1 = 14:07 and d2 = 09:00,
            // which is positive, so A sorts after B. File.lastModified is 0 for a missing file, so
            // such a file sorts last.
            Date d1 = new Date(new File(o2.getImg_path()).lastModified());
            Date d2 = new Date(new File(o1.getImg_path()).lastModified());

            return d1.compareTo(d2);
        }
    }
}
