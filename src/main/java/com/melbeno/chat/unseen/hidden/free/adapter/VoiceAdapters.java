/*
 * Lists voice files with their name, last-modified time and size, and a play/stop button that
 * drives the OpusPlayer singleton. Playing state lives in each VideoItems' isPlaying flag rather
 * than in the views, so recycled rows redraw the correct icon from the data. Starting one file
 * clears the flag on every other item and resets the buttons of those rows that are currently on
 * screen.
 */
package com.melbeno.chat.unseen.hidden.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import top.oply.opuslib.OpusPlayer;

public class VoiceAdapters extends BaseAdapter {

    List<VideoItems> VoiceItem = new ArrayList<>();
    Context context;

    public VoiceAdapters(Context context, List<VideoItems> VoiceItem) {
        this.context = context;
        this.VoiceItem = VoiceItem;
    }
    /**
     * Formats a byte count with two decimals using 1024-based units. For example, 512 gives "0.50
     * KB", 1536 gives "1.50 KB", and 3145728 gives "3.00 MB".
     */
    public static String getStringSizeLengthFile(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;
        if (size < sizeMb)
            return df.format(size / sizeKb) + " KB";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " MB";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";
        // Sizes of 1024 GB and above fall through every branch and return an empty string.
        return  "";
    }
    @Override
    public int getCount() {
        try {
            // A null list throws here and is reported as zero rows.
            return VoiceItem.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_voice_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvAudioName = (TextView) convertView.findViewById(R.id.audio_name);
            viewHolder.dateCreated = (TextView) convertView.findViewById(R.id.dateCreated);
            viewHolder.ivAudioic = (Button) convertView.findViewById(R.id.audio_icon);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.duration);

            convertView.setTag(viewHolder);
        } else {
            //we've just avoided calling findViewById() on resource every time
            //just use the viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }


        final VideoItems iData = VoiceItem.get(position);
        final File file = new File(iData.getVoice_file_path());

        // The icon comes from the item's flag, so a recycled row shows stop only when its current
        // item is the playing one.
        if (iData.getisPlaying()){
            viewHolder.ivAudioic.setBackgroundResource(R.drawable.stop_img);
        }else {
            viewHolder.ivAudioic.setBackgroundResource(R.drawable.play_img);
        }
        viewHolder.tvAudioName.setText(file.getName());
        SimpleDateFormat sdf = null;
        try {
            // The date and size lookups run inside a try, so a failure is only logged and leaves
            // those labels as they were.
            sdf = new SimpleDateFormat("dd MM yyyy, HH:mm");
            sdf.setTimeZone(TimeZone.getDefault());
            String created_date = sdf.format(file.lastModified());
            viewHolder.dateCreated.setText(created_date);

            // The duration view shows the file size from getStringSizeLengthFile, not a play
            // length.
            viewHolder.duration.setText(getStringSizeLengthFile(file.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

       final ViewHolder finalViewHolder = viewHolder;

        viewHolder.ivAudioic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final OpusPlayer mPlayer = OpusPlayer.getInstance();

                // Tapping the playing row stops the player and clears its flag; tapping any other
                // row switches playback to this file.
                if (iData.getisPlaying()) {
                    iData.setIsPlaying(false);
                    mPlayer.stop();
                    finalViewHolder.ivAudioic.setBackgroundResource(R.drawable.play_img);
                } else {
                    // child views are indexed from the first visible row, not from the adapter position
                    int firstVisible = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
                    for (int i = 0; i < VoiceItem.size(); i++) {
                        if (VoiceItem.get(i).getisPlaying()) {
                            VoiceItem.get(i).setIsPlaying(false);
                            // ViewGroup.getChildAt returns null for an index outside the visible
                            // children, so off-screen rows are skipped here and pick up the play
                            // icon from their cleared flag when next bound.
                            View child = parent.getChildAt(i - firstVisible);
                            if (child != null) {
                                final Button btnPlay = (Button) child.findViewById(R.id.audio_icon);
                                btnPlay.setBackgroundResource(R.drawable.play_img);
                            }
                        }
                    }
                    // The flag is set before playback starts, so any rebind from now on shows stop
                    // on this row.
                    iData.setIsPlaying(true);
                    mPlayer.play(file.getAbsolutePath());
                    finalViewHolder.ivAudioic.setBackgroundResource(R.drawable.stop_img);
                }
            }
        });



        return convertView;
    }

    private class ViewHolder {
        TextView tvAudioName,dateCreated,duration;
        Button ivAudioic;
    }


}
