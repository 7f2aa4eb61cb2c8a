/*
 * Shows the chat conversation list: a logged-in user gets a ChatAllHistoryFragment and the
 * add-friend icon, anyone else a not-logged-in panel whose button opens login with a
 * LoginResultHandler. Unless restored from a saved conflict or removal state, onCreate shows any
 * conflict or removal dialog the intent asks for and registers connection and group listeners with
 * the chat SDK; onDestroy removes them. Between onResume and onStop the activity receives
 * new-message events and is registered with HuanxinHelper. Listener callbacks store invites and
 * synthetic group messages, then hand UI refreshes to runOnUiThread.
 */
package com.elneria.app.presentation.view.activitys.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.db.InviteMessgeDao;
import com.elneria.app.module.support.chat.db.UserDao;
import com.elneria.app.module.support.chat.domain.InviteMessage;
import com.elneria.app.module.support.chat.domain.User;
import com.elneria.app.presentation.application.ZezeApplication;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.events.InterceptorChain;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.messager.HuanxinHelper;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.login.LoginCallbackManager;
import com.elneria.app.presentation.view.fragements.chat.ChatAllHistoryFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Has two onClick methods. The View one serves the not-logged-in button, and the variadic one is
 * the DialogManager callback for the conflict dialog, which is shown with this activity as its
 * listener.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener, EMEventListener,DialogManager.OnClickListenerContent, Serializable {
    protected static final String TAG = "HuanxinMessageListActivity";
    private static final int STATE_IDLE = 0;
    private static final int STATE_ACTIVE = 1;
    /**
     * Looked up once from the application singleton when the class loads, and shared by all
     * instances.
     */
    private static Resources resources = ZezeApplication.getInstance().getResources();
    AlertDialog.Builder removedDialogBuilder;
    /**
     * Saved together with accountRemoved in onSaveInstanceState. If either flag is true, onResume
     * skips the unread and conversation refreshes.
     */
    public boolean isConflict = false;
    private int previousState;
    private int state;
    private InviteMessgeDao inviteMessageDao;
    private UserDao userDao;
    /**
     * Each flag is set by its dialog method, so a repeated intent extra in onCreate or onNewIntent
     * does not log out and show the same dialog a second time.
     */
    private boolean conflictHandled;
    private boolean removedHandled;
    /**
     * Set only once the removal dialog has actually been shown. It is saved to the bundle so that
     * a recreated activity skips chat setup.
     */
    private boolean accountRemoved = false;
    /**
     * Mirrors the LoginManager flag delivered to StateChangeListener. LoginResultHandler acts only
     * while it is true and clears it afterwards.
     */
    private boolean pendingRefresh = false;
    private AlertDialog.Builder logoutDialogBuilder;
    private DialogManager dialogManager;
    private ChatAllHistoryFragment cachedHistoryFragment;
    private ChatAllHistoryFragment historyFragment;
    private ConnectionEventListener connectionListener;
    private GroupEventListener groupListener;
    @ViewInject(id = R.id.zeze_not_login_layout)
    LinearLayout notLoginLayout;
    @ViewInject(id = R.id.not_login_refresh_but)
    private Button refreshButton;
    @ViewInject(id = R.id.chat_all_history_title)
    NavigationView navigationView;

    public boolean isAccountRemoved() {
        return accountRemoved;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTintEnabled(false);
        super.onCreate(savedInstanceState);

        // Created once per activity, so every showHistoryFragment call, whether from onCreate,
        // onResume or a login result, puts this same instance into the container.
        historyFragment = new ChatAllHistoryFragment();
        initChatServices(savedInstanceState);
        if (UserUtils.getInstance().isLogin()) {
            showHistoryFragment();
            navigationView.operateRightImgVisible(true);
            notLoginLayout.setVisibility(View.GONE);
        } else {
            navigationView.operateRightImgVisible(false);
            notLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * commitAllowingStateLoss lets the replace run even after state has been saved, as can happen
     * from the login result callback. The cost is that the change is lost if that saved state is
     * later restored.
     */
    final void showHistoryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
        mTransaction.replace(R.id.wf_activity_fm, historyFragment);
        mTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initChatServices(Bundle savedInstanceState) {
        UserUtils.getInstance().getlogin();
        // Either saved flag means the activity was recreated after a removal or conflict. In that
        // case no DAOs or SDK listeners are created, and inviteMessageDao, userDao and both
        // listener fields stay null.
        if ((savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) || (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false))) {
            // restored after removal or conflict: chat services are not set up
        } else {
            // A conflict from the intent shows its dialog, as does a removal. In both cases chat
            // setup continues below.
            if ((getIntent().getBooleanExtra("conflict", false) && !conflictHandled)) {
                // The conflict extra is checked before the removal extra, so when both are set
                // only the conflict dialog appears.
                showConflictDialog();
            } else if (getIntent().getBooleanExtra("account_removed", false) && !removedHandled) {
                showRemovedDialog();
            }
            inviteMessageDao = new InviteMessgeDao(this);
            userDao = new UserDao(this);
            connectionListener = new ConnectionEventListener();
            groupListener = new GroupEventListener();
            // Both listeners are kept in fields so that onDestroy can remove exactly these
            // objects.
            EMChatManager.getInstance().addConnectionListener(connectionListener);
            EMGroupManager.getInstance().addGroupChangeListener(groupListener);
            EMChat.getInstance().setAppInited();
        }
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                EMMessage message = (EMMessage) event.getData();
                break;
            default:
                break;
        }
    }

    /**
     * The null checks cover the recreated case, where initChatServices created no listeners.
     * Clearing the fields makes each removal happen at most once.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
            connectionListener = null;
        }
        if (groupListener != null) {
            EMGroupManager.getInstance().removeGroupChangeListener(groupListener);
            groupListener = null;
        }
        if (logoutDialogBuilder != null) {
            logoutDialogBuilder.create().dismiss();
            logoutDialogBuilder = null;
        }
    }

    public void refreshUnreadCount() {
        getUnreadMsgCount();
    }

    /**
     * Posted through runOnUiThread, so it can be called from SDK listener callbacks as well as
     * from onResume.
     */
    public void refreshConversationList() {
        runOnUiThread(new RefreshMessageRunnable(this));
    }

    /**
     * Returns 0 when the contact list is missing or has no item_new_friends entry; otherwise it
     * returns that entry's unread count.
     */
    public int getNewFriendsUnreadCount() {
        int count = 0;
        if (ChatLogin.getInstance().getContactList() != null && ChatLogin.getInstance().getContactList().get("item_new_friends") != null) {
            User user = ChatLogin.getInstance().getContactList().get("item_new_friends");
            count = user.getUnreadMsgCount();
        }
        return count;
    }

    public int getUnreadMsgCount() {
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    /**
     * Shared by group applications and by contact invites and agreements. It stores the invite,
     * lets the SDK notifier signal a new message, then queues a list refresh.
     */
    private void handleNewInvite(InviteMessage msg) {
        saveInviteMessage(msg);
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
        refreshConversationList();
        if (state == STATE_ACTIVE) {
        }
    }

    /**
     * Expects the contact list to hold an item_new_friends entry. That entry's unread count only
     * ever moves from 0 to 1, so it marks that unread invites exist rather than counting them:
     * with 3 already, it stays 3.
     */
    private void saveInviteMessage(InviteMessage msg) {
        inviteMessageDao.saveMessage(msg);
        User user = ChatLogin.getInstance().getContactList().get("item_new_friends");
        if (user.getUnreadMsgCount() == 0) {
            user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
        }
    }

    /**
     * The index header comes from the nick, or from the username when the nick is empty.
     * item_new_friends gets an empty header and a leading digit gives #. Otherwise the first
     * letter of the first character's pinyin is upper-cased, falling back to # when it is not a to
     * z. For example, 7days gives #. The username must be non-empty for charAt(0).
     */
    User buildContact(String username) {
        User user = new User();
        user.setUsername(username);
        String headerName;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    /**
     * A conflict or removal only suppresses the refreshes; event registration and HuanxinHelper
     * tracking always happen here and are undone in onStop. The login check runs on every resume,
     * so coming back from login updates the screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isConflict && !accountRemoved) {
            refreshUnreadCount();
            refreshConversationList();
            EMChatManager.getInstance().activityResumed();
        }
        ((HuanxinHelper) HuanxinHelper.getInstance()).addActivity(this);
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        if (UserUtils.getInstance().isLogin()) {
            showHistoryFragment();
            navigationView.operateRightImgVisible(true);
            notLoginLayout.setVisibility(View.GONE);
        } else {
            notLoginLayout.setVisibility(View.VISIBLE);
            navigationView.operateRightImgVisible(false);
        }
    }

    /**
     * Unregisters before super.onStop, pairing with the registrations made in onResume.
     */
    @Override
    protected void onStop() {
        EMChatManager.getInstance().unregisterEventListener(this);
        ((HuanxinHelper) HuanxinHelper.getInstance()).removeActivity(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // initChatServices reads these same keys back on recreation to decide whether to skip chat
        // setup.
        outState.putBoolean("isConflict", isConflict);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    /**
     * Each connection callback hands its work to a runnable on the UI thread instead of touching
     * views itself. The runnables receive this listener, whose activity field points to the outer
     * activity.
     */
    class ConnectionEventListener implements EMConnectionListener {
        final MessageActivity activity = MessageActivity.this;

        private ConnectionEventListener() {
        }

        @Override
        public void onConnected() {
            runOnUiThread(new EmptyTaskRunnable(this));
        }

        @Override
        public void onDisconnected(final int error) {
            final String st1 = getResources().getString(R.string.Less_than_chat_server_connection);
            final String st2 = getResources().getString(R.string.the_current_network);
            runOnUiThread(new ConnectionStatusRunnable(this, error));
        }
    }

    class GroupEventListener implements GroupChangeListener {
        final MessageActivity activity = MessageActivity.this;

        private GroupEventListener() {
        }

        /**
         * Ignored unless the group is already among EMGroupManager's groups. Otherwise it saves a
         * received text message into that group's conversation with a random UUID id and a body of
         * the inviter's name followed by the localized invite text (inviter joe gives joe plus
         * that text), then refreshes the list.
         */
        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
            List<EMGroup> groupList = EMGroupManager.getInstance().getAllGroups();
            boolean hasGroup = false;
            for (EMGroup group : groupList) {
                if (group.getGroupId().equals(groupId)) {
                    hasGroup = true;
                    break;
                }
            }
            if (!hasGroup)
                return;
            String st3 = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(inviter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(inviter + st3));
            EMChatManager.getInstance().saveMessage(msg);
            EMNotifier.getInstance(MessageActivity.this.getApplicationContext()).notifyOnNewMsg();
            runOnUiThread(new ConnectedRefreshRunnable(this));
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {
        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {
        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
        }

        /**
         * A group join request goes through the invite path as an InviteMessage with status
         * BEAPPLYED, not as a chat message.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            handleNewInvite(msg);
        }

        /**
         * Builds the same kind of synthetic group message as an invitation, from the accepter and
         * with the accepted text, but without the group membership check.
         */
        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            String st4 = getResources().getString(R.string.Agreed_to_your_group_chat_application);
            EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(accepter + st4));
            EMChatManager.getInstance().saveMessage(msg);
            EMNotifier.getInstance(MessageActivity.this.getApplicationContext()).notifyOnNewMsg();
            runOnUiThread(new DisconnectedRefreshRunnable(this));
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        }
    }

    class ContactEventListener implements EMContactListener {
        final MessageActivity activity = MessageActivity.this;

        private ContactEventListener() {
        }

        /**
         * Every username is rebuilt with buildContact and put into the in-memory contact map,
         * replacing any existing entry. Only usernames missing from the map are written to
         * userDao.
         */
        @Override
        public void onContactAdded(List<String> usernameList) {
            Map<String, User> localUsers = ChatLogin.getInstance().getContactList();
            Map<String, User> toAddUsers = new HashMap<String, User>();
            for (String username : usernameList) {
                User user = buildContact(username);
                if (!localUsers.containsKey(username)) {
                    userDao.saveContact(user);
                }
                toAddUsers.put(username, user);
            }
            localUsers.putAll(toAddUsers);
            if (state == STATE_ACTIVE) {
            }
        }

        /**
         * Removes each user from the in-memory map, from the contact table and from stored invite
         * messages, then passes the same list to the UI runnable.
         */
        @Override
        public void onContactDeleted(List<String> usernameList) {
            Map<String, User> localUsers = ChatLogin.getInstance().getContactList();
            for (String username : usernameList) {
                localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessageDao.deleteMessage(username);
            }
            runOnUiThread(new ContactDeletedRunnable(this, usernameList));
        }

        /**
         * deleteMessage is called for the username whenever a stored contact invite from that user
         * exists (one with no group id), before the new BEINVITEED message is recorded.
         */
        @Override
        public void onContactInvited(String username, String reason) {
            for (InviteMessage inviteMessage : inviteMessageDao.getMessagesList()) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                    inviteMessageDao.deleteMessage(username);
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            handleNewInvite(msg);
        }

        /**
         * Returns without recording anything if any stored invite message, group or contact,
         * already comes from that user. Otherwise it records a BEAGREED message.
         */
        @Override
        public void onContactAgreed(String username) {
            for (InviteMessage inviteMessage : inviteMessageDao.getMessagesList()) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            handleNewInvite(msg);
        }

        @Override
        public void onContactRefused(String username) {
        }
    }

    /**
     * Registered with LoginManager in initListeners under this activity's simple class name; it
     * only copies the flag into pendingRefresh.
     */
    class StateChangeListener implements AccountRegistry.FlagListener {
        @Override
        public void onFlagChanged(boolean isActive) {
            pendingRefresh = isActive;
        }
    }

    /**
     * Given to the login screen by the not-logged-in button. It swaps in the history fragment only
     * when login succeeded, pendingRefresh is set and UserUtils reports a login, then clears
     * pendingRefresh so the swap is not repeated.
     */
    class LoginResultHandler implements LoginCallbackManager.ResultCallback {
        private static final long RESULT_ID = 400073;

        @Override
        public void onResult(boolean result) {
            if (result && pendingRefresh && UserUtils.getInstance().isLogin()) {
                showHistoryFragment();
                notLoginLayout.setVisibility(View.GONE);
                navigationView.operateRightImgVisible(true);
                pendingRefresh = false;
            }
        }
    }

    class EmptyClickCallback implements LoginCallbackManager.ClickCallback {

        private static final long CLICK_ID = 400055;

        @Override
        public void onClick() {

        }
    }

    /**
     * Handles an activity that is already running: the same extras and handled flags as in
     * initChatServices decide which dialog appears, if any.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog();
        } else if (intent.getBooleanExtra("account_removed", false) && !removedHandled) {
            showRemovedDialog();
        }
    }

    /**
     * The handled flag is set and the chat logout done before the finishing check, so both happen
     * even when no dialog is shown. dialogManager is created here, and it is the object
     * onClick(View, Object...) dismisses later.
     */
    final void showConflictDialog() {
        dialogManager = new DialogManager(this);
        conflictHandled = true;
        ChatLogin.getInstance().logout(null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!MessageActivity.this.isFinishing()) {
            dialogManager.showDialog(DialogType.COMMON, this, getString(R.string.Logoff_notification), getString(R.string.connect_conflict));
        }
    }

    /**
     * The builder is kept and reused across calls. The dialog cannot be cancelled, so only its OK
     * button, handled by LogoutClickListener, closes it. If building or showing throws, the error
     * is logged and accountRemoved stays false.
     */
    final void showRemovedDialog() {
        removedHandled = true;
        ChatLogin.getInstance().logout(null);
        String st = getResources().getString(R.string.Remove_the_notification);
        if (!MessageActivity.this.isFinishing()) {
            try {
                if (removedDialogBuilder == null)
                    removedDialogBuilder = new AlertDialog.Builder(this);
                removedDialogBuilder.setTitle(st);
                removedDialogBuilder.setMessage(R.string.em_user_remove);
                removedDialogBuilder.setPositiveButton(R.string.ok, new LogoutClickListener(this));
                removedDialogBuilder.setCancelable(false);
                removedDialogBuilder.create().show();
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
            }

        }
    }

    @Override
    public void loadData() {
    }

    /**
     * The LoginManager callback key is MessageActivity, taken from getSimpleName, so
     * pendingRefresh follows the flag LoginManager reports for that key.
     */
    @Override
    public void initListeners() {
        refreshButton.setOnClickListener(this);
        LoginManager.getInstance().setCallback(new StateChangeListener(), MessageActivity.class.getSimpleName());
        navigationView.setOnBaseNavListener(new MessageNavListener());
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.wf_activity_contaner;
    }

    /**
     * Confirm path of the conflict dialog: it dismisses the dialog, clears the stored login, runs
     * the interceptors with a null argument and opens login. It needs the dialogManager created by
     * showConflictDialog.
     */
    @Override
    public void onClick(View v, Object... objects) {
        dialogManager.dismissDialog();
        logoutDialogBuilder = null;
        UserUtils.getInstance().clearLoging();
        InterceptorChain.getInstance().runInterceptors(null);
        ActivityUtils.startLoginActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only the not-logged-in button is handled. It opens login with a fresh LoginResultHandler
     * that receives the outcome.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.not_login_refresh_but:
                ActivityUtils.startLoginActivity(this, new LoginResultHandler(), true);
                break;
        }
    }

    /**
     * The left icon opens the make-friend screen. The right icon opens the invite-friend screen
     * and records an add-friend tracking event.
     */
    class MessageNavListener implements NavigationView.OnBaseNavListener{
        @Override
        public void onLeftImgClick(View view) {
            ActivityUtils.startMakeFriendActivity(MessageActivity.this);
        }

        @Override
        public void onRightImgClick(View view) {
            ActivityUtils.startInviteFriendActivity(MessageActivity.this);
            EventTracker.getInstance().trackChatAddFriendClick(MessageActivity.this);
        }
    }
}
