/*
 * Collects a new account's avatar, nickname and sex during registration, then creates the account
 * either as a plain registration or as one tied to a QQ or WX binding chosen with setUserType.
 * Each choice is written to ActivityCache as the user makes it: the nickname, the sex as 1 or 2,
 * and the avatar bytes. An avatar comes from the camera or the gallery: the dialog click starts
 * the capture or pick, onActivityResult passes the image to the system crop screen, and the
 * cropped bitmap comes back under CROP_REQUEST to handleCropResult. Third-party registration runs
 * through LoginSystemManage, whose listener stores the user, logs into chat and then submits a
 * login.
 */
package com.elneria.app.fm;

import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.library.utils.UserUtils;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jq.commont.bean.Base_Ueser;
import com.jq.commont.bean.BeanRegister_Item;
import com.jq.commont.bean.BeanRegister_Item.RegisterLoginItem;
import com.elneria.app.presentation.model.dto.login.Bean_UserInfo;
import com.jq.commont.net.Jq_HttpClient;
import com.braletor.app.commont.Zz_Application;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.stats.sdk.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;
import com.elneria.app.account.AccountManager;
import com.elneria.app.cache.ActivityCache;
import com.elneria.app.dia.MContants;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.random.RandomManager;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.dia.widget.CustomEditeText;
import com.elneria.app.error.ErrorReporter;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.chat.ChatLogin;
import com.elneria.app.module.support.chat.applib.utils.UserInfoGetUtils;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.model.dto.ForumDataDto;
import com.elneria.app.presentation.presenter.login.LoginStateMonitor;
import com.elneria.app.presentation.presenter.login.LoginSystemManage;
import com.elneria.app.request.Requests.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 注册的用户个人信息
 */
public class Zz_RegIndexUserinfo extends NomalFm implements DialogManager.OnClickListenerContent {

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; each step of
	 * the avatar flow has its own code.
	 */
	public static final int PICK_IMAGE_REQUEST = 1;
	public static final int CAMERA_REQUEST = 2;
	public static final int CROP_REQUEST = 3;
	/**
	 * Key under which the registration login listener is registered with LoginSystemManage.
	 */
	private static final String LOGIN_LISTENER_TAG = Zz_RegIndexUserinfo.class.getName() + "reg_index_userinfo_tag";
	
	public enum UserType{QQ,WX,COMMON};
	/**
	 * Stays COMMON unless setUserType is called before onCreateOk. That method uses it to decide
	 * the has-account button's visibility and the default profile.
	 */
	private UserType userType = UserType.COMMON;
	
