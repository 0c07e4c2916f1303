/*
 * List adapter that turns VideoItems entries into audio rows showing the file name, its
 * modification time and its size. Each row has a play or stop icon chosen from the item's playing
 * flag. getView reuses row views through a ViewHolder kept in the view's tag. On each bind it
 * attaches a click listener that hands the file to an external audio viewer via
 * UriCompat.fromFile. getStringSizeLengthFile is the static helper that renders byte counts.
 */
package com.melbeno.chat.unseen.hidden.free.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.models.UriCompat;
import com.melbeno.chat.unseen.hidden.free.models.VideoItems;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class AudioAdapters extends BaseAdapter {

    List<VideoItems> AudioItem = new ArrayList<>();

    Context context;


    public AudioAdapters(Context Mcontext, List<VideoItems> audioItem) {

        this.context = Mcontext;
        // Kept by reference, so later changes to the caller's list show up after the adapter is
        // refreshed.
        AudioItem = audioItem;

    }

    /**
     * Picks the first unit whose next step up exceeds the size and prints two decimals: 1536 bytes
     * gives 1536/1024 = "1.50 KB" and 5242880 gives "5.00 MB". Sizes under 1024 still print in KB,
     * so 512 gives "0.50 KB". Sizes of 1024 to the fourth power bytes or more return an empty
     * string.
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

        return "";
    }

    @Override
    public int getCount() {

        // A null list makes size() throw, which is reported as zero rows.
        try {

            return AudioItem.size();

        } catch (Exception e) {

            e.printStackTrace();
            return 0;

        }
    }

    /**
     * Returns the position itself, not the item.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {

        ViewHolder viewHolder = null;
        // A recycled view already carries its holder in its tag; only a fresh inflate looks the
        // child views up.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_audio, null);
            viewHolder = new ViewHolder();
            viewHolder.tvAudioName = (TextView) view.findViewById(R.id.tv_audio_name);
            viewHolder.duration = (TextView) view.findViewById(R.id.duration);
            viewHolder.dateCreated = (TextView) view.findViewById(R.id.dateCreated);
            viewHolder.ivAudioic = (Button) view.findViewById(R.id.btn_audio_icon);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }


        final VideoItems item = AudioItem.get(position);


        final File file = new File(item.getAudio_file_path());

        // Both branches set the icon so a recycled row never keeps the previous item's state.
        if (item.getisAudioPlaying()) {

            viewHolder.ivAudioic.setBackgroundResource(R.drawable.stop_img);

        } else {

            viewHolder.ivAudioic.setBackgroundResource(R.drawable.play_img);
        }


        viewHolder.tvAudioName.setText(file.getName());

        // The file size goes into the view named duration. If formatting throws, the exception is
        // printed and the row keeps whatever texts it showed before.
        try {
            String dateCreated = "";
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
            dateFormat.setTimeZone(TimeZone.getDefault());
            dateCreated = dateFormat.format(file.lastModified());

            viewHolder.dateCreated.setText(dateCreated);
            viewHolder.duration.setText(getStringSizeLengthFile(file.length()));

        } catch (Exception e) {

            e.printStackTrace();

        }


        // A new listener is set on every bind so a recycled button opens the file of its current
        // row, captured in the final local.
        viewHolder.ivAudioic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                intent.setDataAndType(UriCompat.fromFile(context, file, intent), "audio/*");
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }


            }
        });


        return view;
    }

    private class ViewHolder {

        TextView tvAudioName, duration, dateCreated;
        Button ivAudioic;
    }
}
