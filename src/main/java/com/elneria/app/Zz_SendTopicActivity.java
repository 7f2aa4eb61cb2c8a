/*
 * Lets the user write a post from a title, body text, emoji and selected photos, and keeps the
 * draft in two ways. On destroy, the title, text and PhotoElement2.current_select_paths are
 * written to TRCacheLibrary under topicMid, and initData reads them back through fillCachedTopic.
 * Separately, saveData is filled when the camera hands back a URI. It is saved as JSON in
 * onSaveInstanceState, parsed again on recreation, and applied by restoreDraft after the camera
 * returns. Three selector tabs (0 emoji, 1 album, 2 camera) switch between the emoji and photo
 * panels, and touching either text field greys the tabs out until the overlay image is tapped.
 */
package com.elneria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.dia.ABaseSwipeBackActivity;
import com.elneria.app.dia.StateDialog;
import com.elneria.app.dia.commentDialog.ImgOperateController;
import com.elneria.app.dia.commentDialog.TRCacheLibrary;
import com.elneria.app.dia.commentDialog.element.impl.FaceElement;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement2;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheTopicBean;
import com.elneria.app.dia.compress.ZzImgCopressController;
import com.elneria.app.dia.recyle.RecyleSaveData;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;
import com.elneria.app.util.LoginChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;
import com.elneria.app.presentation.presenter.commit.FastJsonHelper;

/**
 * 发帖
 * 
 */
