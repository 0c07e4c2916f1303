/*
 * Tests GetContactsList against a fake contacts provider registered under the contacts authority.
 * A name lookup returns the number in international form: spaces removed, a leading "00" turned
 * into "+", and a leading "0" replaced by "+" and a country code. The country code is "92" when no
 * preferences are given, otherwise the stored country code. The same normalising applies to the
 * full list of contacts.
 */
package com.melbeno.chat.unseen.hidden.free;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.melbeno.chat.unseen.hidden.free.classes.GetContactsList;
import com.melbeno.chat.unseen.hidden.free.databases.SharedPreference;
import com.melbeno.chat.unseen.hidden.free.models.ContactListItems;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The device's contacts, as the messenger's account leaves them: contact id, name, number. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row is contact id, name and number, covering the three input forms: "00", a leading
         * "0", and "+".
         */
        static final String[][] PEOPLE = { { "1", "Alice", "0049 171 234" }, { "2", "Bob", "0171 555" }, { "3", "Carol", "+44 20 7946" } };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow the caller's projection, in the caller's order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A RawContacts query returns every person regardless of the selection.
            boolean rawContacts = uri.equals(ContactsContract.RawContacts.CONTENT_URI);
            // A selection starting with the display-name column matches on the name (index 1). Any
            // other selection matches on the contact id (index 0). Either is compared with the
            // first argument.
            int match = selection.startsWith(Phone.DISPLAY_NAME) ? 1 : 0;
            for (String[] person : PEOPLE) {
                if (!rawContacts && !person[match].equals(args[0]))
                    continue;
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++)
                    row[i] = projection[i].equals(Phone.NUMBER) ? person[2] : projection[i].equals(Phone.DISPLAY_NAME) ? person[1] : person[0];
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void contactsProvider() {
        // Registered under ContactsContract.AUTHORITY so the content resolver queries made by
        // GetContactsList reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    @Test
    public void aSendersNumberComesInInternationalForm() {
        // "0049 171 234" becomes "+49171234", "0171 555" becomes "+92171555", and "+44 20 7946"
        // becomes "+44207946". An unknown name gives null.
        assertEquals("+49171234", GetContactsList.getAllContacts(context, "Alice", null));
        assertEquals("+92171555", GetContactsList.getAllContacts(context, "Bob", null));
        assertEquals("+44207946", GetContactsList.getAllContacts(context, "Carol", null));
        assertNull(GetContactsList.getAllContacts(context, "Dave", null));

        SharedPreference preferences = new SharedPreference(context);
        preferences.setCountry_code("49");
        // With the stored country code "49", Bob's leading "0" becomes "+49".
        assertEquals("+49171555", GetContactsList.getAllContacts(context, "Bob", preferences));
    }

    @Test
    public void theMessengersContactsAreListedWithTheirNumbers() {
        // One entry per person, in provider order, with the numbers normalised and the id as an
        // int.
        ArrayList<ContactListItems> contacts = GetContactsList.showWhatsContacts(context, null);
        assertEquals(3, contacts.size());
        assertEquals("Alice", contacts.get(0).getCon_names());
        assertEquals("+49171234", contacts.get(0).getCon_number());
        assertEquals("+92171555", contacts.get(1).getCon_number());
        assertEquals(3, contacts.get(2).getCon_id());
    }
}
