/*
 * Collects the new account's avatar, nickname and gender after sign-up and submits them through
 * the LoginManager singleton, either as a phone registration using the number and password from
 * the Intent or as a QQ or Weixin registration built from a serialized AccountDto. initData reads
 * the Intent, loadData prefills the form from the third-party profile, and onClick validates and
 * submits. The submit button's progress doubles as a busy flag: 100 means idle and 99 means a
 * request is in flight, and onAccountData or onAccountError reset it. For third-party sign-up with
 * no picked avatar, the provider's image is downloaded first and AvatarDownloadCallback continues
 * the registration.
 */
package com.elneria.app.presentation.view.activitys.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.LogUtils;
import com.elneria.app.library.utils.MemoryCache;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.utils.viewparse.ViewInject;
import com.elneria.app.library.widgets.CircleImageView;
import com.elneria.app.library.widgets.NavigationView;
import com.elneria.app.library.widgets.ProcessButton.ActionProcessButton;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.module.support.location.LocationInfoDto;
import com.elneria.app.module.support.location.LocationUtil;
import com.elneria.app.presentation.model.business.login.ImageDownloadBiz;
import com.elneria.app.presentation.model.dto.UserQQDto;
import com.elneria.app.presentation.model.dto.UserWeixinDto;
import com.elneria.app.presentation.model.dto.login.AccountDto;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.errorreport.ErrorHandler;
import com.elneria.app.presentation.presenter.events.AccountRegistry;
import com.elneria.app.presentation.presenter.analytics.EventTracker;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseActivity;
import com.elneria.app.presentation.view.activitys.publictopic.ImageListActivity;
import com.elneria.app.presentation.view.activitys.school.SelectSchoolIndex;

import java.util.ArrayList;

/**
 * 注册资料填写页面
 */
public class MyDataEditionActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, NavigationView.OnBaseNavListener, AccountRegistry.AccountListener {

	/**
	 * 注册类型,手机注册
	 */
	public static final int REGISTER_TYPE_PHONE = 0;

	/**
	 * 注册类型,第三方注册
	 */
	public static final int REGISTER_TYPE_THIRD_PARTY = 1;

	/**
	 * 注册资料顶部视图
	 */
	@ViewInject(id=R.id.my_data_edition_title)
	private NavigationView titleBar;

	/**
	 * 注册点击提交
	 */
	@ViewInject(id=R.id.register_data_edit_but)
	private ActionProcessButton submitButton;

	/**
	 * 头像
	 */
	@ViewInject(id=R.id.personal_information_head)
	private CircleImageView avatarView;

	/**
	 * 注册性别
	 */
	@ViewInject(id=R.id.select_gender_group)
	private RadioGroup genderGroup;
	/**
	 * 注册男性别选择
	 */
	@ViewInject(id=R.id.select_gender_group_man)
	private RadioButton manButton;
	/**
	 * 注册女性别选择
	 */
	@ViewInject(id=R.id.select_gender_group_woman)
	private RadioButton womanButton;

	/**
	 * 注册昵称
	 */
	@ViewInject(id=R.id.register_data_edit_nickname)
	private EditText nicknameEdit;

	/***
	 * 女性别选项布局
	 */
	@ViewInject(id = R.id.select_gender_group_woman_layout)
	private RelativeLayout womanLayout;

	/**
	 * Layout around the man option; its click goes to GenderClickListener, just like the radio
	 * button inside it.
	 */
	@ViewInject(id = R.id.select_gender_group_man_layout)
	private RelativeLayout manLayout;

	/**
	 * 性别,默认为男
	 */
	private String gender  = "1";

	/**
	 * 注册类型
	 */
	private int registerType;

	/**
	 * 注册手机号
	 */
	private String phone;

	/**
	 * 注册密码
	 */
	private String password;

	/**
	 * 第三方的个人基本信息,扩展用的
	 */
	private AccountDto accountDto;

	/**
	 * 登陆状态机
	 */
	private LoginManager registerPresenter;

	/**
	 * 第三方信息唯一标识
	 */
	private String openid;

	/**
	 * 第三方Accsess_token
	 */
	private String accessToken;

