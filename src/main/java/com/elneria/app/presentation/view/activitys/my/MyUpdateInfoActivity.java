/*
 * Edits the user's profile. The MyInfoDto from the launching intent fills the form, dialogs and a
 * school picker change single fields, and the save button validates the form and hands a
 * PersionInfoBean to the "updatainfo" registry action before closing. Dialog choices return
 * through onClick(View, Object...), and school and avatar picks through onActivityResult. Leaving
 * by the back key or the navigation button compares the form with infoDto and a snapshot of the
 * class info, and offers a three-choice dialog when anything differs. The presenter only reports
 * results to dataResult and errerResult.
 */
package com.elneria.app.presentation.view.activitys.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.String_Utils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.CustomEditeText;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.model.dto.MyInfoDto;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.SchoolInfo;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.error.ErrorHandler;
import com.elneria.app.presentation.presenter.events.ParamActionRegistry;
import com.elneria.app.presentation.presenter.profile.UpDataInfoPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import java.io.File;
import java.util.ArrayList;

public class MyUpdateInfoActivity extends BaseNavigationActivity implements PresenterResultListener, DialogManager.OnClickListenerContent {
    public static final String INFO_DATA_EXTRA = "infodata";
    /**
     * Profile loaded from the intent. A school pick replaces its school fields, and
     * hasUnsavedChanges compares the form against it.
     */
    private MyInfoDto infoDto;

    private ImageView avatarIcon;
    private TextView rightTitle;
    /**
     * 整个信息条目的容器
     */
    private View infoContainer;
    private View chContainer;
    private View schoolContainer;
    private View classContainer2;

    private CustomEditeText nickEdit;
    private CustomEditeText signEdit;
    private TextView chContent;
    private TextView sexContent;
    private TextView gradeContent;
    private TextView birthdayContent;
    private TextView locationContent;
    private CustomEditeText phoneEdit;
    private CustomEditeText qqEdit;
    private CustomEditeText emailEdit;
    private TextView schoolContent;
    private TextView classContent2;
    private TextView constellationContent;

    private UpDataInfoPresenter infoPresenter;

    /**
     * Path of the newly picked avatar, null until a pick arrives; any non-empty value counts as an
     * unsaved change and is sent as the image on save.
     */
    private String imagePath;
    /**
     * Avatar edge in pixels, read from a dimension resource and used to resize and crop the picked
     * image.
     */
    private int avatarSize;
    private DialogManager dialogManager;
    /**
     * Class info as loaded. It is kept because updateSchoolInfo overwrites infoDto's copy, and the
     * two are compared to detect a changed school.
     */
    private String originalClassInfo;

