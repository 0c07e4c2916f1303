/*
 * Lists the stored messages of the sender whose number and name are held in the preferences, then
 * marks that sender's conversation read. The database is opened before any query. The list is
 * filled from get_SendingSmsData before updateIsRead runs, so the messages are shown whether or
 * not they were unread. The tests show that opening this screen resets only that sender's unread
 * count.
 */
package com.melbeno.chat.unseen.hidden.free.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.SingleChatAdapter;
import com.melbeno.chat.unseen.hidden.free.databases.Database;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;

/**
 * The messages of one sender. ChatActivity and the notification store the sender in the
 * preferences before opening this screen; showing the messages marks that conversation read.
 */
public class SingleChatActivity extends AppCompatActivity {

    ListView lvSingleChat;
    Database database_obj;
    SharedPreference sharedPreference_obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_chat_activity);
        sharedPreference_obj = new SharedPreference(this);
        database_obj = new Database(this);
        database_obj.open();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar title comes from the noti_title preference, not from the sender number used
        // for the query.
        toolbar.setTitle(sharedPreference_obj.getNoti_title());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The same number is used for the query and for the reset, so the screen shows and marks
        // read the same conversation.
        String number = sharedPreference_obj.getSms_number();
        lvSingleChat = (ListView) findViewById(R.id.lv_single_chat);
        lvSingleChat.setAdapter(new SingleChatAdapter(this, database_obj.get_SendingSmsData(number, sharedPreference_obj.getSms_name())));
        // The reset runs after the adapter is set. CaptureTest shows Alice's count going from "2"
        // to "0" while Bob keeps "1".
        database_obj.updateIsRead(number);
    }
}