	/**
	 * Set from the nickname field on each submit and null when the field is empty, so checkInput
	 * then rejects it.
	 */
	private String nickname;

	/**
	 * Local file path of the avatar, set by the picture picker in onActivityResult or by the
	 * downloaded provider image; whether it is empty decides if a third-party submit downloads
	 * first.
	 */
	private String avatarPath;

	/**
	 * Holds the provider avatar download started on submit; a new instance replaces it on each
	 * download.
	 */
	private ImageDownloadBiz imageDownloadBiz;

	/**
	 * 是否显示跳过选择学校按钮
	 * 默认为 否
	 */
	private boolean skipMain = false;

	@Override
	public void initViews() {

	}

	/**
	 * registerPresenter is assigned in initData, so the first call here needs initData to have run
	 * already.
	 */
	@Override
	public void initListeners() {
		// Passes this activity, as the AccountListener, to the login manager for REGISTER_COMMON
		// results tagged with this class's simple name; onAccountData and onAccountError are the
		// callbacks it implements.
		registerPresenter.dispatchAccountResult(AccountDto.AccountType.REGISTER_COMMON,this,MyDataEditionActivity.class.getSimpleName());
		titleBar.setOnBaseNavListener(this);
		// Submit and avatar clicks both reach onClick, which tells them apart by view id.
		submitButton.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(this);
		avatarView.setOnClickListener(this);
		// Both option layouts and both radio buttons get a GenderClickListener, so gender and the
		// checked buttons are set by hand; onCheckedChanged does nothing.
		womanLayout.setOnClickListener(new GenderClickListener());
		manLayout.setOnClickListener(new GenderClickListener());
		womanButton.setOnClickListener(new GenderClickListener());
		manButton.setOnClickListener(new GenderClickListener());
	}

	@Override
	public void initData() {
		// The same singleton is used for registration and for receiving the account results.
		registerPresenter = LoginManager.getInstance();

		Intent intent = getIntent();

		// Defaults to REGISTER_TYPE_PHONE (0) when the extra is missing; any other value leaves
		// phone, password and accountDto unset.
		registerType  = intent.getIntExtra("register_data_edit_TYPE",0);

		switch (registerType){
			case REGISTER_TYPE_PHONE:
				phone = intent.getStringExtra("register_data_edit_phone");
				password = intent.getStringExtra("register_data_edit_password");
				break;
			case REGISTER_TYPE_THIRD_PARTY:
				// The extra must be an AccountDto subclass, because loadData and onClick cast it
				// further to UserQQDto or UserWeixinDto according to its type.
				this.accountDto = (AccountDto) intent.getSerializableExtra("register_data_edit_support");
				break;
		}

		// Forwarded to the school selection screen after a successful registration.
		skipMain = intent.getBooleanExtra("isSkipMain", false);
	}

