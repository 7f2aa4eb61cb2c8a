/*
 * Lets the user edit a profile: nickname, sex, grade, avatar and background image. Starting values
 * come either from a preset userInfo or from a presenter request keyed by the current user ID, and
 * are applied in onCreateOk. An image change goes from a source dialog to the album or camera,
 * then to the system crop screen, and onActivityResult routes each step by its request code.
 * pickType is set by the tap that starts the flow, and it decides the crop shape and where the
 * result is stored. On submit, the form values and cropped image bytes are left in ActivityCache
 * fields, and then the update request is sent.
 */
package com.elneria.app.fm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.analytics.agent.core.StatisticsAgent;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.jq.commont.net.Jq_HttpClient;
import com.braletor.app.commont.ImageConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elneria.app.R;
import com.elneria.app.apt.wrap.GradeListAdapter;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.request.ActionRequests;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.presentation.presenter.login.UserInfoPresenter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 用于认证
 */
public class Zz_UserInfos extends NomalFm {

    EditText nicknameEdit;
    TextView classText;
    TextView ageText;
    ImageView avatarImage, backgroundImage;

    /**
     * Profile values copied from userInfo in onCreateOk; of these, only avatarBgUrl and grade are
     * read again in that method.
     */
    String username;
    String email;
    String avatarUrl = "";

    String sex;

    String nickName;
    String avatarBgUrl;
    /**
     * 当前用户获取到的信息
     */
    public Bean_UserInfo userInfo;
    /**
     * 选择类型的key
     */
    String selectTypeKey = "select_type";
    /**
     * 保存成时间的key
     */
    String userDateKey = "user_date";
    /**
     * 是否重启的key
     */
    String restartKey = "is_restart";

    /**
     * 从相册得到相应的回执码
     */
    public final static int REQUEST_ALBUM = 1;
    /**
     * 拍摄后得到的相应的回执码
     */
    public final static int REQUEST_CAMERA = 2;

    /**
     * 设置背景时
     */
    public final static int TYPE_BACKGROUND = 1;
    /**
     * 设置头像时
     */
    public final static int TYPE_AVATAR = 2;

    /**
     * 裁剪
     */
    public final static int REQUEST_CROP = 3;

    /**
     * 当前打开哪个
     */
    public int pickType = TYPE_BACKGROUND;
    /**
     * 图片来源选项
     */
    private String[] pickOptions = {"选择本地图片", "拍照"};

    /**
     * JPEG bytes at quality 60 of the last cropped avatar and background, set in handleCropResult
     * and mirrored into ActivityCache; they stay null until a crop succeeds.
     */
    byte[] avatarBytes;
    byte[] backgroundBytes;

    /**
     * Shared scratch file for camera output and for the background crop. A separator is added only
     * when the storage path lacks a trailing slash, so both forms give exactly one slash before
     * the folder.
     */
    File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                              .endsWith("/") ? Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "zeze/ic_img.jpg" : Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/zeze/ic_img.jpg");
    /**
     * Used to queue the view refresh, so it runs after the current message rather than inside
     * onCreateOk.
     */
    Handler handler = new Handler();

    File headFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                              .endsWith("/") ? Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "zeze/head.png" : Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/zeze/head.png");
    //年级选择
    TextView gradeText;
    /**
     * Feeds the grade grid each time the grade dialog is opened.
     */
    private GradeListAdapter gradeAdapter;
    /**
     * 用户名
     */
    TextView usernameText;
    /**
     * One dialog instance, reused; its content view is replaced on every open.
     */
    private Dialog gradeDialog;

    //所选年级
    String grade;

    @Override
    public void onResume() {
        super.onResume();
        StatisticsAgent.getInstance().onPageStart("Zz_UserInfos");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticsAgent.getInstance().onPageEnd("Zz_UserInfos");
    }

