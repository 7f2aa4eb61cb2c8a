/*
 * Gathers static helpers that each build an explicit Intent for one screen, copy the caller's
 * arguments into extras under fixed string keys, and start that screen from the given Context.
 * Several of them record an analytics event through the EventTracker singleton, and the login
 * helpers first register callbacks with the LoginCallbackManager singleton under one shared tag.
 * Helpers that expect a result call startActivityForResult with a fixed request code and need the
 * Context to be an Activity, casting it where the parameter is a plain Context. None adds
 * FLAG_ACTIVITY_NEW_TASK, so the platform may refuse a launch from a Context that is not an
 * Activity.
 */
package com.elneria.app.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz;
import com.elneria.app.presentation.model.business.label.RecommendLabelBiz;
import com.elneria.app.presentation.model.business.my.AttentionType;
import com.elneria.app.presentation.model.business.my.PraiseType;
import com.elneria.app.presentation.model.business.my.TopicType;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.model.dto.chat.UncertaintyContactsDto;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.img.ImageItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.MainActivity;
import com.elneria.app.presentation.view.activitys.discover.DiscoverActivity;
import com.elneria.app.presentation.view.activitys.discover.NewDiscoverActivity;
import com.elneria.app.presentation.view.activitys.discover.PublicWebActivity;
import com.elneria.app.presentation.view.activitys.friend.AddressBookActivity;
import com.elneria.app.presentation.view.activitys.friend.FriendRequestListActivity;
import com.elneria.app.presentation.view.activitys.friend.LookFriendActivity;
import com.elneria.app.presentation.view.activitys.friend.MakeFriendActivity;
import com.elneria.app.presentation.view.activitys.friend.RequstAddFriendActivity;
import com.elneria.app.presentation.view.activitys.home.DynamicActivity;
import com.elneria.app.presentation.view.activitys.home.RecommandAttentionActivity;
import com.elneria.app.presentation.view.activitys.img.ImgDetailActivity;
import com.elneria.app.presentation.view.activitys.index.GuidanceActivity;
import com.elneria.app.presentation.view.activitys.label.MoreLabelActivity;
import com.elneria.app.presentation.view.activitys.label.MyLabelActivity;
import com.elneria.app.presentation.view.activitys.label.RecommendLabelActivity;
import com.elneria.app.presentation.view.activitys.label.TagDetailActivity;
import com.elneria.app.presentation.view.activitys.login.LoginCallbackManager;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;
import com.elneria.app.presentation.view.activitys.login.MyDataEditionActivity;
import com.elneria.app.presentation.view.activitys.login.VerificationCodeActivity;
import com.elneria.app.presentation.view.activitys.message.MessageActivity;
import com.elneria.app.presentation.view.activitys.message.SystemMessageActivity;
import com.elneria.app.presentation.view.activitys.message.huanxin.ChatActivity;
import com.elneria.app.presentation.view.activitys.my.InviteFriendActivity;
import com.elneria.app.presentation.view.activitys.my.MyAttentionActivity;
import com.elneria.app.presentation.view.activitys.my.MyAttentionNewsActivity;
import com.elneria.app.presentation.view.activitys.my.MyPraiseActivity;
import com.elneria.app.presentation.view.activitys.my.MyTopicActivity;
import com.elneria.app.presentation.view.activitys.my.MyUpdateInfoActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionDetailInfo;
import com.elneria.app.presentation.view.activitys.otherpeople.ChatPersionInfoActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.OtherPersionInfoActivity;
import com.elneria.app.presentation.view.activitys.otherpeople.UpdataInfoActivity;
import com.elneria.app.presentation.view.activitys.publictopic.EditTopicActivity;
import com.elneria.app.presentation.view.activitys.publictopic.ImageListActivity;
import com.elneria.app.presentation.view.activitys.publictopic.TagSelectActivity_2;
import com.elneria.app.presentation.view.activitys.school.SearchSchoolActivity;
import com.elneria.app.presentation.view.activitys.school.SelectClassActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;
import com.elneria.app.presentation.view.activitys.search.MainSearchActivity;
import com.elneria.app.presentation.view.activitys.setting.AboutActivity;
import com.elneria.app.presentation.view.activitys.setting.SettingActivity;
import com.elneria.app.presentation.view.activitys.topicdetail.ReplyDetailActivity;
import com.elneria.app.presentation.view.activitys.topicdetail.TopicDetailActivity;