	@Override
	public void loadData() {
		submitButton.setTag(registerType);
		// 100 is the idle state that onClick requires before it submits.
		submitButton.setProgress(100);

		switch (registerType){
			case REGISTER_TYPE_THIRD_PARTY:
				// A phone registration skips prefilling and keeps the defaults: gender "1", an
				// empty nickname and no avatar.
				if(this.accountDto != null){
					switch(this.accountDto.getType()){
						case QQ_TYPE:
							UserQQDto userQQDto = (UserQQDto) this.accountDto;
							LogUtils.i(MyDataEditionActivity.class, userQQDto.getProfile_image_url());
							Picasso.with(this).load(userQQDto.getProfile_image_url()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatarView);
							nicknameEdit.setText(userQQDto.getScreen_name());
							//性别是男则设为1,否则为2
							if (getString(R.string.man).equals(userQQDto.getGender())) {
								gender = "1";
							} else {
								gender = "2";
							}
							// Repeats the comparison above to set the radio buttons in step with
							// gender: a QQ gender equal to the app's man string checks man, and
							// anything else, including null, checks woman.
							if(getString(R.string.man).equals(userQQDto.getGender())){
								manButton.setChecked(true);
								womanButton.setChecked(false);
							}else{
								manButton.setChecked(false);
								womanButton.setChecked(true);
							}

							// Both values are kept for registerSupport; onClick refuses a
							// third-party submit when either is empty.
							openid = userQQDto.getOpenid();
							accessToken = userQQDto.getAccess_token();
							break;
						case WEIXIN_TYPE:
							UserWeixinDto userWeixinDto = (UserWeixinDto) this.accountDto;
							if(userWeixinDto != null){
								// Without an image URL no avatar is loaded, and a later submit
								// asks the user to pick a picture.
								if(!TextUtils.isEmpty(userWeixinDto.getHeadimgurl())){
									Picasso.with(this).load(userWeixinDto.getHeadimgurl()).placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(avatarView);
								}
								nicknameEdit.setText(TextUtils.isEmpty(userWeixinDto.getNickname())?"":userWeixinDto.getNickname());
								//性别是男则设为1,否则为2
								if(!TextUtils.isEmpty(userWeixinDto.getSex()) && "1".equals(userWeixinDto.getSex())){
									gender = "1";
								}else{
									gender = "2";
								}
								// Weixin reports sex as a string; only "1" selects man, and an
								// empty or any other value selects woman, matching the gender set
								// just above.
								if(!TextUtils.isEmpty(userWeixinDto.getSex()) && "1".equals(userWeixinDto.getSex())){
									manButton.setChecked(true);
									womanButton.setChecked(false);
								}else{
									manButton.setChecked(false);
									womanButton.setChecked(true);
								}

								// Missing values become "" so that the emptiness check in onClick
								// still rejects them.
								openid = TextUtils.isEmpty(userWeixinDto.getOpenid())?"":userWeixinDto.getOpenid();
								accessToken = TextUtils.isEmpty(userWeixinDto.getAccess_token())?"":userWeixinDto.getAccess_token();
							}
							break;
						default:

							break;
					}
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.personal_information_head://头像选择
				// Opens the local image picker with request code 1; the chosen path comes back
				// through onActivityResult.
				ActivityUtils.startLocalImgActivityForResult(this, null, 1);
				break;
			case R.id.register_data_edit_but://个人信息编辑提交
				// An empty field clears nickname, so checkInput reports it as missing.
				if(nicknameEdit.getText() != null && !TextUtils.isEmpty(nicknameEdit.getText().toString())){
					nickname = nicknameEdit.getText().toString();
				}else{
					nickname = null;
				}

				switch (registerType){
					case REGISTER_TYPE_PHONE:
						// phone and password come only from the Intent; if either is missing, the
						// button is reset and the user is told registration failed.
						if(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password)){
							boolean flag = this.checkInput();
							if(flag){
								// A phone registration needs an avatar the user picked, because
								// there is no provider image to download.
								if(!TextUtils.isEmpty(avatarPath)){
									// Only an idle button (100) submits; setting 99 blocks
									// repeated taps until a callback restores 100.
									if(submitButton.getProgress() == 100){
										submitButton.setProgress(99);

										LocationInfoDto mBDLocation = LocationUtil.getLocationData();
										String locationStr = "";
										if(mBDLocation != null){
											// Joined with hyphens, so city A, district B and
											// street C give "A-B-C"; with no location an empty
											// string is sent.
											locationStr = mBDLocation.getCity()+"-"+mBDLocation.getDistrict()+"-"+mBDLocation.getStreet();
										}
										registerPresenter.registerCommon(this,phone, password ,avatarPath, gender, nickname, locationStr);
									}
								}else{
									ToastUtils.showShortToast(this, R.string.select_picture_hint);
									submitButton.setProgress(100);
								}
							}else{
								submitButton.setProgress(100);
							}
						}else{
							ToastUtils.showShortToast(this, R.string.registered_abnormal);
							submitButton.setProgress(100);
						}
						break;
					case REGISTER_TYPE_THIRD_PARTY:
						// openid and accessToken are filled only by loadData from the third-party
						// profile.
						if(!TextUtils.isEmpty(openid) && !TextUtils.isEmpty(accessToken)){
							boolean flag = this.checkInput();
							// When accountDto is null or checkInput fails, nothing is sent;
							// checkInput has already shown its hint.
							if(this.accountDto != null && flag){
								UserQQDto userQQDto;
								UserWeixinDto userWeixinDto;
								switch (this.accountDto.getType()){
									case QQ_TYPE:
										// The busy flag is set before the avatar branch, so
										// progress stays at 99 while a download runs;
										// AvatarDownloadCallback then registers or resets it.
										if(submitButton.getProgress() == 100){
											submitButton.setProgress(99);
											if(!TextUtils.isEmpty(avatarPath)){
												LocationInfoDto locationInfoDto = LocationUtil.getLocationData();
												String location ="";
												if(locationInfoDto != null){
													// Concatenated with no separator, unlike the phone
													// path: city A, district B and street C give "ABC".
													location = locationInfoDto.getCity()+locationInfoDto.getDistrict()+locationInfoDto.getStreet();
												}

												registerPresenter.registerSupport(this, AccountDto.RegistType.QQ, openid, accessToken, gender, nickname,avatarPath,location);
											}else{
												//下载qq头像
												userQQDto = (UserQQDto) this.accountDto;
												if(!TextUtils.isEmpty(userQQDto.getProfile_image_url())){
													// With no picked avatar, the QQ profile image is
													// downloaded and AvatarDownloadCallback continues
													// the registration with the resulting path.
													imageDownloadBiz = new ImageDownloadBiz(userQQDto.getProfile_image_url());
													imageDownloadBiz.setIBasePresenterLinstener(new AvatarDownloadCallback(accountDto.getType()));
													imageDownloadBiz.startData();
												}else{
													// With neither a picked avatar nor a QQ image URL,
													// the button returns to idle and the user is asked
													// to pick a picture.
													submitButton.setProgress(100);
													ToastUtils.showShortToast(this, R.string.select_picture_hint);
												}
											}
										}
										break;
									case WEIXIN_TYPE:
										if(submitButton.getProgress() == 100){
											submitButton.setProgress(99);
											if(!TextUtils.isEmpty(avatarPath)){
												LocationInfoDto locationInfoDto = LocationUtil.getLocationData();
												String location ="";
												if(locationInfoDto != null){
													location = locationInfoDto.getCity()+locationInfoDto.getDistrict()+locationInfoDto.getStreet();
												}

												registerPresenter.registerSupport(this, AccountDto.RegistType.WX, openid, accessToken, gender, nickname, avatarPath, location);

											}else{
												//下载微信头像
												userWeixinDto = (UserWeixinDto) this.accountDto;
												// Same as the QQ branch: the Weixin head image is
												// downloaded if present; otherwise the button is
												// reset and the user is asked for a picture.
												if(!TextUtils.isEmpty(userWeixinDto.getHeadimgurl())){
													imageDownloadBiz = new ImageDownloadBiz(userWeixinDto.getHeadimgurl());
													imageDownloadBiz.setIBasePresenterLinstener(new AvatarDownloadCallback(accountDto.getType()));
													imageDownloadBiz.startData();
												}else{
													submitButton.setProgress(100);
													ToastUtils.showShortToast(this, R.string.select_picture_hint);
												}
											}
										}
										break;
									default:

										break;
								}
							}
						}else{
							// The button's progress is left alone here because it was not yet set
							// to 99.
							ToastUtils.showShortToast(this, R.string.registered_abnormal);
						}
						break;
				}
				break;
		}
	}

