/*
 * Profile screen: it switches between logged-in and logged-out layouts, shows the user's counts,
 * signature and up to four topic thumbnails, and sends each tap to the login screen or to a detail
 * screen. Data arrives by three paths. initData binds the cached login item at once. Each onResume
 * calls checkLogin, which starts a MyInfoPresenter fetch whose answer comes back in dataResult.
 * run receives locally edited profile data through ParamActionRegistry, shows it and passes it to
 * UpDataInfoPresenter. The infoLoaded flag skips the next onResume refresh after such an edit.
 * initData must create both presenters before initListeners registers with them.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.DelayOnclickManager;
import com.elneria.app.library.widgets.SettingSingleView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.my.AttentionType;
import com.elneria.app.presentation.model.business.my.PraiseType;
import com.elneria.app.presentation.model.business.my.TopicType;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.TopicDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.profile.MyInfoPresenter;
import com.elneria.app.presentation.presenter.profile.UpDataInfoPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * <我>
 * 
 */
public class MyActivity extends BaseNavigationActivity implements PresenterResultListener, ParamActionRegistry.ParamAction {

    private RelativeLayout infoContainer;
    private RelativeLayout zanContainer;
    private RelativeLayout htContainer;
    private SettingSingleView htAttentSetting;
    private SettingSingleView inviteFriendSetting;
    private SettingSingleView tagSetting;

    private View loginContainer;
    private View noLoginContainer;
    private ImageView infoIcon;
    private ImageView sexIcon;
    private ImageView vipIcon;
    private TextView infoTitle;
    private TextView noticeCount;
    private TextView zanCount;
    private TextView favouriteCount;
    private TextView htCountText;
    private TextView signText;
    private ImageView topicIcon1;
    private ImageView topicIcon2;
    private ImageView topicIcon3;
    private ImageView topicIcon4;

    /**
     * Fetches the full profile. Its results arrive in dataResult and errerResult, where index 1
     * means success.
     */
    private MyInfoPresenter loginPresenter;
    /**
     * Changed only by checkLogin and logout. It decides whether each tap target opens its screen
     * or sends the user to login.
     */
    private boolean loggedIn;
    private UpDataInfoPresenter infoPresenter;
    private int topicIconWidth, topicIconHeight;
    /**
     * Set only by a successful dataResult, not by loadLocalInfo. It stays null until the server
     * answers.
     */
    private MyInfoDto myInfo;
    /**
     * Holds the four thumbnail views in display order, so topic i of the profile goes to
     * topicIcons.get(i).
     */
    private List<ImageView> topicIcons = new ArrayList<ImageView>();
    private View attentionContainer;
    private View favouriteContainer;
    /**
     * Key this activity registers under with ParamActionRegistry, so edited profile data is
     * delivered to run().
     */
    public static final String UPDATE_INFO_KEY = "updatainfo";