import java.util.ArrayList;

/**
 * 启动Activity工具类
 */
public class ActivityUtils {
    /**
     * 自己发帖贴key标记
     */
    public static final String SENTTOPIC_FROM_KEY   = "senttopicfrom";
    /**
     * Topic-editor extra keys: FROM carries the cft int and TAG the content string in both
     * startTopicEditActivity overloads, while FID and FNAME are set only by the six-argument one.
     */
    public static final String SENTTOPIC_TAG_KEY    = "senttopictag";
    public static final String SENTTOPIC_FID_KEY    = "senttopicfid";
    public static final String SENTTOPIC_FNAME_KEY  = "senttopicfname";
    /**
     * 验证码的键
     */
    public static final String REGISTER_CODE_INTENT_KEY = "register_code_intent_key";

    /**
     * 注册的个人信息数据
     */
    public static final String REGISTER_DATA_EDIT_TYPE     = "register_data_edit_TYPE";
    /**
     * REGISTER_DATA_EDIT_TYPE selects the payload: 0 comes with the phone and password keys, 1
     * with an AccountDto under REGISTER_DATA_EDIT_SUPPORT; each helper sets only its own payload
     * keys.
     */
    public static final String REGISTER_DATA_EDIT_SUPPORT  = "register_data_edit_support";
    public static final String REGISTER_DATA_EDIT_PHONE    = "register_data_edit_phone";
    public static final String REGISTER_DATA_EDIT_PASSWORD = "register_data_edit_password";

    /**
     * Boolean extra set by the verification-code and data-edition helpers; the two-argument
     * startLoginActivity writes its flag under the separate key isSkipMainKey instead.
     */
    public static final String IS_SKIP_MAIN = "isSkipMain";

    /**
     * Set only by the two-argument startRecommendLabelActivity; the one-argument form leaves this
     * key absent.
     */
    public static final String RECOMMEND_TAG_ID  = "recommend_tag_id";
    /**
     * FROMMAIN and FROMNOJUMP are both 0, and FROMJUMP and FROMTAGDETAIL are both 1, so an int
     * alone does not show which pair the sender meant.
     */
    public static final int    FROMMAIN  = 0;
    public static final int    FROMJUMP = 1;
    public static final int   FROMNOJUMP = 0;
    public static final int   FROMTAGDETAIL  = 1;


    /**
     * 启动验证码填写界面
     *
     * @param fromContext
     * @param code
     * @param isSkipMain  决定登录成功后，是否需要跳转主界面
     */
    public static void startVerificationCodeActivity(Context fromContext, String code, boolean isSkipMain) {
        Intent i = new Intent(fromContext, VerificationCodeActivity.class);

        // code is put without a null check, so a null code arrives as a present key holding null.
        i.putExtra(REGISTER_CODE_INTENT_KEY, code);
        i.putExtra(IS_SKIP_MAIN,isSkipMain);
        fromContext.startActivity(i);
    }

    /**
     * 启动交友界面
     *
     * @param fromContext
     */
    public static void startMakeFriendActivity(Context fromContext) {


        // Tracking runs before the Intent is built, so the click is counted even if startActivity
        // then throws.
        EventTracker.getInstance().trackFriendClick(fromContext);
        Intent i = new Intent(fromContext, MakeFriendActivity.class);
        fromContext.startActivity(i);
    }
    //-------------------------------我的界面

    /**
     * 启动注册数据编辑界面
     * @param fromContext
     * @param phone
     * @param passwors
     */
    public static final void startMyDataEditionActivity(Context fromContext, String phone, String passwors, boolean isSkipMain) {
        Intent i = new Intent(fromContext, MyDataEditionActivity.class);
        // Type 0 marks the phone-and-password variant; REGISTER_DATA_EDIT_SUPPORT is never put, so
        // that key is absent here.
        i.putExtra(REGISTER_DATA_EDIT_TYPE, 0);
        i.putExtra(REGISTER_DATA_EDIT_PHONE, phone);
        i.putExtra(REGISTER_DATA_EDIT_PASSWORD, passwors);
        i.putExtra(IS_SKIP_MAIN, isSkipMain);
        fromContext.startActivity(i);
    }