	/**
	 * Returns true only when both gender and nickname are non-empty, and shows the hint for the
	 * first failing check; gender is only ever "1" or "2", so the nickname decides.
	 */
	private boolean checkInput(){
		boolean flag = false;
		//1、判断性别
		if(TextUtils.isEmpty(gender)){
			ToastUtils.showShortToast(this, R.string.choose_sex_hint);
		}else{
			//2、判断昵称是否为空
			if(TextUtils.isEmpty(nickname)){
				ToastUtils.showShortToast(this, R.string.nickname_empty_hint);
			}else{
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the result code, not the request code, so any result carrying
		// RESULT_IMGS_CODE is treated as an image pick.
		switch (resultCode){
			case ImageListActivity.RESULT_IMGS_CODE:
				//1-封装用户的选择的图片路径
				if(data == null)return;
				ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("imgselects");
				// Only the first selected image is used; an empty list keeps the previous
				// avatarPath.
				if(imageList.size() != 0){
					avatarPath = imageList.get(0);
				}
				break;
		}
		//2-使用imageLoader进行显示
		if(!TextUtils.isEmpty(avatarPath)){
			String imageUrl = "file://"+avatarPath;
			ImageLoader.getInstance().displayImage(imageUrl, avatarView);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_register_data_edition;
	}

	@Override
	public void onLeftImgClick(View v) {
		finish();
	}

	@Override
	public void onRightImgClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Records that the user left by Back, under the same key that onAccountData sets to
			// SUCCEED.
			MemoryCache.put("register_state_tag_key", MemoryCache.RegisterState.BACK);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	/**
	 * Sets gender to "2" for woman or "1" for man and checks exactly one radio button, whether the
	 * option's layout or its button was tapped.
	 */
	class GenderClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.select_gender_group_woman_layout:
				case R.id.select_gender_group_woman:
					gender = "2";
					manButton.setChecked(false);
					womanButton.setChecked(true);
					break;
				case R.id.select_gender_group_man_layout:
				case R.id.select_gender_group_man:
					gender = "1";
					manButton.setChecked(true);
					womanButton.setChecked(false);
					break;
			}
		}
	}

