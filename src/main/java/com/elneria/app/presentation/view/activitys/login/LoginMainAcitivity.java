/*
 * Login and registration screen built around a two-page pager (register at index 0, login at index
 * 1) plus QQ and WeChat buttons. Third-party login runs in two stages: SupportAccounts reports a
 * profile to AccountLoginListener.loginInfo, which keeps openId and accessToken and hands them to
 * LoginManager, and LoginManager then answers through the AccountLoginCallback instances
 * registered in initData. Password login and phone registration call LoginManager directly and
 * answer to AccountLoginCallback and VerificationCodeCallback. Success hides the keyboard, opens
 * the main screen in skip mode and finishes; onDestroy then reports to LoginCallbackManager unless
 * the skip button cleared shouldFinish.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.UserUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.login.LoginListener;
import com.elneria.app.module.support.login.SupportAccounts;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.adapters.auth.AuthPagerAdapter;

/**
 * 登录界面入口
 */
public class LoginMainAcitivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Intent extra keys; of these, this class reads SKIP_MAIN_KEY, LOOK_IS_SHOW and
     * FINISH_LOGIN_VIEW in initViews.
     */
    public static final String SKIP_MAIN_KEY = "isSkipMainKey";
    public static final String LOGIN_LOOK_AROUND = "login_look_around";
    public static final String FINISH_LOGIN_LISTENER = "finish_login_listener";
    public static final String FINISH_LOGIN_VIEW = "finish_login_view";
    public static final String LOOK_IS_SHOW = "LOOK_IS_SHOW";

    /**
     * Pager page indexes shared by the title tabs, the needle indicators and initData, which opens
     * the pager on TAB_LOGIN.
     */
    private static final int TAB_REGISTER = 0;
    private static final int TAB_LOGIN = 1;

    @ViewInject(id = R.id.login_main_title_bar)
    RelativeLayout titleBar;
    @ViewInject(id = R.id.login_main_title_tag_layout)
    LinearLayout titleTagLayout;
    @ViewInject(id = R.id.login_main_title_tag_login)
    private LinearLayout titleTagLogin;
    @ViewInject(id = R.id.login_main_title_tag_register)
    private LinearLayout titleTagRegister;

    @ViewInject(id = R.id.support_login_layout)
    LinearLayout supportLoginLayout;

    @ViewInject(id = R.id.login_qq_tag_btn)
    RelativeLayout qqTagButton;

    @ViewInject(id = R.id.support_login_title)
    ImageView supportLoginTitle;

    @ViewInject(id = R.id.login_skip_btn)
    private Button skipButton;

    @ViewInject(id = R.id.zz_login_main_title_bg_back)
    private ImageButton titleBackButton;

    @ViewInject(id = R.id.login_back)
    private ImageButton backButton;

    /**
     * Third-party credentials copied from the profile in loginInfo and passed to loginByQq or
     * loginByWeixin; they stay empty until a third-party login reports back.
     */
    public String openId = "";

    public String accessToken = "";

    /**
     * Taken from FINISH_LOGIN_VIEW, cleared by any back key press, and handed to
     * notifyResultCallbacks in onDestroy.
     */
    private boolean finishLoginView = false;
    /**
     * True when SKIP_MAIN_KEY is set: the back buttons are hidden, the back key needs a double
     * press and moves the task to the background, and each success path starts the main activity
     * before finishing.
     */
    private boolean skipMainKey = false;
    /**
     * Last profile delivered to loginInfo; onAccountError reuses it for code 1016, so it only
     * holds a value after a third-party login has reached loginInfo.
     */
    private AccountDto accountDto;
    private AccountDto.AccountType accountType;
    private DialogManager dialogManager;

    private SupportAccounts supportAccounts;

    private InputMethodManager inputMethodManager;

    @Override
    public void initViews() {
        setTintEnabled(false);
        Intent intent = getIntent();
        // Falls back to the field's current value, false, when the extra is absent.
        finishLoginView = intent.getBooleanExtra(FINISH_LOGIN_VIEW, finishLoginView);
        // The skip button appears only when the caller passed LOOK_IS_SHOW as true; a missing
        // extra hides it.
        if (!intent.getBooleanExtra(LOOK_IS_SHOW, false)) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
        skipMainKey = intent.getBooleanExtra(SKIP_MAIN_KEY, false);
        // With both back buttons gone, skip mode leaves the hardware back key (see onKeyDown) and,
        // if shown, the skip button as the ways to leave without logging in.
        if (skipMainKey) {
            backButton.setVisibility(View.GONE);
            titleBackButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            titleBackButton.setVisibility(View.VISIBLE);
        }
        // Cached for the skip, onResume and success paths; the back-button path in onClick fetches
        // its own instance and checks it for null.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void initListeners() {
        pager.setOnPageChangeListener(this);
        weixinTagButton.setOnClickListener(this);
        titleTagLogin.setOnClickListener(this);
        titleTagRegister.setOnClickListener(this);
        qqTagButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        titleBackButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        // Registered as a global layout listener on outerView, so it is called after each layout
        // pass of the whole screen.
        addLayoutListener();
    }

    @Override
    public void initData() {
        loginPresenter = LoginManager.getInstance();
        // Registers one AccountLoginCallback per account type under a key made of the class's
        // simple name plus the type, e.g. "LoginMainAcitivityQQ_TYPE"; every instance routes by
        // type in onAccountData.
        loginPresenter.dispatchAccountResult(AccountDto.AccountType.COMMON_TYPE, new AccountLoginCallback(), LoginMainAcitivity.class.getSimpleName() + "COMMON_TYPE");
        loginPresenter.dispatchAccountResult(AccountDto.AccountType.REGISTER_COMMON, new AccountLoginCallback(), LoginMainAcitivity.class.getSimpleName() + "REGISTER_COMMON");
        loginPresenter.dispatchAccountResult(AccountDto.AccountType.QQ_TYPE, new AccountLoginCallback(), LoginMainAcitivity.class.getSimpleName() + "QQ_TYPE");
        loginPresenter.dispatchAccountResult(AccountDto.AccountType.WEIXIN_TYPE, new AccountLoginCallback(), LoginMainAcitivity.class.getSimpleName() + "WEIXIN_TYPE");
        pagerAdapter = new AuthPagerAdapter(this, this);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(TAB_LOGIN);
        scrollView.setVerticalScrollBarEnabled(false);
        // SupportAccounts reports third-party results to AccountLoginListener, whose loginInfo
        // starts the server login.
        supportAccounts = new SupportAccounts(this, new AccountLoginListener());
        // Shows the loading dialog for third-party logins; success, errorLogin and onAccountError
        // dismiss it when it is showing.
        dialogManager = new DialogManager(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.zeze_login_main_layout;
    }

    @Override
    public void onPageScrollStateChanged(int newPageState) {
        // Chooses the needle from the page currently selected rather than from newPageState, so
        // both indicators are refreshed on every scroll state change; an index other than the two
        // tabs leaves them as they are.
        switch (pager.getCurrentItem()) {
            case TAB_REGISTER:
                registerNeedle.setVisibility(View.VISIBLE);
                loginNeedle.setVisibility(View.GONE);
                break;
            case TAB_LOGIN:
                registerNeedle.setVisibility(View.GONE);
                loginNeedle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

    /**
     * Posted through handler in each onResume, so it runs later on the main thread rather than
     * inside onResume itself.
     */
    private Runnable scrollToBottomTask = new ScrollToBottomTask(this);

    private Handler handler = new Handler();

    /**
     * When true, onDestroy reports the login result; the skip click clears it so that destroy
     * sends no result, and onDestroy sets it back to true.
     */
    boolean shouldFinish = true;

    int softInputHeight;

    /**
     * When true, the back buttons hide the keyboard instead of finishing; it is package-visible
     * and not written in this class.
     */
    boolean softInputShown = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The result goes to LoginCallbackManager with finishLoginView, which is false after any
        // back key press.
        if (shouldFinish) {
            LoginCallbackManager.getInstance().notifyResultCallbacks(finishLoginView);
        } else {
            shouldFinish = true;
        }
    }

    /**
     * Window in milliseconds for the double-press exit: a second press at most 2000 ms after the
     * hint exits.
     */
    private static final long BACK_EXIT_INTERVAL = 2000;
    /**
     * Starts at 0, so the first press is always outside the window and only shows the hint.
     */
    private long lastBackTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            finishLoginView = false;
            // Only in skip mode and only for the first down event of a press, ignoring
            // auto-repeat. Example: presses at 10000 and 11500 ms give 1500, not above 2000, so
            // the second press moves the task back; 10000 and 12000 give exactly 2000, which also
            // exits, while 10000 and 12001 show the hint again.
            if (skipMainKey && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackTime > BACK_EXIT_INTERVAL) {
                    Toast.makeText(this, getResources().getString(R.string.press_twice_back_exit), Toast.LENGTH_SHORT).show();
                    lastBackTime = curTime;
                    return true;
                } else {
                    // moveTaskToBack(false) sends the whole task to the background without
                    // finishing this activity.
                    moveTaskToBack(false);
                    return true;
                }
            }
        }

        // Back outside skip mode, and every other key, use the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zz_login_main_title_bg_back:
            case R.id.login_back:
                // While the keyboard is shown the first tap only hides it; the screen finishes on
                // a tap when softInputShown is false.
                if (softInputShown) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    }
                } else {
                    finish();
                }
                break;
            case R.id.login_skip_btn:
                // Cleared before finish(), which destroys the activity later, so onDestroy skips
                // the result callbacks; the click callbacks are notified here instead.
                shouldFinish = false;
                inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
                finish();
                LoginCallbackManager.getInstance().notifyClickCallbacks();
                EventTracker.getInstance().trackRecommendedTagsView(this);
                break;
            case R.id.login_main_title_tag_register:
                pager.setCurrentItem(TAB_REGISTER);
                break;
            case R.id.login_main_title_tag_login:
                pager.setCurrentItem(TAB_LOGIN);
                break;              
            case R.id.login_weixin_tag_btn:
                accountType = AccountDto.AccountType.QQ_TYPE;
                // The loading dialog stays up until errorLogin or an account callback dismisses
                // it.
                dialogManager.showDialog(DialogType.LOADING, null, null);
                supportAccounts.login_weixin();
                break;
            case R.id.login_qq_tag_btn:
            	accountType = AccountDto.AccountType.WEIXIN_TYPE;
                dialogManager.showDialog(DialogType.LOADING, null, null);
                supportAccounts.login_qq();
                break;
            case R.id.login_but:
                // Kept so the asynchronous callbacks can update this button: it is set to 99 now,
                // to 100 on success, and handed to ProgressAnimThread on error.
                actionButton = (ActionProcessButton) view;
                actionButton.setProgress(99);
                loginPresenter.loginByCommon(this, pagerAdapter.getLoginUsername(), pagerAdapter.getLoginPassword());
                break;
            case R.id.register_but:
                actionButton = (ActionProcessButton) view;
                actionButton.setProgress(99);
                // Needs a non-empty phone number of more than 10 characters: 11 characters request
                // a code, 10 show the illegal-number hint, and an empty field shows the
                // empty-number hint.
                if (!TextUtils.isEmpty(pagerAdapter.getPhoneNumber())) {
                    if (pagerAdapter.getPhoneNumber().length() > 10) {
                        loginPresenter.requestRegisterCode(this, new VerificationCodeCallback(), pagerAdapter.getPhoneNumber());
                    } else {
                        ToastUtils.showShortToast(this, R.string.empty_illegal_hint);
                    }
                } else {
                    ToastUtils.showShortToast(this, R.string.empty_number_hint);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.post(scrollToBottomTask);
        // A RegisterState left under "register_state_tag_key" is read once: SUCCEED hides the
        // keyboard and finishes, and every state is removed so it is not handled again on the next
        // resume.
        if (MemoryCache.get("register_state_tag_key") != null) {
            MemoryCache.RegisterState state = (MemoryCache.RegisterState) MemoryCache.get("register_state_tag_key");
            switch (state) {
                case SUCCEED:
                    inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
                    finish();
                    break;
                default:
                    break;
            }
            MemoryCache.remove("register_state_tag_key");
        }
    }

    private void addLayoutListener() {
        outerView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardHeightListener(this));
    }

    /**
     * Scrolls to a y equal to the scroller's own height; a ScrollView clamps this, so a height of
     * 800 with 1200 of content ends at 400, the bottom, and content shorter than the view stays at
     * 0.
     */
    public static void scrollToBottom(final View scroller, final View mInnerLayout) {
        int off = mInnerLayout.getMeasuredHeight() - scroller.getHeight();
        if (off < 0) {

        }
        scroller.scrollTo(0, scroller.getHeight());
    }

    @ViewInject(id = R.id.login_title_register)
    private TextView registerTitle;

    @ViewInject(id = R.id.login_needle_register)
    private ImageView registerNeedle;
    @ViewInject(id = R.id.login_title_login)
    private TextView loginTitle;
    @ViewInject(id = R.id.login_needle_login)
    private ImageView loginNeedle;

    @ViewInject(id = R.id.zz_login_main_pager)
    private ViewPager pager;
    @ViewInject(id = R.id.zz_login_main_top)
    RelativeLayout topLayout;

    @ViewInject(id = R.id.zz_login_main_title_bg)
    RelativeLayout titleBackground;
    private AuthPagerAdapter pagerAdapter;

    /**
     * Result of requestRegisterCode: success opens the verification code screen with the phone
     * number read again from the adapter and skipMainKey, then completes the button; failure runs
     * ProgressAnimThread on it and hands the code to ErrorHandler.
     */
    class VerificationCodeCallback implements PresenterResultListener {
        @Override
        public void dataResult(Object data, Page page, int pos) {
            ActivityUtils.startVerificationCodeActivity(LoginMainAcitivity.this, pagerAdapter.getPhoneNumber(),skipMainKey);
            actionButton.setProgress(100);
        }

        @Override
        public void errerResult(int pos, String error) {
            new ProgressAnimThread(actionButton).start();
            ErrorHandler.handleError(LoginMainAcitivity.this, pos);
        }
    }

    private LoginManager loginPresenter;

    @ViewInject(id = R.id.zz_login_main_scroll_inner)
    private RelativeLayout scrollInner;

    /**
     * Set only by the login and register clicks, so it is null until one of them has run;
     * onAccountError checks for that.
     */
    ActionProcessButton actionButton;
    @ViewInject(id = R.id.login_weixin_tag_btn)
    RelativeLayout weixinTagButton;

    @ViewInject(id = R.id.login_main_outer_view)
    RelativeLayout outerView;


    @ViewInject(id = R.id.login_main_scroll)
    ScrollView scrollView;

    /**
     * Receives SupportAccounts events; only loginInfo and errorLogin act, and the other callbacks
     * are empty.
     */
    class AccountLoginListener implements LoginListener {
        @Override
        public void startLogin(AccountDto.AccountType type) {
        }

        @Override
        public void startLoginInfo(AccountDto.AccountType type) {

        }

        @Override
        public void loginInfo(AccountDto.AccountType type, AccountDto value) {
            // Saved so that onAccountError can open profile editing with it on code 1016.
            accountDto = value;
            // The casts assume SupportAccounts passes a UserQQDto for QQ_TYPE and a UserWeixinDto
            // for WEIXIN_TYPE; other types are ignored.
            switch (type) {
                case QQ_TYPE:
                    UserQQDto qqDto = (UserQQDto) value;
                    LogUtils.i(MyDataEditionActivity.class, qqDto.getProfile_image_url());
                    openId = qqDto.getOpenid();
                    accessToken = qqDto.getAccess_token();
                    loginWithQq(type);
                    break;              
                case WEIXIN_TYPE:
                	UserWeixinDto wediBean = (UserWeixinDto) value;
                    openId = wediBean.getOpenid();
                    accessToken = wediBean.getAccess_token();
                    loginWithWeixin(type);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void accreditSucceed(AccountDto.AccountType type, AccountDto value) {
        }

        private void loginWithWeixin(AccountDto.AccountType type) {
            loginPresenter.loginByWeixin(LoginMainAcitivity.this, openId, accessToken);
        }

        private void loginWithQq(AccountDto.AccountType type) {
            loginPresenter.loginByQq(LoginMainAcitivity.this, openId, accessToken);
        }

        @Override
        public void errorLogin(AccountDto.AccountType type) {
            // A third-party failure only closes the loading dialog; no message is shown here.
            if (dialogManager.isShowing()) {
                dialogManager.dismissDialog();
            }
        }
    }

    protected String tagKey;
    protected String titleKey;

    /**
     * Receives LoginManager results; one instance is registered per type, and the QQ and WeChat
     * branches run identical success steps.
     */
    class AccountLoginCallback implements AccountRegistry.AccountListener {
        @Override
        public void onAccountData(AccountDto.AccountType type, Object data, Page page, int pos) {
            switch (type) {
                // Marks the user logged in and stores the forum data; a new registration is
                // recorded as incomplete with type COMMON before the dialog and keyboard are
                // closed.
                case QQ_TYPE:
                    RegisterLoginItem item = (RegisterLoginItem) data;
                    LoginManager.getInstance().setLoggedIn(true);
                    UserUtils.getInstance().setRegQuanziinfo(item.getForumData());
                    ToastUtils.showShortToast(LoginMainAcitivity.this, R.string.test_login_ok);
                    if (item.isNewreg()) {
                        UserUtils.getInstance().setRegComple(false);
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.COMMON);
                    }
                    if (dialogManager.isShowing()) {
                        dialogManager.dismissDialog();
                    }
                    inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
                    // Only skip mode opens the main screen; otherwise finishing returns to the
                    // activity below this one.
                    if (skipMainKey) {
                        ActivityUtils.startMainActivity(LoginMainAcitivity.this);
                    }
                    finish();
                    break;
                case WEIXIN_TYPE:
                    RegisterLoginItem item2 = (RegisterLoginItem) data;
                    LoginManager.getInstance().setLoggedIn(true);
                    UserUtils.getInstance().setRegQuanziinfo(item2.getForumData());
                    ToastUtils.showShortToast(LoginMainAcitivity.this, R.string.test_login_ok);
                    if (item2.isNewreg()) {
                        UserUtils.getInstance().setRegComple(false);
                        UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.COMMON);
                    }
                    if (dialogManager.isShowing()) {
                        dialogManager.dismissDialog();
                    }
                    inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
                    if (skipMainKey) {
                        ActivityUtils.startMainActivity(LoginMainAcitivity.this);
                    }
                    finish();
                    break;
                case COMMON_TYPE:
                	// Password login completes the button stored by the login_but click, then
                	// hides the keyboard and finishes like the other types.
                	RegisterLoginItem item3 = (RegisterLoginItem) data;
                    ToastUtils.showShortToast(LoginMainAcitivity.this, R.string.test_login_ok);
                    actionButton.setProgress(100);
                    inputMethodManager.hideSoftInputFromWindow(getContentView().getWindowToken(), 0);
                    if (skipMainKey) {
                        ActivityUtils.startMainActivity(LoginMainAcitivity.this);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onAccountError(AccountDto.AccountType type, int pos, String error) {
            // Errors arriving after the activity started finishing, for example after a success
            // path called finish(), are ignored.
            if (!LoginMainAcitivity.this.isFinishing()) {
                // Code 1016 opens MyDataEditionActivity with the saved third-party profile, after
                // recording registration as incomplete with type QQ or WX; any other code animates
                // the button if one was pressed and goes to ErrorHandler.
                if (pos == 1016) {
                    switch (type) {
                        case QQ_TYPE:
                            UserUtils.getInstance().setRegComple(false);
                            UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.QQ);
                            UserQQDto qqDto = (UserQQDto) accountDto;
                            LogUtils.i(MyDataEditionActivity.class, qqDto.getProfile_image_url());
                            qqDto.setType(AccountDto.AccountType.QQ_TYPE);
                            ActivityUtils.startMyDataEditionActivity(LoginMainAcitivity.this, qqDto, skipMainKey);
                            break;
                        case WEIXIN_TYPE:
                            UserUtils.getInstance().setRegComple(false);
                            UserUtils.getInstance().setUnRegCompleType(AccountDto.RegistType.WX);
                            accountDto.setType(AccountDto.AccountType.WEIXIN_TYPE);
                            ActivityUtils.startMyDataEditionActivity(LoginMainAcitivity.this, accountDto, skipMainKey);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (actionButton != null) {
                        new ProgressAnimThread(actionButton).start();
                    }
                    ErrorHandler.handleError(LoginMainAcitivity.this, pos);
                }
                // The loading dialog is closed on every error path that gets past the finishing
                // check.
                if (dialogManager.isShowing()) {
                    dialogManager.dismissDialog();
                }
            }

        }
    }
}
