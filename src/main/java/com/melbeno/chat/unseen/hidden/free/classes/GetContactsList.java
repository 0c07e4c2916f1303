/*
 * Looks up phone numbers of contacts that have a raw contact under the "com.whatsapp" account type
 * and rewrites them into international form. Both methods walk the same raw-contact query and read
 * one phone row for each match. They then apply the same rewrite: a leading "00" becomes "+", a
 * remaining leading "0" is dropped, spaces are removed, and a number still lacking "+" gets "+"
 * plus the country code stored in SharedPreference. getAllContacts stops at the first resolved
 * number for a display name, while showWhatsContacts collects one entry per raw contact.
 */
package com.melbeno.chat.unseen.hidden.free.classes;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;
import com.melbeno.chat.unseen.hidden.free.models.ContactListItems;

import java.util.ArrayList;

public class GetContactsList {

	/**
	 * Returns the rewritten number of the first phone row whose display name equals sender, or
	 * null when no raw contact of that account exists or no phone row has that name. A null
	 * SharedPreference argument is replaced by a new one on first use.
	 */
	public static String getAllContacts(Context context, String sender, SharedPreference sharedPreference) {
		String name = null;

		ContentResolver cr = context.getContentResolver();
		String where = ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
		String[] params = new String[] { "com.whatsapp" };

		Cursor crs = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID }, where, params, null);
		
		if ((crs != null) && (crs.getCount() > 0)) {

			if (crs.moveToFirst()) {
				do {

					String contactId = crs.getString(crs.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));

					if (contactId != null) {

						// The filter is on display name, not on contactId, so every iteration runs
						// the same lookup; the raw contacts only decide how often it is tried.
						Cursor phones = cr.query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME }, Phone.DISPLAY_NAME + " = ?", new String[] { sender }, null);

						if (phones != null) {

							if (phones.moveToFirst()) {

								String numb = phones.getString(phones.getColumnIndex(Phone.NUMBER));

								phones.close();

								// Example: "0044 7700 900" becomes "+447700900" here and skips the
								// next two rewrites, while "07700 900" loses its zero below and,
								// with a stored country code of "44", ends as "+447700900" too.
								if (numb.startsWith("00")) {
									numb = "+" + numb.substring(2).replace(" ", "");
								}
								if (numb.startsWith("0")) {
									numb = numb.substring(1);
								}

								if (sharedPreference == null) {
									sharedPreference = new SharedPreference(context);
								}

								if (!numb.startsWith("+")) {
									name = "+" + sharedPreference.getCountry_code() + numb.replace(" ", "");
								} else {
									name = numb.replace(" ", "");
								}

								// name is always set on this path, so the first phone match ends
								// the scan.
								if (name != null) {
									break;
								}

							} else {
								phones.close();
							}

						}
					}

				} while (crs.moveToNext());
				crs.close();
			}
		} else if (crs != null) {
			crs.close();
		}
		
		return name;
	}

	public static ArrayList<ContactListItems> showWhatsContacts(Context context, SharedPreference sharedPreference) {

		ArrayList<ContactListItems> whatsContacts = new ArrayList<ContactListItems>();
		String Whatsnumber;

		ContentResolver cr = context.getContentResolver();
		String where = ContactsContract.RawContacts.ACCOUNT_TYPE + "= ?";
		String[] params = new String[] { "com.whatsapp" };

		Cursor crs = cr.query(ContactsContract.RawContacts.CONTENT_URI, new String[] { RawContacts._ID, ContactsContract.RawContacts.CONTACT_ID }, where, params, null);

		if ((crs != null) && (crs.getCount() > 0)) {

			if (crs.moveToFirst()) {
				do {
					String contactId = crs.getString(crs.getColumnIndex(ContactsContract.RawContacts.CONTACT_ID));
					
					if (contactId != null) {
						
						ContactListItems contacts = new ContactListItems();
						
						// Unlike getAllContacts, this lookup is keyed by the raw contact's
						// CONTACT_ID, and only the first phone row of that contact is kept.
						Cursor phones = cr.query(Phone.CONTENT_URI, new String[] { Phone.CONTACT_ID, Phone.NUMBER, Phone.DISPLAY_NAME }, Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);
						
						if (phones != null) {
							
							if (phones.moveToFirst()) {
								
								String namem = phones.getString(phones.getColumnIndex(Phone.DISPLAY_NAME));
								String numb = phones.getString(phones.getColumnIndex(Phone.NUMBER));

								int con_id = phones.getInt(phones.getColumnIndex(Phone.CONTACT_ID));

								phones.close();

								if (numb.startsWith("00")) {
									numb = "+" + numb.substring(2).replace(" ", "");
								}
								if (numb.startsWith("0")) {
									numb = numb.substring(1);
								}

								if (sharedPreference == null) {
									sharedPreference = new SharedPreference(context);
								}

								if (!numb.startsWith("+")) {
									Whatsnumber = "+" + sharedPreference.getCountry_code() + numb.replace(" ", "");
								} else {
									Whatsnumber = numb.replace(" ", "");
								}

								contacts.setCon_names(namem);
								contacts.setCon_number(Whatsnumber);
								contacts.setCon_id(con_id);
								// One item is added per raw contact of the account, so a contact
								// with two such raw contacts appears twice.
								whatsContacts.add(contacts);

							} else {
								phones.close();
							}

						}
					}

				} while (crs.moveToNext());
				crs.close();
			}
		} else if (crs != null) {
			crs.close();
		}

		return whatsContacts;

	}
}
