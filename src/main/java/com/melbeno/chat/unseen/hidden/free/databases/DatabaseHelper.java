/*
 * Creates the two tables whose SQL is defined in Database when SQLiteOpenHelper first opens a
 * database file, and supplies every handle Database uses.
 */
package com.melbeno.chat.unseen.hidden.free.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Runs only when the file has no tables yet, including after delete_all_db removes it.
		db.execSQL(Database.DATABASE_SENDING);
		db.execSQL(Database.DATABASE_NewSms);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS TEMPLATE");
		onCreate(db);
	}
}
