/*
 * Walks a friend request from sending to acceptance with the two users logged in in turn. ALICE
 * sends a request with a greeting, BOB finds it listed and accepts it with a remark, and ALICE
 * later receives a notification. The assertions cover the request list's rows, the friend profile,
 * the local contact store and the notification's ticker text.
 */
package com.elneria.app.chat;

import static com.elneria.app.chat.ChatSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;

import com.elneria.app.AppTestBase;
import com.elneria.app.R;
import com.elneria.app.module.support.chat.applib.model.ContactsManagerDao;
import com.elneria.app.presentation.model.dto.chat.FriendContactsDto;
import com.elneria.app.presentation.view.activitys.friend.FriendRequestListActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FriendRequestTest extends AppTestBase {

    @Test
    public void aRequestWithAGreetingIsAcceptedWithARemark() {
        login(ALICE);
        sendFriendRequest(host(), BOB, "Hi Bob, Alice here");

        login(BOB);
        // The request list is built directly with Robolectric rather than reached through the
        // app's navigation.
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        final ListView list = requests.findViewById(R.id.friend_request_swipe_menu_list);
        // The list fills asynchronously; exactly one pending request is expected for BOB.
        idleUntil("the request is listed", () -> list.getAdapter().getCount() == 1);
        assertTrue(rowTexts(list).toString(), rowTexts(list).contains("Hi Bob, Alice here"));

        // acceptRequest gives the remark "Ally" and returns the profile screen of ALICE.
        final ChatPersionInfoActivity profile = acceptRequest(ALICE, "Ally");
        // the server now has them as friends: Alice's profile shows the friend view with the remark
        idleUntil("friend profile", () -> profile.findViewById(R.id.chat_info_delete_f).isShown());
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("Ally"));
        // The accepted friend is stored locally under ALICE's chat user name with the chosen
        // remark.
        FriendContactsDto stored = new ContactsManagerDao().getContacts(app(), imUser(ALICE));
        assertNotNull("Alice is stored as Bob's friend", stored);
        assertEquals("Ally", stored.getRemark());

        // back on line, Alice is told that Bob accepted
        login(ALICE);
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits until the shadow notification manager holds any notification; the first one is
        // then checked.
        idleUntil("the accepted notice", () -> shadowOf(nm).size() > 0);
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Bob: accepted your friend request", notice.tickerText.toString());
    }
}
