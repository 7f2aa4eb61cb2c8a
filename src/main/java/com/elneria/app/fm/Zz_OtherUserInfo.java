/*
 * Shows another user's profile page. onCreateOk starts a load of the user's data through a
 * presenter, binds the header, count and topic views, registers click targets and then draws the
 * current field values with refreshView. refreshView is the one place that copies the fragment's
 * fields (counts, names, image URLs, sex, age, topic list and follow flag) into the views, so the
 * follow handler changes fields first and then calls it. The follow button flips the follow flag
 * and the fan count locally and sends a follow or unfollow request. Other targets open list
 * screens or a chat keyed by getUserId(), and the state view's retry callback reloads the data.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jq.commont.bean.Base_Bean;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.elneria.app.presentation.model.dto.login.Subjuct;
import com.jq.commont.net.Jq_HttpClient;
import com.jq.commont.net.Jq_HttpLinstener;
import com.braletor.app.commont.ImageConfig;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.statistics.sdk.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.library.utils.ZhuGeStatisticsUtils;
import com.elneria.app.request.action.CancelFollowRequest;
import com.elneria.app.request.action.FollowRequest;
import com.elneria.app.presentation.model.business.homecircle.CircleListDetailBiz;
import com.elneria.app.presentation.presenter.login.UserInfoPresenter;
import com.elneria.app.presentation.presenter.search.NoticeObserverManager;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.widgets.ZzStateView;
import com.elneria.app.state.AppState;
import com.elneria.app.util.LoginChecker;

import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

public class Zz_OtherUserInfo extends NomalFm implements ZzStateView.IRefreshListener {

    TextView iconName;
    TextView iconLevl;
    ImageView userIcon;
    ImageView iconSex;
    ImageView iconBg;
    TextView goodNum;
    TextView guanzhuNum;
    TextView fansNum;

    /**
     * Header counts. refreshView shows them as decimal text, and each follow-button tap moves
     * fansNumCount by one.
     */
    int goodNumCount = 0;
    int guanzhuNumCount = 0;
    int fansNumCount = 0;

    ZzStateView stateView;
    String username;
    String nickName;
    /**
     * Raw profile values. refreshView treats sex as a code string: "1" and "3" pick the man
     * resources, "2" and "4" the woman ones, and "0" the undisclosed text.
     */
    String iconUrl, sex, age;
    String extraInfo;

    String bgUrl;
    /**
     * Loaded profile. While it is null, refreshView leaves the follow and chat buttons untouched
     * and both button handlers in onClick return early.
     */
    Bean_UserInfo userInfo;

    TextView myHtNum;
    TextView myInHtNum;
    TextView myJoinQuanzi;
    TextView extraInfoView;
    int myHtNumCount = 0;
    int myInHtNumCount = 0;
    int myJoinQuanziCount = 0;

    TextView guanzhuBtn;
    private Button chatBtn;
    /**
     * The user's topics. Only the first two are shown, and a null list leaves both topic views as
     * they are.
     */
    List<Subjuct> subjects;

    private TextView otherFristHtView;
    private TextView otherSecondHtView;
    /**
     * Resources come from the application object, not the activity, so string and color lookups in
     * refreshView still have a source while the fragment is detached.
     */
    Resources res = Zz_Application.getApplication().getResources();
    private TextView userSextTv;
    private TextView userAgeTv;

    @Override public int getLayout() {
        return R.layout.zz_userinfo_uid;
    }

    @Override public void onResume() {
        super.onResume();
        /** 开发者也可以自己调用此方法,**建议放在onResiume()方法中***/
        StatisticsAgent.getInstance().onPageStart("Zz_OtherUserInfo");
    }

    @Override public void onPause() {
        super.onPause();
        /** 开发者也可以自己调用此方法,传入页面名字相同即可**/
        StatisticsAgent.getInstance().onPageEnd("Zz_OtherUserInfo");
    }

    @Override public void onCreateOk() {
        super.onCreateOk();
        // Cleared on each creation. The follow handler sets it true whenever the follow state is
        // toggled on this page.
        AppState.followChanged = false;
        stateView = (ZzStateView) findViewById(R.id.stateview);

        stateView.setNoResultContent(res.getString(R.string.string_load_error));

        // Started before the views below are looked up. The loading state is shown first, and the
        // fields are drawn by the refreshView call at the end of this method.
        loadUserInfo();

        iconName = (TextView) findViewById(R.id.userName);
        iconName.setText("");
        iconLevl = (TextView) findViewById(R.id.userLevl);
        // Placeholder level text. Nothing else in this fragment writes iconLevl.
        iconLevl.setText("L2");
        userIcon = (ImageView) findViewById(R.id.userIcon);
        iconSex = (ImageView) findViewById(R.id.userSex);
        iconBg = (ImageView) findViewById(R.id.user_nomal_bg);
        // Stays hidden until refreshView sees a sex code from "1" to "4".
        iconSex.setVisibility(View.GONE);

        goodNum = (TextView) findViewById(R.id.zz_zan_num);
        guanzhuNum = (TextView) findViewById(R.id.zz_guanzhu_num);
        fansNum = (TextView) findViewById(R.id.zz_fans_num);

        myHtNum = (TextView) findViewById(R.id.user_info_myhuati_num);
        myInHtNum = (TextView) findViewById(R.id.user_info_myinhuati_num);
        myJoinQuanzi = (TextView) findViewById(R.id.user_info_myquanzi_num);
        guanzhuBtn = (TextView) findViewById(R.id.zz_item_guanzhu_btn);
        chatBtn = (Button) findViewById(R.id.zz_item_czt_btn);

        otherFristHtView = (TextView) findViewById(R.id.other_first_ht);
        otherSecondHtView = (TextView) findViewById(R.id.other_second_ht);

        userSextTv = (TextView) findViewById(R.id.otheruser_tv_sex_content);
        userAgeTv = (TextView) findViewById(R.id.otheruser_tv_age_content);

        guanzhuBtn.setVisibility(View.VISIBLE);

        // Registers these ids with the base class; their clicks are handled in onClick below.
        regListener(R.id.zz_item_guanzhu_btn);
        regListener(R.id.user_info_myhuati);
        regListener(R.id.user_info_myinhuati);
        regListener(R.id.user_info_myquanzi);
        regListener(R.id.userIcon);
        regListener(R.id.my_guanzhu);
        regListener(R.id.my_guanzhu_my);
        regListener(R.id.zz_item_czt_btn);

        stateView.setOnRefreshListener(this);

        // On a fresh instance this shows 0 for every count and an empty name.
        refreshView();
    }

    String userId;

    /**
     * Returns the id given to setUserId. When that is null or empty, it returns the logged-in
     * account's uid, or "" when no account info exists, so an unset id loads the current user's
     * own profile.
     */
    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            return (AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().getUid() : "");
        }
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    //刷新界面
    public void refreshView() {
        // Counts become text through + "", so fansNumCount 12 shows "12" and a negative value is
        // shown as is.
        goodNum.setText(goodNumCount + "");
        guanzhuNum.setText(guanzhuNumCount + "");
        fansNum.setText(fansNumCount + "");
        myHtNum.setText(myHtNumCount + "");
        myInHtNum.setText(myInHtNumCount + "");
        myJoinQuanzi.setText(myJoinQuanziCount + "");
        // Chosen by list size. With 0 items, only the first view gets the no-content text. With 1,
        // the first view shows the topic and the second the no-content text. With 2 or more, the
        // first two topics are shown and the rest are ignored.
        if (subjects != null) {
            if (subjects.size() == 0) {
                otherFristHtView.setText(res.getString(R.string.string_myht_1_no_content));
            } else if (subjects.size() == 1) {
                otherFristHtView.setText(subjects.get(0).getSubjuct());
                otherSecondHtView.setText(res.getString(R.string.string_myht_2_no_content));
            } else {
                otherFristHtView.setText(subjects.get(0).getSubjuct());
                otherSecondHtView.setText(subjects.get(1).getSubjuct());
            }
        }
        // A non-empty nickname wins; otherwise the username is shown, or "" if that is null.
        if (TextUtils.isEmpty(nickName)) {
            iconName.setText((username == null ? "" : username));
        }else{
            iconName.setText((nickName == null ? "" : nickName));
        }
        
        // Both images are loaded by Universal Image Loader using the display options defined in
        // ImageConfig.
        ImageLoader.getInstance().displayImage(iconUrl, userIcon, ImageConfig.zz_userinfo_icon);
        ImageLoader.getInstance().displayImage(bgUrl, iconBg, ImageConfig.zz_list_img_user_bg);
        if (sex == null) {
            sex = "";
        }

        if (iconSex != null) {
            // Codes "1" and "3" both select the man icon and label. A code outside "0" to "4"
            // leaves the icon and label unchanged.
            if ("1".equals(sex) || "3".equals(sex)) {
                iconSex.setVisibility(View.VISIBLE);
                iconSex.setImageResource(R.drawable.man);
                userSextTv.setText(res.getString(R.string.string_otheruser_sex_man));
            }
        }
        if (iconSex != null) {
            if ("2".equals(sex) || "4".equals(sex)) {
                iconSex.setVisibility(View.VISIBLE);
                iconSex.setImageResource(R.drawable.woman);
                // The woman label is only set while attached; the man branch above has no such
                // check.
                if (getActivity() != null) {
                    userSextTv.setText(res.getString(R.string.string_otheruser_sex_woman));
                }
            }
        }
        if (userSextTv != null && iconSex != null) {
            // Code "0" hides the icon again, even if an earlier call showed it.
            if ("0".equals(sex)) {
                iconSex.setVisibility(View.GONE);
                userSextTv.setText(res.getString(R.string.string_otheruser_sex_sec));
            }
        }

        // && binds tighter than ||. A null or empty age with a present view, or an age of "0",
        // shows the undisclosed text. Any other age is shown as given.
        if (userAgeTv != null && TextUtils.isEmpty(age) || "0".equals(age)) {
            userAgeTv.setText(res.getString(R.string.string_otheruser_sex_sec));
        } else {
            userAgeTv.setText(age);
        }

        if (userInfo != null) {
            if (guanzhuBtn != null) {
                // Followed: the follow button gets the selector style and chat the filled style.
                // Not followed: the two styles swap, so only one of the two buttons looks filled.
                if (userInfo.isGuanzhu) {
                    //已关注
                    guanzhuBtn.setText("已关注");
                    guanzhuBtn.setTextColor(res.getColor(R.color.zeze_btn_red_selector_text));
                    guanzhuBtn.setBackgroundResource(R.drawable.zeze_btn_red_selector);
                    chatBtn.setTextColor(res.getColor(android.R.color.white));
                    chatBtn.setBackgroundResource(R.drawable.zeze_btn_red);

                } else {
                    // Returning here skips the not-followed styling while detached. It is the last
                    // step of refreshView, so nothing else is skipped.
                    if (getActivity() == null) {
                        return;
                    }
                    guanzhuBtn.setTextColor(res.getColor(android.R.color.white));
                    guanzhuBtn.setBackgroundResource(R.drawable.zeze_btn_red);
                    guanzhuBtn.setText("+关注");
                    chatBtn.setTextColor(res.getColor(R.color.zeze_btn_red_selector_text));
                    chatBtn.setBackgroundResource(R.drawable.zeze_btn_red_selector);
                }
            }
        }
    }

    /**
     * Each call builds a new presenter and listener, so every retry through onNodataRefresh
     * creates another pair for getUserId().
     */
    public void loadUserInfo() {
        stateView.show(ZzStateView.NetState.LOADING);
        UserInfoPresenter pre = new UserInfoPresenter();
        pre.initPresenter(getActivity());
        pre.onExecute(getUserId());
        pre.registerListener(new UserInfoLoadListener(this));
    }

    @Override public void onClick(View v) {
        // One intent is shared by the list-opening cases. Each case sets its own sub-activity type
        // before starting it.
        final Intent nomalIntentFollow = new Intent(getActivity(), Zz_NomalActivity.class);
        IntentUtils.setIsUid(nomalIntentFollow, true);
        switch (v.getId()) {
            case R.id.zz_item_guanzhu_btn:
                if (!LoginChecker.checkLogin(getActivity())) {
                    return;
                }
                if (userInfo == null) {
                    return;
                }
                if (userInfo != null) {
                    final Bean_UserInfo user = userInfo;
                    // followUser reads isGuanzhu before it is flipped below, so it sends the
                    // request that matches the old state. The flag, fan count and button styles
                    // then change without waiting for the reply.
                    followUser(user);
                    // For example, a followed user with 10 fans: a tap sends an unfollow request,
                    // shows 9 fans and the +关注 button.
                    if (user.isGuanzhu) {
                        EventAnalysisManager.getInstance(getActivity())
                            .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_BTN_UNNOTICE);
                        AppState.followChanged = true;
                        user.isGuanzhu = false;
                        ToastUtil.showToast("已取消关注");
                        --fansNumCount;
                        refreshView();
                    } else {
                        AppState.followChanged = true;
                        EventAnalysisManager.getInstance(getActivity())
                            .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_BTN_NOTICE);
                        if (getActivity() != null) {
                            if (user.getUid() != null) {
                                // Analytics event with the target uid and the current follow and
                                // fan counts, taken before fansNumCount is incremented below.
                                ZhuGeStatisticsUtils zhuGeStatisticsUtils = new ZhuGeStatisticsUtils(getActivity());
                                zhuGeStatisticsUtils.putParam(getActivity().getResources().getString(R.string.zhuge_attention_friend_id), user.getUid());
                                zhuGeStatisticsUtils.putParam(getActivity().getResources().getString(R.string.zhuge_attention_friend_count), guanzhuNumCount + "");
                                zhuGeStatisticsUtils.putParam(getActivity().getResources().getString(R.string.zhuge_fans_count), fansNumCount + "");
                                zhuGeStatisticsUtils.onEvent(getActivity().getResources().getString(R.string.zhuge_attention_friend));
                            }
                        }
                        user.isGuanzhu = true;
                        ToastUtil.showToast("已关注");
                        ++fansNumCount;
                        refreshView();
                    }
                }
                break;
            case R.id.user_info_myhuati:
                // Sub-activity types 13, 15, 22 and 23 are passed to Zz_NomalActivity together
                // with getUserId() as the news id.
                IntentUtils.setSubActivityType(nomalIntentFollow, 13);
                IntentUtils.setIsUid(nomalIntentFollow, true);
                IntentUtils.setNewsId(nomalIntentFollow, getUserId());
                startActivity(nomalIntentFollow);
                // Called after startActivity for every launch in this method.
                IntentUtils.startSubActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity())
                    .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_HT);
                break;
            case R.id.user_info_myinhuati:
                IntentUtils.setSubActivityType(nomalIntentFollow, 15);
                IntentUtils.setIsUid(nomalIntentFollow, true);
                IntentUtils.setNewsId(nomalIntentFollow, getUserId());
                startActivity(nomalIntentFollow);
                IntentUtils.startSubActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity())
                    .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_ATTEND_HT);
                break;
            case R.id.user_info_myquanzi:
                // Zero joined circles shows a toast and opens nothing. The check uses the loaded
                // myJoinQuanziCount, not a fresh request.
                if (myJoinQuanziCount == 0) {
                    ToastUtil.showToast("他还没有加入圈子哦");
                    return;
                }
                MActivityUtils.startCircleDetailList(getActivity(), CircleListDetailBiz.DetailCircleType.OTHERCIRCLE, null, getUserId());
                EventAnalysisManager.getInstance(getActivity())
                    .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_ADDCIRCLE);
                break;
            case R.id.my_guanzhu:
                IntentUtils.setSubActivityType(nomalIntentFollow, 22);
                IntentUtils.setIsUid(nomalIntentFollow, true);
                IntentUtils.setNewsId(nomalIntentFollow, getUserId());
                startActivity(nomalIntentFollow);
                IntentUtils.startSubActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity())
                    .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_HASNOTICE);
                break;

            case R.id.my_guanzhu_my:
                IntentUtils.setSubActivityType(nomalIntentFollow, 23);
                IntentUtils.setIsUid(nomalIntentFollow, true);
                IntentUtils.setNewsId(nomalIntentFollow, getUserId());
                startActivity(nomalIntentFollow);
                IntentUtils.startSubActivity(getActivity());
                EventAnalysisManager.getInstance(getActivity())
                    .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_BYNOTICE);
                break;
            case R.id.zz_item_czt_btn:
                // Nothing happens until the profile has loaded.
                if (userInfo != null) {
                    if (AccountManager.getInstance().isLogin()) {
                        String returnMsg = getResources().getString(R.string.Cant_chat_with_yourself);
                        // The chat is keyed by the IM account id, not the uid; the self-check
                        // below compares uids.
                        String userId = userInfo.getIm_user();
                        String myUid = AccountManager.getInstance().getUserInfo() != null ? AccountManager.getInstance().getUserInfo().getUid() : null;
                        // An empty IM id, or the logged-in user's own profile, shows the
                        // Cant_chat_with_yourself message instead of opening a chat.
                        if(userId.equals("") || (myUid != null && myUid.equals(userInfo.getUid()))){
                            Toast.makeText(getActivity(), returnMsg, Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intent = new Intent(getActivity(), ChatActivity.class);
                            // The chat title is the nickname when it is non-empty, otherwise the
                            // username.
                            if (TextUtils.isEmpty(userInfo.getNickName())) {
                                intent.putExtra("username", userInfo.getUsername());
                            } else {
                                intent.putExtra("username", userInfo.getNickName());
                            }
                            intent.putExtra("userId", userId);
                            IntentUtils.setSubActivityType(intent, 33);
                            startActivity(intent);
                            IntentUtils.startSubActivity(getActivity());
                        }
                    } else {
                        //跳到登录
                        IntentUtils.setSubActivityType(nomalIntentFollow, 8);
                        startActivity(nomalIntentFollow);
                        IntentUtils.startSubActivity(getActivity());
                        EventAnalysisManager.getInstance(getActivity())
                            .analysisOtherHome(EventContants.EventOtherHomeType.OHTER_HOME_CLICK_BTN_MESSAGE);
                    }
                }
                break;
            default:
                break;
        }
    }
    /**
     * Repeats the caller's login and null checks, then notifies every notice observer before
     * sending the request. Both request listeners do nothing with the reply, so the screen keeps
     * the state that onClick set.
     */
    private void followUser(final Bean_UserInfo user){
        if (!LoginChecker.checkLogin(getActivity())) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        NoticeObserverManager.getInstance().notifyAllNoticeObserver();

        // The flag is read before onClick flips it. A followed user gets a CancelFollowRequest,
        // otherwise a FollowRequest, both for getUserId() rather than user.getUid().
        if (user.isGuanzhu) {
            Jq_HttpClient.request(new CancelFollowRequest(getUserId(), new Jq_HttpLinstener() {

                @Override
                public void onResult(Base_Bean data) {
                }
            }));
        } else {
            Jq_HttpClient.request(new FollowRequest(getUserId(), new Jq_HttpLinstener() {

                @Override
                public void onResult(Base_Bean data) {
                }
            }));

        }
    }
    /**
     * A retry from the state view's no-data screen repeats the whole load, including the loading
     * indicator.
     */
    @Override public void onNodataRefresh(View view) {
        loadUserInfo();
    }
}
