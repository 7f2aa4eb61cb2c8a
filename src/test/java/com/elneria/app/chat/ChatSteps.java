package com.elneria.app.chat;

import static com.elneria.app.AppTestBase.idleUntil;
import static com.elneria.app.AppTestBase.next;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.elneria.app.AppTestBase;

import com.elneria.app.R;
import com.elneria.app.account.AccountSteps;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.view.activitys.friend.FriendRequestListActivity;
import com.elneria.app.presentation.view.activitys.friend.RequstAddFriendActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the chat and friend tests: logging in as a seeded user and making friends through the app. */
public final class ChatSteps {

    static final String ALICE = "13800000001", BOB = "13800000002", CAROL = "13800000003",
            DAVE = "13800000004", ERIN = "13800000005", FRANK = "13800000006";

    static final String[] NAMES = {"Alice", "Bob", "Carol", "Dave", "Erin", "Frank"};

    private ChatSteps() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The seeded users' uids follow their phone numbers: 13800000001 is 10001. */
    static String uid(String phone) {
        return "" + (10000 + Integer.parseInt(phone.substring(phone.length() - 1)));
    }

    static String imUser(String phone) {
        return "u" + uid(phone);
    }

    /** Logs in (server, then chat server) on the login page, as AccountSteps does for every area. */
    static RegisterLoginItem login(String phone) {
        return AccountSteps.logIn(phone, AccountSteps.PASSWORD);
    }

    /** Opens the chat profile of a user, as the app does from a chat or a user list, and waits for it to load. */
    static ChatPersionInfoActivity openChatProfile(Activity from, String phone) {
        ActivityUtils.startChatOtherInfoActivity(from, uid(phone), "");
        final ChatPersionInfoActivity profile = next(from, ChatPersionInfoActivity.class);
        idleUntil("profile of " + phone, () -> profile.findViewById(R.id.chat_other_add_f_btn) != null
                && (profile.findViewById(R.id.chat_other_add_f_btn).isShown()
                || profile.findViewById(R.id.chat_info_delete_f).isShown()));
        return profile;
    }

    /** The logged-in user sends a friend request with a greeting from the user's chat profile. */
    static void sendFriendRequest(Activity from, String phone, String greeting) {
        ChatPersionInfoActivity profile = openChatProfile(from, phone);
        profile.findViewById(R.id.chat_other_add_f_btn).performClick();
        final RequstAddFriendActivity request = next(profile, RequstAddFriendActivity.class);
        ((EditText) request.findViewById(R.id.firend_verify_info)).setText(greeting);
        clickNavRight(request, R.id.add_request_title);
        idleUntil("request sent", request::isFinishing);
    }

    /**
     * The logged-in user accepts the pending request in the friend request list with a remark; returns the
     * profile screen the app opens after accepting.
     */
    static ChatPersionInfoActivity acceptRequest(String inviter, String remark) {
        FriendRequestListActivity requests = Robolectric.buildActivity(FriendRequestListActivity.class).setup().get();
        final ListView list = requests.findViewById(R.id.friend_request_swipe_menu_list);
        idleUntil("a request is listed", () -> rowOf(list, inviter) >= 0);
        View row = list.getAdapter().getView(rowOf(list, inviter), null, list);
        row.findViewById(R.id.accept_request_btn).performClick();
        final RequstAddFriendActivity accept = next(requests, RequstAddFriendActivity.class);
        ((EditText) accept.findViewById(R.id.add_friend_remark)).setText(remark);
        clickNavRight(accept, R.id.add_request_title);
        idleUntil("request accepted", accept::isFinishing);
        return next(accept, ChatPersionInfoActivity.class);
    }

    /** a and b become friends through the app: a asks from b's profile, b accepts with a remark. b stays logged in. */
    public static void makeFriends(String a, String b, String remarkOfA) {
        login(a);
        sendFriendRequest(host(), b, "Hello from " + a);
        login(b);
        acceptRequest(a, remarkOfA).finish();
    }

    private static int rowOf(ListView list, String inviter) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (imUser(inviter).equals(((UncertaintyContactsDto) list.getAdapter().getItem(i)).getIm_user())) {
                return i;
            }
        }
        return -1;
    }

    static void clickNavRight(Activity activity, int navId) {
        View nav = activity.findViewById(navId);
        assertNotNull(nav);
        View text = nav.findViewById(R.id.nav_right_btn);
        (text.getVisibility() == View.VISIBLE ? text : nav.findViewById(R.id.nav_right_img)).performClick();
    }

    /** The shown texts of every row the list's adapter makes. */
    static List<String> rowTexts(AdapterView<?> list) {
        List<String> texts = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.addAll(AppTestBase.visibleTexts(adapter.getView(i, null, (ViewGroup) list)));
        }
        return texts;
    }

    static ChatActivity openChat(String phone, String name) {
        Activity from = host();
        ActivityUtils.startChatActivity(from, imUser(phone), name);
        return next(from, ChatActivity.class);
    }

    /** A text from one user to another, sent as the sender's phone would send it through the chat server. */
    static EMMessage deliver(String from, String to, String text) {
        EMMessage m = EMMessage.createSendMessage(EMMessage.Type.TXT);
        m.addBody(new TextMessageBody(text));
        m.setFrom(imUser(from));
        m.setReceipt(imUser(to));
        // the sender's app puts its user's card on every message
        Bean_UserInfo card = new Bean_UserInfo();
        card.setUid(uid(from));
        card.setIm_user(imUser(from));
        card.setNickName(NAMES[Integer.parseInt(from.substring(from.length() - 1)) - 1]);
        m.setAttribute("cmd_message_key", UserInfoGetUtils.setUserubfo(card));
        EMChatManager.getInstance().sendMessage(m, null);
        return m;
    }

    /** The row texts of every list under the view (lists wrapped in refresh or sort widgets included). */
    static List<String> listTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof AdapterView && ((AdapterView<?>) view).getChildCount() > 0) {
            // the rows the list has laid out
            texts.addAll(AppTestBase.visibleTexts(view));
        } else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            texts.addAll(rowTexts((AdapterView<?>) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(listTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
