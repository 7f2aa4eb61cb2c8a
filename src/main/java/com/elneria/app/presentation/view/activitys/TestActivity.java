/*
 * Demo screen that exercises app features from buttons: it seeds a memory cache and a persistent
 * cache under the key "name" and reads them back into toasts, opens a dialog and a popup, launches
 * login, friend and list screens, and starts image uploads. initViews wires click handlers and
 * looks up views, initData fills the caches and builds the dialog and share presenters, and
 * onResume shows or hides the subtitle. Picking an image starts the system content chooser with
 * request code 2; onActivityResult turns the returned URI into a file path and appends it to
 * selectedPaths, which the upload button then sends instead of a fixed default path.
 */
package com.elneria.app.presentation.view.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.DelayOnclickManager;
import com.elneria.app.library.widgets.pop.AlertPopCustomImg;
import com.elneria.app.module.memorycache.MemoryCacheManager;
import com.elneria.app.presentation.model.business.TestUploadBiz;
import com.elneria.app.presentation.model.dto.PersionInfoBean;
import com.elneria.app.presentation.model.dto.login.Subjuct;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.imageloader.SystemCameraHelper;
import com.elneria.app.presentation.presenter.share.SharePresenter;
import com.elneria.app.presentation.view.activitys.friend.RequstAddFriendActivity;
import com.elneria.app.presentation.view.activitys.login.LoginMainAcitivity;
import com.elneria.library.core.datacache.impl.CacheControllerManager;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {

    private ImageView imgLoaderView;

    private ImageView picallView;

    private DialogManager dialogManager;

    private SharePresenter sharePresenter;

    TextView imgPathView;
    private ImageView profileImage;

    private TextView titleView;

    /**
     * Optional subtitle read from the launching intent's "subtitle" extra in initData; a null or
     * empty value hides the title view on resume.
     */
    private String subtitle;

    private AlertPopCustomImg popView;

    @ViewInject(id = R.id.personal_data_to_modify)
    private Button modifyDataButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void initData() {
        // Stores the string under "name" in the memory cache; showMemoryCache reads the same key
        // back.
        MemoryCacheManager.getInstance().putCache("name", "demo");

        Subjuct subjuct = new Subjuct();
        subjuct.setSubjuct("demo");

        // Serializes the subject to JSON with Gson and caches that string under "name";
        // showHardCache casts the read-back value to String, so the stored value must stay a
        // string.
        CacheControllerManager.getInstance().cacheData("name", new Gson().toJson(subjuct));
        // profileImage is assigned only in initViews(), so this load relies on initViews() having run first.
        Picasso.with(this).load("http://img.example/attachment/common/a1/common_42_icon.jpg")
                .into(profileImage);
        // Both presenters are created here, so onClick's share case and onActivityResult depend on
        // initData having run.
        dialogManager = new DialogManager(this);
        sharePresenter = new SharePresenter(this);
        subtitle = getIntent().getStringExtra("subtitle");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TextUtils.isEmpty is true for both null and "", so a missing extra hides the title;
        // otherwise the text is set again on every resume.
        if (TextUtils.isEmpty(subtitle)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(subtitle);
        }
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initViews() {
        findViewById(R.id.memorycachebtn).setOnClickListener(this);
        findViewById(R.id.hardcachebtn).setOnClickListener(this);
        findViewById(R.id.logbtn).setOnClickListener(this);
        findViewById(R.id.list_test).setOnClickListener(this);
        modifyDataButton.setOnClickListener(this);
        // The share, popup and toast buttons go through the delayed-click manager instead of a
        // plain listener; clicks on the toast button are handled by ToastClickListener, not by
        // this activity's onClick.
        DelayOnclickManager.getInstance().
                setDelayOnclickListener(findViewById(R.id.shareBtn), this);
        DelayOnclickManager.getInstance().
                setDelayOnclickListener(findViewById(R.id.testpop), this);
        DelayOnclickManager.getInstance().
                setDelayOnclickListener(findViewById(R.id.clickbtn), new ToastClickListener(this));
        findViewById(R.id.upload_test).setOnClickListener(this);
        findViewById(R.id.upload_select).setOnClickListener(this);
        findViewById(R.id.login_test).setOnClickListener(this);
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.add_friend_test).setOnClickListener(this);
        // profileImage is used in initData() and titleView in onResume, so these lookups must come before
        // either.
        imgPathView = (TextView) findViewById(R.id.img_path);

        picallView = (ImageView) findViewById(R.id.picall_id);

        imgLoaderView = (ImageView) findViewById(R.id.imgloader_id);

        profileImage = (ImageView) findViewById(R.id.profile_image);

        titleView = (TextView) findViewById(R.id.titleview);

        initPop();
    }

    @Override
    public void loadData() {

    }

    String[] defaultPaths;

    /**
     * Image paths collected from the picker in onActivityResult; the list grows by one per
     * successful pick and is not cleared in this class, so repeated picks are all uploaded
     * together.
     */
    List<String> selectedPaths = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no matching case do nothing.
        switch (v.getId()) {
            case R.id.testpop:
                showPop(v);
                break;
            case R.id.memorycachebtn:
                showMemoryCache();
                break;
            case R.id.hardcachebtn:
                showHardCache();
                break;
            case R.id.logbtn:
                doLog();
                break;
            case R.id.shareBtn:
                showShareDialog();
                break;
            case R.id.message:
                ActivityUtils.startFriendRequestListActivity(this);
                break;
            case R.id.list_test:
                startActivity(new Intent(this, RefreshActivity.class));
                break;
            case R.id.add_friend_test:
                Intent intent = new Intent(this, RequstAddFriendActivity.class);
                PersionInfoBean bean = new PersionInfoBean();
                // addUidEdit is filled by @ViewInject; a non-empty entry becomes the bean's IM
                // user, otherwise a fixed demo value is used, while uid and avatar stay fixed.
                if (!TextUtils.isEmpty(addUidEdit.getText())) {
                    bean.setIm_user(addUidEdit.getText().toString());
                } else {
                    bean.setIm_user("demo_im_user");
                }
                bean.setUid("212664");
                bean.setAvatar("http://img.example/avatar/000/21/26/64_avatar_middle.jpg?1450766831");
                // The bean travels under the "he_info_dto" extra, so PersionInfoBean must be
                // Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("he_info_dto", bean);
                startActivity(intent);
                break;
            case R.id.upload_test:
                TestUploadBiz biz = new TestUploadBiz(this);
                String[] ss = {"/storage/emulated/0/ZeZe/camera_zeze/ZeZe1443433070906.png"};
                // Uploads the picked paths when any exist, for example two picks give a
                // two-element array; with none picked, the single fixed path in ss is uploaded
                // instead.
                if (selectedPaths.size() > 0) {
                    biz.startData(selectedPaths.toArray(new String[selectedPaths.size()]));
                } else {
                    biz.startData(ss);
                }
                break;
            case R.id.upload_select:
                pickImage(TestActivity.this);
                break;
            case R.id.login_test:
                startActivity(new Intent(this, LoginMainAcitivity.class));
                break;
            case R.id.personal_data_to_modify:
                ActivityUtils.startMyDataEditionActivity(this, "1", "1", false);
                break;
        }
    }

    @ViewInject(id = R.id.add_uid)
    private EditText addUidEdit;

    private Uri imageUri;

    /**
     * Starts the system chooser for any image type through ACTION_GET_CONTENT on the given
     * activity and returns true; it returns false, starting nothing, only when activity is null.
     * The result arrives in that activity's onActivityResult.
     */
    public boolean pickImage(Activity activity) {
        boolean picked = false;

        if (activity != null) {
            Intent intent = new Intent();

            intent.setType("image/*");

            intent.setAction(Intent.ACTION_GET_CONTENT);

            // request code 2: image picked from the phone
            activity.startActivityForResult(intent, 2);

            picked = true;
        }
        return picked;
    }


    private void showPop(View view) {
        popView.showPopWindow(view);
    }

    /**
     * Looks up the popup view and sets its content layout to test_pop; initViews calls this, so
     * showPop must not run before initViews.
     */
    private void initPop() {
        popView = (AlertPopCustomImg) findViewById(R.id.zeze_pop);
        popView.setPopUpView(R.layout.test_pop);
    }

    private void showShareDialog() {
        // dialogManager is built in initData, so this relies on initData having run before any
        // share click.
        dialogManager.showDialog(DialogType.REPLYINFO, null, null);
    }

    private void doLog() {

    }

    private void showHardCache() {
        // The cast assumes the cached value is a String, matching the JSON string stored in
        // initData; a null result shows an empty toast rather than "null".
        String cacheData = (String) CacheControllerManager.getInstance().getCacheData("name");
        ToastUtils.showShortToast(this, "" + (cacheData == null ? "" : cacheData));
    }

    private void showMemoryCache() {
        // Concatenating with "" turns a missing entry into the text "null" rather than throwing.
        ToastUtils.showShortToast(TestActivity.this, MemoryCacheManager.getInstance().getCache("name") + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 with a non-null URI is handled; a cancelled
        // pick, or a URI that cannot be resolved to a path, adds nothing.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = SystemCameraHelper.getPathFromUri(this, data.getData());
            if (path != null) {
                selectedPaths.add(path);
            }
        }
        // Every result, whatever its request code, is also forwarded to the share presenter.
        sharePresenter.operateActivityResult(requestCode, resultCode, data);
    }
}
