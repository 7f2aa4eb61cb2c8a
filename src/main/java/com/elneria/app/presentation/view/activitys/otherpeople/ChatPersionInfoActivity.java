/*
 * Profile screen for another user, loaded by uid from the launching Intent. initData builds the
 * presenters and reads the uid, name and finish-on-send flag. initListeners then registers
 * listeners on those presenters, so it depends on initData having run first. loadData asks
 * infoPresenter for the profile, and dataResult stores it in userInfo and binds it: a friend
 * layout (remark, topic pictures, two switches, delete button) or a stranger layout (school,
 * constellation, add-friend button). Remark edits come back through onActivityResult, deletion
 * goes through a confirm dialog and DeleteResultListener, and the switches act through
 * NotifyStateListener.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.SettingSingleView;
import com.elneria.app.library.widgets.ZzStateView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.my.OtherInfoPermissionBiz;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.attention.AttentionItemPresenter;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.messager.ContactsPresenter;
import com.elneria.app.presentation.presenter.profile.OtherInfoPermissionPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class ChatPersionInfoActivity extends BaseNavigationActivity
        implements ZzStateView.IRefreshListener, PresenterResultListener {

    public static final String EXTRA_OTHER_UID = "chatotheruid";
    public static final String EXTRA_OTHER_NAME = "chatothername";
    public static final String EXTRA_FINISH_ON_SEND = "chat_other_finish";

    private View topicContainer;
    private ImageView topicTopIcon;
    private ImageView vipTagIcon;
    private TextView praiseCountView;
    private TextView vipTextView;
    private ImageView sexTag;

    private ZzStateView stateView;
    private View contentContainer;
    private View divider;
    private TextView accountView;
    private TextView remarkView;
    private TextView signView;

    private View remarkContainer;

    private View addFriendContainer;
    private TextView schoolView;
    private TextView starView;
    private Button addFriendButton;

    private View friendInfoContainer;

    private TextView topicCountView;
    /**
     * Holds topicIcon1 to topicIcon4 in display order; index i shows the picture of the user's
     * i-th topic in showFriendView, so it must be filled before any binding.
     */
    private List<ImageView> topicIcons = new ArrayList<ImageView>();
    private ImageView topicIcon1;
    private ImageView topicIcon2;
    private ImageView topicIcon3;
    private ImageView topicIcon4;

    /**
     * Pixel size set in sizeTopicIcon and passed to String_Utils.loadTopicIconView as the target
     * size for each topic picture.
     */
    private int iconWidth;
    private int iconHeight;

    private SettingSingleView detailSetting;
    private SettingSingleView notifySetting;
    private SettingSingleView hideMyselfSetting;

    private Button sendInfoButton;
    private Button deleteFriendButton;

    private com.elneria.app.presentation.presenter.profile.ChatOtherInfoPresenter infoPresenter;
    private ContactsPresenter messager;

    OtherInfoPermissionPresenter permissionPresenter;

    private String otherUid;
    private String otherName;

    /**
     * Profile returned by infoPresenter; null until the first successful dataResult, and read by
     * the click handlers, sendContactRequest and onActivityResult.
     */
    MyInfoDto userInfo;
    private DialogManager dialogManager;
    private ContactsPresenter messagePresenter;

    @Override
    public void initViews() {
        super.initViews();

        stateView = (ZzStateView) findViewById(R.id.stateview);
        contentContainer = findViewById(R.id.chat_other_all_container);
        stateView.setContentView(contentContainer);
        divider = findViewById(R.id.delation_line);

        topicTopIcon = (ImageView)findViewById(R.id.wrap_topic_top_icon) ;
        vipTagIcon = (ImageView)findViewById(R.id.wrap_topic_vip_tag) ;
        praiseCountView = (TextView)findViewById(R.id.wrap_other_info_praise_count) ;
        vipTextView = (TextView)findViewById(R.id.wrap_other_info_vip_text) ;
        sexTag = (ImageView)findViewById(R.id.wrap_sex_tag) ;

        accountView = (TextView)findViewById(R.id.chat_other_zz_account_content) ;
        remarkView = (TextView)findViewById(R.id.chat_other_zz_remark_content) ;
        remarkContainer = findViewById(R.id.chat_other_zz_remark_container);
        signView = (TextView)findViewById(R.id.persion_sign) ;

        addFriendContainer = findViewById(R.id.chat_other_add_f_container);
        schoolView = (TextView)findViewById(R.id.chat_other_add_scholl_content) ;
        starView = (TextView)findViewById(R.id.chat_other_add_star_content) ;
        addFriendButton = (Button)findViewById(R.id.chat_other_add_f_btn) ;

        friendInfoContainer = findViewById(R.id.chat_other_info_container);
        topicContainer = findViewById(R.id.my_ht_container);
        topicCountView = (TextView) findViewById(R.id.my_ht_count);

        topicIcon1 = (ImageView) findViewById(R.id.topic_icon1);
        topicIcon2 = (ImageView) findViewById(R.id.topic_icon2);
        topicIcon3 = (ImageView) findViewById(R.id.topic_icon3);
        topicIcon4 = (ImageView) findViewById(R.id.topic_icon4);

        // Needs the four topic ImageViews found just above; it sizes and hides them before any
        // data arrives.
        initTopicIcons();

        detailSetting = (SettingSingleView) findViewById(R.id.chat_other_info_detail);
        notifySetting = (SettingSingleView) findViewById(R.id.chat_other_no_look_info_notify);
        hideMyselfSetting = (SettingSingleView) findViewById(R.id.chat_other_no_look_myself);

        sendInfoButton = (Button) findViewById(R.id.chat_info_sent_info);
        deleteFriendButton = (Button) findViewById(R.id.chat_info_delete_f);
    }

    private void initTopicIcons() {
        topicIcons.add(topicIcon1);
        topicIcons.add(topicIcon2);
        topicIcons.add(topicIcon3);
        topicIcons.add(topicIcon4);

        for (int i = 0; i < topicIcons.size(); i++) {
            sizeTopicIcon(topicIcons.get(i));
        }

        hideTopicIcons();
    }

    private void sizeTopicIcon(ImageView iconView) {
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        // Width left for the topic row: screen width minus the title width, title left margin,
        // three gaps between icons, the right arrow image, its left margin and the container's
        // left margin. The float result is truncated by the int cast.
        int width = (int) (DeviceUtil.getScreenWidthAndHeight(this)[0] - getDimensionSize(R.dimen.dimen_my_topic_title_w) - getDimensionSize(R.dimen.dimen_my_topic_title_marign_l) - 3 * getDimensionSize(R.dimen.dimen_my_topic_icon_maring_r) - getDimensionSize(R.dimen.dimen_setting_single_right_img_wh) - getDimensionSize(R.dimen.dimen_setting_single_right_img_l) - getDimensionSize(R.dimen.dimen_setting_single_right_img_container_margin_l));
        // The same quarter is used for both sides, so each icon is square; e.g. a 1080 px screen
        // minus 280 px of title, margins and arrow leaves 800, giving 200 by 200 icons.
        int w = width / 4;
        int h = width / 4;
        lp.width = w;
        lp.height = h;
        iconWidth = w;
        iconHeight = h;
    }

    private void hideTopicIcons() {
        // INVISIBLE rather than GONE keeps each slot's space, so the row layout does not shift
        // when fewer than four pictures are shown.
        topicIcon1.setVisibility(View.INVISIBLE);
        topicIcon2.setVisibility(View.INVISIBLE);
        topicIcon3.setVisibility(View.INVISIBLE);
        topicIcon4.setVisibility(View.INVISIBLE);
    }

    private float getDimensionSize(int resId) {
        return getResources().getDimension(resId);
    }

    @Override
    public void initListeners() {
        super.initListeners();

        // infoPresenter, permissionPresenter and messagePresenter are created in initData, so this
        // method must run after it or these calls hit null.
        infoPresenter.registerListener(this);
        stateView.setOnRefreshListener(this);

        addFriendButton.setOnClickListener(this);
        remarkContainer.setOnClickListener(this);
        topicContainer.setOnClickListener(this);
        detailSetting.setOnClickListener(this);
        sendInfoButton.setOnClickListener(this);
        deleteFriendButton.setOnClickListener(this);

        // Permission changes only report failures; a successful change gives no feedback.
        permissionPresenter.registerListener(new ContactResultListener());

        notifySetting.setOnSettingNotifyStateListener(new NotifyStateListener(1));
        hideMyselfSetting.setOnSettingNotifyStateListener(new NotifyStateListener(2));

        // Deletion results from sendContactRequest arrive in DeleteResultListener, not in this
        // activity's own dataResult.
        messagePresenter.setPresenter(new DeleteResultListener());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.my_ht_container:
                EventTracker.getInstance().trackNewHisTopicClick(this);
                // otherName is the remark or nickname set by bindUserInfo once data has loaded,
                // and the name from the Intent before that.
                ActivityUtils.startOtherInfoActivity(this, otherUid, otherName);
                break;
            case R.id.chat_other_add_f_btn:  //添加好友
                EventTracker.getInstance().trackNewHisPlusClick(this);
                ActivityUtils.startRequstAddFriendActivity(this, userInfo);
                break;
            case R.id.chat_other_zz_remark_container: //备注
                String name = remarkView.getText().toString();
                name = TextUtils.isEmpty(name) ? "" : name;
                // The extra is the uid and current remark joined by a comma, e.g. "1024,Amy", or
                // "1024," when no remark is set.
                ActivityUtils.startUpDataInfoActivity(this, OperateFunctionBiz.FunctionType.updataInfo_ramark, otherUid + "," + name);
                break;

            case R.id.chat_info_sent_info: //发送消息
                EventTracker.getInstance().trackNewHisNewsClick(this);
                // Does nothing unless the user is logged in and online and the profile has loaded.
                if(AttentionItemPresenter.checkLoginAndOnline(this) && userInfo != null) {
                    // A copy of the profile is saved to the local database before chatting; a null
                    // copy is skipped.
                    Bean_UserInfo beanUserInfo = UserInfoGetUtils.copyUserInfo(userInfo) ;
                    if(beanUserInfo != null) {
                        AppInitializer.getDatabaseProvider().save(beanUserInfo);
                    }
                    EventTracker.getInstance().trackHisChatClick(this, otherUid);

                    // When launched with EXTRA_FINISH_ON_SEND true, this screen just closes and
                    // returns to its caller instead of opening a new chat screen.
                    if (finishOnSend) {
                        finish();
                    } else {
                        ActivityUtils.startChatActivity(this, userInfo);
                    }
                }
                break;

            case R.id.chat_info_delete_f: //删好友
                EventTracker.getInstance().trackNewHisDeleteClick(this);
                // The two strings label the confirm and cancel choices; DeleteDialogClickListener
                // maps their view ids to deletion or dismissal.
                dialogManager.showDialog(DialogType.BOTTOMCOMMON, new DeleteDialogClickListener(), new String[]{getStringRes(R.string.string_topic_delete_yes), getStringRes(R.string.string_topic_delete_no)});
                break;

            case R.id.chat_other_info_detail:  //详细信息
                EventTracker.getInstance().trackNewHisDetailedClick(this);
                ActivityUtils.startChatOtherInfoDetailActivity(this, userInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the contact's identifiers from userInfo, so it requires the profile to be loaded. It
     * then asks messagePresenter to delete the friend; the result arrives in DeleteResultListener.
     */
    private void sendContactRequest() {
        UncertaintyContactsDto dto = new UncertaintyContactsDto();
        dto.setUid(userInfo.getUid());
        dto.setIm_user(userInfo.getIm_user());
        dto.setPhone(userInfo.getPhone());
        dto.setNickname(userInfo.getNickName());
        messagePresenter.deleteFriend(dto);
    }

    @Override
    public void initData() {
        // Two separate ContactsPresenter instances are made: messager is used for remark updates,
        // and messagePresenter for deletion with its own result listener.
        infoPresenter = new com.elneria.app.presentation.presenter.profile.ChatOtherInfoPresenter(this);
        messager = new ContactsPresenter(this);
        permissionPresenter = new OtherInfoPermissionPresenter(this);
        dialogManager = new DialogManager(this);
        messagePresenter = new ContactsPresenter(this);

        readIntentExtras();
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        otherUid = i.getStringExtra(EXTRA_OTHER_UID);
        otherName = i.getStringExtra(EXTRA_OTHER_NAME);
        finishOnSend = i.getBooleanExtra(EXTRA_FINISH_ON_SEND, false);
        // The title starts as the name passed in and is replaced by the remark or nickname once
        // the profile loads.
        setTitleText(otherName);
    }

    @Override
    public void loadData() {
        // infoPresenter reports back through dataResult or errerResult, which switch the state
        // view to content or to the error state.
        stateView.show(ZzStateView.NetState.LOADING);
        infoPresenter.onExecute(otherUid);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_otherpersion;
    }

    @Override
    public void dataResult(Object resultData, Page page, int tag) {
        // Only tag 1 with a non-null result counts as success. Any other tag is passed to
        // ErrorHandler as the error code and the error state is shown, from which onNodataRefresh
        // can retry.
        if (tag == 1 && resultData != null) {
            stateView.show(ZzStateView.NetState.CONTENT);
            userInfo = (MyInfoDto) resultData;
            bindUserInfo();
        } else {
            ErrorHandler.handleError(getContext(), tag);
            stateView.show(ZzStateView.NetState.LOADERROR);
        }
    }

    private void bindUserInfo() {
        // An empty avatar string is turned into null because Picasso rejects an empty path; the
        // placeholder head image covers that case.
        Picasso.with(this).load(TextUtils.isEmpty(userInfo.getAvatar()) ? null : userInfo.getAvatar()).
                placeholder(R.drawable.general_icon_head).
                into(topicTopIcon);
        praiseCountView.setText(getResources().getString(R.string.string_my_age_str, "" + userInfo.getAge()));
        // Only the string "1" picks the boy icon; any other value, including null, shows the girl
        // icon.
        if("1".equals(userInfo.getSex())) {
            sexTag.setImageResource(R.drawable.taren_icon_boy);
        } else {
            sexTag.setImageResource(R.drawable.taren_icon_girl);
        }

        vipTextView.setText(userInfo.getReside());
        accountView.setText(userInfo.getUid());

        // An empty signature shows the hint text instead; visibility is only changed in the
        // non-empty branch.
        if(TextUtils.isEmpty(userInfo.getSigntext())) {
            signView.setText(getStringRes(R.string.string_sige_hint_str));
        } else {
            signView.setText(userInfo.getSigntext());
            signView.setVisibility(View.VISIBLE);
        }

        // The remark, when non-empty, is preferred over the nickname, and otherName is updated so
        // the topic click passes the same name.
        if(!TextUtils.isEmpty(userInfo.getRemark())) {
            otherName = userInfo.getRemark();
            setTitleText(otherName);
        } else {
            otherName = userInfo.getNickName();
            setTitleText(otherName);
        }

        // The tag icon depends only on whether title is empty; the title text itself is not shown
        // here.
        if(TextUtils.isEmpty(userInfo.getTitle())) {
            vipTagIcon.setVisibility(View.GONE);
        } else {
            vipTagIcon.setVisibility(View.VISIBLE);
        }

        // Only is_firend equal to 1 means friend; any other value gets the stranger layout.
        if(userInfo.getIs_firend() == 1) {
            showFriendView();
        } else {
            showStrangerView();
        }
    }

    private void showStrangerView() {
        addFriendContainer.setVisibility(View.VISIBLE);
        friendInfoContainer.setVisibility(View.GONE);

        // Missing school info clears the text so no earlier value stays visible after a reload.
        if(userInfo.getSchoolinfo() != null) {
            schoolView.setText(userInfo.getSchoolinfo().getSchoolName());
        } else {
            schoolView.setText("");
        }
        starView.setText(userInfo.getConstellation());
    }


    private void showFriendView() {
        addFriendContainer.setVisibility(View.GONE);
        friendInfoContainer.setVisibility(View.VISIBLE);

        remarkView.setText(userInfo.getRemark());
        topicCountView.setText(userInfo.getThreadNum());

        List<TopicDto> topics = userInfo.getThread();

        // Clearing first matters on reload: a user with fewer topics than before would otherwise
        // keep old icons visible.
        hideTopicIcons();

        // Shows at most the first four topics, one per icon, and a null list leaves all icons
        // hidden. E.g. 6 topics fill icons 0 to 3, while 2 topics fill icons 0 and 1 and leave 2
        // and 3 invisible.
        for(int i = 0; topics != null && i < topics.size(); i++) {
            if(i >= 4) {
                break;
            }

            TopicDto topicDto = topics.get(i);
            loadTopicIcon(topicDto.getPic(), topicIcons.get(i));
        }

        // The switch is the inverse of is_show: 1 gives off and any other value gives on, matching
        // NotifyStateListener, where turning it on requests SHOWINFO_CLOSE.
        if(userInfo.getIs_show() == 1) {
            notifySetting.setNotifyState(false);
        } else {
            notifySetting.setNotifyState(true);
        }

        // This switch reflects EMContactManager's local blacklist, checked by the user's im_user
        // name, not a field of the profile.
        if(!EMContactManager.getInstance().getBlackListUsernames().contains(userInfo.getIm_user())) {
            hideMyselfSetting.setNotifyState(false);
        } else {
            hideMyselfSetting.setNotifyState(true);
        }

        // A ta_show of 2 hides both the detail entry and the divider line above it; any other
        // value shows them.
        if(userInfo.getTa_show() == 2) {
            detailSetting.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            detailSetting.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    private void loadTopicIcon(String[] pts, ImageView iconView) {
        // The slot is made visible before its picture is requested, using the icon size computed
        // in sizeTopicIcon.
        iconView.setVisibility(View.VISIBLE);

        String_Utils.loadTopicIconView(this, pts, iconView, R.drawable.drawable_icon_bg_color, iconWidth, iconHeight);
    }


    @Override
    public void errerResult(int resultCode, String resultMessage) {
        // Handled the same way as a failed tag in dataResult, so the refresh action can retry.
        ErrorHandler.handleError(getContext(), resultCode);
        stateView.show(ZzStateView.NetState.LOADERROR);
    }

    @Override
    public void onNodataRefresh(View noDataLayout) {
        // Retry from the error layout reruns the full profile request and shows the loading state
        // again.
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 3 with result code 3 and non-null data is treated as a remark edit.
        // The new remark is sent through messager for userInfo's im_user and shown at once,
        // without reloading the profile.
        if(data != null && requestCode == 3 && resultCode == 3) {
            String result = data.getStringExtra(UpdataInfoActivity.EXTRA_RESULT_DATA);
            messager.updateRemark(userInfo.getIm_user(), result);
            remarkView.setText(result);
        }
    }

    class ContactResultListener implements PresenterResultListener {
        @Override
        public void dataResult(Object resultData, Page page, int tag) {
            // Only a tag other than 1 is reported; success is silent.
            if(tag != 1) {
                ErrorHandler.handleError(getContext(), tag);
            }
        }
        @Override
        public void errerResult(int resultCode, String resultMessage) {
            ErrorHandler.handleError(getContext(), resultCode);
        }
    }


    // type 1: info visibility switch, type 2: blacklist switch
    class NotifyStateListener implements SettingSingleView.OnSettingNotifyStateListener {
        final ChatPersionInfoActivity activity = ChatPersionInfoActivity.this;
        private int type;
        public NotifyStateListener(int type) {
            this.type = type;
        }

        @Override
        public void onStateOpen() {
            // Turning the switch on requests SHOWINFO_CLOSE and turning it off requests
            // SHOWINFO_OPEN, the inverse of the state, as in showFriendView.
            if(type == 1) {
                permissionPresenter.onExecute(otherUid, OtherInfoPermissionBiz.OtherPermissionType.SHOWINFO_CLOSE);
            }

            if(type == 2) {
                // Blacklist changes run on a newly started thread that is given this listener.
                Thread thread = new AddBlackListThread(this);
                thread.start();
            }
        }

        @Override
        public void onStateClose() {
            if(type == 1) {
                permissionPresenter.onExecute(otherUid, OtherInfoPermissionBiz.OtherPermissionType.SHOWINFO_OPEN);
            }

            if(type == 2) {
                Thread thread = new RemoveBlackListThread(this);
                thread.start();
            }
        }
    }

    class DeleteDialogClickListener implements DialogManager.OnClickListenerContent {

        @Override
        public void onClick(View v, Object... data) {
            switch (v.getId()) {
                // The confirm choice starts the deletion, then shows a loading dialog until
                // DeleteResultListener dismisses it.
                case R.id.dialog_topic_copy:
                    sendContactRequest();
                    dialogManager.showDialog(DialogType.LOADING, this, null);
                    break;
                case R.id.dialog_topic_cancel:
                    dialogManager.dismissDialog();
                    break;
            }
        }
    }

    class DeleteResultListener implements PresenterResultListener {
        @Override
        public void dataResult(Object resultData, Page page, int tag) {
            // The loading dialog is closed on every outcome before success or failure is reported.
            dialogManager.dismissDialog();

            if(tag == 1) {
                ToastUtils.showShortToast(ChatPersionInfoActivity.this, getStringRes(R.string.string_topic_detail_delete_success));
                // After a successful deletion this screen closes, since its friend layout no
                // longer applies.
                finish();
            } else {
                ErrorHandler.handleError(ChatPersionInfoActivity.this, tag);
                ToastUtils.showShortToast(ChatPersionInfoActivity.this, getStringRes(R.string.string_topic_detail_delete_failed));
            }
        }
        @Override
        public void errerResult(int resultCode, String resultMessage) {
            dialogManager.dismissDialog();
            ErrorHandler.handleError(ChatPersionInfoActivity.this, resultCode);
            ToastUtils.showShortToast(ChatPersionInfoActivity.this, getStringRes(R.string.string_topic_detail_delete_failed));
        }
    }

    public static final int RESULT_TYPE_ONE = 1;
    public static final int RESULT_TYPE_TWO = 2;
    /**
     * Set from EXTRA_FINISH_ON_SEND in readIntentExtras; false unless the caller passes true. It
     * decides whether the send button closes this screen or opens the chat.
     */
    private boolean finishOnSend = false;
}
