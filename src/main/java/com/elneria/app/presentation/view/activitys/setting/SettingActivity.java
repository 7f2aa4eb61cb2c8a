/*
 * Settings screen with rows for password, version, cache clearing, feedback, about and logout,
 * plus a push notification toggle stored in preferences. initData resolves and creates three cache
 * directories, then starts CacheSizeTask on a thread. That task reads the public directory fields
 * and formatSize, and posts the result back through handler, which sets cacheSizeReady. Clearing
 * is refused until then and runs ClearCacheTask on another thread, which reports back through
 * onClearFinished. Logout shows a loading dialog, and both listener callbacks dismiss it and close
 * the screen.
 */
package com.elneria.app.presentation.view.activitys.setting;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.PreferencesUtils;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.library.widgets.SettingSingleView;
import com.elneria.app.module.netwock.Page;
import com.elneria.app.presentation.application.AppInitializer;
import com.elneria.app.presentation.presenter.PresenterResultListener;
import com.elneria.app.presentation.presenter.dialog.DialogManager;
import com.elneria.app.presentation.presenter.dialog.DialogType;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.presenter.share.FeedBackPresenter;
import com.elneria.app.presentation.presenter.share.UpdataPresenter;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

import java.io.File;
import java.text.DecimalFormat;

public class SettingActivity extends BaseNavigationActivity implements PresenterResultListener{

	/**
	 * Same string as the literal read in initData, so the saved toggle and the loaded one use one
	 * key.
	 */
	public static final String OPEN_STATE_KEY ="open_state";
	/**
	 * 修改密码
	 */
	private SettingSingleView updatePwdView;

	/**
	 * 版本更新
	 */
	private SettingSingleView updateVersionView;
	/**
	 * 清除缓存
	 */
	SettingSingleView clearCacheView;
	/**
	 * 问题反馈
	 */
	private SettingSingleView feedbackView;
	/**
	 * 关于我们
	 */
	private SettingSingleView aboutView;
	/**
	 * 退出登录
	 */
	private View exitView;
	private ImageView notifyIcon;
	/**
	 * Mirrors the stored toggle. Clicking the icon flips it, applies it and saves it.
	 */
	private boolean notifyOpen;
	
	private FeedBackPresenter feedbackPresenter;
	/**
	 * Shows the loading dialog during logout; dataResult and errerResult dismiss it.
	 */
	private DialogManager dialogManager;
	@Override
	public void initViews() {
		super.initViews();
		updatePwdView = (SettingSingleView) findViewById(R.id.setting_updata_pwd);
		updateVersionView = (SettingSingleView) findViewById(R.id.setting_updata_version);
		clearCacheView = (SettingSingleView) findViewById(R.id.setting_clear_version);
		feedbackView = (SettingSingleView) findViewById(R.id.setting_feedback);
		aboutView = (SettingSingleView) findViewById(R.id.setting_about);
		exitView= findViewById(R.id.setting_exit);
		
		notifyIcon = (ImageView) findViewById(R.id.setting_notify_icon);
		
		// Logged-out users get no exit row and no divider above it.
		if(!LoginManager.getInstance().isLoggedIn())
		{
			exitView.setVisibility(View.GONE);
			findViewById(R.id.attention_header_divide_line).setVisibility(View.GONE);
		}

	}

	@Override
	public void initData() {
		feedbackPresenter = new FeedBackPresenter(this);
		dialogManager = new DialogManager(this);
		// Concatenating with "" turns the version name into text, giving "null" if the name is
		// null.
		updateVersionView.setRightTilte(""+DeviceUtil.getVersionName(SettingActivity.this));
		
		// Defaults to true, so until the user turns it off, every visit to this screen calls
		// openPushNotification again through onFlagChanged.
		notifyOpen = PreferencesUtils.loadPrefBoolean(SettingActivity.this, "open_state", true);
		onFlagChanged(notifyOpen);
		
        cacheDir = StorageUtils.getCacheDirectory(this);
        appFileDir = new File(AppInitializer.getDataCachePath());
        individualCacheDir = StorageUtils.getIndividualCacheDirectory(this);
        // FileUtils.sizeOfDirectory throws for a missing directory, so the directories are created
        // first to keep the size task off its fallback path.
        ensureDirExists(cacheDir);
        ensureDirExists(appFileDir);
        ensureDirExists(individualCacheDir);

        // The size is computed off the main thread; the row is updated later through handler.
        Thread calcThread = new Thread(new CacheSizeTask(this));
        calcThread.start();
		
	}