    @Override
    public void initViews() {
        setTintEnabled(false);
        super.initViews();
        // Clicks on the settings button reach this activity through DelayOnclickManager and land
        // in the my_setting case of onClick.
        DelayOnclickManager.getInstance().setDelayOnclickListener(findViewById(R.id.my_setting), this);
        loginContainer = findViewById(R.id.logincontainer);
        noLoginContainer = findViewById(R.id.nologincontainer);
        infoIcon = (ImageView) findViewById(R.id.my_info_icon);
        sexIcon = (ImageView) findViewById(R.id.my_sex_type);
        vipIcon = (ImageView) findViewById(R.id.my_vip_type);
        infoTitle = (TextView) findViewById(R.id.my_info_title);
        noticeCount = (TextView) findViewById(R.id.my_notice_count);
        zanCount = (TextView) findViewById(R.id.my_zan_count);
        favouriteCount = (TextView) findViewById(R.id.my_favourite_count);
        infoContainer = (RelativeLayout) findViewById(R.id.my_info_container);
        htContainer = (RelativeLayout) findViewById(R.id.my_ht_container);
        htCountText = (TextView) findViewById(R.id.my_ht_count);
        htAttentSetting = (SettingSingleView) findViewById(R.id.my_ht_attent);
        inviteFriendSetting = (SettingSingleView) findViewById(R.id.my_invite_f);
        tagSetting = (SettingSingleView) findViewById(R.id.my_tag);
        zanContainer = (RelativeLayout) findViewById(R.id.my_zan_container);
        attentionContainer = findViewById(R.id.my_attention_container);
        favouriteContainer = findViewById(R.id.my_favourite_container);
        signText = (TextView) findView(R.id.my_info_sign);
        topicIcon1 = (ImageView) findViewById(R.id.topic_icon1);
        topicIcon2 = (ImageView) findViewById(R.id.topic_icon2);
        topicIcon3 = (ImageView) findViewById(R.id.topic_icon3);
        topicIcon4 = (ImageView) findViewById(R.id.topic_icon4);
        // Must run after the four thumbnail fields are looked up, because it reads them.
        initTopicIcons();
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

    private void sizeTopicIcon(ImageView icon) {
        ViewGroup.LayoutParams vl = icon.getLayoutParams();
        // Each thumbnail's edge is a quarter of the row width: the screen width minus the title
        // width, the title's left margin, three gaps between four icons, and the right arrow image
        // with its margins. For example, a 1080 px screen with 280 px of deductions leaves 800 px,
        // so each icon is 200×200.
        int width = (int) (DeviceUtil.getScreenWidthAndHeight(this)[0] - getDimenPx(R.dimen.dimen_my_topic_title_w) - getDimenPx(R.dimen.dimen_my_topic_title_marign_l) - 3f
                * getDimenPx(R.dimen.dimen_my_topic_icon_maring_r) - getDimenPx(R.dimen.dimen_setting_single_right_img_wh)
                - getDimenPx(R.dimen.dimen_setting_single_right_img_l) - getDimenPx(R.dimen.dimen_setting_single_right_img_container_margin_l));
        vl.width = width / 4;
        vl.height = width / 4;
        // Every icon gets the same value, so these fields hold the size later passed to the image
        // loader.
        topicIconWidth = vl.width;
        topicIconHeight = vl.height;
    }

    private void hideTopicIcons() {
        // INVISIBLE rather than GONE keeps each icon's slot, so the row layout does not shift when
        // fewer than four topics exist.
        topicIcon1.setVisibility(View.INVISIBLE);
        topicIcon2.setVisibility(View.INVISIBLE);
        topicIcon3.setVisibility(View.INVISIBLE);
        topicIcon4.setVisibility(View.INVISIBLE);
    }

    private float getDimenPx(int dimenId) {
        return getResources().getDimension(dimenId);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        infoContainer.setOnClickListener(this);
        htContainer.setOnClickListener(this);
        htAttentSetting.setOnClickListener(this);
        tagSetting.setOnClickListener(this);
        inviteFriendSetting.setOnClickListener(this);
        attentionContainer.setOnClickListener(this);
        favouriteContainer.setOnClickListener(this);
        zanContainer.setOnClickListener(this);
        // Registration needs loginPresenter and infoPresenter, which initData has already created.
        ParamActionRegistry.getInstance().addAction(this, UPDATE_INFO_KEY);
        loginPresenter.registerListener(this);
        infoPresenter.setPresenter(new MyActivityResultCallback(this));
    }

    /**
     * Index 1 carrying a login item re-runs the login check. Any other index calls refreshInfo,
     * which dereferences myInfo, so it needs a prior successful fetch.
     */
    protected void handleResult(Object result, int index) {
        if (index == 1) {
            if (result instanceof RegisterLoginItem) {
                checkLogin();
                RegisterLoginItem item = (RegisterLoginItem) result;
            }
        } else {
            refreshInfo(index);
        }
    }

    @Override
    public void initData() {
        // Shows the cached login details straight away, before any network response, and does not
        // touch the myInfo field.
        loadLocalInfo();
        loginPresenter = new MyInfoPresenter(this);
        infoPresenter = new UpDataInfoPresenter(this);
    }

    private void loadLocalInfo() {
        if (LoginManager.getInstance().isLoggedIn()) {
            RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
            if (item != null) {
                MyInfoDto i = new MyInfoDto();
                i.setAvatar(item.getAvatar());
                i.setNickName(item.getNickName());
                i.setTitle(item.getTitle());
                // The sex is turned into a string because bindInfo compares it with "1".
                i.setSex("" + item.getSex());
                i.setUid(item.getUid());
                i.setUsername(item.getUsername());
                bindInfo(i);
            }
        }
    }

    private void checkLogin() {
        if (LoginManager.getInstance().isLoggedIn()) {
            loggedIn = true;
            // The fetch is asynchronous, so the logged-in layout appears first and fills in when
            // dataResult arrives.
            loginPresenter.onExecute();
            showLoggedInState();
        } else {
            logout();
        }
    }

    /**
     * Resets every counter to "0", hides the count badges, and leaves only the first thumbnail
     * visible, showing a plain colour placeholder.
     */
    private void showLoggedOutState() {
        infoIcon.setImageResource(R.drawable.general_icon_head);
        noLoginContainer.setVisibility(View.VISIBLE);
        loginContainer.setVisibility(View.GONE);
        noticeCount.setVisibility(View.GONE);
        favouriteCount.setVisibility(View.GONE);
        zanCount.setVisibility(View.GONE);
        htCountText.setText("0");
        htAttentSetting.setRightTilte("0");
        tagSetting.setRightTilte("0");
        hideTopicIcons();
        topicIcon1.setVisibility(View.VISIBLE);
        topicIcon1.setImageResource(R.drawable.drawable_icon_bg_color);
    }

    private void showLoggedInState() {
        noLoginContainer.setVisibility(View.GONE);
        loginContainer.setVisibility(View.VISIBLE);
        noticeCount.setVisibility(View.VISIBLE);
        favouriteCount.setVisibility(View.VISIBLE);
        zanCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_info_container:
                // Each entry except settings first checks loggedIn and sends the user to login
                // when it is false.
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    // The editor needs the server-fetched profile. Until dataResult has stored
                    // myInfo, the user gets a toast instead.
                    if (myInfo == null) {
                        ToastUtils.showShortToast(this, getStringRes(R.string.string_my_info_loading_data));
                    } else {
                        EventTracker.getInstance().trackMineModifyClick(this);
                        ActivityUtils.startMyUpdataInfoActivity(getContext(), myInfo);
                    }
                }
                break;
            case R.id.my_attention_container:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    ActivityUtils.startMyAttentionActivity(this, AttentionType.MYATTENTION, "0");
                }
                break;
            case R.id.my_favourite_container:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    ActivityUtils.startMyAttentionActivity(this, AttentionType.MYFOLLOW, "0");
                }
                break;
            case R.id.my_zan_container:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    ActivityUtils.startPraiseActivity(this, PraiseType.MYPRAISE);
                }
                break;
            case R.id.my_ht_container:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    EventTracker.getInstance().trackMineTopicClick(this);
                    ActivityUtils.startMyTopicActivity(this, TopicType.MYTOPIC);
                }
                break;
            case R.id.my_ht_attent:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    EventTracker.getInstance().trackMineParticipateClick(this);
                    ActivityUtils.startMyTopicActivity(this, TopicType.MYINVITETOPIC);
                }
                break;
            case R.id.my_tag:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    EventTracker.getInstance().trackMineTagsClick(this);
                    ActivityUtils.startMyLabelActivity(this);
                }
                break;
            case R.id.my_invite_f:
                if (!loggedIn) {
                    ActivityUtils.startLoginActivity(this);
                } else {
                    ActivityUtils.startInviteFriendActivity(this);
                }
                break;
            case R.id.my_setting:
                ActivityUtils.startSettingActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightImgClick(View v) {
        super.onRightImgClick(v);
        ActivityUtils.startSettingActivity(this);
    }

    @Override
    public void dataResult(Object o, Page page, int index) {
        // Only index 1 with a non-null result counts as success. A profile with an empty uid is
        // treated as invalid and logs the user out. Any other index, or a null result, is reported
        // and also logs out.
        if (index == 1 && o != null) {
            myInfo = (MyInfoDto) o;
            if (TextUtils.isEmpty(myInfo.getUid())) {
                logout();
            } else {
                bindInfo(myInfo);
            }
        } else {
            ErrorHandler.handleError(getContext(), index);
            logout();
        }
    }

    private void logout() {
        loggedIn = false;
        // Also clears the global LoginManager flag, so other screens see the user as logged out.
        LoginManager.getInstance().setLoggedIn(false);
        showLoggedOutState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After run() has applied a local edit, the next resume skips one refresh and clears the
        // flag, so the local preview is not replaced at once. Later resumes refresh as usual.
        if (!infoLoaded) {
            checkLogin();
        } else {
            infoLoaded = false;
        }
    }

    private void bindInfo(MyInfoDto myInfo) {
        // An empty avatar is passed to Picasso as null, which shows the placeholder head image
        // instead of starting a request.
        Picasso.with(this).load(TextUtils.isEmpty(myInfo.getAvatar()) ? null : myInfo.getAvatar()).placeholder(R.drawable.general_icon_head).into(infoIcon);
        infoTitle.setText(myInfo.getNickName());
        if (TextUtils.isEmpty(myInfo.getTitle())) {
            vipIcon.setVisibility(View.GONE);
        } else {
            vipIcon.setVisibility(View.VISIBLE);
        }
        // getSex() must be non-null. "1" selects the boy icon, and any other value the girl icon.
        if (myInfo.getSex().equals("1")) {
            sexIcon.setImageResource(R.drawable.home_icon_boy);
        } else {
            sexIcon.setImageResource(R.drawable.home_icon_girl);
        }
        noticeCount.setText(myInfo.getFollowNum());
        favouriteCount.setText(myInfo.getFollowMeNum());
        zanCount.setText(myInfo.getGoodNum());
        htCountText.setText(myInfo.getThreadNum());
        // An empty signature is replaced by a hint string, so the view is shown in both branches.
        if (TextUtils.isEmpty(myInfo.getSigntext())) {
            signText.setVisibility(View.VISIBLE);
            signText.setText(getStringRes(R.string.string_sige_hint_str));
        } else {
            signText.setText(myInfo.getSigntext());
            signText.setVisibility(View.VISIBLE);
        }
        // A count of "0" leaves the right-hand label blank instead of showing zero.
        if ("0".equals(myInfo.getPostsNum())) {
            htAttentSetting.setRightTilte("");
        } else {
            htAttentSetting.setRightTilte(myInfo.getPostsNum());
        }
        if ("0".equals(myInfo.getTagNum())) {
            tagSetting.setRightTilte("");
        } else {
            tagSetting.setRightTilte(myInfo.getTagNum());
        }
        List<TopicDto> pt = myInfo.getThread();
        // All icons are hidden first, so only as many as there are topics become visible. With two
        // topics, icons 1 and 2 show and icons 3 and 4 stay hidden.
        hideTopicIcons();
        // Stops at four to match the size of topicIcons. A null topic list leaves every icon
        // hidden.
        for (int i = 0; pt != null && i < pt.size() && i < 4; i++) {
            loadTopicIcon(pt.get(i).getPic(), topicIcons.get(i));
        }
    }

    private void loadTopicIcon(String[] pic, ImageView view) {
        view.setVisibility(View.VISIBLE);
        // Each image is requested at the square size worked out in sizeTopicIcon, with a plain
        // colour placeholder.
        String_Utils.loadTopicIconView(this, pic, view, R.drawable.drawable_icon_bg_color, topicIconWidth, topicIconHeight);
    }

    @Override
    public void errerResult(int index, String errerResult) {
        // Every error is reported, but only the login-invalid code logs the user out.
        ErrorHandler.handleError(getContext(), index);
        if (index == ErrorHandler.CODE_LOGIN_INVALID) {
            logout();
        }
    }

    /**
     * Set by run() after a local edit, and read and cleared by onResume.
     */
    boolean infoLoaded = false;

    @Override
    public void run(Object... objects) {
        // The first argument must be a PersionInfoBean, or the cast throws. The edit is shown
        // locally first and then sent to the server.
        if (objects != null && objects.length > 0) {
            infoLoaded = true;
            PersionInfoBean bean = (PersionInfoBean) objects[0];
            bindPersonInfo(bean);
            infoPresenter.onExecute(bean);
        }
    }

    private void bindPersonInfo(PersionInfoBean bean) {
        // The image path points to a local file. It is resized to a square of the attention-icon
        // dimension and centre-cropped. With no path, the current avatar stays.
        if (!TextUtils.isEmpty(bean.getImg())) {
            int width = (int) getResources().getDimension(R.dimen.dimen_attention_top_icon_wh);
            Picasso.with(this).load(new File(bean.getImg())).resize(width, width).centerCrop().placeholder(R.drawable.general_icon_head).into(infoIcon);
        }
        infoTitle.setText(bean.getNickName());
    }

    /**
     * Restores the avatar and name from the last server data, which replaces any local preview,
     * and then reports the code. It needs myInfo to be non-null.
     */
    final void refreshInfo(int code) {
        Picasso.with(this).load(TextUtils.isEmpty(myInfo.getAvatar()) ? null : myInfo.getAvatar()).placeholder(R.drawable.general_icon_head).into(infoIcon);
        infoTitle.setText(myInfo.getNickName());
        ErrorHandler.handleError(this, code);
    }
}