    @Override
    public void onCreateOk() {
        super.onCreateOk();
        nicknameEdit = (EditText) findViewById(R.id.nomal_author);
        ageText = (TextView) findViewById(R.id.my_age);
        classText = (TextView) findViewById(R.id.my_class);
        avatarImage = (ImageView) findViewById(R.id.userIcon);
        backgroundImage = (ImageView) findViewById(R.id.user_bg_img);
        gradeText = (TextView) findViewById(R.id.user_info_grade_edit);
        usernameText = (TextView) findViewById(R.id.user_username_tv);
        //年级选择对话框
        gradeDialog = new Dialog(getActivity());
        // requestWindowFeature has to be called before any content view is set, so it comes here,
        // before the first open installs the grid.
        gradeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        gradeAdapter = new GradeListAdapter(getActivity());
        regListener(R.id.nomal_commit);
        regListener(R.id.userIcon);
        regListener(R.id.user_bg);
        regListener(R.id.user_info_grade_edit);

        // A preset userInfo skips the network request. Otherwise these fields are still null
        // below, so the image loader gets a null background URL and the grade text is left
        // unchanged.
        if (userInfo != null) {
            avatarUrl = userInfo.getAvatar();
            username = userInfo.getUsername();
            email = userInfo.getEmail();
            sex = userInfo.getSex();
            nickName = userInfo.getNickName();
            avatarBgUrl = userInfo.getAvatar_bg();
            grade = userInfo.getGrade();
            showLocalUserInfo();
        } else {
            loadUserInfoFromServer();
        }

        ImageLoader.getInstance().displayImage(avatarBgUrl, backgroundImage, ImageConfig.zz_list_img_user_bg);
        // The nickname field starts empty on both paths, even when a nickname was loaded.
        nicknameEdit.setText("");
        if (!TextUtils.isEmpty(grade)) {
            gradeText.setText(grade);
        }
    }

    //加载本地
    public void showLocalUserInfo() {
        handler.post(new RefreshViewTask(this));
    }