    @Override
    public void initViews() {
        super.initViews();
        findViewById(R.id.nav_center_left_title).setVisibility(View.GONE);
        rightTitle = (TextView) findViewById(R.id.nav_center_right_title);
        infoContainer = findViewById(R.id.my_info_container);
        avatarIcon = (ImageView) findViewById(R.id.my_info_icon);

        nickEdit = (CustomEditeText) findViewById(R.id.my_updata_nike_content);
        signEdit = (CustomEditeText) findViewById(R.id.my_updata_sign_content);
        chContent = (TextView) findViewById(R.id.my_updata_ch_content);
        sexContent = (TextView) findViewById(R.id.my_updata_sex_content);
        gradeContent = (TextView) findViewById(R.id.my_updata_class_content);
        birthdayContent = (TextView) findViewById(R.id.my_updata_birthday_content);
        locationContent = (TextView) findViewById(R.id.my_updata_location_content);
        phoneEdit = (CustomEditeText) findViewById(R.id.my_updata_phone_content);
        emailEdit = (CustomEditeText) findViewById(R.id.my_updata_email_content);
        qqEdit = (CustomEditeText) findViewById(R.id.my_updata_qq_content);

        chContainer = findViewById(R.id.my_updata_ch_container);
        schoolContainer = findViewById(R.id.my_updata_school_container);
        classContainer2 = findViewById(R.id.my_updata_class_container2);
        schoolContent = (TextView) findViewById(R.id.my_updata_school_content);
        classContent2 = (TextView) findViewById(R.id.my_updata_class_content2);
        constellationContent = (TextView) findViewById(R.id.my_updata_xz_content);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        //点击性别布局
        findViewById(R.id.my_updata_sex_container).setOnClickListener(this);
        //年级
        findViewById(R.id.my_updata_class_container).setOnClickListener(this);
        //生日
        findViewById(R.id.my_updata_birthday_container).setOnClickListener(this);
        //所在地
        findViewById(R.id.my_updata_location_container).setOnClickListener(this);
        //学校
        schoolContainer.setOnClickListener(this);
        //学校班级
        classContainer2.setOnClickListener(this);
        //信息条目
        infoContainer.setOnClickListener(this);
        // Uses the presenter built in initData, so initData must already have run.
        infoPresenter.setPresenter(this);
        rightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.my_updata_sex_container:
                // Each dialog reports its buttons back to onClick(View, Object...) on this
                // activity.
                dialogManager.showDialog(DialogType.SEX, this, null);
                break;
            case R.id.my_updata_school_container:
                // The school row and the class row both open the same school picker, seeded with
                // the current school info.
                ActivityUtils.startSchoolSelectIndex(this, SelectSchoolIndex.SelectSchoolMode.OTHER_SELECT_SCHOOL, infoDto.getSchoolinfo(), false);
                break;
            case R.id.my_updata_class_container2:
                ActivityUtils.startSchoolSelectIndex(this, SelectSchoolIndex.SelectSchoolMode.OTHER_SELECT_SCHOOL, infoDto.getSchoolinfo(), false);
                break;
            case R.id.my_updata_class_container:
                dialogManager.showDialog(DialogType.GRADE, this, null);
                break;
            case R.id.my_updata_birthday_container:
                dialogManager.showDialog(DialogType.BIRTHDAY, this, null);
                break;
            case R.id.my_updata_location_container:
                dialogManager.showDialog(DialogType.LOCATION, this, null);
                break;
            case R.id.my_info_container:
                ActivityUtils.startLocalImgActivityForResult(this, null, 1);
                break;
            case R.id.nav_center_right_title://保存
                saveInfo();
                break;
        }
    }

    private void saveInfo() {

        // Builds the update from the form; each validation failure shows a toast and returns
        // without saving or closing.
        PersionInfoBean bean = new PersionInfoBean();
        // imagePath is null when no new avatar was picked.
        bean.setImg(imagePath);
        String nick = nickEdit.getEdtiText();
        String sign = signEdit.getEdtiText();
        if (TextUtils.isEmpty(nick)) {
            ToastUtils.showShortToast(this, R.string.string_nike_is_empty);
            return;
        } else {
            bean.setNickName(nick);
            bean.setSigntext(sign);
        }
        // A non-empty sex label becomes "1" if it equals the man label and "2" for any other text;
        // an empty label leaves sex unset.
        String sex = (String) sexContent.getText();
        if (!TextUtils.isEmpty(sex)) {
            if (getStringRes(R.string.string_my_updata_sex_man).equals(sex))
                bean.setSex("1");
            else
                bean.setSex("2");
        }
        bean.setGrade((String) gradeContent.getText());
        bean.setBirth((String) birthdayContent.getText());
        bean.setConstellation((String) constellationContent.getText());
        bean.setReside((String) locationContent.getText());

        String phone = phoneEdit.getEdtiText();
        String qq = qqEdit.getEdtiText();
        // Phone and email are optional: empty values pass, and only non-empty ones are checked for
        // format. The QQ text is sent unchecked.
        if (!TextUtils.isEmpty(phone) && !String_Utils.isPhoneNumberValid(phone)) {
            ToastUtils.showShortToast(this, R.string.string_my_phone_is_vailed);
            return;
        }
        bean.setPhone(phone);
        String email = emailEdit.getEdtiText();

        if (!TextUtils.isEmpty(email) && !String_Utils.isEmail(email)) {
            ToastUtils.showShortToast(this, R.string.string_my_email_is_vailed);
            return;
        }
        bean.setEmail(email);
        // School fields come from infoDto, which a school pick has already updated.
        bean.setSchoolinfo(infoDto.getSchoolinfo());
        bean.setSchool_class_info(infoDto.getSchool_class_info());
        bean.setQq(qq);
        // The bean goes to the registry action, not the presenter, and the screen finishes right
        // after without waiting for a result.
        ParamActionRegistry.getInstance().runAction("updatainfo", new Object[]{bean});
        DeviceUtil.hideIme(this, nickEdit);
        DeviceUtil.hideIme(this, signEdit);

        finish();
    }

    @Override
    public void initData() {
        // Built here because initListeners and the click handlers depend on dialogManager and
        // infoPresenter.
        dialogManager = new DialogManager(this);
        infoPresenter = new UpDataInfoPresenter(this);
        setTitleRes(R.string.string_index_my_title);
        rightTitle.setText(getStringRes(R.string.string_my_updata_save));
        navigationView.operateLeftImgVisible(true);
        avatarSize = (int) getResources().getDimension(R.dimen.dimen_my_updata_icon_wh);
        // The views are filled before the class-info snapshot is taken. The intent must carry
        // INFO_DATA_EXTRA, since the snapshot reads infoDto directly.
        loadInfoFromIntent();
        originalClassInfo = infoDto.getSchool_class_info();
    }

    private void loadInfoFromIntent() {
        infoDto = (MyInfoDto) getIntent().getSerializableExtra(INFO_DATA_EXTRA);
        if (infoDto != null)
            fillViews();
    }

    /**
     * Sets every field from infoDto. A school pick (updateSchoolInfo) refreshes only the school
     * views.
     */
    private void fillViews() {
        // An empty avatar is turned into null so Picasso shows the placeholder instead of loading
        // an empty path.
        Picasso.with(this).load(TextUtils.isEmpty(infoDto.getAvatar()) ? null : infoDto.getAvatar()).placeholder(R.drawable.general_icon_head).into(avatarIcon);
        nickEdit.setEdtiText(infoDto.getNickName());
        signEdit.setEdtiText(infoDto.getSigntext());
        chContent.setText(infoDto.getTitle());
        // School and class text are cleared first so that, without school info, they are left
        // blank.
        schoolContent.setText("");
        classContent2.setText("");
        constellationContent.setText("");
        // "1" shows the man label and "2" the woman label. Any other value, including null, shows
        // nothing.
        if ("1".equals(infoDto.getSex())) {
            sexContent.setText(getStringRes(R.string.string_my_updata_sex_man));
        } else if ("2".equals(infoDto.getSex())) {
            sexContent.setText(getStringRes(R.string.string_my_updata_sex_woman));
        } else {
            sexContent.setText("");
        }

        // The title row is hidden when there is no title.
        if (TextUtils.isEmpty(infoDto.getTitle()))
            chContainer.setVisibility(View.GONE);
        else {
            chContainer.setVisibility(View.VISIBLE);
            chContent.setText(infoDto.getTitle());
        }

        if (infoDto.getSchoolinfo() != null) {
            schoolContent.setText(infoDto.getSchoolinfo().getSchoolName());
            SchoolInfo info = infoDto.getSchoolinfo();
            String schoolName = info.getSchoolType();
            String className = info.getClassName();
            String startTime = info.getStartTime();
            // The class line is the start time with the 届 suffix, then the school type, then the
            // class name, and each null piece is left out. For example, a null start time with
            // type A and class B reads AB.
            classContent2.setText((startTime == null ? "" : startTime + "届") + (schoolName == null ? "" : schoolName) + "" + (className == null ? "" : className));
        }
        constellationContent.setText(infoDto.getConstellation());
        gradeContent.setText(infoDto.getGrade());
        birthdayContent.setText(infoDto.getBirth());
        locationContent.setText(infoDto.getReside());
        phoneEdit.setEdtiText(infoDto.getPhone());
        qqEdit.setEdtiText(infoDto.getQq());
        emailEdit.setEdtiText(infoDto.getEmail());
        // Replaces the title set in initData with the username.
        setTitleText(infoDto.getUsername());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                if (data != null) {
                    // A null result leaves infoDto unchanged. Otherwise it replaces the school
                    // info and refreshes the school views.
                    SchoolInfo info = (SchoolInfo) data.getSerializableExtra("result_data");
                    updateSchoolInfo(info);
                }
                break;
            case 17:
                if (data != null) {
                    // Only the first selected path is used, and an empty list changes nothing.
                    ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("imgselects");
                    if (paths.size() > 0) {
                        imagePath = paths.get(0);
                        // The local file is resized to an avatarSize square and center-cropped to
                        // fit the icon.
                        Picasso.with(this).load(new File(imagePath)).resize(avatarSize, avatarSize).centerCrop().placeholder(R.drawable.general_icon_head).into(avatarIcon);
                    }
                }
                break;
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_updata_userinfo;
    }

    @Override
    public void onClick(View v, Object... data) {
        /**
         * 取消修改生日
         */
        if ("2131427335".equals(v.getTag())) {
            dialogManager.dismissDialog();
        }

        /**
         * 修改生日及星座
         */
        else if ("2131427336".equals(v.getTag())) {
            dialogManager.dismissDialog();
            // The birthday dialog also passes the month in data[2] and the day in data[3]; both
            // must parse as integers for getZodiac, which fills the constellation.
            birthdayContent.setText(data[0].toString());
            String month = data[2].toString();
            String day = data[3].toString();
            constellationContent.setText(UpDataInfoPresenter.getZodiac(Integer.valueOf(month), Integer.valueOf(day)));
        }
        // The tag checks are separate if chains, so every click goes through all of them and then
        // through the id switch, and only a matching branch acts.
        if ("2131427329".equals(v.getTag())) {
            dialogManager.dismissDialog();
        } else if ("2131427330".equals(v.getTag())) {
            dialogManager.dismissDialog();
            locationContent.setText(data[0].toString());
        }
        /**
         * 取消修改性别
         */
        if ("2131427333".equals(v.getTag())) {
            dialogManager.dismissDialog();
        } else if ("2131427334".equals(v.getTag())) {
            dialogManager.dismissDialog();
            sexContent.setText(data[0].toString());
        }
        /**
         * 取消修改年级
         */
        if ("2131427331".equals(v.getTag())) {
            dialogManager.dismissDialog();
        } else if ("2131427332".equals(v.getTag())) {
            dialogManager.dismissDialog();
            gradeContent.setText(data[0].toString());
        }
        //退出dialog
        switch (v.getId()) {
            // These ids come from the unsaved-changes dialog. Discard closes without saving; save
            // runs saveInfo, which stays open if a validation toast is shown; cancel only
            // dismisses.
            case R.id.dialog_topic_copy://放弃
                dialogManager.dismissDialog();
                finish();
                break;
            case R.id.dialog_topic_reply://保存
                dialogManager.dismissDialog();
                saveInfo();
                break;
            case R.id.dialog_topic_cancel://取消
                dialogManager.dismissDialog();
                break;
        }
    }

    @Override
    public void dataResult(Object obj, Page pages, int tag) {
        // Tag 1 with a RegisterLoginItem is success and closes the screen, while tag 1 with
        // anything else does nothing. Every other tag is a failure and is passed to ErrorHandler.
        switch (tag) {
            case 1:
                if (obj instanceof RegisterLoginItem) {
                    RegisterLoginItem item = (RegisterLoginItem) obj;
                    ToastUtils.showShortToast(MyUpdateInfoActivity.this, "修改成功" + item.getUid());
                    finish();
                }
                break;
            default:
                ToastUtils.showShortToast(MyUpdateInfoActivity.this, "修改失败");
                ErrorHandler.handle(this, tag);
                break;
        }
    }

    @Override
    public void errerResult(int erro, String errorMsg) {
        ErrorHandler.handle(this, erro);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there are changes, and the dialog is shown instead of
        // leaving; otherwise the default handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //是否存在未保存的修改
            if (hasUnsavedChanges()) {
                // Offers three choices, handled by view id in onClick(View, Object...).
                dialogManager.showDialog(DialogType.BOTTOMCOMMON, this, new String[]{getStringRes(R.string.string_edit_topic_delete_yes), getStringRes(R.string.string_edit_topic_delete_no), getStringRes(R.string.string_updata_info_sent_yes2)});
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateSchoolInfo(SchoolInfo info) {
        // A null pick is ignored. Otherwise infoDto's school and class info are replaced, so
        // hasUnsavedChanges sees the difference from originalClassInfo and saveInfo sends the new
        // values.
        if (info != null) {
            infoDto.setSchoolinfo(info);
            infoDto.setSchool_class_info(info.getClassSchoolName());
            schoolContent.setText(info.getSchoolName());
            String schoolName = info.getSchoolType();
            String className = info.getClassName();
            String startTime = info.getStartTime();
            classContent2.setText((startTime == null ? "" : startTime + "届") + (schoolName == null ? "" : schoolName) + "" + (className == null ? "" : className));
        }
    }

    /**
     * 存在修改的信息
     */
    private boolean hasUnsavedChanges() {
        // True if a new avatar was picked or any compared field differs from infoDto;
        // constellation and title are not compared. Sex compares the shown label with the label
        // expected from infoDto's code. For example, code "1" shown as the woman label counts as a
        // change, and an unknown code expects an empty label.
        return !TextUtils.isEmpty(imagePath) ||
                !isSameText(infoDto.getNickName(), nickEdit.getEdtiText()) ||
                !isSameText(infoDto.getSigntext(), signEdit.getEdtiText()) ||
                !isSameText(infoDto.getGrade(), gradeContent.getText().toString()) ||
                !isSameText(infoDto.getBirth(), birthdayContent.getText().toString()) ||
                !isSameText(infoDto.getReside(), locationContent.getText().toString()) ||
                !isSameText(infoDto.getPhone(), phoneEdit.getEdtiText()) ||
                !isSameText(infoDto.getQq(), qqEdit.getEdtiText()) ||
                !isSameText(infoDto.getEmail(), emailEdit.getEdtiText()) ||
                !isSameText(infoDto.getSchool_class_info(), originalClassInfo) ||
                ("1".equals(infoDto.getSex()) ?
                !isSameText(getStringRes(R.string.string_my_updata_sex_man), sexContent.getText().toString()) :
                "2".equals(infoDto.getSex()) ?
                !isSameText(getStringRes(R.string.string_my_updata_sex_woman), sexContent.getText().toString()) :
                !TextUtils.isEmpty(sexContent.getText()));
    }

    @Override
    public void onLeftImgClick(View v) {
        // Same guard as the back key: the dialog is shown when changes exist, otherwise the
        // default navigation runs.
        if (hasUnsavedChanges()) {
            dialogManager.showDialog(DialogType.BOTTOMCOMMON, this, new String[]{getStringRes(R.string.string_edit_topic_delete_yes), getStringRes(R.string.string_edit_topic_delete_no), getStringRes(R.string.string_updata_info_sent_yes2)});
            return;
        }
        super.onLeftImgClick(v);
    }

    /**
     * 判断两段文本是否相等
     *
     * @return true 相同
     */
    private boolean isSameText(String textA, String textB) {
        // Null and empty count as equal; otherwise it is a plain equals. Examples: (null, "")
        // gives true, ("a", null) gives false and (null, "b") gives false.
        return !TextUtils.isEmpty(textA) ? textA.equals(textB) : (!TextUtils.isEmpty(textB)) ? textB.equals(textA) : true;
    }
}