  /**
   * Public because CacheSizeTask and ClearCacheTask read them. They are set in initData before
   * either thread starts.
   */
  public File cacheDir;
  public File appFileDir;
  public File individualCacheDir;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted from
     * background tasks run there.
     */
    Handler handler = new Handler();
    /**
     * Set only by the posted size updaters and never reset, so clearing again later needs no new
     * size computation.
     */
    boolean cacheSizeReady = false;

    private void ensureDirExists(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
  private void clearCache() {
      // Clearing runs on a background thread. ClearCacheTask always ends by calling
      // onClearFinished.
      Thread clearThread = new Thread(new ClearCacheTask(this));
      clearThread.start();
  }

  @Override
	public void loadData() {
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initListeners() {
		super.initListeners();
		
		updatePwdView.setOnClickListener(this);
		updateVersionView.setOnClickListener(this);
		clearCacheView.setOnClickListener(this);
		feedbackView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		exitView.setOnClickListener(this);
		notifyIcon.setOnClickListener(this);
	}

	/**
	 * Keeps the field, the push state and the icon in step. Called from initData with the stored
	 * value and from clicks.
	 */
	public void onFlagChanged(boolean flag) {
		this.notifyOpen = flag;
		if (flag) {
			AppInitializer.openPushNotification(SettingActivity.this);
			notifyIcon.setImageResource(R.drawable.mine_icon_opennotice);
		} else {
			AppInitializer.closePushNotification(SettingActivity.this);
			notifyIcon.setImageResource(R.drawable.mine_icon_closenotice);
		}
	}

  public void onClearFinished() {
      // Called from the clearing thread and forwards to the main thread, where ClearDoneTask
      // updates the row and toasts.
      handler.post(new ClearDoneTask(this));
  }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.setting_notify_icon:
			// Flip, apply, then persist, so the next initData restores the same state.
			notifyOpen = !notifyOpen;
			onFlagChanged(notifyOpen);
			PreferencesUtils.savePrefBoolean(SettingActivity.this, OPEN_STATE_KEY, notifyOpen);
			break;
		case R.id.setting_updata_version:
			UpdataPresenter.updata(SettingActivity.this);
			break;
		case R.id.setting_clear_version:
			// Until the size task has posted its result, a click only shows a toast.
			if(cacheSizeReady)
			{
			  clearCache();
			}else
			{
				ToastUtils.showShortToast(SettingActivity.this, R.string.string_setting_clearversion_content_2);
			}
			break;
		case R.id.setting_feedback:
				feedbackPresenter.startCustomFBPage();

			break;
		case R.id.setting_about:
			ActivityUtils.startAboutActivity(SettingActivity.this);
			break;
		case R.id.setting_exit:
			//退出登录
			dialogManager.showDialog(DialogType.LOADING, null, null);
			LoginManager.getInstance().logout(this, this);
			break;
		}
	}

  /**
   * Uses 1024-based units with two decimals, and the pattern drops a zero integer part. For
   * example, 500 gives "500.00B", 1536 gives "1.50K", 3145728 gives "3.00M" and 0 gives ".00B".
   */
  public String formatSize(long size) {
      DecimalFormat format = new DecimalFormat("#.00");

      // Each threshold is the next power of 1024, so every unit shows a value of at least 1 except
      // a size of 0.
      if (size < 1024L) {
          return format.format((double) size) + "B";
      }
      if (size < 1048576L) {
          return format.format(size/1024.0) + "K";
      }
      if (size < 1073741824L) {
          return format.format(size/(1024.0 * 1024.0)) + "M";
      }
      return format.format(size/(1024.0 * 1024.0 * 1024.0)) + "G";
  }

	@Override
	public void dataResult(Object data, Page page, int taskId) {
		// Whatever the taskId, the dialog closes, a toast shows and the screen finishes.
		dialogManager.dismissDialog();
		if(taskId==1){
			ToastUtils.showShortToast(this, getStringRes(R.string.string_setting_exit_account_success));
		}else{
			ToastUtils.showShortToast(this, getStringRes(R.string.string_setting_exit_account_success));
		}
		finish();
	}

	@Override
	public void errerResult(int errcode, String errmsg) {
		// A failed logout also dismisses the dialog and closes the screen.
		dialogManager.dismissDialog();
		ToastUtils.showShortToast(this, getStringRes(R.string.string_setting_exit_account_success));
		finish();
	}
}