    /**
     * 启动注册数据编辑界面，携带账号数据
     * @param fromContext
     */
    public static final void startMyDataEditionActivity(Context fromContext, AccountDto dto, boolean isSkipMain) {
        Intent i = new Intent(fromContext, MyDataEditionActivity.class);
        // Type 1 marks the account variant; the phone and password keys are absent and the
        // AccountDto travels whole under REGISTER_DATA_EDIT_SUPPORT.
        i.putExtra(REGISTER_DATA_EDIT_TYPE, 1);
        i.putExtra(REGISTER_DATA_EDIT_SUPPORT, dto);
        i.putExtra(IS_SKIP_MAIN, isSkipMain);
        fromContext.startActivity(i);
    }

    /**
     * 启动本地图片选择界面
     *
     * @param fromActivity
     * @param imgs
     * @param toIntent
     */
    public static void startLocalImgActivityForResult(Activity fromActivity, ArrayList<String> imgs, int toIntent) {
        Intent i = new Intent(fromActivity, ImageListActivity.class);
        // A null list is replaced by an empty one, so hascheckimgs is always present and non-null;
        // toIntent is the int sent under maxcount.
        if (imgs == null) {
            i.putExtra("hascheckimgs", new ArrayList<String>());
        } else {
            i.putExtra("hascheckimgs", imgs);
        }

        i.putExtra("maxcount", toIntent);

        // The result comes back under request code 17, which the calling Activity's
        // onActivityResult has to match.
        fromActivity.startActivityForResult(i, 17);
    }

    /**
     * 启动设置
     *
     * @param fromActivity
     */
    public static void startSettingActivity(Context fromActivity) {
        Intent i = new Intent(fromActivity, SettingActivity.class);
        fromActivity.startActivity(i);
    }

    public static void startTopicEditActivity(Context fromActivity, ArrayList<String> imgs, int cft, String content) {
        // imgs is put without a null check, unlike in startLocalImgActivityForResult; cft and
        // content go under the FROM and TAG keys.
        Intent i = new Intent(fromActivity, EditTopicActivity.class);
        i.putExtra("senttopicimgs", imgs);
        i.putExtra(SENTTOPIC_FROM_KEY, cft);
        i.putExtra(SENTTOPIC_TAG_KEY, content);

        fromActivity.startActivity(i);
    }

    public static void startTopicEditActivity(Context fromActivity, ArrayList<String> imgs, int cft, String content, String fid, String fname) {
        // Same three extras as the four-argument overload, plus fid and fname under the FID and
        // FNAME keys.
        Intent i = new Intent(fromActivity, EditTopicActivity.class);
        i.putExtra("senttopicimgs", imgs);
        i.putExtra(SENTTOPIC_FROM_KEY, cft);
        i.putExtra(SENTTOPIC_TAG_KEY, content);
        i.putExtra(SENTTOPIC_FID_KEY, fid);
        i.putExtra(SENTTOPIC_FNAME_KEY, fname);

        fromActivity.startActivity(i);
    }

    public static void startRecommandAttentionActivity(Context fromActivity, boolean isShowbottom, String userid) {
        // isShowbottom goes under isshowbottom and userid under persion_id; the interested-pop
        // click is tracked after the Intent is filled and before the launch.
        Intent i = new Intent(fromActivity, RecommandAttentionActivity.class);
        i.putExtra("isshowbottom", isShowbottom);
        i.putExtra("persion_id", userid);

        //调用统计类
        EventTracker.getInstance().trackInterestedPopClick(fromActivity);
        fromActivity.startActivity(i);

    }

    public static void startTopicDetailActivity(Context fromActivity, String datajson, int from) {
        // datajson is a raw string passed unchanged both to the detail screen and to
        // trackTopicClick; from goes under topicdetail_from.
        Intent intent = new Intent(fromActivity, TopicDetailActivity.class);
        intent.putExtra("topicdetaildata", datajson);
        intent.putExtra("topicdetail_from", from);
        EventTracker.getInstance().trackTopicClick(fromActivity, datajson);

        fromActivity.startActivity(intent);
    }

    public static void startImgDetailActivity(Context fromActivity, ArrayList<ImageItem> imgs, ImageItem imageItem) {
        Intent intent = new Intent(fromActivity, ImgDetailActivity.class);
        // Both values go into one Bundle via putSerializable, which compiles only because
        // ArrayList and ImageItem are Serializable; putExtras then copies the Bundle's entries
        // into the Intent.
        Bundle bd = new Bundle();
        bd.putSerializable("imgsourceskey", imgs);
        bd.putSerializable("currentkey", imageItem);
        intent.putExtras(bd);
        fromActivity.startActivity(intent);
    }

