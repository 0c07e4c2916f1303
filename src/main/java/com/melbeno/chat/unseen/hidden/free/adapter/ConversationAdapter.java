/*
 * Adapter that renders GetSetSendinSms records as conversation rows: sender, message text, a
 * one-letter avatar, a short time and an unread badge. getView recycles rows through a ViewHolder
 * tag. It derives the time by taking the part after a comma in the stored time string and passing
 * it through getTime_con. getTime_con converts to 12-hour form only when the device does not use
 * 24-hour time. The list given to the constructor is kept by reference, not copied.
 */
package com.melbeno.chat.unseen.hidden.free.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversationAdapter extends BaseAdapter {

    Context context;
    private List<GetSetSendinSms> listStorage = new ArrayList<>();
    private LayoutInflater layoutInflater;

    public ConversationAdapter(Context context, List<GetSetSendinSms> mData) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listStorage = mData;
        this.context = context;
    }

    @Override
    public int getCount() {
        return listStorage.size();
    }

    @Override
    public Object getItem(int position) {
        return listStorage.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_conversation_home, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.Container = (ViewGroup) convertView.findViewById(R.id.container);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.nombre);
            viewHolder.tvText = (TextView) convertView.findViewById(R.id.texto);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.hora);
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_num);
            viewHolder.tvNotREad = (TextView) convertView.findViewById(R.id.tvNotReaded);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        viewHolder.tvName.setText(listStorage.get(position).getSending_number());
        viewHolder.tvText.setText(listStorage.get(position).getSending_text());

        // Only senders longer than one character show their first character; an empty or
        // one-character sender shows "A".
        if (listStorage.get(position).getSending_number().length() > 1) {
            String userName = listStorage.get(position).getSending_number();
            Character firstChar = userName.charAt(0);
            viewHolder.tvNumber.setText(String.valueOf(firstChar));
        } else {
            viewHolder.tvNumber.setText("A");
        }

        String time1 = listStorage.get(position).getSending_time();
        // A time stored as "x, 14:05:30" splits into two parts and keeps " 14:05:30". Any other
        // number of commas keeps the whole string.
        String spited[] = time1.split(",");
        String finaliTime;
        if (spited.length == 2) {
            finaliTime = spited[1];
        } else {
            finaliTime = listStorage.get(position).getSending_time();
        }

        // The result is cut to its first two colon-separated parts: "14:05:30" becomes "14:05" on
        // a 24-hour device. The 12-hour path already yields "2:05", which passes through
        // unchanged.
        String convertTime = getTime_con(finaliTime);
        String[] timeSpilter = convertTime.split(":");
        String _24HourTime = timeSpilter[0] + ":" + timeSpilter[1];


        viewHolder.tvTime.setText(_24HourTime);


        // The unread count is stored as a string and parsed here; the badge shows that raw string
        // when the count is above zero.
        int intValue = Integer.parseInt(listStorage.get(position).getNewIsRead());

        // Both branches set visibility and colour so a recycled row does not keep the previous
        // conversation's badge.
        if (intValue > 0) {
            viewHolder.tvNotREad.setVisibility(View.VISIBLE);
            viewHolder.tvNotREad.setText(listStorage.get(position).getNewIsRead());
            viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.unread_color));

        } else {

            viewHolder.tvNotREad.setVisibility(View.GONE);
            viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.divider));

        }

        return convertView;
    }

    /**
     * On a 12-hour device, parses the string as "hh:mm:ss" (lenient by default) and formats it as
     * "h:mm", so "14:05:30" becomes "2:05" with no AM/PM marker. On a 24-hour device the input is
     * returned untouched.
     */
    public String getTime_con(String timeString) {
        String new_time;

        if (!DateFormat.is24HourFormat(context)) {
            SimpleDateFormat df_h = new SimpleDateFormat("hh:mm:ss");
            Date date = null;
            try {
                date = df_h.parse(timeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat df_24h = new SimpleDateFormat("h:mm");
            return df_24h.format(date).toLowerCase();
        } else {

            return timeString;
        }
    }

    private class ViewHolder {
        TextView tvName;
        TextView tvText;
        TextView tvTime;
        TextView tvNumber;
        TextView tvNotREad;
        ViewGroup Container;
    }
}
