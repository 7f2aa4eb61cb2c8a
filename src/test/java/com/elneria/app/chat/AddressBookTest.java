/*
 * Checks contact matching in the address book. Two phone contacts are inserted through a test
 * contacts provider: a seeded user's number written in spaced international form, and an unknown
 * number. After login the list must show both. The known user's row opens a friend request whose
 * message must reach the BOB account's request list, and the unknown row starts an SMS invitation
 * to that number.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.widgets.sort.SortView;
import com.elneria.app.me.ContactSnapshotTest;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.view.activitys.friend.AddressBookActivity;
import com.elneria.app.presentation.view.activitys.friend.FriendRequestListActivity;
import com.elneria.app.presentation.view.activitys.friend.RequstAddFriendActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressBookTest extends AppTestBase {

    @Test
    public void phoneContactsAreMatchedToUsersWhoAreAskedAndOthersInvitedBySms() {
        // Registers ContactSnapshotTest.PhoneContacts under the "com.android.contacts" authority,
        // so the inserts below and the app's contact queries both go to it.
        Robolectric.setupContentProvider(ContactSnapshotTest.PhoneContacts.class, "com.android.contacts");
        // The "+86" prefix and the spaces must not stop this number from matching the seeded
        // 13800000002.
        phoneContact("Bobby", "+86 138 0000 0002"); // Bob's number, written as a phone may keep it
        phoneContact("Zoe", "13900000009");
        login(ALICE);
        Activity from = host();
        ActivityUtils.startAddressBookAcitivity(from);
        AddressBookActivity book = next(from, AddressBookActivity.class);
        final ListView list = ((SortView) book.findViewById(R.id.address_book_listview)).getListView();
        // Waits until exactly two rows are listed and one shows the user's nickname, which comes
        // from the server and not from the phone's contact name.
        idleUntil("contacts matched", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && rowTexts(list).contains("Bob"));
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Zoe"));

        // Bob is a user: his row asks him to be a friend
        View bob = list.getAdapter().getView(rowOf(list, "+86 138 0000 0002"), null, list);
        assertEquals(View.VISIBLE, bob.findViewById(R.id.add_friend_container).getVisibility());
        bob.findViewById(R.id.add_friend_container).performClick();
        RequstAddFriendActivity request = next(book, RequstAddFriendActivity.class);
        ((EditText) request.findViewById(R.id.firend_verify_info)).setText("Found you in my phone");
        clickNavRight(request, R.id.add_request_title);
        idleUntil("request sent", request::isFinishing);

        // Zoe is no user: her row invites her by SMS to her number
        View zoe = list.getAdapter().getView(rowOf(list, "13900000009"), null, list);
        assertEquals(View.VISIBLE, zoe.findViewById(R.id.invite_friend_container).getVisibility());
        zoe.findViewById(R.id.invite_friend_container).performClick();
        // The invite must start ACTION_SENDTO with an smsto: URI for the number and an sms_body
        // that holds the invite link.
        Intent sms = shadowOf(book).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13900000009", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("http://m.app.example/invite"));

        // Switching to the BOB account and opening its request list shows that the request went
        // through the server.
        login(BOB);
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        final ListView asked = requests.findViewById(R.id.friend_request_swipe_menu_list);
        idleUntil("Bob sees the request", () -> rowTexts(asked).contains("Found you in my phone"));
    }

    /**
     * Inserts one contact row with name and number into the registered provider through the app's
     * content resolver.
     */
    private static void phoneContact(String name, String phone) {
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, phone);
        app().getContentResolver().insert(Contacts.CONTENT_URI, values);
    }

    /**
     * A linear search on each item's telephone field; if no row matches, it throws an
     * AssertionError naming the number, which fails the test.
     */
    private static int rowOf(ListView list, String phone) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (phone.equals(((PersionInfoBean) list.getAdapter().getItem(i)).getTelphone())) {
                return i;
            }
        }
        throw new AssertionError("no row for " + phone);
    }
}
