/*
 * Shows stored conversations newest first and lets the user open one, delete one, or delete all.
 * onResume registers for the local "Msg" broadcast and starts a reload. Each "Msg" also reloads
 * the list and cancels notification 0, and onPause unregisters. Reloads run backWorker on the
 * thread pool and swap in a new list and adapter on the UI thread. Opening a conversation writes
 * its number and id to SharedPreference before SingleChatActivity starts. Deleting one removes its
 * message rows in the background, then the conversation row on the UI thread.
 */
package com.melbeno.chat.unseen.hidden.free.activities;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melbeno.chat.unseen.hidden.free.R;
import com.melbeno.chat.unseen.hidden.free.adapter.ConversationAdapter;
import com.melbeno.chat.unseen.hidden.free.databases.Database;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;
import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChatActivity extends AppCompatActivity {
    private static final String ARG_POSITION = "position";


    ListView lvAllConversation;
    TextView tvWaiting;
    ProgressBar pb_obj;
    ArrayList<GetSetSendinSms> arrayList_obj;
    ConversationAdapter conversationAdapter_obj;
    Database database_obj;
    SharedPreference sharedPreference_obj;
    AdView adView;

    /**
     * Registered only between onResume and onPause. Messages stored while the activity is paused
     * are picked up by the reload in onResume.
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The thread pool lets this reload run alongside one already started. backWorker's own
            // comment covers the overlap.
            new backWorker().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.loadAd();
        lvAllConversation = (ListView) findViewById(R.id.lv_converssation);
        pb_obj = (ProgressBar) findViewById(R.id.pb_chck);
        tvWaiting = (TextView) findViewById(R.id.txt_waiting);
        // This instance belongs to the activity and is shared by its background tasks and dialogs.
        database_obj = new Database(this);
        database_obj.open();
        sharedPreference_obj = new SharedPreference(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs after every reload and delete and reads arrayList_obj, so it needs a list set by
     * backWorker first. Both list listeners are reattached on each call.
     */
    public void show_chatlist() {
        if (arrayList_obj.size() == 0) {
            tvWaiting.setVisibility(View.VISIBLE);
            tvWaiting.setText("No message received.");
        } else
            tvWaiting.setVisibility(View.GONE);
        //handle long press: delete a single conversation



        lvAllConversation
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                                   final int position, long id) {
                        // Taken now, as a reload may replace or resort the list before the user
                        // confirms or while the delete runs.
                        final GetSetSendinSms conversation = arrayList_obj.get(position);

                        AlertDialog.Builder builder = new AlertDialog.Builder(ChatActivity.this);
                        builder.setMessage("Are you sure you want to delete this Conversation?");
                        builder.setCancelable(true);
                        builder.setPositiveButton(
                                "Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // The preferences keep this conversation, number and
                                        // name swapped; the delete task takes both from the
                                        // conversation itself.
                                        String number=conversation.getSending_number();
                                        String sms_number1 = conversation.getSending_name();
                                        sharedPreference_obj.setSms_name(number);
                                        sharedPreference_obj.setSms_number(sms_number1);
                                        new DeleteSingleConversation(conversation).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                        dialog.cancel();
                                    }
                                });

                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        builder.create().show();
                        return true;
                    }
                });


        // The click passes only the position; LongOperation reads the row at that position when it
        // runs.
        lvAllConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if (sharedPreference_obj==null)
                {
                    sharedPreference_obj = new SharedPreference(ChatActivity.this);
                }
                lv_itemclick(position);

            }
        });


    }

    /**
     * Runs on a worker thread inside LongOperation. It stores the clicked row's number as name,
     * title and number, plus its id, before SingleChatActivity is started.
     */
    public void getNumber(int i) {
        String sms_number = arrayList_obj.get(i).getSending_number();

        sharedPreference_obj.setSms_name(sms_number);
        sharedPreference_obj.setNoti_title(sms_number);
        sharedPreference_obj.setSms_number(sms_number);
        sharedPreference_obj.setSms_id(String.valueOf(arrayList_obj.get(i).getSending_id()));


    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering before the reload starts means a "Msg" arriving during the load triggers
        // another reload rather than being missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));
        new backWorker().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. A "Msg" sent while paused is not received.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chat, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.action_settings:
                return true;
            case R.id.action_delete:
                // With an empty list only a toast appears, and the confirmation dialog is not
                // shown.
                if (arrayList_obj.size() == 0) {
                    Toast.makeText(ChatActivity.this, "No converstion found .", Toast.LENGTH_SHORT).show();

                } else {
                    delete_full_db();

                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes every message row that matches the number or the name, one row per call. They are
     * passed in, not read from the preferences, which a new message may change meanwhile.
     */
    public void delet_msgs(String number, String name) {
        // The returned rows are copied into a new list before deleting, so removing rows does not
        // change what the loop walks.
        ArrayList<GetSetSendinSms> getSetSendinSmsArrayList = new ArrayList<>(database_obj.get_SendingSmsData(number, name));

        for (int i = 0; i < getSetSendinSmsArrayList.size(); i++) {
            database_obj.delete_msg(String.valueOf(getSetSendinSmsArrayList.get(i).getSending_id()));
        }
    }

    public void delete_full_db() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All conversation data from this app will be deleted. you sure want to continue?");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The database is cleared first, then the shown list, so the adapter and
                        // placeholder reflect the empty state without a reload.
                        database_obj.delete_all_db();
                        arrayList_obj.clear();
                        conversationAdapter_obj.notifyDataSetChanged();
                        show_chatlist();

                        Toast.makeText(getApplicationContext(), "All conversation deleted succesfully .", Toast.LENGTH_SHORT).show();

                        dialog.cancel();
                    }
                });

        builder.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }


    public void lv_itemclick(int i) {
        new LongOperation(i).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void onDestroy() {
        if (adView != null)
            adView.destroy();
        super.onDestroy();
    }

    //handle click on conversation

    private class LongOperation extends AsyncTask<Void, Void, Void> {
        int pos;

        public LongOperation(int i) {
            pos = i;
        }

        protected void onPreExecute() {
            pb_obj.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                getNumber(pos);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pb_obj.setVisibility(View.GONE);
            startActivity(new Intent(ChatActivity.this, SingleChatActivity.class));

        }


    }


    /**
     * Holds the conversation object taken at long-press time, so later list changes cannot change
     * which conversation is deleted.
     */
    private class DeleteSingleConversation extends AsyncTask<Void, Void, Void> {
        GetSetSendinSms conversation;
        public DeleteSingleConversation(GetSetSendinSms c){
            conversation=c;
        }

        @Override
        protected void onPreExecute() {
            pb_obj.setVisibility(View.VISIBLE);

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {


                delet_msgs(conversation.getSending_name(), conversation.getSending_number());

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pb_obj.setVisibility(View.GONE);


            // The list may have been reloaded since the long press, so the conversation is found
            // again by its number.
            int pos = -1;
            // When several rows share the number, the last match is the one removed.
            for (int i = 0; i < arrayList_obj.size(); i++) {
                if (arrayList_obj.get(i).getSending_number().equals(conversation.getSending_number()))
                    pos = i;
            }
            if (pos >= 0) {
                // The conversation row goes only after the background task has removed its message
                // rows.
                database_obj.delete_conversation(arrayList_obj.get(pos).getSending_number());
                // Removes the entry from arrayList_obj, the list the current adapter was built
                // from, before show_chatlist updates the placeholder.
                arrayList_obj.remove(pos);
                show_chatlist();
            }
            else {
                // Shown when no listed conversation has this number any more, for example after a
                // delete-all. In that case the conversation row is not touched.
                Toast.makeText(getApplicationContext(),"Sorry! there is some problem.",Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * The swapped parameter names make this compare o1's time to o2's, so rows sort in descending
     * order of getSending_time.
     */
    public class MyComparator implements Comparator<GetSetSendinSms> {

        @Override
        public int compare(GetSetSendinSms o2, GetSetSendinSms o1) {

            return o1.getSending_time().compareTo(o2.getSending_time());
        }
    }

    /**
     * Each run loads and sorts its own list and replaces the field list on the UI thread. Several
     * runs can overlap on the thread pool, and the last one to finish sets the adapter.
     */
    private class backWorker extends AsyncTask<Void, Void, Void> {
        /**
         * Each run keeps its own list, so overlapping runs never write into the list the adapter
         * is showing.
         */
        ArrayList<GetSetSendinSms> loaded;

        @Override
        protected Void doInBackground(Void... params) {

            // Loading and sorting stay on the worker thread; nothing here touches views.
            loaded = new ArrayList<>(database_obj.get_NewSmsData());
            Collections.sort(loaded, new MyComparator());
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
            // The field is replaced only on the UI thread, so the click and delete handlers never
            // see a half-built list.
            arrayList_obj = loaded;
            conversationAdapter_obj = new ConversationAdapter(ChatActivity.this, arrayList_obj);
            lvAllConversation.setAdapter(conversationAdapter_obj);
            show_chatlist();
            super.onPostExecute(result);
        }
    }


}
