/*
 * Shows video thumbnails with Glide from each VideoItems path. While binding, it formats each
 * file's last-modified time to the minute and compares it with ListScrollConstants.tag_date_video,
 * which SingleChatAdapter writes when a video message is bound or tapped. A match stores the row's
 * position in list_scroll_pos_video. Only rows that have actually been bound are compared.
 */
package com.melbeno.chat.unseen.hidden.free.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.models.ListScrollConstants;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class VideoAdapters extends BaseAdapter {


    List<VideoItems> VideoItem = new ArrayList<>();
    Context context;
    public VideoAdapters(Context context, List<VideoItems> VideoItem) {
        this.context = context;
        this.VideoItem = VideoItem;
    }

    @Override
    public int getCount() {
        try {
            // A null list throws here and is reported as zero rows.
            return VideoItem.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the VideoItems at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    ViewHolder viewHolder ;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_video_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivVideo = (ImageView) convertView.findViewById(R.id.iv_video);

            convertView.setTag(viewHolder);
        } else {

           viewHolder  = (ViewHolder) convertView.getTag();
        }
        VideoItems iData = VideoItem.get(position);

        Glide.with(context).load(iData.getVideo_path())
                .asBitmap()
                .thumbnail( 0.1f )
                .centerCrop()
                .error(R.drawable.iv_video)
                .into(viewHolder.ivVideo);

        SimpleDateFormat sdf = new SimpleDateFormat("dd MM yyyy, HH:mm");
        sdf.setTimeZone(TimeZone.getDefault());
        // File.lastModified returns 0 for a missing file, which formats to the epoch in the
        // default time zone.
        String created_date = sdf.format(new File(iData.getVideo_path()).lastModified());
        // The comparison is at minute resolution, so when several videos share the tagged minute,
        // the one bound last sets the scroll position.
        if(created_date.equals(ListScrollConstants.tag_date_video)){
            Log.i("iamindldq" ," photo created date  = "+created_date + "  position = "+position);

            ListScrollConstants.list_scroll_pos_video = position;
        }


        return convertView;
    }

    private class ViewHolder {
        ImageView ivVideo;
    }
}
