/*
 * Invite-friends screen: it shows the user's invite id, sends taps on the share targets to a
 * SharePresenter, and logs each share tap with an analytics label. The uid is read from
 * LoginManager in initData. It feeds the displayed id, the share text, the share URL and the
 * presenter's suffix. initData must create sharePresenter before loadData, onClick or
 * onActivityResult run, because each of these uses it without a null check.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;

/**
 * <邀请好友>
 *
 */
public class InviteFriendActivity extends BaseNavigationActivity {

    private RelativeLayout searchContainer;
    private TextView uidText;
    /**
     * Stays empty when no one is logged in, so the id text, share text and URL are built with an
     * empty uid.
     */
    private String uid = "";
    private SharePresenter sharePresenter;

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.wrap_attenter_header_left_img).setVisibility(View.VISIBLE);
        findViewById(R.id.wrap_attenter_header_arrow).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.wrap_attenter_header_title);
        uidText = (TextView) findViewById(R.id.invite_f_uid);
        title.setText(getStringRes(R.string.string_invite_friend_title));
        searchContainer = (RelativeLayout) findViewById(R.id.search_main_edit);
        findViewById(R.id.wrap_replay_header_container).setBackgroundResource(R.color.search_title_hint);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        searchContainer.setOnClickListener(new SearchClickListener());
        findViewById(R.id.invite_f_wx_container).setOnClickListener(this);
        findViewById(R.id.invite_f_qq_container).setOnClickListener(this);
        findViewById(R.id.invite_f_wb_container).setOnClickListener(this);
        findViewById(R.id.invite_f_account_container).setOnClickListener(this);
        findViewById(R.id.invite_f_copy_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.search_main_edit) {
            ToastUtils.showShortToast(this, "搜索");
        } else {
            // QQ is the fallback target for any id that reaches the switch without a matching
            // case.
            SHARE_MEDIA share = SHARE_MEDIA.QQ;
            // Analytics labels are indexed by position: 0 WeChat, 1 QQ, 2 Weibo, 3 account. The
            // array needs at least four entries, or these lookups throw.
            String l[] = getResources().getStringArray(R.array.invite_statistics);
            switch (v.getId()) {
                case R.id.invite_f_wx_container:
                    share = SHARE_MEDIA.WEIXIN;
                    EventTracker.getInstance().trackAddFriendInviteClick(this, l[0]);
                    break;
                case R.id.invite_f_qq_container:
                    share = SHARE_MEDIA.QQ;
                    EventTracker.getInstance().trackAddFriendInviteClick(this, l[1]);
                    break;
                case R.id.invite_f_wb_container:
                    share = SHARE_MEDIA.SINA;
                    EventTracker.getInstance().trackAddFriendInviteClick(this, l[2]);
                    break;
                // The account entry opens the presenter's own flow and returns, so it skips the
                // generic share call below.
                case R.id.invite_f_account_container:
                    sharePresenter.jumpComm();
                    EventTracker.getInstance().trackAddFriendInviteClick(this, l[3]);
                    return;
                // Copy puts the share text, the content line and the URL on the clipboard, one per
                // line. It logs no analytics event and returns before sharing.
                case R.id.invite_f_copy_container:
                    DeviceUtil.copy2ClipboardManager(this, getStringRes(R.string.string_invite_friend_share_content)
                            + "\n" + getShareContent() + "\n" + getShareUrl());
                    ToastUtils.showShortToast(this, R.string.dialog_copy_ztb);
                    return;
            }
            // Reached only by the WeChat, QQ and Weibo cases. All three share the same title,
            // content and URL and differ only in the target.
            sharePresenter.showShareControllerNoId(getStringRes(R.string.string_invite_friend_share_title), getShareContent(), "", getShareUrl(), share);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the presenter so it can finish any share flow it
        // started.
        sharePresenter.operateActivityResult(requestCode, resultCode, data);
    }

    /**
     * The search bar uses its own listener, so taps open friend search and log a search click
     * without going through onClick.
     */
    class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ActivityUtils.startMainSearchActivity(InviteFriendActivity.this, MainSearchActivity.SearchType.FRIEND_SEARCH);
            EventTracker.getInstance().trackAddFriendSearchClick(InviteFriendActivity.this);
        }
    }

    private String getShareUrl() {
        // The invite link ends in the uid. For example, uid "12345" gives ".../invite/12345", and
        // an empty uid gives ".../invite/".
        return "http://m.invite-site.example/invite/" + uid;
    }

    private String getShareContent() {
        // The uid is placed into a formatted string resource. The same text is used for sharing,
        // copying and the presenter's message.
        return getResources().getString(R.string.string_invite_friend_share_content_more, uid);
    }

    @Override
    public void initData() {
        if (LoginManager.getInstance().isLoggedIn()) {
            uid = LoginManager.getInstance().getUid();
        }
        sharePresenter = new SharePresenter(this);
    }

    @Override
    public void loadData() {
        uidText.setText(getResources().getString(R.string.string_invite_friend_share_my_zeze_uid, uid));
        // The suffix "/" + uid matches the tail of getShareUrl().
        sharePresenter.setSuffx("/" + uid);
        sharePresenter.changeMessage(getShareContent());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }
}
