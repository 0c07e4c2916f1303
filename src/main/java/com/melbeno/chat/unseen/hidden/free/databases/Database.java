/*
 * Wraps a SQLite database with two tables: sendsms holds messages with number, name, date and
 * time, and Newsms holds rows keyed by number with text, read flag, time, direction and an
 * optional photo blob. open() must run before the methods that use the db field (inserts, updates,
 * deletes, checkUserExist, close). The two list readers go through the helper's readable database
 * instead. The read flag is mirrored into SharedPreference via setNew_Noti_status, so the stored
 * status follows the last row touched by checkUserExist, update_NewSms or updateIsRead.
 */
package com.melbeno.chat.unseen.hidden.free.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.melbeno.chat.unseen.hidden.free.models.GetSetSendinSms;

import java.util.ArrayList;

public class Database {
	public static final String Newing_id_column = "Newingid";
	public static final String Newing_text_column = "Newingtext";
	public static final String Newing_time_column = "Newingtime";
	public static final String Newing_number_column = "Newingnumber";
	public static final String Newing_inout_column = "Newinginout";
	public static final String Newing_photo_column = "Newingphoto";
	public static final String Newing_isread_column = "Newingisread";

	public static final String sending_id_column = "sendingid";
	public static final String sending_time_column = "sendingtime";
	public static final String sending_text_column = "sendingtext";
	public static final String sending_date_column = "sendingdate";
	public static final String sending_number_column = "sendingnumber";
	public static final String sending_inout_column = "sendinginout";
	public static final String sending_name_column = "sendingname";

	// database properties
	final static String DATABASE_NAME = "nolastseen.db";
	/**
	 * Passed to DatabaseHelper; SQLiteOpenHelper calls onUpgrade only when this exceeds the
	 * version recorded in the file.
	 */
	final static int DATABASE_VERSION = 1;

	/**
	 * The CREATE statements below are built from these names once, at class initialisation.
	 */
	public static String NewSms_Table = "Newsms";
	public static String SendSms_Table = "sendsms";

	/**
	 * Receives the read flag after lookups and updates of Newsms rows.
	 */
	SharedPreference sharedPreference_ob;

	// ****** sending SQL construct Table Here*****************************

	final static String DATABASE_SENDING = "create table " + SendSms_Table + "( " + sending_id_column + " integer primary key autoincrement,"
			+ sending_text_column + "  text," + sending_date_column + " text," + sending_time_column + " text," + "taskstate" + " text," + sending_number_column + " text," + sending_inout_column + " text,"
			+ sending_name_column + " text); ";

	// *******New SQL select Table Here *************************************

	final static String DATABASE_NewSms = "create table " + NewSms_Table + "( " + Newing_id_column + " integer primary key autoincrement,"
			+ Newing_text_column + "  text," + Newing_isread_column + " text," + Newing_time_column + " text," + "taskstate" + " text," + Newing_number_column + " text," + Newing_inout_column + " text,"
			+ Newing_photo_column + " BLOB); ";

	/**
	 * Null until open(); used by the write methods and closed or replaced by close() and
	 * delete_all_db().
	 */
	public SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper dbHelper;

	public Database(Context _context) {
		context = _context;
		dbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.sharedPreference_ob = new SharedPreference(context);
	}

	/**
	 * Repeated calls reuse the handle already held instead of asking the helper again.
	 */
	public Database open() throws SQLException {
		if (db == null)
			db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		db.close();
	}

	/**
	 * Returns the number of sendsms rows removed, 0 when no row has that id.
	 */
	public int delete_msg(String id) {
		return db.delete(SendSms_Table, sending_id_column + "=?", new String[] { id });
	}

	/**
	 * Only Newsms rows for the number are removed; sendsms rows for it stay.
	 */
	public int delete_conversation(String phone) {
		return db.delete(NewSms_Table, Newing_number_column + "=?", new String[] { phone });
	}

	// **********************SendingSMS database methods **************************************************