    /**
     * 加载网络
     */
    public void loadUserInfoFromServer() {

        UserInfoPresenter presenter = new UserInfoPresenter();
        presenter.initPresenter(getActivity());
        // The request is keyed by the user ID held by LoginSystemManage; results come back through
        // UserInfoLoadCallback, which is given this fragment.
        presenter.onExecute(LoginSystemManage.getInstance(getActivity()).getUserID());
        presenter.registerListener(new UserInfoLoadCallback(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.nomal_commit:
                String nickname = nicknameEdit.getText().toString();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtil.showToast("必须输入昵称哦");
                    return;
                }
                // Submit reads the grade from the label text, not the grade field, so a grid
                // selection reaches it through gradeText.
                String gradeValue = gradeText.getText().toString();
                // Defaults to 1 before the radio switch. For example, with radioButton3 checked it
                // becomes 0, and with no button checked (id -1) or an unlisted id it stays 1.
                ActivityCache.sexType = 1;
                ActivityCache.nickname = nickname;
                ActivityCache.grade = gradeValue;
                RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioButtonGroup);
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.radioButton2:
                        ActivityCache.sexType = 2;
                        break;
                    case R.id.radioButton1:
                        ActivityCache.sexType = 1;
                        break;
                    case R.id.radioButton3:
                        ActivityCache.sexType = 0;
                        break;
                    case R.id.radioButton4:
                        ActivityCache.sexType = 4;
                        break;
                }
                showMessage("正在修改");
                // All ActivityCache profile fields are written before the request is built, and
                // the request is given only the callback.
                Jq_HttpClient.request(new ActionRequests.UpdateProfileRequest(new ProfileUpdateCallback(this)));
                break;
            case R.id.userIcon:
                // Must be set before the dialog opens, because startCrop and handleCropResult read
                // it later to choose between avatar and background.
                pickType = TYPE_AVATAR;
                System.out.println("Zz_UserInfos.onClick()-->" + pickType);
                showPickDialog();
                break;
            case R.id.user_bg:
                pickType = TYPE_BACKGROUND;
                System.out.println("Zz_UserInfos.onClick()-->" + pickType);
                showPickDialog();
                break;
            case R.id.user_info_grade_edit:
                // A fresh grid view is inflated on each tap, and it replaces the dialog's previous
                // content.
                View inflate = View.inflate(getActivity(), R.layout.user_info_grid_dialog, null);
                final GridView gv = (GridView) inflate.findViewById(R.id.user_info_dielog_grid);
                gv.setOnItemClickListener(new GradeItemClickListener());
                gv.setAdapter(gradeAdapter);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                gradeDialog.setContentView(inflate, lp);
                if (!gradeDialog.isShowing()) {
                    gradeDialog.show();
                }
                break;
        }
    }

    @Override
    public int getLayout() {
        return R.layout.zz_userinfo_author;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        System.out.println("Zz_UserInfos.onDestroyView()");
    }

    /**
     * 点击更换图片时显示什么
     */
    public void showPickDialog() {
        System.out.println("Zz_UserInfos.showDialog()-->" + imageFile.getPath());
        // 1 is TYPE_BACKGROUND; any other value, including TYPE_AVATAR, gives the avatar title.
        String title = pickType == 1 ? "设置背景" : "设置头像";
        new AlertDialog.Builder(getActivity()).setTitle(title).setItems(pickOptions,
                                                                       new
                                                                               PickSourceClickListener(
                                                                               this)).setNegativeButton(
                "取消", new PickCancelClickListener(this)).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancel stops here; every other result code, not just RESULT_OK, goes on to the
        // switch.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case REQUEST_ALBUM: // 从相册里拿到图片
            {
                // Album picks need mounted external storage; otherwise only a toast is shown.
                if (hasSdCard()) {
                    Uri uri = data.getData();

                    String[] proj = {MediaStore.Images.Media.DATA};
                    String file_1 = null;//接取最终的图片
                    // Tries the MediaStore DATA column first. If the query gives no cursor, it
                    // falls back to the raw URI path, but only for .jpg, .png or .gif endings. If
                    // neither yields a path, file_1 stays empty.
                    Cursor actualimagecursor = uri != null ? getActivity().getContentResolver()
                            .query(uri, proj, null, null, null) : null;
                    if (actualimagecursor != null) {
                        if (actualimagecursor.moveToFirst()) {
                            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(
                                    proj[0]);
                            file_1 = actualimagecursor.getString(actual_image_column_index);
                        }
                        // The cursor is closed even when moveToFirst finds no row, which leaves
                        // file_1 null.
                        actualimagecursor.close();
                    } else if (uri != null) {
                        String path = uri.getPath();
                        if (path != null) {
                            if (path.endsWith(".jpg") || path.endsWith(".png") ||
                                    path.endsWith(".gif"))//查询不到时按路径后缀判断
                            {
                                file_1 = path;
                            }
                        }
                    }

                    // When no path was found, the content URI itself is handed to the crop
                    // screen.
                    if (TextUtils.isEmpty(file_1)) {//取图失败
                        uri = data.getData();
                        if (uri == null) {
                            ToastUtil.showToast("获取图片失败,请重试");
                            return;
                        }
                        startCrop(uri);
                    } else {
                        // A resolved file path is turned into a file URI before being passed to
                        // the crop screen.
                        startCrop(Uri.fromFile(new File(file_1)));
                    }

                } else {
                    ToastUtil.showToast("未找到存储卡，无法存储照片！");
                }

            }
            break;
            case REQUEST_CAMERA: {
                // 从拍照里拿到图片
                if (data != null) {
                    if (data.hasExtra("data")) {
                        // The bitmap returned in the "data" extra is written as PNG over
                        // imageFile, so the crop step always reads from that one file.
                        Bitmap bit = (Bitmap) data.getParcelableExtra("data");//得到照相图片
                        FileOutputStream fOut = null;
                        try {
                            fOut = new FileOutputStream(imageFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("获取图片失败，请重试");
                            // Without an open stream nothing can be written, so the method returns
                            // before calling compress.
                            return;
                        }
                        bit.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                        // Flush and close each have their own try, so a failed flush still lets
                        // the stream be closed.
                        try {
                            fOut.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (imageFile.exists()) {
                            startCrop(Uri.fromFile(imageFile));
                        } else {
                            ToastUtil.showToast("获取图片失败，请重试");
                        }
                    } else {
                        // With no "data" extra, the crop uses whatever imageFile already holds; a
                        // missing file ends with a toast.
                        if (imageFile.exists()) {
                            startCrop(Uri.fromFile(imageFile));
                        } else {
                            ToastUtil.showToast("获取图片失败，请重试");
                        }
                    }
                } else {
                    if (imageFile.exists()) {
                        startCrop(Uri.fromFile(imageFile));
                    } else {
                        ToastUtil.showToast("获取图片失败，请重试");
                    }
                }
            }
            break;
            case REQUEST_CROP: // 得到剪切后的图片
            {
                // handleCropResult runs only when the crop returns an Intent. This applies to the
                // background case too, although that image is read from imageFile rather than from
                // the Intent.
                if (data != null) {
                    handleCropResult(data);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * 判断存储卡是否存在
     *
     * @return 存在 则true
     */
    public static boolean hasSdCard() {
        // True only for MEDIA_MOUNTED; a read-only mount or a missing card returns false.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    public void startCrop(Uri uri) {
        Intent inent = new Intent("com.android.camera.action.CROP");
        inent.setDataAndType(uri, "image/*");
        inent.putExtra("crop", "true");
        inent.putExtra("scale", true);
        // Background: 72:51 ratio at 720x510, written to imageFile instead of being returned.
        // Avatar: 1:1 at 250x250, returned as a bitmap in the "data" extra. handleCropResult reads
        // each from the matching place.
        if (pickType == TYPE_BACKGROUND) {
            inent.putExtra("aspectX", 72);
            inent.putExtra("aspectY", 51);
            inent.putExtra("outputX", 720);
            inent.putExtra("outputY", 510);
            inent.putExtra("return-data", false);
            inent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        } else {
            inent.putExtra("aspectX", 1);
            inent.putExtra("aspectY", 1);
            inent.putExtra("outputX", 250);
            inent.putExtra("outputY", 250);
            inent.putExtra("return-data", true);
        }
        // The result arrives in onActivityResult under REQUEST_CROP.
        startActivityForResult(inent, REQUEST_CROP);
    }


    private void handleCropResult(Intent picdata) {
        if (pickType == TYPE_BACKGROUND) {
            // Reads the crop output that startCrop directed to imageFile.
            Bitmap bit = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // The image view shows the decoded bitmap, while the stored bytes are its JPEG
            // re-encoding at quality 60.
            bit.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            byte[] b = stream.toByteArray();
            backgroundImage.setImageBitmap(bit);
            backgroundBytes = b;
            ActivityCache.backgroundBytes = b;
        } else {
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                // The avatar crop was asked to return its bitmap in the "data" extra, so no file
                // is read here.
                Bitmap photo = (Bitmap) extras.getParcelable("data");
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
                byte[] b = stream.toByteArray();
                avatarImage.setImageBitmap(photo);
                avatarBytes = b;
                ActivityCache.avatarBytes = b;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("Zz_UserInfos.onDestroy()");
    }


    /**
     * 年级选择显示
     */
    class GradeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is cast to String. The choice replaces the grade field and the
            // label; submit later reads the label.
            grade = (String) gradeAdapter.getItem(position);

            gradeText.setTextColor(getActivity().getResources().getColor(R.color.zz_edit_input));
            gradeText.setText(grade);
            if (gradeDialog.isShowing()) {
                gradeDialog.dismiss();
            }
        }
    }

}
