/*
 * Checks that the address book screen saves a JSON snapshot of the phone's contacts in
 * preferences, with uids filled in for contacts the server matches. It also checks that the
 * screen's background service rewrites the snapshot when a contact is added. PhoneContacts is a
 * ContentProvider registered under the contacts authority; it answers queries from its static
 * PEOPLE list and, on insert, appends a person and notifies the contacts data URI.
 */
package com.elneria.app.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.alibaba.fastjson.JSON;
import com.elneria.app.AppTestBase;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.addressbook.AddressBookPresenter;
import com.elneria.app.presentation.presenter.addressbook.AddressBookService;
import com.elneria.app.presentation.view.activitys.friend.AddressBookActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ContactSnapshotTest extends AppTestBase {

    /** The phone's address book: contacts with their first number. */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Static, so it is shared by every provider instance. Each entry is {name, number}, and a
         * person's list index plus one is their contact id.
         */
        static final List<String[]> PEOPLE = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts query gets one row per person, with id i+1, a phone-number flag of 1
            // and photo id 0.
            if (uri.equals(Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME,
                    Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID});
                for (int i = 0; i < PEOPLE.size(); i++) {
                    c.addRow(new Object[] {i + 1, PEOPLE.get(i)[0], 1, 0});
                }
                return c;
            }
            // Any other URI is answered as the phone-number query for one contact. Its id is every
            // digit of the selection joined: a selection of "contact_id = 2" gives 2 and returns
            // PEOPLE.get(1)'s number.
            MatrixCursor c = new MatrixCursor(new String[] {Phone.NUMBER});
            int id = Integer.parseInt(selection.replaceAll("[^0-9]", ""));
            c.addRow(new Object[] {PEOPLE.get(id - 1)[1]});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            PEOPLE.add(new String[] {values.getAsString(Contacts.DISPLAY_NAME), values.getAsString(Phone.NUMBER)});
            // Notifies the contacts data URI so that any observer registered on it learns of the
            // new contact.
            getContext().getContentResolver().notifyChange(Uri.parse("content://com.android.contacts/data"), null);
            return uri;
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

    @Test
    public void aPhoneContactAddedWhileTheAddressBookRunsJoinsTheSnapshotAndMatchedOnesStay() {
        // Registering under the com.android.contacts authority routes the app's ContactsContract
        // queries to PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        PhoneContacts.PEOPLE.add(new String[] {"Bob", "13800000002"});
        PhoneContacts.PEOPLE.add(new String[] {"Gail", "13900000001"});
        MeSteps.logIn(1);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.startAddressBookAcitivity(from);
        AddressBookActivity book = next(from, AddressBookActivity.class);
        // Bob's number belongs to seeded user 2, so a matched snapshot contains the uid 10002.
        idleUntil("Bob matched in the snapshot", () -> snapshot().contains("10002"));

        // the service the screen started runs as the system would run it
        Intent service = shadowOf(book).getNextStartedService();
        assertEquals(AddressBookService.class.getName(), service.getComponent().getClassName());
        // Robolectric does not run started services, so the service is built from the screen's own
        // Intent, created and given one start command with flags 0 and start id 1.
        Robolectric.buildService(AddressBookService.class, service).create().startCommand(0, 1);
        ContentValues zoe = new ContentValues();
        zoe.put(Contacts.DISPLAY_NAME, "Zoe");
        zoe.put(Phone.NUMBER, "13900000009");
        // The insert through the resolver reaches PhoneContacts.insert, which adds Zoe and fires
        // the change notification.
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, zoe);

        idleUntil("the new snapshot", () -> snapshot().contains("13900000009"));
        List<PersionInfoBean> now = JSON.parseArray(snapshot(), PersionInfoBean.class);
        // The snapshot keeps the list order Bob, Gail, Zoe; the matched Bob keeps his uid, and the
        // unknown Zoe has an empty one.
        assertEquals(3, now.size());
        assertEquals("10002", now.get(0).getUid());
        assertEquals("13800000002", now.get(0).getTelphone());
        assertEquals("Zoe", now.get(2).getNickName());
        assertEquals("", now.get(2).getUid());
    }

    /** The contact snapshot as saved in the app's preferences. */
    private static String snapshot() {
        // String.valueOf turns a missing preference into "null", so the contains checks while
        // polling never get a null.
        return String.valueOf(PreferencesUtils.loadPrefString(RuntimeEnvironment.getApplication(), AddressBookPresenter.ADDRESS_DATA_KEY));
    }
}
