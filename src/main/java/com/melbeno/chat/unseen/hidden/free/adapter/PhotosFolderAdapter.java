/*
 * Grid adapter that shows Model_images paths as center-cropped Glide thumbnails. While binding, it
 * records which position holds the photo whose minute-resolution modification stamp equals
 * ListScrollConstants.tag_date_photo. getView reuses views through a ViewHolder tag, loads the
 * image and then compares the stamp. The stored scroll index therefore reflects only rows the grid
 * has actually bound.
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
import com.melbeno.chat.unseen.hidden.free.models.Model_images;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class PhotosFolderAdapter extends BaseAdapter {

    List<Model_images> ImageItem = new ArrayList<Model_images>();
    Context context;
    /**
     * Held as a field rather than a local; every getView call reassigns it before use.
     */
    ViewHolder viewHolder;

    public PhotosFolderAdapter(Context Mcontext, List<Model_images> imageItem) {

        this.context = Mcontext;
        ImageItem = imageItem;

    }

    @Override
    public int getCount() {
        try {

            return ImageItem.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }
    }

    /**
     * Returns the position itself, not the model.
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

        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.adapter_item_images, null);

            viewHolder = new ViewHolder();

            viewHolder.ivPhoto = (ImageView) view.findViewById(R.id.iv_photos);
            viewHolder.ivTAg = (ImageView) view.findViewById(R.id.iv_tag);
            view.setTag(viewHolder);

        } else {

            viewHolder = (ViewHolder) view.getTag();

        }

         Model_images item = ImageItem.get(position);

        // Loads the path as a bitmap, shows a tenth-size thumbnail first, and shows img_pic if
        // loading fails.
        Glide.with(context).load(item.getImg_path()).asBitmap().
                thumbnail(0.1f).centerCrop().
                error(R.drawable.img_pic).
                into(viewHolder.ivPhoto);

        // Uses the same pattern and time zone as the video tags, so files changed within one
        // minute compare equal. The last matching position bound wins.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MM yyyy, HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        String tag_date_photo = dateFormat.format(new File(item.getImg_path()).lastModified());

        if (tag_date_photo.equals(ListScrollConstants.tag_date_photo)) {

            Log.i("iamindldq", " photo created date  = " + tag_date_photo + "  position = " + position );

            ListScrollConstants.list_scroll_pos_photo = position;

        }

        Log.i("iamindldq", " photo created date  = " + tag_date_photo );

        return view;
    }

    private class ViewHolder {

        ImageView ivPhoto,ivTAg ;

    }
}