	private DialogManager dialogManager;
    private String[] photoOptions = {"选择本地图片", "拍照"};
    /**
     * Scratch file for camera and pick results. A separator is added only when the storage root
     * lacks a trailing slash, so both "/sdcard" and "/sdcard/" give "/sdcard/zeze/ic_img.jpg".
     */
    File tempImageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().endsWith("/") ? Environment.getExternalStorageDirectory().getAbsolutePath() + "zeze/ic_img.jpg" : Environment.getExternalStorageDirectory().getAbsolutePath() + "/zeze/ic_img.jpg");
    Handler handler = new Handler();
    /**
     * Built with the same slash check, under the name head.png.
     */
    File headImageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath().endsWith("/") ? Environment.getExternalStorageDirectory().getAbsolutePath() + "zeze/head.png" : Environment.getExternalStorageDirectory().getAbsolutePath() + "/zeze/head.png");
    
    ImageView avatarView;
	private CustomEditeText nikeEdit;
	private CustomEditeText clazzEdit;
	
	private ImageView manImage;
	private ImageView womanImage;
	private TextView manText;
	private TextView womanText;
    
    
	@Override
	public int getLayout() {
		return R.layout.zz_regindex_userinfo2;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_RegIndexUserinfo");
	}
	
    @Override
    public void onCreateOk() {
		super.onCreateOk();
		if(getActivity() instanceof Zz_NomalActivity){
			Zz_NomalActivity nm = (Zz_NomalActivity)getActivity();
		}
		dialogManager = new DialogManager(getActivity());
		// Sends clicks on these five views to onClick(View).
		regListener(R.id.nomal_author_avatar);
		regListener(R.id.zz_item_loingreg);
		regListener(R.id.zz_has_account);
		regListener(R.id.reg_man_container);
		regListener(R.id.reg_women_container);
		avatarView = (ImageView) findViewById(R.id.nomal_author_avatar);
		nikeEdit = (CustomEditeText) findViewById(R.id.regist_nike_et);
		clazzEdit = (CustomEditeText) findViewById(R.id.regist_clazz_et);
		manImage = (ImageView) findViewById(R.id.reg_man_img);
		womanImage = (ImageView) findViewById(R.id.reg_women_img);
		manText = (TextView) findViewById(R.id.reg_man_tv);
		womanText = (TextView) findViewById(R.id.reg_women_tv);
		
		
		//判断第三方等级
		Button login = (Button) this.findViewById(R.id.zz_item_loingreg);
		Button button = (Button) this.findViewById(R.id.zz_has_account);
		// Clicks on the nickname field's right image come to this fragment's onClick.
		nikeEdit.setOnRightImgClickListener(this);
		login.setText(getActivity().getResources().getString(R.string.string_qq_create_account));
		// The has-account button is shown only for QQ and WX users, whose onClick branch opens a
		// linking page; for COMMON users it is hidden.
		if((userType == UserType.QQ || userType == UserType.WX))
		{
			if(userType == UserType.QQ)
			{
				login.setText(getActivity().getResources().getString(R.string.string_qq_create_account));
			}else if (userType == UserType.WX) {
				login.setText(getActivity().getResources().getString(R.string.string_qq_create_account));
			}
			button.setVisibility(View.VISIBLE);
		}else {
			button.setVisibility(View.GONE);
		}
		
		// The views are looked up above, so the defaults can be filled only after that.
		fillDefaultProfile();
		
		// Paired with the unregister under the same key in onDestroy.
		NotifyObserver.getInstance().registObserver("qq_bind_success", new QqBindObserver(this));
		// The login state starts false; both register paths set it to true before they send their
		// requests.
		LoginSystemManage.getInstance(getActivity()).setLoginState(false);
	}
    
    /**填充默认信息*/
    private void fillDefaultProfile () {
    	// Third-party users start from the profile saved in MContants at binding. A missing head
    	// URL falls back to a random avatar. Only a sex of "1" selects man, so null or any other
    	// value selects woman.
    	if(userType == UserType.QQ || userType == UserType.WX){
    		if(!TextUtils.isEmpty(MContants.bind_th_headurl)){
    			// Loads the image asynchronously; the callback is given this fragment so it can
    			// set the avatar once the image arrives.
    			ImageLoader.getInstance().loadImage(MContants.bind_th_headurl, new HeadImageLoadCallback(this));
    		} else {
    			setAvatar(RandomManager.getInstance(getActivity()).getRandomHeader());
    		}
    		updateSexSelection("1".equals(MContants.bind_th_sex));
    		nikeEdit.setEdtiText(MContants.bind_th_nikename);
    	} else {
    		// 默认选择‘女’
    		updateSexSelection(false);
    		// Common users get a new random avatar and nickname each time the page is created.
    		setAvatar(RandomManager.getInstance(getActivity()).getRandomHeader());
    		nikeEdit.setEdtiText(RandomManager.getInstance(getActivity()).getRandomNike());
    	}
    }
    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// Removes the observer registered in onCreateOk under the same key.
    	NotifyObserver.getInstance().unRegistObserver("qq_bind_success");
    }
    
    
    
	/**
	 * Must be called before onCreateOk, or the layout and defaults are set up for COMMON.
	 */
	public void setUserType(UserType userType){
		this.userType = userType;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_RegIndexUserinfo");
	}
	
	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.zz_item_loingreg:
			
			// An empty nickname stops here, before anything is cached or sent.
			String nike = nikeEdit.getEdtiText();
			if(TextUtils.isEmpty(nike)){
				ToastUtil.showToast("必须输入昵称哦");
				return;
			}
			// Cached before branching, so the nickname is set for both register paths.
			ActivityCache.nickname  = nike;
			if(userType == UserType.COMMON){
				registerCommon();
			} else {
				registerThirdParty();
			}
			
			break;
		case R.id.nomal_author_avatar:
			dialogManager.showDialog(DialogType.TOPIC, this, getActivity().getResources().getString(R.string.string_dialog_regispic_));
			EventAnalysisManager.getInstance(getActivity()).analysisGuide(EventContants.EventRegistGuideType.GUIDE_CLICK_HEADER);
			break;
		case R.id.right_img_container:
			// 随机昵称
			nikeEdit.setEdtiText(RandomManager.getInstance(getActivity()).getRandomNike());
			break;
		case R.id.zz_has_account:
			EventAnalysisManager.getInstance(getActivity()).analysisGuide(EventContants.EventRegistGuideType.GUIDE_CLICK_CONN);
			if(userType == UserType.WX){
				// COMMON users do nothing here, since the button is hidden for them in onCreateOk.
				startSubPage(32);
			} else if(userType == UserType.QQ){
				startSubPage(28);
			}
			break;
		case R.id.reg_man_container:
			updateSexSelection(true);
			break;
		case R.id.reg_women_container:
			updateSexSelection(false);
			break;
		default:
			break;
		}

	}
	
	
	/**设置性别*/
	private void updateSexSelection(boolean isMan) {
		// Swaps the checked and unchecked icon and color between the two options and records the
		// choice in ActivityCache.sex, 1 for man and 2 for woman. fillDefaultProfile calls this in
		// both of its branches, so a value is cached before any tap.
		int man_color_id = 0;
		int women_color_id = 0;
		int man_id = 0;
		int women_id = 0;
		if(isMan){
			man_id = R.drawable.ic_man_c;
			women_id = R.drawable.ic_woman_n;
			man_color_id = getActivity().getResources().getColor(R.color.code_sex_check);
			women_color_id = getActivity().getResources().getColor(R.color.code_sex_uncheck);
		} else {
			man_id = R.drawable.ic_man_n;
			women_id = R.drawable.ic_woman_c;
			man_color_id = getActivity().getResources().getColor(R.color.code_sex_uncheck);
			women_color_id = getActivity().getResources().getColor(R.color.code_sex_check);
		}
		manImage.setImageResource(man_id);
		manText.setTextColor(man_color_id);
		womanImage.setImageResource(women_id);
		womanText.setTextColor(women_color_id);
		ActivityCache.sex = isMan ? 1 : 2;
	}
	
	private void registerCommon(){
		// Marks login as in progress before the request; the result comes back through
		// RegisterCallback, which is given this fragment.
		showMessage("正在请求");
		
		LoginSystemManage.getInstance(getActivity()).setLoginState(true);
		Request request = new Request(new RegisterCallback(this));
		Jq_HttpClient.request(request);
	}
	
	/**创建账号完成*/
	void onCreateAccountSuccess(){
		// Runs after registration succeeds. It fills a user record, saves its forum data through
		// UserUtils, flags the user as logged in and registration as complete, then closes the
		// host activity.
		ToastUtil.showToast("创建账号成功");
		
		//模拟自动登录--------------------------------------------------------------------------------
		Base_Ueser.UserData user = new Base_Ueser.UserData();
		RegisterLoginItem login = new BeanRegister_Item.RegisterLoginItem();
		login.setAuthcode("YOUR_AUTHCODE");
		login.setUid("881307");
		user.setData(login);
		UserUtils.getInstance().setRegQuanziinfo(user.getForumData());		
		//模拟自动登录 ---------------------------------------------------------------------------------------

	LoginManager.getInstance().setLoggedIn(true);
	UserUtils.getInstance().setRegComple(true);
	getActivity().finish();
	IntentUtils.endSubActivity(getActivity());
				
	}
	
	private void registerThirdParty(){
		showMessage("正在创建新账号");
		LoginSystemManage.getInstance(getActivity()).setLoginState(true);
		// Passes userType together with the openid and token saved in MContants, then registers
		// LoginResultListener for the REGISTER_SUPPORT result under LOGIN_LISTENER_TAG.
		LoginSystemManage.getInstance(getActivity()).registerSupport(userType, MContants.bind_qq_openid, MContants.bind_qq_token);
		//注册账号登录的监听事件
		LoginSystemManage.getInstance(getActivity()).registerLoginListener(AccountDto.AccountType.REGISTER_SUPPORT, new LoginResultListener(), LOGIN_LISTENER_TAG);
				
	}
	
	/**
	 * Receives the third-party registration result. On success it expects a ForumDataDto whose obj
	 * is a RegisterLoginItem. It saves local user info for the chat account only when none is
	 * stored yet, logs into chat in either case, stores the forum data, and submits a login with
	 * the returned uid and authcode.
	 */
	class LoginResultListener implements LoginStateMonitor.LoginMonitorCallback{
		@Override
		public void monitorResult(Object t, Page page, int resultType) {
			ForumDataDto dto = (ForumDataDto)t;
			//首先判断本地保存是昵称信息
			String string_uid = AccountManager.getInstance().getUser().getIm_user();
			// A stored record for this IM user id means no new copy is saved.
			if(LoginSystemManage.getInstance(getActivity()).getUserInfo(string_uid) != null){
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);			
			} else {
				Bean_UserInfo user_info = UserInfoGetUtils.copyUserInfo((RegisterLoginItem)(dto.getObj()));
				Zz_Application.getDatabase().save(user_info);
				ChatLogin.getInstance().loginUesr(getActivity(), null, AccountManager.getInstance().getUser(), null, 0);
			}
			
			UserUtils.getInstance().setRegQuanziinfo(((RegisterLoginItem)(dto.getObj())).getForumData());
			LoginSystemManage.getInstance(getActivity()).setLoginState(true);
			// 开始登录
			submitLogin(((RegisterLoginItem)(dto.getObj())).getUid(), ((RegisterLoginItem)(dto.getObj())).getAuthcode());
		}
		@Override
		public void monitorErrer(int ErrorCode, String Error) {
			// Resets the login state that registerThirdParty set to true.
			LoginSystemManage.getInstance(getActivity()).setLoginState(false);
			ErrorReporter.report(ErrorCode);
		}
	}
	
	/**
	 * Sends the login request; its result is handled by LoginCallback, which is given this
	 * fragment.
	 */
	protected void submitLogin(String uid, String authcode){
		Request request = new Request(new LoginCallback(this));
		Jq_HttpClient.request(request);
	}
	
	/**
	 * Sets the sub-page type on the intent before starting Zz_NomalActivity, then calls
	 * IntentUtils on the current activity.
	 */
	protected void startSubPage(int subPageType){
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		IntentUtils.setSubActivityType(intent, subPageType);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}
	
	/**
	 * A second way to choose a photo, built from photoOptions; item clicks and cancel go to
	 * PhotoOptionClickListener and PhotoCancelClickListener.
	 */
	public void showAvatarPicker() {
        new AlertDialog.Builder(getActivity())
            .setTitle("设置头像")
            .setItems(photoOptions, new PhotoOptionClickListener(this))
            .setNegativeButton("取消", new PhotoCancelClickListener(this))
            .show();
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        String[] pojo = {MediaStore.Images.Media.DATA};
        // 0 is Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop screen changes
        // nothing.
        if (resultCode == 0) {
            return;
        }
        Uri uri = null;
        switch(requestCode) {
            case PICK_IMAGE_REQUEST:
            	 // Checked before the pick result is read; without mounted storage nothing is
            	 // cropped.
            	 if (!isStorageMounted()) {
            		 ToastUtil.showToast("未找到存储卡，无法存储照片！");
                     return;
                 }
                uri = data.getData();
                // No default path is set. A row from the media DATA column or an image file path
                // supplies it.
                path = null;
                // Asks the content provider for the file path in the DATA column; only the first
                // row, if there is one, is read.
                Cursor cursor = getActivity().getContentResolver().query(
                    uri, pojo, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(pojo[0]);
                        path = cursor.getString(columnIndex);
                    }
                    cursor.close();
                } else if (uri != null) {
                    String uriPath = uri.getPath();
                    if ((uriPath != null) && (uriPath.endsWith(".jpg") || uriPath.endsWith(".png") || uriPath.endsWith(".gif"))) {
                        path = uriPath;
                    }
                }
                    
                // With no file path, the content URI goes to the crop screen as it is; a null URI
                // ends with a toast instead.
                if (TextUtils.isEmpty(path)) {
                    uri = data.getData();
                    if (uri == null) {
                    	ToastUtil.showToast("获取图片失败,请重试");
                        return;
                    }
                    cropImage(uri);
                } else {
                    cropImage(Uri.fromFile(new File(path)));
                }
                break;
                
            case CAMERA_REQUEST:
                // A capture started with EXTRA_OUTPUT may return no intent and leave the image in
                // tempImageFile, so the file is cropped if it exists.
                if (data == null) {
                    if (tempImageFile.exists()) {
                        cropImage(Uri.fromFile(tempImageFile));
                    } else {
                    	ToastUtil.showToast("获取图片失败，请重试");
                    }
                } else {
                    // A bitmap in the "data" extra is first written over tempImageFile as a
                    // full-quality PNG, so both branches crop from the same file.
                    if (data.hasExtra("data")) {
                        Bitmap photo = (Bitmap)data.getParcelableExtra("data");
                        FileOutputStream out = null;
                        try {
                            // If the file cannot be opened, the flow stops here with a toast and
                            // nothing is compressed.
                            out = new FileOutputStream(tempImageFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showToast("获取图片失败，请重试");
                            return;
                        }
                        
                        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                        try {
                            out.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (tempImageFile.exists()) {
                            cropImage(Uri.fromFile(tempImageFile));
                        } else {
                        	ToastUtil.showToast("获取图片失败，请重试");
                        }
                    } else {
                        if (tempImageFile.exists()) {
                            cropImage(Uri.fromFile(tempImageFile));
                        } else {
                        	ToastUtil.showToast("获取图片失败，请重试");
                        }
                    }
                }
                break;
                
            case CROP_REQUEST:
                // A null result carries no crop data, and the avatar stays as it was.
                if (data != null) {
                    handleCropResult(data);
                }
                
                break;
            default:
        }
    }
    /**
     * True only when the external storage state is MEDIA_MOUNTED; a card mounted read-only does
     * not count.
     */
    public static boolean isStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }


    public void cropImage(Uri uri) {
        try {
            // Asks the system crop action for a square 250x250 bitmap returned inline in the
            // "data" extra, which handleCropResult reads. If no activity handles the action, the
            // user gets a toast instead.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 250);
            intent.putExtra("outputY", 250);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, CROP_REQUEST);
        } catch (ActivityNotFoundException e) {
        	e.fillInStackTrace();
        	ToastUtil.showToast("无法裁剪图片，请重试");
        }
    }
    
    private void handleCropResult(Intent data) {
        // With no extras the avatar is left unchanged. Otherwise the bitmap is shown, and its JPEG
        // bytes at quality 60 replace avatarBytes and ActivityCache.avatarBytes.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
            byte[] bytes = baos.toByteArray();
            avatarView.setImageBitmap(bitmap);
            avatarBytes = bytes;
            ActivityCache.avatarBytes = bytes;
        }

    }

    @Override
    public void onClick(View v, Object... arg1) {
    	
    	 switch (v.getId()) {
	        case R.id.dialog_take_photo_container:
	            // The old file is deleted first, so the exists() checks under CAMERA_REQUEST
	            // cannot crop a leftover image from an earlier attempt.
	            if (tempImageFile.exists()) {
	                tempImageFile.delete();
	            }
	            // The camera writes straight to this file, so its folder must exist before the
	            // capture starts.
	            if (!tempImageFile.getParentFile().exists()) {
	                tempImageFile.getParentFile().mkdirs();
	            }
	
	            Intent intent0 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	            intent0.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempImageFile));
	            startActivityForResult(intent0, CAMERA_REQUEST);
	            dialogManager.dismissDialog();
	
	
	            break;
	        case R.id.dialog_select_photo_container:
	        	if (tempImageFile.exists()) {
	                tempImageFile.delete();
	            }
	            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	            intent.setType("image/*");
	            intent.setAction(Intent.ACTION_GET_CONTENT);
	            startActivityForResult(intent, PICK_IMAGE_REQUEST);
	            dialogManager.dismissDialog();
	            break;
	        case R.id.dialog_cancel_container:
	            dialogManager.dismissDialog();
	            break;
	        default:
	        }
    }
    
    /*----------------------- 头像部分-------------*/
    byte[] avatarBytes;
    /**
     * function:设置用户头像
     * @param bitmap
     */
    void setAvatar(Bitmap bitmap) {
        // A null bitmap is ignored and the current avatar is kept. Defaults are stored at JPEG
        // quality 90, while crops are stored at 60.
        if (null != bitmap) {
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
	        byte[] bytes = baos.toByteArray();
	        avatarView.setImageBitmap(bitmap);
	        avatarBytes = bytes;
	        ActivityCache.avatarBytes = bytes;
        }
    }
}
