/*
 * Binds chat messages to two row layouts. Messages with direction "o" use the outgoing layout,
 * which shows the text and a reformatted time. Messages with direction "i" use the incoming
 * layout, which adds a sender initial and, when the second word of the text is Photo, Audio, Video
 * or Voice, a media preview. Tapping an incoming media row stores the message time in the shared
 * ListScrollConstants tags and asks GetImagesVideos for a path. It then opens that file with
 * ACTION_VIEW, toggles OpusPlayer playback for voice, or opens the matching browsing activity. The
 * voice_pos field ties click handling to binding, so each rebind shows the stop icon only on the
 * row at voice_pos.
 */
package com.melbeno.chat.unseen.hidden.free.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.activities.AudioFilActivity;
import com.melbeno.chat.unseen.hidden.free.activities.PhotosActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VideoActivity;
import com.melbeno.chat.unseen.hidden.free.activities.VoiceActrivity;
import com.melbeno.chat.unseen.hidden.free.classes.GetImagesVideos;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;
import com.melbeno.chat.unseen.hidden.free.models.ListScrollConstants;
import com.melbeno.chat.unseen.hidden.free.models.UriCompat;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.oply.opuslib.OpusPlayer;

public class SingleChatAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<GetSetSendinSms> chatMessages;
    private LayoutInflater layoutInflater;
    /**
     * The results of getImages, getVideoFiles, getAudioFiles and getVoice are treated as file
     * paths; a null or empty result sends the tap to the matching browsing activity instead.
     */
    GetImagesVideos getImagesVideos_obj;

    public SingleChatAdapter(Context context,ArrayList<GetSetSendinSms> chatMessages) {
        this.chatMessages = chatMessages;
        this.context = context;
        getImagesVideos_obj = new GetImagesVideos();
        // The inflater is fetched once from the constructor's context and reused for every row
        // inflated in getView.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return chatMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return chatMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever messages are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching getItemViewType, make ListView hand back only a recycled row of
        // the same layout, so the ViewHolder1 and ViewHolder2 casts on getTag hold.
        return 2;
    }
    boolean isplay = false;
    /**
     * voice_pos is the adapter position of the row whose voice message was last started from here,
     * or -1 for none. The click handler writes it, and getView reads it to choose the play or stop
     * icon.
     */
    int voice_pos = -1;


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

 // Only "o" and "i" are bound; a message with any other direction gets convertView back exactly as
 // it was passed in.
 final GetSetSendinSms message = chatMessages.get(position);

        ViewHolder1 viewHolder1;
        ViewHolder2 viewHolder2;


        // outgoing message
        if (message.getSending_inout().equals("o")) {


            // A recycled outgoing row already carries its ViewHolder1 in the tag, so findViewById
            // runs only when a row is first inflated.
            if (convertView == null) {

                convertView = layoutInflater.inflate(R.layout.seding_text_adaoter, parent, false);
                viewHolder1 = new ViewHolder1();

                viewHolder1.messageTextView = (TextView) convertView.findViewById(R.id.tv_smsText);
                viewHolder1.timeTextView = (TextView) convertView.findViewById(R.id.tv_smsTime);
                viewHolder1.tvDate = (TextView) convertView.findViewById(R.id.tv_date);


                convertView.setTag(viewHolder1);
            } else {

                viewHolder1 = (ViewHolder1) convertView.getTag();
            }

            // Outgoing times are stored as "yyyy MM dd, HH:mm:ss" too and show as "dd MM yyyy
            // HH:mm:ss"; a time that does not parse is shown as stored.
            SimpleDateFormat spf = new SimpleDateFormat("dd MM yyyy HH:mm:ss");
            String date = message.getSending_time();
            try {
                date = spf.format(new SimpleDateFormat("yyyy MM dd, HH:mm:ss").parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            viewHolder1.messageTextView.setText(message.getSending_text());
            viewHolder1.timeTextView.setText(date);

            // incoming message
        } else if (message.getSending_inout().equals("i")) {

            // A recycled incoming row carries a ViewHolder2, so the cached views are reused
            // without further lookups.
            if (convertView == null) {


                convertView = layoutInflater.inflate(R.layout.receiving_text_item_adapter, parent, false);


                viewHolder2 = new ViewHolder2();
                viewHolder2.messageTextView = (TextView) convertView.findViewById(R.id.tv_smsText);
                viewHolder2.circleName = (TextView) convertView.findViewById(R.id.circleName);
                viewHolder2.ivFormate = (ImageView)convertView.findViewById(R.id.iv_format);
                viewHolder2.ivVoice = (ImageView)convertView.findViewById(R.id.iv_voice);
                viewHolder2.ivAudio = (ImageView)convertView.findViewById(R.id.iv_audio);
                viewHolder2.ivVideo = (ImageView)convertView.findViewById(R.id.iv_video);
                viewHolder2.timeTextView = (TextView) convertView.findViewById(R.id.tv_smsTime);
                viewHolder2.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                // This container is the tap target for the whole media row; its listener is set on
                // every bind below.
                viewHolder2.relativeLayout_gallery = (RelativeLayout)convertView.findViewById(R.id.chat_company_reply_text);
                viewHolder2.relChatText = (RelativeLayout)convertView.findViewById(R.id.rel_chat_text);

                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }


            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
            Date datefreate = null;
            try {
                datefreate = dateformat.parse(message.getSending_time());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The displayed time uses a 12-hour clock with an AM/PM marker, so a stored 21:05:33
            // shows as 09:05 PM after a dd/MM/yy date.
            String datenew = new SimpleDateFormat("dd/MM/yy hh:mm a").format(datefreate);
            // The tags take the gallery's file-time form, "dd MM yyyy, HH:mm".
            String tag_date = new SimpleDateFormat("dd MM yyyy, HH:mm").format(datefreate);


            try {
                // Only the first character of the sender name is shown. An empty name is skipped,
                // and a null name throws inside the try and is only logged.
                if (!message.getSending_name().isEmpty()){
                    viewHolder2.circleName.setText("" + message.getSending_name().charAt(0) + "");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            // Assign text
            viewHolder2.messageTextView.setText(message.getSending_text());
            viewHolder2.timeTextView.setText(datenew);


            // the second word of the message names the media type
            final String[] separated = message.getSending_text().split("\\s+");

            // A text such as "New Photo" splits to ["New", "Photo"]. A one-word text takes the
            // plain branch below, and a leading space yields an empty first token, so the type
            // word moves to index 2 and the row falls to the plain-text case.
            if (separated.length > 1){
                // Logging only; it has no effect on the row.
                Log.i("iamindld","i if>1 separated[0]   = "+ separated[0]+ " separated[1] = "+separated[1]);
                String Filetype =  separated[1];

                // Each branch sets the visibility of all four icons and the text block, because a
                // recycled row may still carry the visibility left by a different media type.
                if (Filetype.equals("Photo")){
                    // Every bound Photo row overwrites this shared tag, so after a scroll it holds
                    // the time of the last Photo row bound; the click handler sets it again for
                    // the tapped row.
                    ListScrollConstants.tag_date_photo = tag_date;
                    String path = getImagesVideos_obj.getImages(context);
                    viewHolder2.relChatText.setVisibility(View.GONE);
                    viewHolder2.ivFormate.setVisibility(View.VISIBLE);
                    viewHolder2.ivVideo.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setVisibility(View.GONE);
                    viewHolder2.ivVoice.setVisibility(View.GONE);

                    // Glide shows a 10% size thumbnail first, then the centre-cropped full image,
                    // and falls back to img_pic if loading fails.
                    Glide.with(context).load(path)
                            .asBitmap()
                            .thumbnail( 0.1f )
                            .centerCrop()
                            .error(R.drawable.img_pic)
                            .into(viewHolder2.ivFormate);

                }else if (Filetype.equals("Audio")){
                    viewHolder2.relChatText.setVisibility(View.VISIBLE);
                    // The audio row keeps its text visible and only swaps in the audio icon; no
                    // path is looked up at bind time.
                    ListScrollConstants.tag_date_audio = tag_date;
                    viewHolder2.ivFormate.setVisibility(View.GONE);
                    viewHolder2.ivVideo.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setVisibility(View.VISIBLE);
                    viewHolder2.ivVoice.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setBackgroundResource(R.drawable.iv_audio);

                }
                else if (Filetype.equals("Video")) {
                    viewHolder2.relChatText.setVisibility(View.GONE);
                    ListScrollConstants.tag_date_video = tag_date;
                    // The video preview reuses ivFormate for the thumbnail and also shows ivVideo,
                    // with iv_video as the error image.
                    String path = getImagesVideos_obj.getVideoFiles(context);
                    viewHolder2.ivFormate.setVisibility(View.VISIBLE);
                    viewHolder2.ivVideo.setVisibility(View.VISIBLE);
                    viewHolder2.ivVoice.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setVisibility(View.GONE);
                    Glide.with(context).load(path)
                            .asBitmap()
                            .thumbnail( 0.1f )
                            .centerCrop()
                            .error(R.drawable.iv_video)
                            .into(viewHolder2.ivFormate);
                    } else if (Filetype.equals("Voice")) {
                    viewHolder2.relChatText.setVisibility(View.VISIBLE);
                    ListScrollConstants.tag_date_voice = tag_date;
                    // The path returned here is discarded; the click handler asks getVoice again
                    // when the row is tapped.
                    getImagesVideos_obj.getVoice(context);
                    viewHolder2.ivFormate.setVisibility(View.GONE);
                    viewHolder2.ivVideo.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setVisibility(View.GONE);
                    viewHolder2.ivVoice.setVisibility(View.VISIBLE);

                    // This icon is replaced just below by the voice_pos check, which decides play
                    // or stop for every incoming row.
                    viewHolder2.ivVoice.setBackgroundResource(R.drawable.play_img);
                }
                else {
                    // An unrecognised second word is treated as ordinary text, with every media
                    // icon hidden.
                    viewHolder2.relChatText.setVisibility(View.VISIBLE);
                    viewHolder2.ivFormate.setVisibility(View.GONE);
                    viewHolder2.ivAudio.setVisibility(View.GONE);
                    viewHolder2.ivVideo.setVisibility(View.GONE);
                    viewHolder2.ivVoice.setVisibility(View.GONE);
                }

            }else {
                // A one-word message also needs every media view hidden, for the same recycling
                // reason.
                viewHolder2.ivFormate.setVisibility(View.GONE);
                viewHolder2.relChatText.setVisibility(View.VISIBLE);
                viewHolder2.ivAudio.setVisibility(View.GONE);
                viewHolder2.ivVideo.setVisibility(View.GONE);
                viewHolder2.ivVoice.setVisibility(View.GONE);
            }


            // Because this runs on every incoming bind, a notifyDataSetChanged resets stale stop
            // icons, leaving stop only on the row whose position equals voice_pos.
            if (voice_pos == position){
                viewHolder2.ivVoice.setBackgroundResource(R.drawable.stop_img);
            }else {
                viewHolder2.ivVoice.setBackgroundResource(R.drawable.play_img);
            }

            // The anonymous listener can capture only a final local. Each bind replaces the row's
            // listener, so a recycled row never keeps a handler for its old message.
            final ViewHolder2 finalViewHolder2 = viewHolder2;
            viewHolder2.relativeLayout_gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The text and time are split and parsed again at tap time from the captured
                    // message, not from values computed during binding.
                    String[] separated = message.getSending_text().split("\\s+");
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM dd, HH:mm:ss");
                    Date mDate = null;
                    try {
                        mDate = sdf.parse(message.getSending_time());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Uses the same minute-level "dd MM yyyy, HH:mm" form as the bind-time tags,
                    // so the gallery adapters can compare it with file modification times.
                    String created_date = new SimpleDateFormat("dd MM yyyy, HH:mm").format(mDate);

                    if (separated.length >1){

                        String Filetype = separated[1];

                        if (Filetype.equals("Photo")) {
                            ListScrollConstants.tag_date_photo = created_date;
                            final String list_gallery = getImagesVideos_obj.getImages(context);
                            // The fallback to PhotosActivity happens when the helper gives no path
                            // or the file is gone; otherwise the file is opened for viewing
                            // through a URI built by UriCompat.
                            if (list_gallery == null || list_gallery.equals("") || !new File(list_gallery).exists()) {
                                Intent intent = new Intent(context, PhotosActivity.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(UriCompat.fromFile(context,new File(list_gallery),intent), "image/*");
                                try {
                                    // If no installed app handles the intent, the exception is
                                    // only logged and nothing opens.
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }
                            }
                        } else if (Filetype.equals("Audio")) {
                            ListScrollConstants.tag_date_audio = created_date;
                            final String list_gallery = getImagesVideos_obj.getAudioFiles(context);
                            // Audio follows the same rule: with no usable file it opens
                            // AudioFilActivity, otherwise it sends ACTION_VIEW with the type
                            // audio/mp3.
                            if (list_gallery == null || list_gallery.equals("") || !new File(list_gallery).exists()) {
                                Intent intent = new Intent(context, AudioFilActivity.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(UriCompat.fromFile(context,new File(list_gallery),intent), "audio/mp3");
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }
                            }
                        } else if (Filetype.equals("Video")) {
                            ListScrollConstants.tag_date_video = created_date;
                            final String list_video = getImagesVideos_obj.getVideoFiles(context);
                            // Video follows the same rule, falling back to VideoActivity and
                            // otherwise opening with the type video/mp4.
                            if (list_video == null || list_video.equals("") || !new File(list_video).exists()) {
                                Intent intent = new Intent(context, VideoActivity.class);
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setDataAndType(UriCompat.fromFile(context,new File(list_video),intent), "video/mp4");
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException anfe) {
                                    anfe.printStackTrace();
                                }

                            }
                        } else if (Filetype.equals("Voice")) {
                            ListScrollConstants.tag_date_voice = created_date;
                            final String list_voice = getImagesVideos_obj.getVoice(context);

                            // For voice, only a null or empty path sends the tap to
                            // VoiceActrivity; the path is not checked against the file system
                            // before playing.
                            if (list_voice == null || list_voice.equals("")) {
                                Intent intent = new Intent(context, VoiceActrivity.class);
                                context.startActivity(intent);
                            } else {
                                // OpusPlayer is a singleton, the same instance VoiceAdapters gets,
                                // so this player is the one in use.
                                final OpusPlayer mPlayer = OpusPlayer.getInstance();

                                // There are three cases. If the player reports it is working and
                                // another row was playing, it stops and starts this file. If this
                                // row was playing, it stops and clears voice_pos to -1. If the
                                // player is idle, it starts this file directly.
                                if (mPlayer.isWorking()) {

                                    if (voice_pos != position){
                                        mPlayer.stop();
                                        Log.i("iaminggff"," position of btn voice_pos = "+voice_pos);
                                        // notifyDataSetChanged only requests a relayout, and the
                                        // rebind happens after this handler returns. By then
                                        // voice_pos holds the new position, so the old row redraws
                                        // with the play icon.
                                        notifyDataSetChanged();
                                        mPlayer.play(list_voice);
                                        // Setting the icon directly gives immediate feedback
                                        // before the requested rebind runs.
                                        finalViewHolder2.ivVoice.setBackgroundResource(R.drawable.stop_img);
                                        voice_pos = position;
                                        isplay = true;

                                    }else {
                                        mPlayer.stop();
                                        finalViewHolder2.ivVoice.setBackgroundResource(R.drawable.play_img);
                                        isplay = false;
                                        voice_pos = -1;
                                    }


                                } else {
                                    mPlayer.play(list_voice);
                                    finalViewHolder2.ivVoice.setBackgroundResource(R.drawable.stop_img);
                                    voice_pos = position;
                                    isplay = true;

                                }

                            }
                        }
                    }

                }
            });

        }

        return convertView;
    }


    /**
     * Holds the views of the outgoing layout and is cached as the row's tag.
     */
    private class ViewHolder1 {
        public TextView timeTextView;
        public TextView messageTextView;
        public TextView tvDate;
    }
    /**
     * Holds the views of the incoming layout, including the four media icons and both containers
     * whose visibility getView switches.
     */
    private class ViewHolder2 {
        public TextView timeTextView;
        public TextView circleName;
        public TextView messageTextView;
        public TextView tvDate;
        public ImageView ivFormate,ivVoice,ivAudio,ivVideo;
        RelativeLayout relativeLayout_gallery,relChatText;
    }

    @Override
    public int getItemViewType(int position) {

        // Any direction other than "o", "i" included, reports type 1, the incoming layout.
        GetSetSendinSms message = chatMessages.get(position);

            // 0 = outgoing, 1 = incoming

        if (message.getSending_inout().equals("o"))

                return 0 ;

            else

                return 1;

        }

        /**
         * Converts an "H:mm" time to the device clock style. When the device uses a 24-hour clock,
         * the string is returned unchanged.
         */
        public String getTime_con(String time) {

            if (!DateFormat.is24HourFormat(context)) {

                SimpleDateFormat spf = new SimpleDateFormat("H:mm");

                Date date = null;
                try {
                    date = spf.parse(time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // The K pattern counts hours 0 to 11 and adds no AM/PM marker, so "21:05" becomes
                // "9:05" and "12:30" becomes "0:30".
                SimpleDateFormat converter = new SimpleDateFormat("K:mm");
                time = converter.format(date);
            }
            return time;
        }

}
