/*
 * Shows a class-choice form for one school. The start year and the class come from pickers opened
 * through DialogManager, and the school can be swapped by launching SearchSchoolActivity. The
 * SchoolInfo passed in is held in schoolInfo, edited in place by the picker callback and by
 * showSchoolInfo, and returned to the caller with RESULT_CODE_CLASS_SELECTED when the right title
 * is tapped. initData must run before any click, because it creates dialogManager and fills
 * schoolInfo.
 */
package com.elneria.app.presentation.view.activitys.school;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

/**
 * SelectClassActivity description : 班级选择 Activity
 */
public class SelectClassActivity extends BaseNavigationActivity implements
        DialogManager.OnClickListenerContent {

    /**
     * The caller's SchoolInfo arrives under SCHOOL_DATA_KEY. The edited SchoolInfo leaves under
     * CLASS_RESULT_KEY, which SelectSchoolIndex reads when the result code is
     * RESULT_CODE_CLASS_SELECTED.
     */
    public static final String SCHOOL_DATA_KEY = "school_data";
    public static final String CLASS_RESULT_KEY = "class_result_key";

    public static final int RESULT_CODE_TIME = 0x03;
    public static final int RESULT_CODE_CLASS_SELECTED = 0x04;

    private TextView rightTitleView;
    private TextView leftTitleView;
    private TextView backView;
    private TextView schoolNameView;
    private TextView timeContentView;
    private TextView classContentView;
    private RelativeLayout schoolContainer;
    private RelativeLayout classContainer;

    private DialogManager dialogManager;

    private SchoolInfo schoolInfo;

    @Override
    public void initViews() {
        super.initViews();
        setTitleRes(R.string.string_select_school_title);
        rightTitleView = (TextView) findViewById(R.id.nav_center_right_title);
        leftTitleView = (TextView) findViewById(R.id.nav_center_left_title);
        // The left title starts hidden, while the navigation bar's left image is shown.
        leftTitleView.setVisibility(View.GONE);
        navigationView.operateLeftImgVisible(true);
        backView = (TextView) findViewById(R.id.class_select_back);
        schoolNameView = (TextView) findViewById(R.id.class_select_school_name);
        schoolContainer = (RelativeLayout) findViewById(R.id.school_select_school_container);
        classContainer = (RelativeLayout) findViewById(R.id.school_select_school_class_container);
        timeContentView = (TextView) findViewById(R.id.school_select_time_content);
        classContentView = (TextView) findViewById(R.id.school_select_class_content);

        rightTitleView.setText(getStringRes(R.string.string_select_school_ok));
        leftTitleView.setText(getStringRes(R.string.string_select_school_cancel));
    }

    @Override
    public void initListeners() {
        super.initListeners();
        rightTitleView.setOnClickListener(this);
        leftTitleView.setOnClickListener(this);
        backView.setOnClickListener(this);
        schoolContainer.setOnClickListener(this);
        classContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.class_select_back:
                // Opens the school search with the current info. The chosen school returns through
                // onActivityResult, which refreshes the form.
                ActivityUtils.startSearchSchoolActivity(this, schoolInfo);
                break;
            case R.id.school_select_school_container:
                // Both pickers call back into onClick(View, Object...) because this activity is
                // passed as their listener.
                dialogManager.showDialog(DialogType.YEARS, this, null);
                break;
            case R.id.school_select_school_class_container:
                dialogManager.showDialog(DialogType.GRADE_2, this, null);
                break;
            case R.id.nav_center_left_title:
                finish();
                break;
            case R.id.nav_center_right_title:
                returnResult();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        dialogManager = new DialogManager(this);
        showSchoolInfo((SchoolInfo) getIntent().getSerializableExtra(
                SCHOOL_DATA_KEY));
    }

    private void showSchoolInfo(SchoolInfo info) {
        // Replaces the held SchoolInfo. A null input is turned into an empty SchoolInfo, so the
        // setters in the dialog callback always have an object to write to.
        schoolInfo = info;
        if (schoolInfo != null && !TextUtils.isEmpty(schoolInfo.getSchoolName())) {
            schoolNameView.setText(schoolInfo.getSchoolName());
        } else {
            if (schoolInfo == null) {
                schoolInfo = new SchoolInfo();
            }
            // Placeholder text shown when there is no school or when its name is empty.
            schoolNameView.setText("还没有选择学校哦");
        }
        // The start time is shown as stored and is not checked for null here.
        timeContentView.setText(schoolInfo.getStartTime());

        String classTimeName = schoolInfo.getSchoolType();
        String schoolClassName = schoolInfo.getClassName();
        if (TextUtils.isEmpty(classTimeName)) {

        }

        // Joins the type and the class name with no separator, and a null part becomes empty. With
        // both parts null, the view is cleared.
        classContentView
                .setText((classTimeName == null ? "" : classTimeName) + ""
                        + (schoolClassName == null ? "" : schoolClassName));

    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_select;
    }

    @Override
    public void onClick(View v, Object... t) {
        // dialog buttons carry their view id as a string tag
        if (String.valueOf(R.id.dialog_years_ok).equals(v.getTag())) {
            dialogManager.dismissDialog();
        } else if (String.valueOf(R.id.dialog_years_cancel).equals(v
                .getTag())) {
            dialogManager.dismissDialog();
            // Year picker: t[0] is shown as the start time and stored in schoolInfo.
            timeContentView.setText(t[0].toString());
            schoolInfo.setStartTime(t[0].toString());
        }

        // This tag check is independent of the one above, so every click is tested against both
        // the year picker's buttons and the class picker's buttons. Only a matching tag has any
        // effect.
        if (String.valueOf(R.id.dialog_class_times_ok).equals(v.getTag())) {
            dialogManager.dismissDialog();
        } else if (String.valueOf(R.id.dialog_class_times_cancel).equals(v
                .getTag())) {
            dialogManager.dismissDialog();
            // Class picker: t[0] is stored as the class name and t[1] as the school type. They are
            // shown as type, a space, then class name, which differs from the unspaced text that
            // showSchoolInfo builds.
            classContentView.setText(t[1].toString() + " " + t[0].toString());
            schoolInfo.setClassName(t[0].toString());
            schoolInfo.setSchoolType(t[1].toString());
        }

    }

    /**
     * Sends the current schoolInfo back to the caller, including any picker edits.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(CLASS_RESULT_KEY, schoolInfo);
        setResult(RESULT_CODE_CLASS_SELECTED, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a SearchSchoolActivity result that carries data refreshes the form. The request
        // code is not checked.
        if (data != null) {
            switch (resultCode) {
                case SearchSchoolActivity.RESULT_CODE_SEARCH:
                    showSchoolInfo((SchoolInfo) data
                            .getSerializableExtra(SearchSchoolActivity.RESULT_DATA_KEY));
                    break;

                default:
                    break;
            }
        }
    }

}
