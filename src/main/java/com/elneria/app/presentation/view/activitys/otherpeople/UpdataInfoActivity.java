/*
 * Edits one value about another user and hands the new text back to the caller. Only the remark
 * type is handled. The Intent gives the FunctionType and a "uid,remark" string, and the OK button
 * sends the uid and the field's text through OperateFunctionPresenter. On a successful reply of
 * that type the screen finishes with RESULT_UPDATED and the text under EXTRA_RESULT_DATA.
 * initByType fills views found in initViews, and initListeners registers on the presenter made in
 * initData, so these must run in that order.
 */
package com.elneria.app.presentation.view.activitys.otherpeople;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.widgets.CustomEditeText;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.business.attention.OperateFunctionBiz.FunctionType;
import com.elneria.app.presentation.presenter.attention.OperateFunctionPresenter;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.tag.ExtendedResultListener;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.login.ProgressAnimThread;

public class UpdataInfoActivity extends BaseNavigationActivity implements
        ExtendedResultListener {
    public static final int RESULT_CANCELLED = 4;
    /**
     * Result code sent with the edited text on success.
     */
    public static final int RESULT_UPDATED = 3;
    public static String EXTRA_INFO_TYPE = "info_type";
    public static String EXTRA_REQUEST_DATA = "request_data";
    public static String EXTRA_RESULT_DATA = "result_data";
    private String targetUid;
    private TextView titleView;
    private CustomEditeText editTv;
    private ActionProcessButton okBtn;
    private OperateFunctionPresenter operatePresenter;
    private FunctionType operateType;
    private String remark;
    private String requestData;

    @Override
    public void initViews() {
        super.initViews();
        titleView = (TextView) findViewById(R.id.updata_info_name);
        editTv = (CustomEditeText) findViewById(R.id.updata_info_content);
        okBtn = (ActionProcessButton) findViewById(R.id.updata_info_ok);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        okBtn.setOnClickListener(this);
        operatePresenter.registerListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        operateType = (FunctionType) intent
                .getSerializableExtra(EXTRA_INFO_TYPE);
        requestData = intent.getStringExtra(EXTRA_REQUEST_DATA);
        initByType();
        operatePresenter = new OperateFunctionPresenter(this);
    }

    private void initByType() {
        // If EXTRA_INFO_TYPE is missing, operateType is null, and switching on null throws
        // NullPointerException. Any type other than updataInfo_ramark leaves the title and field
        // as the layout sets them.
        switch (operateType) {
            case updataInfo_ramark:
                setupRemarkView();
                break;
        }
    }

    /**
     * 备注
     */
    private void setupRemarkView() {
        // requestData is "uid,remark": "12,Bob" gives remark Bob. "12" leaves remark null.
        // "12,a,b" gives remark "a,b".
        String[] datas = requestData.split(",", 2);
        targetUid = datas[0];
        if (datas.length >= 2) {
            remark = datas[1];
        }
        titleView
                .setText(getStringRes(R.string.string_chat_other_info_zz_remark_str));
        editTv.setHint(getStringRes(R.string.string_chat_other_info_zz_remark_str_hing));
        editTv.setEdtiText(remark);
    }

    @Override
    public void dataResult(Object object, Page page, int method) {

    }

    @Override
    public void dataResultWithExtra(Object object, Page page, int method,
                                    Object extraObj) {
        // Only a successful reply for the remark type finishes the screen. Other replies are
        // ignored here.
        if (method == 1 && extraObj == FunctionType.updataInfo_ramark) {
            okBtn.setProgress(100);
            // The text is read from the field when the reply arrives, not when it was submitted.
            finishWithResult(editTv.getEdtiText());
        }
    }

    private void finishWithResult(String str) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_DATA, str);
        setResult(RESULT_UPDATED, intent);
        finish();
    }

    @Override
    public void finish() {
        // Hides the soft keyboard on every finish, including back navigation, before the screen
        // closes.
        DeviceUtil.hideIme(this, editTv);
        super.finish();
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_info;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.updata_info_ok:
                submit();
                break;
        }
    }

    private void submit() {
        // 提交请求
        okBtn.setProgress(99);
        // targetUid is only set by setupRemarkView, so it stays null for any other type.
        operatePresenter.onExecute(FunctionType.updataInfo_ramark, targetUid,
                editTv.getEdtiText());
    }

    @Override
    public void errerResult(int errerNo, String error) {
    }

    @Override
    public void errerResultWithExtra(int errerNo, String error, Object extraData) {
        // On failure the screen stays open with the typed text, so the user can submit again.
        new ProgressAnimThread(okBtn).start();
        ErrorHandler.showError(this, errerNo);
    }

}