    public static void startMyAttentionActivity(Context fromActivity, AttentionType type, String uid) {
        // type and uid go under myattentiontype and myattentionuid, and neither is checked for
        // null.
        Intent intent = new Intent(fromActivity, MyAttentionActivity.class);
        intent.putExtra("myattentiontype", type);
        intent.putExtra("myattentionuid", uid);

        fromActivity.startActivity(intent);
    }

    public static void startMyTopicActivity(Context fromActivity, TopicType tt) {
        // tt is the only extra, under mytopictype.
        Intent intent = new Intent(fromActivity, MyTopicActivity.class);
        intent.putExtra("mytopictype", tt);
        fromActivity.startActivity(intent);
    }

    public static void startPraiseActivity(Context fromActivity, PraiseType tt) {
        // tt is the only extra, under mypraisetype.
        Intent intent = new Intent(fromActivity, MyPraiseActivity.class);
        intent.putExtra("mypraisetype", tt);
        fromActivity.startActivity(intent);
    }

    public static void startChatMessageActivity(Context fromActivity) {
        Intent intent = new Intent(fromActivity, MessageActivity.class);
        fromActivity.startActivity(intent);
    }

    /**
     * 处理消息
     *
     * @param fromActivity
     */
    public static void startChatActivity(Context fromActivity, PersionInfoBean persionInfoBean) {
        Intent i = new Intent(fromActivity, ChatActivity.class);
        // A null persionInfoBean throws NullPointerException at this first getter, before anything
        // is launched.
        i.putExtra("username", persionInfoBean.getNickName());
        i.putExtra("userId", persionInfoBean.getIm_user());
        // A null version code becomes an empty string, so versionCode is never null; the whole
        // bean also travels under bean.
        i.putExtra("versionCode", persionInfoBean.getVersionCode() != null ? persionInfoBean.getVersionCode() : "");
        i.putExtra("bean", persionInfoBean);
        fromActivity.startActivity(i);
    }

    public static void startChatActivity(Context fromActivity, String userId, String username) {
        // Sends only username and userId, so this overload gives the chat screen no versionCode or
        // bean extras.
        Intent intent = new Intent(fromActivity, ChatActivity.class);
        intent.putExtra("username", username);
        intent.putExtra("userId", userId);

        fromActivity.startActivity(intent);
    }

    public static void startTagSelectActivityForResult(Activity fromActivity, ArrayList<String> selectdatas) {
        // The result comes back under TagSelectActivity_2.REQUEST_SELECT_TAGS, which the caller's
        // onActivityResult must match.
        Intent i = new Intent(fromActivity, TagSelectActivity_2.class);
        if (selectdatas == null) {
            i.putExtra("selecttags", new ArrayList<String>());
        } else {
            i.putExtra("selecttags", selectdatas);
        }
        // A null selection is sent as an empty list.
        fromActivity.startActivityForResult(i, TagSelectActivity_2.REQUEST_SELECT_TAGS);

    }

    public static void startSystemMessageActivity(Context fromActivity) {
        Intent i = new Intent(fromActivity, SystemMessageActivity.class);
        fromActivity.startActivity(i);
    }

    public static void startTopicReplyDetailActivity(Context fromActivity, String tid) {
        // tid goes under tid_data.
        Intent i = new Intent(fromActivity, ReplyDetailActivity.class);
        i.putExtra("tid_data", tid);
        fromActivity.startActivity(i);
    }