	@Override
	public void onAccountData(AccountDto.AccountType type,Object mData, Page page, int where) {
		// Returns the button to idle, stores SUCCEED under the registration state key and tracks a
		// successful fill-in.
		submitButton.setProgress(100);
		MemoryCache.put("register_state_tag_key",
                MemoryCache.RegisterState.SUCCEED);
		EventTracker.getInstance().trackRegisterFillInformation(this, true);
		switch (type) {
            // Every account type takes this default branch: the user goes to school selection in
            // registration mode with skipMain, and this screen finishes.
            default:
				LogUtils.e("monitorResult", "start");
                ActivityUtils.startSchoolSelectIndex(this, SelectSchoolIndex.SelectSchoolMode.REGIST_SELECT_SCHOOL, null, skipMain);
				LogUtils.e("monitorResult", "stop");
                finish();
                break;
		}
	}

	/**
	 * ProgressAnimThread shows the error state on the submit button for 700 ms before it becomes
	 * idle at 100 again; the error code goes to ErrorHandler and a failed fill-in is tracked.
	 */
	@Override
	public void onAccountError(AccountDto.AccountType type, int errorCode,
							   String errorString) {
		//显示出错情况
		new ProgressAnimThread(submitButton).start();
		ErrorHandler.handleError(this, errorCode);
		EventTracker.getInstance().trackRegisterFillInformation(this, false);
		LogUtils.e("monitorErrer", "stop");
	}

	/**
	 * 第三方头像下载结果监听接口
	 */
	class AvatarDownloadCallback implements PresenterResultListener {
		/**
		 * Captured at submit time; it decides whether registration is sent as QQ or WX.
		 */
		private AccountDto.AccountType accountType;
		public AvatarDownloadCallback(AccountDto.AccountType accountType){
			this.accountType = accountType;
		}

		@Override
		public void dataResult(Object obj, Page page, int errorCode) {
			// The download result is taken as the local image path and kept in avatarPath, so a
			// later submit skips the download.
			avatarPath = (String)obj;
			LocationInfoDto mBDLocation = LocationUtil.getLocationData();
			String location ="";
			if(mBDLocation != null){
				location = mBDLocation.getCity()+mBDLocation.getDistrict()+mBDLocation.getStreet();
			}

			// Reads gender, nickname, openid and accessToken from the activity fields as they
			// stand when the download finishes.
			switch (accountType){
				case QQ_TYPE:
					registerPresenter.registerSupport(MyDataEditionActivity.this, AccountDto.RegistType.QQ, openid, accessToken, gender, nickname, avatarPath, location);
					break;
				case WEIXIN_TYPE:
					registerPresenter.registerSupport(MyDataEditionActivity.this, AccountDto.RegistType.WX, openid, accessToken, gender, nickname, avatarPath, location);
					break;
			}
		}

		@Override
		public void errerResult(int errorCode, String errorString) {
			// Returns the button to idle so the user can submit again.
			submitButton.setProgress(100);
			ToastUtils.showShortToast(MyDataEditionActivity.this, "下载错误");
		}
	}

}