public class Zz_SendTopicActivity extends ABaseSwipeBackActivity implements
		View.OnClickListener, NativeCameraController.OnGetImageUriListener {
	/**
	 * Bundle key under which saveData is kept as a JSON string.
	 */
	private static final String RECYLE_KEY = "recylekey";
	private LinearLayout navLeft;
	private TextView titleView;
	private Button topicButton;
	private EditText titleEdit;
	EditText contentEdit;

	private RelativeLayout faceContainer;
	private ImageView faceImg;
	private RelativeLayout mapContainer;
	private ImageView photoImg;

	private RelativeLayout photoContainer;
	private ImageView mapImg;
	private FaceElement faceView;
	private PhotoElement2 photoView;
	private LinearLayout contentContainer;
	private LinearLayout bottomContainer;
	/**
	 * Photo paths from the "pathdata" extra; replaced by an empty list when absent, so later size
	 * checks never see null.
	 */
	private ArrayList<String> pathData;
	/**
	 * Draft cache key from the "mid" extra; the same key is used to store, read and delete the
	 * draft.
	 */
	String topicMid;
	StateDialog stateDialog;
	/**
	 * Snapshot of title, text, photo paths and captured-image path, taken when the camera returns
	 * a URI and carried across recreation through the Bundle.
	 */
	private RecyleSaveData saveData;
	/**
	 * Overlay shown while the selector tabs are disabled; tapping it enables them again.
	 */
	private ImageView mbImg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on recreation: parse the saved JSON back into saveData and refill the form from it.
		if (savedInstanceState != null) {
			String recyledData = savedInstanceState.getString(RECYLE_KEY);
			saveData = FastJsonHelper.json2Obj(recyledData,
					RecyleSaveData.class);
			restoreDraft();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void initView() {
		contentContainer = (LinearLayout) findViewById(R.id.sent_topic_content_all_container);
		navLeft = (LinearLayout) findViewById(R.id.zz_nav_left);
		titleView = (TextView) findViewById(R.id.zz_nav_title);
		topicButton = (Button) findViewById(R.id.dialog_btn_topic);
		bottomContainer = (LinearLayout) findViewById(R.id.bottom_all_container);

		titleEdit = (EditText) findViewById(R.id.sent_topic_title);
		contentEdit = (EditText) findViewById(R.id.sent_topic_content);

		faceContainer = (RelativeLayout) findViewById(R.id.send_topic_face_container);
		faceImg = (ImageView) findViewById(R.id.send_topic_face_img);
		mapContainer = (RelativeLayout) findViewById(R.id.send_topic_map_container);
		
		mapImg = (ImageView) findViewById(R.id.send_topic_map_img);
		photoContainer = (RelativeLayout) findViewById(R.id.send_topic_photo_container);
		photoImg = (ImageView) findViewById(R.id.send_topic_photo_img);

		faceView = (FaceElement) findViewById(R.id.send_topic_show_face_view);
		photoView = (PhotoElement2) findViewById(R.id.send_topic_show_photo_view);
		mbImg = (ImageView) findViewById(R.id.img_mb);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only re-parses the snapshot; the form itself is refilled by restoreDraft, called from
		// onCreate or onActivityResult.
		String recyledData = savedInstanceState.getString(RECYLE_KEY);
		saveData = FastJsonHelper.json2Obj(recyledData, RecyleSaveData.class);
	}

	/**
	 * Refills the form from saveData and does nothing when it is null. A captured image path is
	 * appended to the photo list only if the file exists and a list is present, but the file is
	 * passed to NativeCameraController.scanlFile either way.
	 */
	private void restoreDraft() {
		if (saveData != null) {
			// 恢复文件选择
			String imgUri = saveData.getImgUri();
			if (!TextUtils.isEmpty(imgUri)) {
				File file = new File(imgUri);
				if (file.exists() && saveData.getImgPaths() != null) {
					saveData.getImgPaths().add(imgUri);
				}
				NativeCameraController.scanlFile(file, this);
			}
			// 更新图片列表数据
			if (saveData.getImgPaths() != null
					&& saveData.getImgPaths().size() > 0) {
				// Lists of ten or more are not shown and a toast appears instead; e.g. nine saved
				// paths plus one captured image make ten and trigger the toast.
				if (saveData.getImgPaths().size() >= 10) {
					showToastResId(R.string.photo_select_more_);
				} else {
					photoView.setPathsData(saveData.getImgPaths());
				}

			}
			titleEdit.setText(saveData.getTitle());
			// Stored text is converted by ImgOperateController into a SpannableString. A null
			// result empties the field with the cursor at 0; otherwise the cursor moves to the
			// end.
			SpannableString content = ImgOperateController.getInstance(this)
					.operateContainesImgMeg(saveData.getContent());
			contentEdit.setText(content == null ? "" : content);
			contentEdit.setSelection(content == null ? 0 : content.length());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the snapshot under RECYLE_KEY; onCreate and onRestoreInstanceState read it back.
		String s = FastJsonHelper.Obj2Json(saveData);
		outState.putString(RECYLE_KEY, s);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void initData() {
		titleView.setText(getResources().getString(R.string.dialog_topic_send));
		contentEdit.setFocusable(true);
		stateDialog = new StateDialog(Zz_SendTopicActivity.this);
		Intent intent = getIntent();
		if (intent != null) {
			pathData = intent.getStringArrayListExtra("pathdata");
			topicMid = intent.getStringExtra("mid");
		}
		if (pathData == null) {
			pathData = new ArrayList<String>();
		}
		// Intent paths are shown first; fillCachedTopic uses cached paths only when this list is
		// empty.
		photoView.setPathsData(pathData);

		// 获取草稿
		fillCachedTopic();
		// The album tab is the starting tab, which matches the initial selectedTab of 1.
		selectMapTab();
		// Starts a fresh snapshot, replacing any earlier one.
		saveData = new RecyleSaveData();
		// 清除之前可能存在Listener对象
		NativeCameraController.getController(this).setOnCameraDataGetterListener(
				null);
	}

	/**
	 * Loads the draft stored under topicMid, if there is one. Its photo paths are used only when
	 * no paths came with the intent, while its title and text always overwrite the fields.
	 */
	private void fillCachedTopic() {
		CacheTopicBean bean = queryCachedTopic();
		if (bean != null) {
			if (pathData.size() == 0) {
				photoView.setPathsData(bean.getmMapPaths());
			}
			titleEdit.setText(bean.getTopicTitle());
			SpannableString content = ImgOperateController.getInstance(this)
					.operateContainesImgMeg(bean.getTopicContent());
			contentEdit.setText(content == null ? "" : content);
			contentEdit.setSelection(content == null ? 0 : content.length());
		}
	}

	/**
	 * Replaces the whole body with the converted text and moves the cursor to the end; empty text
	 * leaves the field as it is.
	 */
	private void fillContentText(String text) {
		if (!TextUtils.isEmpty(text)) {

			SpannableString content = ImgOperateController.getInstance(this)
					.operateContainesImgMeg(text);
			contentEdit.setText(content == null ? "" : content);
			contentEdit.setSelection(content == null ? 0 : content.length());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
		// Counts a view of this screen on every resume.
		EventAnalysisManager
				.getInstance(this)
				.analysisSentTopic(EventContants.EventSentTopicType.SENTTOPIC_LOOK_COUNT);
	}

	@Override
	public void setListener() {
		navLeft.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		bottomContainer.setOnClickListener(this);
		mbImg.setOnClickListener(this);
		faceContainer.setOnClickListener(this);
		mapContainer.setOnClickListener(this);
		photoContainer.setOnClickListener(this);
		faceView.setOnFaceClickListener(new FaceElement.OnFaceClickListener() {

			@Override
			public void onSelect(int id, String faceName) {
				if (!TextUtils.isEmpty(faceName)) {
					StringBuffer buffer = new StringBuffer();
					String content = contentEdit.getText().toString();
					int eCursor = contentEdit.getSelectionEnd();
					int sCursor = contentEdit.getSelectionStart();
					// Selection ends can come in either order and are -1 when there is no
					// selection, so they are sorted and clamped to 0. Example: body "hello" with
					// 2..4 selected gives "he" + face + "o", so selected text is replaced.
					int start = Math.max(Math.min(sCursor, eCursor), 0);
					int end = Math.max(Math.max(sCursor, eCursor), 0);
					// 在光标处插入表情
					content = buffer.append(content.substring(0, start))
							.append(faceName)
							.append(content.substring(end))
							.toString();
					// The full text is converted again, so the cursor ends at the end of the body,
					// not just after the inserted face.
					fillContentText(content);
				}

			}

		});
		photoView.setOnCameraDataComeListener(new PhotoElement2.OnCameraDataComeListener() {

			@Override
			public void onCameraDataCome(int index, String path, String type,
					List<String> pathsDaData) {
				// 避免Activity被回收，需存储相机数据
				saveData.setImgUri("");
				// This also clears the captured-image path, so onActivityResult will not restore
				// again, and mirrors the element's current list, or null when it passes none.
				saveData.setImgPaths(null);
				if (pathsDaData != null) {
					saveData.setImgPaths(pathsDaData);
				}
			}
		});
		titleEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch unconsumed, so the field still handles focus
				// and cursor; on finger-up the selector tabs are greyed out.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					disableSelectors();
					break;
				}
				return false;
			}
		});
		contentEdit.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					disableSelectors();
					break;
				}
				return false;
			}
		});
		// The camera's image URI arrives in onGetUri; the listener is removed again in onDestroy.
		NativeCameraController.getController(this).setOnGetUriListener(this);
	}

	@Override
	protected void onDestroy() {
		// The draft is written on every destroy, whether the user left or the screen is being
		// recreated, so the next visit with the same topicMid starts from it.
		cacheTopic(titleEdit.getText().toString(), contentEdit.getText()
				.toString(), PhotoElement2.current_select_paths);
		super.onDestroy();
		NativeCameraController.getController(this).setOnGetUriListener(null);
	}

	/**
	 * When true, cacheTopic deletes the stored draft instead of writing one.
	 */
	private boolean isDeleteMode = false;

	private void cacheTopic(String title, String content, List<String> paths) {
		if (!isDeleteMode) {
			CacheTopicBean bean = new CacheTopicBean();
			bean.setTopicTitle(title);
			bean.setTopicContent(content);
			bean.setmMapPaths(paths);
			// Stored under topicMid, the same key that queryCachedTopic reads.
			TRCacheLibrary.getInstance(this).addTRCache(topicMid, bean);
		} else {
			TRCacheLibrary.getInstance(this).deleteTRCache(topicMid,
					CacheTopicBean.class);
		}
	}

	private CacheTopicBean queryCachedTopic() {
		return TRCacheLibrary.getInstance(this).queryTRCache(topicMid,
				CacheTopicBean.class);
	}

	private void clearCachedTopic() {
		TRCacheLibrary.getInstance(this).deleteTRCache(topicMid,
				CacheTopicBean.class);
	}

	/**
	 * Disables all three tabs, drops their highlight and shows the overlay; selectedTab is kept so
	 * enableSelectors can restore it.
	 */
	final void disableSelectors() {
		faceContainer.setEnabled(false);
		mapContainer.setEnabled(false);
		photoContainer.setEnabled(false);
		resetTabColors();
		faceImg.setImageResource(R.drawable.ic_fabu_biaoqing_not);
		mapImg.setImageResource(R.drawable.ic_pinglun_xiangce_not);
		photoImg.setImageResource(R.drawable.ic_pinglun_zhaoxiangji_notl);
		mbImg.setVisibility(View.VISIBLE);
	}

	/**
	 * Enables the tabs again and re-highlights the one recorded in selectedTab through its select
	 * method, then hides the overlay.
	 */
	final void enableSelectors() {
		faceContainer.setEnabled(true);
		mapContainer.setEnabled(true);
		photoContainer.setEnabled(true);
		if (selectedTab == 0) {
			selectFaceTab();
		} else if (selectedTab == 1) {
			selectMapTab();
		} else if (selectedTab == 2) {
			selectCameraTab();
		}
		mbImg.setVisibility(View.GONE);
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_activity_sendtopic;
	}

	public Context getActivityContext() {
		return this;
	}

	@Override
	public void Toast(String msg) {
		Toast.makeText(getActivityContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a short toast with the text of the given string resource.
	 */
	public void showToastResId(int resourceId) {
		String content = getActivityContext().getResources().getString(
				resourceId);
		Toast.makeText(getActivityContext(), content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_nav_left:
			finish();
			break;
		case R.id.dialog_btn_topic:
			submitTopic();
			// Logged on every tap, whether or not submitTopic passed its checks.
			EventAnalysisManager.getInstance(this).analysisSentTopic(
					EventContants.EventSentTopicType.SENTTOPIC_CLICK_SENTTOPIC);
			break;
		case R.id.send_topic_face_container:// 表情
			selectFaceTab();
			break;
		case R.id.send_topic_map_container:// 相册
			selectMapTab();
			break;
		case R.id.send_topic_photo_container:// 照相机
			// The camera tab launches the camera rather than only switching panels.
			openCamera();
			break;
		case R.id.img_mb:
			enableSelectors();
			break;
		}
		// The keyboard is hidden after every click, including ids with no case such as the bottom
		// container.
		DeviceUtil.hideIme(this, contentContainer);
	}

	/**
	 * 提交帖子
	 */
	private void submitTopic() {
		final String title = titleEdit.getText().toString();
		final String content = contentEdit.getText().toString();
		final List<String> paths = PhotoElement2.current_select_paths;
		// Checks run in order and stop at the first failure: at least one photo, then a title and
		// a body of five or more characters each. E.g. a four-character title such as "abcd" shows
		// the title toast even when the body is fine.
		if (paths.size() == 0) {
			showToastResId(R.string.sent_topic_photo_no_one_toast);
		} else if (TextUtils.isEmpty(title) || title.length() < 5) {
			showToastResId(R.string.sent_topic_title_noempty_toast);
		} else if (TextUtils.isEmpty(content) || content.length() < 5) {
			showToastResId(R.string.sent_topic_content_noempty_toast);
		} else {
			// Only a logged-in user gets as far as compressing the selected photos.
			if (LoginChecker.checkLogin(this)) {
				ZzImgCopressController controller = ZzImgCopressController
						.getInstance(this);
				controller
						.setOnCompressListener(new ZzImgCopressController.OnImgCompressResultListener() {

							@Override
							public void onCompressResult(String imageJson) {
							}
						});
				controller.startCompressImg(paths);
			}
		}
	}

	/**
	 * Last chosen tab: 0 emoji, 1 album, 2 camera; starts as album.
	 */
	private int selectedTab = 1;

	/**
	 * Each select method first resets all tabs so only one stays highlighted, then records its
	 * index and shows its panel: the emoji tab shows the face panel, the other two show the photo
	 * panel.
	 */
	private void selectFaceTab() {
		resetTabColors();
		selectedTab = 0;
		faceContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_press_color));
		faceImg.setImageResource(R.drawable.zeze_topic_face);
		faceView.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.GONE);
	}

	private void selectMapTab() {
		resetTabColors();
		selectedTab = 1;
		mapContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_press_color));
		mapImg.setImageResource(R.drawable.ic_pinglun_xiangce);
		faceView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Highlights the camera tab, then asks NativeCameraController to open the camera; the URI
	 * comes back through onGetUri and the form is refilled in onActivityResult.
	 */
	private void openCamera() {
		selectCameraTab();
		// 初始化相机
		NativeCameraController.getController((Activity) getActivityContext()).openCamera(this);
	}

	/**
	 * Copies the form into saveData and records the captured image as a file path resolved from
	 * the URI; restoreDraft later checks that this file exists.
	 */
	private void saveDraftWithUri(Uri uri) {
		String title = titleEdit.getText().toString();
		String content = contentEdit.getText().toString();
		List<String> paths = PhotoElement2.current_select_paths;
		saveData.setTitle(title);
		saveData.setContent(content);
		saveData.setImgPaths(paths);
		saveData.setImgUri(NativeCameraController.getRealFilePath(this, uri));
	}

	private void selectCameraTab() {
		resetTabColors();
		selectedTab = 2;
		photoContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_press_color));
		photoImg.setImageResource(R.drawable.ic_pinglun_zhaoxiangji);
		faceView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
	}

	/**
	 * Puts all three tabs back to their normal background and icon.
	 */
	private void resetTabColors() {
		faceContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_normal_color));
		mapContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_normal_color));
		photoContainer.setBackgroundColor(getColorValue(R.color.topic_top_title_normal_color));
		faceImg.setImageResource(R.drawable.ic_fabu_biaoqing_nomal);
		mapImg.setImageResource(R.drawable.ic_pinglun_xiangce_nomal);
		photoImg.setImageResource(R.drawable.ic_pinglun_zhaoxiangji_nomal);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// After returning from the camera, the form is refilled once from the snapshot in
		// saveData, including the captured file.
		if (saveData != null && !TextUtils.isEmpty(saveData.getImgUri())) {
			restoreDraft();
			saveData.setImgUri("");
		}
	}

	private int getColorValue(int colorId) {
		return getResources().getColor(colorId);
	}

	@Override
	public void onGetUri(Uri uri) {
		// A null URI leaves the snapshot unchanged.
		if (uri != null) {
			saveDraftWithUri(uri);
		}
	}

}