    public static void startOtherInfoActivity(Context fromActivity, String uid, String name) {
        Intent i = new Intent(fromActivity, OtherPersionInfoActivity.class);
        // When someone is logged in and uid equals their own id, the call does nothing: no extras,
        // no tracking, no launch. Example: with logged-in uid 42, passing 42 returns silently;
        // passing 7, or calling while logged out, tracks the view and opens the screen. A null uid
        // fails equals, so the screen opens.
        if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getUid().equals(uid)) {

        } else {
            i.putExtra("otheruid", uid);
            i.putExtra("othername", name);
            //统计 用户资料页
            EventTracker.getInstance().trackHisViews(fromActivity, uid);
            fromActivity.startActivity(i);
        }

    }

    /**
     * 启动聊天对象资料界面
     *
     * @param fromActivity
     * @param uid
     * @param name
     */
    public static void startChatOtherInfoActivity(Context fromActivity, String uid, String name) {

        Intent i = new Intent(fromActivity, ChatPersionInfoActivity.class);
        // Same self-check as startOtherInfoActivity; the chat-info view is tracked only on the
        // branch that launches.
        if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getUid().equals(uid)) {

        } else {
            //统计
            EventTracker.getInstance().trackChatInfoViews(fromActivity);
            i.putExtra("chatotheruid", uid);
            i.putExtra("chatothername", name);
            fromActivity.startActivity(i);
        }
    }


    public static void startChatOtherInfoActivity(Context fromActivity, String uid, String name, boolean whetherFINISH) {

        // Same self-check and tracking as the three-argument overload, plus whetherFINISH under
        // chat_other_finish.
        Intent i = new Intent(fromActivity, ChatPersionInfoActivity.class);
        if (LoginManager.getInstance().isLoggedIn() && LoginManager.getInstance().getUid().equals(uid)) {

        } else {
            //统计
            EventTracker.getInstance().trackChatInfoViews(fromActivity);
            i.putExtra("chatotheruid", uid);
            i.putExtra("chatothername", name);
            i.putExtra("chat_other_finish", whetherFINISH);
            fromActivity.startActivity(i);
        }
    }

    public static void startChatOtherInfoDetailActivity(Context fromContext, MyInfoDto myInfoDto) {

        // myInfoDto goes under chatdetailinfo; unlike the chat-info overloads, there is no
        // self-check or tracking here.
        Intent i = new Intent(fromContext, ChatPersionDetailInfo.class);
        i.putExtra("chatdetailinfo", myInfoDto);
        fromContext.startActivity(i);

    }

    public static void startMyAttentionNewsActivity(Context fromContext) {
        Intent i = new Intent(fromContext, MyAttentionNewsActivity.class);
        fromContext.startActivity(i);
    }

    public static void startMyUpdataInfoActivity(Context fromContext, MyInfoDto mdto) {
        Intent i = new Intent(fromContext, MyUpdateInfoActivity.class);
        // mdto goes under infodata.
        i.putExtra("infodata", mdto);
        fromContext.startActivity(i);
    }

    public static void startiDiscoverActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, DiscoverActivity.class);
        fromContext.startActivity(intent);
    }

    public static void startiNewDiscoverActivity(Context fromContext) {
        // Unlike startiDiscoverActivity, this variant tracks the find view before launching.
        EventTracker.getInstance().trackFindViews(fromContext);
        Intent intent = new Intent(fromContext, NewDiscoverActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动标签详情界面
     *
     * @param fromContext
     */
    public static void startTagDetailActivity(Context fromContext, String tagid, String tagname) {
        // Delegates with is_from_circle false, so tag and circle details share TagDetailActivity
        // and differ only in the is_circle extra.
        startTag_Cirlce_DetailActivity(fromContext, tagid, tagname, false);
    }

    /**
     * 启动圈子或者标签详情界面
     *
     * @param fromContext
     * @param tagid
     * @param tagname
     * @param is_from_circle
     */
    public static void startTag_Cirlce_DetailActivity(Context fromContext, String tagid, String tagname,
                                                      boolean is_from_circle) {
        // Here the launch comes before tracking, so an exception from startActivity skips the
        // tags-view event.
        Intent intent = new Intent(fromContext, TagDetailActivity.class);
        intent.putExtra("tagiddata", tagid);
        intent.putExtra("tagnamedata", tagname);
        intent.putExtra("is_circle", is_from_circle);
        fromContext.startActivity(intent);

        //统计-标签圈子页
        EventTracker.getInstance().trackTagsViews(fromContext, tagid);
    }

    /**
     * 启动登录页面
     *
     * @param fromContext
     */
    public static void startLoginActivity(Context fromContext) {

        //统计-登录页
        EventTracker.getInstance().trackLoginViews(fromContext);

        // This overload tracks the login view and sends no extras.
        Intent intent = new Intent(fromContext, LoginMainAcitivity.class);
        fromContext.startActivity(intent);

    }

    public static void startLoginActivity(Context fromContext, boolean b) {
        // b goes under isSkipMainKey, not IS_SKIP_MAIN, and this overload does not track the login
        // view.
        Intent i = new Intent(fromContext, LoginMainAcitivity.class);
        i.putExtra("isSkipMainKey", b);
        fromContext.startActivity(i);
    }

    public static void startLoginActivity(Context fromContext,
                                          LoginCallbackManager.ClickCallback clickCallback) {

        //统计-登录页
        EventTracker.getInstance().trackLoginViews(fromContext);

        Intent intent = new Intent(fromContext, LoginMainAcitivity.class);
        // The click callback is registered under the tag login_look_around before launch, and
        // LOOK_IS_SHOW is set true; every callback overload here uses that same tag.
        LoginCallbackManager.getInstance().registerClickCallback(clickCallback, "login_look_around");
        intent.putExtra("LOOK_IS_SHOW", true);
        fromContext.startActivity(intent);
    }

    public static void startLoginActivity(Context fromContext, LoginCallbackManager.ResultCallback resultCallback, boolean isfinish) {

        //统计-登录页
        EventTracker.getInstance().trackLoginViews(fromContext);

        Intent intent = new Intent(fromContext, LoginMainAcitivity.class);
        // Registers only a result callback and sends isfinish under finish_login_view;
        // LOOK_IS_SHOW stays unset.
        LoginCallbackManager.getInstance().registerResultCallback(resultCallback, "login_look_around");
        intent.putExtra("finish_login_view", isfinish);
        fromContext.startActivity(intent);
    }


    public static void startLoginActivity(Context fromContext,
                                          LoginCallbackManager.ClickCallback clickCallback,
                                          LoginCallbackManager.ResultCallback resultCallback, boolean isfinish) {

        // Registers both callbacks and sets both extras, but unlike the single-callback overloads
        // it does not track the login view.
        Intent intent = new Intent(fromContext, LoginMainAcitivity.class);
        LoginCallbackManager.getInstance().registerResultCallback(resultCallback, "login_look_around");
        LoginCallbackManager.getInstance().registerClickCallback(clickCallback, "login_look_around");
        intent.putExtra("finish_login_view", isfinish);
        intent.putExtra("LOOK_IS_SHOW", true);
        fromContext.startActivity(intent);
    }

    /**
     * 启动分享邀请页面
     *
     * @param fromContext
     */
    public static void startInviteFriendActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, InviteFriendActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动搜索页面首页啊
     *
     * @param fromContext
     * @param searchType
     */
    public static void startMainSearchActivity(Context fromContext, MainSearchActivity.SearchType searchType) {
        Intent intent = new Intent(fromContext, MainSearchActivity.class);
        // searchType goes under search_type_key.
        intent.putExtra("search_type_key", searchType);
        fromContext.startActivity(intent);
    }

    /**
     * 启动我的标签界面
     *
     * @param fromContext
     */
    public static void startMyLabelActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, MyLabelActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动更多不同界面的方法
     *
     * @param fromContext
     */
    public static void startRecommendLabelActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, RecommendLabelActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动推荐界面
     * @param fromContext
     * @param recommendtagid
     */
    public static void startRecommendLabelActivity(Context fromContext, String recommendtagid) {
        // The one-argument overload leaves RECOMMEND_TAG_ID absent; this one sets it to
        // recommendtagid.
        Intent intent = new Intent(fromContext, RecommendLabelActivity.class);
        intent.putExtra(RECOMMEND_TAG_ID, recommendtagid);
        fromContext.startActivity(intent);
    }

    /**
     * 处理不同的标签跳转界面
     *
     * @param fromContext
     * @param fromType
     */
    public static void startMoreLabelActivity(Context fromContext, RecommendLabelBiz.RecommendLabelType fromType) {
        Intent intent = new Intent(fromContext, MoreLabelActivity.class);
        // fromType goes under the key RecommendLabelType.
        intent.putExtra("RecommendLabelType", fromType);

        fromContext.startActivity(intent);

    }

    /**
     * 启动主页导航引导页面
     *
     * @param fromContext
     */
    public static void startGuidanceActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, GuidanceActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动主界面
     *
     * @param fromContext
     */
    public static void startMainActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, MainActivity.class);
        // No flags are set, so whether an existing MainActivity is reused depends only on its
        // declared launch mode.
        fromContext.startActivity(intent);
    }

    /**
     * 启动关于
     * @param fromContext
     */
    public static void startAboutActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, AboutActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动公众号网页信息
     * @param fromContext
     */
    public static void startPublicWebActivity(Context fromContext, String weburl, String tag) {
        Intent intent = new Intent(fromContext, PublicWebActivity.class);
        // weburl goes under url and tag under name.
        intent.putExtra("url", weburl);
        intent.putExtra("name", tag);
        fromContext.startActivity(intent);
    }

    /**
     * 找个好友请求添加
     * @param fromContext
     */
    public static void startFriendRequestListActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, FriendRequestListActivity.class);
        fromContext.startActivity(intent);
    }


    public static void startRequstAddFriendActivity(Context fromContext, PersionInfoBean pb) {
        Intent intent = new Intent(fromContext, RequstAddFriendActivity.class);
        // startAddFriendActivity also puts an UncertaintyContactsDto under he_info_dto, so the
        // receiving screen can get either type under this key.
        intent.putExtra("he_info_dto", pb);
        fromContext.startActivity(intent);
    }

    public static void startAddFriendActivity(Context fromContext, UncertaintyContactsDto contactsDto) {
        Intent intent = new Intent(fromContext, RequstAddFriendActivity.class);
        // fromContext must be an Activity or the cast throws ClassCastException; the result
        // returns under RequstAddFriendActivity.REQUEST_CODE.
        intent.putExtra("he_info_dto", contactsDto);
        ((Activity) fromContext).startActivityForResult(intent, RequstAddFriendActivity.REQUEST_CODE);

    }

    public static void startSchoolSelectIndex(Context fromContext, SelectSchoolIndex.SelectSchoolMode selectSchoolMode,
                                              SchoolInfo schoolInfo, boolean bightEditData) {
        // fromContext is cast to Activity for startActivityForResult, so it must be one; the
        // result returns under request code 11, and the school view is tracked before launch.
        Intent intent = new Intent(fromContext, SelectSchoolIndex.class);
        intent.putExtra("select_school_type", selectSchoolMode);
        intent.putExtra("request_data", schoolInfo);
        intent.putExtra("bool_request_data", bightEditData);

        EventTracker.getInstance().trackMySchoolViews(fromContext);

        ((Activity) fromContext).startActivityForResult(intent, 11);
    }

    public static void startSearchSchoolActivity(Context fromContext, SchoolInfo requestDataInfo) {
        // The result returns under request code 1 after the add-school view is tracked; the key
        // request_data_ differs from request_data in startSchoolSelectIndex.
        Intent intent = new Intent(fromContext, SearchSchoolActivity.class);
        intent.putExtra("request_data_", requestDataInfo);

        EventTracker.getInstance().trackAddSchoolViews(fromContext);

        ((Activity) fromContext).startActivityForResult(intent, 1);
    }

    public static void startSelectClassActivity(Context fromContext, SchoolInfo requestDataInfo) {
        // Request code 3 is shared with startUpDataInfoActivity, so a caller that starts both must
        // tell the results apart some other way; fromContext must be an Activity.
        Intent intent = new Intent(fromContext, SelectClassActivity.class);
        intent.putExtra("school_data", requestDataInfo);
        ((Activity) fromContext).startActivityForResult(intent, 3);
    }

    public static void startLookStuActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, LookFriendActivity.class);
        fromContext.startActivity(intent);
    }

    public static void startAddressBookAcitivity(Context fromContext) {
        Intent intent = new Intent(fromContext, AddressBookActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 启动动态界面
     *
     * @param fromContext
     */
    public static void startDynamciActivity(Context fromContext) {
        Intent intent = new Intent(fromContext, DynamicActivity.class);
        fromContext.startActivity(intent);
    }

    /**
     * 用于启动更新个人数据
     *
     * @param fromContext
     */
    public static void startUpDataInfoActivity(Context fromContext, OperateFunctionBiz.FunctionType functionType, String requestdata) {
        Intent intent = new Intent(fromContext, UpdataInfoActivity.class);
        // Both extra keys come from UpdataInfoActivity's constants; the cast needs an Activity,
        // and the result returns under request code 3.
        intent.putExtra(UpdataInfoActivity.EXTRA_INFO_TYPE, functionType);
        intent.putExtra(UpdataInfoActivity.EXTRA_REQUEST_DATA, requestdata);
        ((Activity) fromContext).startActivityForResult(intent, 3);
    }


}
