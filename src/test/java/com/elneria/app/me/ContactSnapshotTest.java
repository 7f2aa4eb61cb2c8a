package com.elneria.app.me;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import com.elneria.app.AppTestBase;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.presenter.addressbook.AddressBookPresenter;
import com.elneria.app.presentation.presenter.addressbook.AddressBookService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ContactSnapshotTest extends AppTestBase {

    /** The phone's address book: contacts with their first number. */
    public static class PhoneContacts extends ContentProvider {
        static final List<String[]> PEOPLE = new ArrayList<String[]>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(Contacts.CONTENT_URI)) {
                MatrixCursor c = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME,
                    Contacts.HAS_PHONE_NUMBER, Contacts.PHOTO_ID});
                for (int i = 0; i < PEOPLE.size(); i++) {
                    c.addRow(new Object[] {i + 1, PEOPLE.get(i)[0], 1, 0});
                }
                return c;
            }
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
    public void aNewPhoneContactIsAddedToTheSnapshotAndMatchedOnesStay() {
        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        PhoneContacts.PEOPLE.add(new String[] {"Bob", "13800000002"});
        AddressBookPresenter store = new AddressBookPresenter(RuntimeEnvironment.getApplication());
        List<PersionInfoBean> saved = new ArrayList<PersionInfoBean>();
        saved.add(person("10002", "Bob", "13800000002"));
        saved.add(person("", "Gone", "13900000001"));
        store.saveContacts(saved);

        Robolectric.buildService(AddressBookService.class).create().startCommand(0, 1);
        ContentValues zoe = new ContentValues();
        zoe.put(Contacts.DISPLAY_NAME, "Zoe");
        zoe.put(Phone.NUMBER, "13900000009");
        RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, zoe);

        idleUntil("the new snapshot", () -> store.loadSavedContacts().size() == 2
                && "13900000009".equals(store.loadSavedContacts().get(1).getTelphone()));
        List<PersionInfoBean> now = store.loadSavedContacts();
        assertEquals("10002", now.get(0).getUid());
        assertEquals("13800000002", now.get(0).getTelphone());
        assertEquals("Zoe", now.get(1).getNickName());
        assertEquals("", now.get(1).getUid());
    }

    private static PersionInfoBean person(String uid, String name, String phone) {
        PersionInfoBean p = new PersionInfoBean();
        p.setUid(uid);
        p.setNickName(name);
        p.setTelphone(phone);
        return p;
    }
}