	public void add_SendSms(String sms, String number, String date, String time, String state, String name) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(sending_text_column, sms);
		initialValues.put(sending_number_column, number);
		initialValues.put(sending_date_column, date);
		initialValues.put(sending_time_column, time);
		// The state argument is stored in the in/out column; the taskstate column of the schema is
		// not filled here.
		initialValues.put(sending_inout_column, state);
		initialValues.put(sending_name_column, name);
		db.insert(SendSms_Table, null, initialValues);
	}

	public ArrayList<GetSetSendinSms> get_SendingSmsData(String number, String sending_name) {

		ArrayList<GetSetSendinSms> sending_list = new ArrayList<GetSetSendinSms>();

		try {

			// A row matches when either its number or its name equals the argument. String.valueOf
			// turns a null argument into the text "null", so the bind never receives null.
			Cursor recordSet = dbHelper.getReadableDatabase().rawQuery("select * from " + SendSms_Table + " where " + sending_number_column + " = ?" + " OR " + sending_name_column + " = ?",
					new String[] { String.valueOf(number), String.valueOf(sending_name) });

			if (recordSet.moveToFirst()) {
				do {
					GetSetSendinSms sending_rcData = new GetSetSendinSms();
					sending_rcData.setSending_id(recordSet.getInt(recordSet.getColumnIndex(sending_id_column)));
					sending_rcData.setSending_text(recordSet.getString(recordSet.getColumnIndex(sending_text_column)));
					sending_rcData.setSending_number(recordSet.getString(recordSet.getColumnIndex(sending_number_column)));
					sending_rcData.setSending_time(recordSet.getString(recordSet.getColumnIndex(sending_time_column)));
					sending_rcData.setSending_date(recordSet.getString(recordSet.getColumnIndex(sending_date_column)));
					sending_rcData.setSending_inout(recordSet.getString(recordSet.getColumnIndex(sending_inout_column)));
					sending_rcData.setSending_name(recordSet.getString(recordSet.getColumnIndex(sending_name_column)));
					sending_list.add(sending_rcData);
				} while (recordSet.moveToNext());
			}
			recordSet.close();

		} catch (SQLiteException se) {

		}
		return sending_list;

	}

	// **********************NewSMS database methods**************************************************

	public void add_NewSms(String sms, String phone, int isread, String time, String bolk_type, byte[] photi) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(Newing_text_column, sms);
		initialValues.put(Newing_number_column, phone);
		// isread goes into a text-typed column; SQLite stores the integer 1 as the text "1", which
		// checkUserExist reads back with getInt.
		initialValues.put(Newing_isread_column, isread);
		initialValues.put(Newing_time_column, time);
		initialValues.put(Newing_inout_column, bolk_type);
		initialValues.put(Newing_photo_column, photi);
		db.insert(NewSms_Table, null, initialValues);
	}

	public Boolean checkUserExist(String number) {

		// Only the first matching row is read, and its read flag is copied into SharedPreference
		// as a side effect of the existence check.
		Cursor c = db.query(NewSms_Table, null, " Newingnumber=?", new String[] { number }, null, null, null);
		if (c.getCount() < 1) // UserName Not Exist
		{
			c.close();
			return false;
		}
		c.moveToFirst();
		int isread = c.getInt(c.getColumnIndex(Newing_isread_column));

		sharedPreference_ob.setNew_Noti_status(isread);

		c.close();
		return true;
	}

	public void update_NewSms(String sms, String phone, int isread, String time, String bolk_type, byte[] photi, boolean checkPhoto) {

		ContentValues initialValues = new ContentValues();
		initialValues.put(Newing_text_column, sms);
		// The photo column is left untouched unless checkPhoto is true and photi is non-null, so a
		// text-only update keeps the earlier picture.
		if (checkPhoto && photi != null)
			initialValues.put(Newing_photo_column, photi);
		initialValues.put(Newing_isread_column, isread);
		initialValues.put(Newing_time_column, time);
		initialValues.put(Newing_inout_column, bolk_type);
		String where = Newing_number_column + " = ?";
		// Every Newsms row with that number is updated; when none exists nothing is written, and
		// checkUserExist tells the two cases apart.
		db.update(NewSms_Table, initialValues, where, new String[] { phone });

		sharedPreference_ob.setNew_Noti_status(isread);

	}

	public ArrayList<GetSetSendinSms> get_NewSmsData() {

		ArrayList<GetSetSendinSms> recivedlist = new ArrayList<GetSetSendinSms>();

		try {
			Cursor recordSet = dbHelper.getReadableDatabase().rawQuery("select * from " + NewSms_Table, null);

			if (recordSet.moveToFirst()) {
				do {
					GetSetSendinSms recived = new GetSetSendinSms();

					// Newsms rows are returned in the same model as sent messages, through its
					// sending_* setters plus setNewIsRead and setSending_photo.
					recived.setSending_id(recordSet.getInt(recordSet.getColumnIndex(Newing_id_column)));
					recived.setSending_text(recordSet.getString(recordSet.getColumnIndex(Newing_text_column)));

					recived.setSending_number(recordSet.getString(recordSet.getColumnIndex(Newing_number_column)));
					recived.setSending_time(recordSet.getString(recordSet.getColumnIndex(Newing_time_column)));
					recived.setNewIsRead(recordSet.getString(recordSet.getColumnIndex(Newing_isread_column)));
					recived.setSending_inout(recordSet.getString(recordSet.getColumnIndex(Newing_inout_column)));
					recived.setSending_photo(recordSet.getBlob(recordSet.getColumnIndex(Newing_photo_column)));
					recivedlist.add(recived);
				} while (recordSet.moveToNext());

			}
			recordSet.close();

		} catch (SQLiteException se) {

		}
		return recivedlist;

	}

	public void updateIsRead(String number) {

		ContentValues cv = new ContentValues();
		// Clears the flag on every row of the number and resets the stored notification status to
		// 0 to match.
		cv.put(Newing_isread_column, 0);
		String where = Newing_number_column + " = ?";
		db.update(NewSms_Table, cv, where, new String[] { number });
		
		sharedPreference_ob.setNew_Noti_status(0);
	}

	/**
	 * The open handle is closed first, then db is opened again on a new, empty database file.
	 */
	public void delete_all_db() {

		if (db.isOpen()) {
			db.close();
		}
		context.deleteDatabase(DATABASE_NAME);
		// Reopening runs DatabaseHelper.onCreate on the new file, so both tables exist again.
		db = dbHelper.getWritableDatabase();
	}
}
