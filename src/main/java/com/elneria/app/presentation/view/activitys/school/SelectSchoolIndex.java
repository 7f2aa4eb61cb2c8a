/*
 * Lets a user set the school and class on their profile, either during sign-up or from another
 * page, as chosen by the SelectSchoolMode extra. The school and class are picked in
 * SearchSchoolActivity and SelectClassActivity, whose results replace the held SchoolInfo through
 * onActivityResult. Depending on the mode, the confirm button either sends the info through
 * UpDataInfoPresenter, whose outcome arrives in dataResult or errerResult, or returns it to the
 * caller. Pressing back after the class text has changed from its starting value opens a
 * three-choice dialog.
 */
package com.elneria.app.presentation.view.activitys.school;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.error.ErrorHandler;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.profile.UpDataInfoPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.friend.LookFriendActivity;
import com.elneria.app.presentation.view.activitys.login.ProgressAnimThread;

/**
 *
 *         选择用户所在的学校，同时需要选择学校类型
 *         用户跳过时，放弃所有更改
 *         当前编辑存在修改时，弹出对话框提示返回是否保存修改
 */

public class SelectSchoolIndex extends BaseNavigationActivity implements
        PresenterResultListener, DialogManager.OnClickListenerContent {

    /**
     * REQUEST_DATA_KEY carries the starting SchoolInfo, SCHOOL_TYPE_KEY the SelectSchoolMode, and
     * BOOL_REQUEST_DATA_KEY whether the page was opened from registration. RESULT_DATA_KEY carries
     * the SchoolInfo returned with RESULT_CODE_SCHOOL.
     */
    public static final String REQUEST_DATA_KEY = "request_data";
    public static final String RESULT_DATA_KEY = "result_data";
    public static final String SCHOOL_TYPE_KEY = "select_school_type";
    public static final String BOOL_REQUEST_DATA_KEY = "bool_request_data";

    public static final int RESULT_CODE_SCHOOL = 12;
    public static final int RESULT_CODE_OTHER = 11;

    private TextView rightTitleView;
    private SelectSchoolMode schoolSelectMode;
    private View schoolContainer;
    private View classContainer;
    private TextView schoolNameView;
    private TextView classContentView;
    private SchoolInfo schoolInfo;
    private ActionProcessButton okButton;
    private UpDataInfoPresenter presenter;
    /**
     * Together with REGIST_SELECT_SCHOOL, this decides whether leaving the page opens the main
     * activity. dataResult opens the main activity whenever this flag alone is true.
     */
    private boolean fromRegistration = false;
    private DialogManager dialogManager;
    /**
     * Snapshot of getAllClassSchoolInfo taken at load time, used as the baseline by
     * hasUnsavedChanges.
     */
    private String originalClassInfo = "";

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.nav_center_left_title).setVisibility(View.GONE);
        rightTitleView = (TextView) findViewById(R.id.nav_center_right_title);
        setTitleRes(R.string.string_select_school_title);
        schoolContainer = findViewById(R.id.school_select_school_container);
        classContainer = findViewById(R.id.school_select_school_class_container);
        schoolNameView = (TextView) findViewById(R.id.school_select_content);
        classContentView = (TextView) findViewById(R.id.school_select_class_content);
        okButton = (ActionProcessButton) findViewById(R.id.school_select_ok);
    }

    @Override
    public void initData() {
        // Must run before showSchoolInfo, which reads the schoolInfo it loads. The presenter
        // created next must exist before initListeners registers this activity on it.
        loadIntentData();
        presenter = new UpDataInfoPresenter(this);
        showSchoolInfo(schoolInfo);
        dialogManager = new DialogManager(this);
    }

    private void loadIntentData() {
        schoolSelectMode = (SelectSchoolMode) getIntent().getSerializableExtra(
                SCHOOL_TYPE_KEY);
        fromRegistration = getIntent().getBooleanExtra(BOOL_REQUEST_DATA_KEY, false);
        // The right title gets the next string in registration mode and the cancel string
        // otherwise, including when the mode extra is missing. The navigation left image is shown
        // only in the second case.
        if (schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL) {
            rightTitleView.setText(getStringRes(R.string.string_select_school_next));
        } else {
            rightTitleView.setText(getStringRes(R.string.string_select_school_cancel));
            navigationView.operateLeftImgVisible(true);
        }
        schoolInfo = (SchoolInfo) getIntent().getSerializableExtra(
                REQUEST_DATA_KEY);

        if (schoolInfo == null) {
            schoolInfo = new SchoolInfo();
        }
        // Taken after the null fallback, so when no data was passed it holds the empty
        // SchoolInfo's text.
        originalClassInfo = schoolInfo.getAllClassSchoolInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rightTitleView.setOnClickListener(this);
        schoolContainer.setOnClickListener(this);
        classContainer.setOnClickListener(this);
        presenter.setPresenter(this);
        okButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the dialog shows.
        boolean result = true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (hasUnsavedChanges()) {
                // The user's choice comes back through onClick(View, Object...) as the reply, copy
                // or cancel button id.
                dialogManager.showDialog(DialogType.BOTTOMCOMMON, this, new String[]{
                        getStringRes(R.string.string_edit_topic_delete_yes),
                        getStringRes(R.string.string_edit_topic_delete_no),
                        getStringRes(R.string.string_updata_info_sent_yes2)
                });
            } else {
                exitPage();
                result = super.onKeyDown(keyCode, event);
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void exitPage() {
        // Follows the same rule as the skip title and the discard choice: the main activity opens
        // only when the page came from registration and is in registration mode.
        if (fromRegistration && schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL) {
            ActivityUtils.startMainActivity(this);
        }
        finish();
    }

    private boolean hasUnsavedChanges() {
        // Compares only the class summary text, so only changes that alter getAllClassSchoolInfo
        // count as edits.
        return !isSameInfo(originalClassInfo,schoolInfo.getAllClassSchoolInfo());

    }

    /**
     * 判断原始班级信息于此次选择的班级信息是否相同
     */
    private boolean isSameInfo(String responseInfo,String schoolInfo) {
        // Empty means null or zero length. For example, an original of "" and a current value of
        // "A" take the second branch and give false, so the change is detected. Both empty gives
        // true. In the second branch responseInfo is empty and schoolInfo is not, so that branch
        // always returns false.
        if(!TextUtils.isEmpty(responseInfo)){
            return responseInfo.equals(schoolInfo);
        }else if(!TextUtils.isEmpty(schoolInfo)){
            return schoolInfo.equals(responseInfo);
        }else{
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.school_select_school_container:
                ActivityUtils.startSearchSchoolActivity(this, schoolInfo);
                break;
            case R.id.school_select_school_class_container:
                ActivityUtils.startSelectClassActivity(this, schoolInfo);
                break;
            case R.id.school_select_ok:
                EventTracker.getInstance().trackMySchoolConfirmClick(this);
                // Registration and finish modes send the info to the server. Other modes,
                // including a missing mode, just return the SchoolInfo to the caller.
                if (schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL
                        || schoolSelectMode == SelectSchoolMode.FINISH_SELECT_SCHOOL) {
                    submitInfo();
                } else {
                    returnResult();
                    finish();
                }
                break;
            case R.id.nav_center_right_title:
                // Skipping finishes without setting a result, so any edits are dropped.
                if (fromRegistration && schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL) {
                    ActivityUtils.startMainActivity(this);
                }
                EventTracker.getInstance().trackAddSchoolSkipClick(this);
                finish();
                break;
        }
    }

    private void submitInfo() {
        // Puts the button into its in-progress state. dataResult sets it to 100 on success, and
        // the error and empty-name paths start ProgressAnimThread on it.
        okButton.setProgress(99);
        PersionInfoBean infoBean = new PersionInfoBean();
        infoBean.setNickName(LoginManager.getInstance().getLoginItem().getNickName());
        infoBean.setSchool_class_info(schoolInfo.getClassSchoolName());
        // An empty class and school name is not sent. A toast is shown instead and the button is
        // handed to ProgressAnimThread.
        if (TextUtils.isEmpty(schoolInfo.getClassSchoolName())) {
            ToastUtils.showShortToast(this, R.string.string_no_school_toast_info);
            new ProgressAnimThread(okButton).start();
        } else {
            // The reply arrives in dataResult or errerResult, because initListeners registered
            // this activity with the presenter.
            presenter.onExecute(infoBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result code alone tells which picker answered. A result without data changes
            // nothing.
            switch (resultCode) {
                case SearchSchoolActivity.RESULT_CODE_SEARCH:
                    showSchoolInfo((SchoolInfo) data
                            .getSerializableExtra(SearchSchoolActivity.RESULT_DATA_KEY));
                    break;
                case SelectClassActivity.RESULT_CODE_CLASS_SELECTED:
                    showSchoolInfo((SchoolInfo) data
                            .getSerializableExtra(SelectClassActivity.CLASS_RESULT_KEY));
                    break;
            }
        }
    }

    /**
     * 显示学校信息
     */
    private void showSchoolInfo(SchoolInfo schoolInfo) {
        // A null SchoolInfo leaves both the held info and the views unchanged.
        if (schoolInfo != null) {
            this.schoolInfo = schoolInfo;
            schoolNameView.setText(schoolInfo.getSchoolName());
            String classTimeName = schoolInfo.getSchoolType();
            String schoolClassName = schoolInfo.getClassName();
            String startTime = schoolInfo.getStartTime();
            // A non-null start time gets the literal suffix 届, followed by the type and the class
            // name with no separators. For start time "X", type "Y" and class "Z", the text is
            // "X届YZ".
            classContentView
                    .setText((startTime == null ? "" : startTime + "届") +
                            (classTimeName == null ? "" : classTimeName) + ""
                            + (schoolClassName == null ? "" : schoolClassName));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_select;
    }

    @Override
    public void dataResult(Object datas, Page page, int state) {

        // Only state 1 is handled. Any other state does nothing, so the button stays in progress.
        if (state == 1) {
            if (fromRegistration) {
                ActivityUtils.startMainActivity(this);
            }
            okButton.setProgress(100);
            // Runs whatever action is registered under LookFriendActivity.notifyChangeEvent, with
            // a null argument, before closing.
            ParamActionRegistry.getInstance().runAction(LookFriendActivity.notifyChangeEvent, null);
            finish();
        }

    }

    @Override
    public void errerResult(int evvorCode, String msg) {
        new ProgressAnimThread(okButton).start();
        ErrorHandler.handleError(this, evvorCode);
    }

    @Override
    public void onClick(View v, Object... t) {
        switch (v.getId()) {
            case R.id.dialog_topic_reply:
                dialogManager.dismissDialog();
                // Save choice: branches the same way as the confirm button.
                if (schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL
                        || schoolSelectMode == SelectSchoolMode.FINISH_SELECT_SCHOOL) {
                    submitInfo();
                } else {
                    returnResult();
                    finish();
                }
                break;
            case R.id.dialog_topic_copy:
                dialogManager.dismissDialog();
                // Discard choice: leaves without a result, opening the main activity only when the
                // page came from registration and is in registration mode.
                if (fromRegistration && schoolSelectMode == SelectSchoolMode.REGIST_SELECT_SCHOOL) {
                    ActivityUtils.startMainActivity(this);
                }
                finish();
                break;
            case R.id.dialog_topic_cancel:
                dialogManager.dismissDialog();
                break;
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(RESULT_DATA_KEY, schoolInfo);
        setResult(RESULT_CODE_SCHOOL, data);
    }

    /**
     * Decides whether confirming sends the info to the server, which label the right title gets,
     * and whether leaving opens the main activity.
     */
    public enum SelectSchoolMode {
        REGIST_SELECT_SCHOOL,//注册完成以后填写学校
        FINISH_SELECT_SCHOOL,
        OTHER_SELECT_SCHOOL,//从其他页面进入此界面
    }
}
