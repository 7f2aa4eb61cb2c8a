/*
 * Builds, shows and tears down several kinds of modal dialog on a single SimpleDialog, one at a
 * time. showDialog records the requested DialogType, getDialog dismisses the previous dialog and
 * builds a new one configured for that type, and an operate/open method then inflates that type's
 * layout, wires its controls and passes the view to createOrUpdate. Clicks are forwarded to the
 * caller's OnClickListenerContent through setListener; dismissals of comment and circle dialogs
 * are forwarded to the registered OnDismissListener. mStyle must be set before getDialog runs,
 * because getDialog picks the window setup from it. The static mScreenRecord keeps the friend
 * filter across instances.
 */
package com.elneria.app.dia.commentDialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elneria.app.R;
import com.elneria.app.library.widgets.SimpleDialog;
import com.elneria.app.dia.UpdataBean;
import com.elneria.app.dia.commentDialog.adapters.FaceGridViewAdapter;
import com.elneria.app.dia.commentDialog.element.impl.FaceElement;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement2;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.presentation.presenter.commit.replaycache.impl.CacheReplayBean;
import com.elneria.app.dia.commentDialog.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.utils.DeviceUtil;

/**
 * Implements DialogInterface.OnDismissListener so it can register itself on the dialog: getDialog
 * does so for COMMENT, and openMakingFriendScreen and opereateSelectCircle do so as well.
 * operateComment then installs its own anonymous dismiss listener.
 */
public class DialogManager implements DialogInterface.OnDismissListener {
	Context mContext;// 上下文对象
	
	private SimpleDialog mSimpleDialog;// 当前的显示对象
	private LayoutInflater mInflater;// 获取填充器
	private DialogType mStyle;// 当前对话框样式
	/**
	 * Set to true only by the first showDialog overload and set to false only by dismissDialog, so
	 * it does not follow a dismissal made by touching outside the dialog.
	 */
	private boolean isShowing;// 当前对话框的状态
	/**
	 * Index 0 to 4 of the report reason currently ticked in the first report dialog; -1 means none
	 * is ticked. operateReportFirst resets it every time it builds that dialog.
	 */
	int mCurrentCheck=-1;
	private OnDismissListener mDismisListener;
	/**
	 * Assigned in operateComment and read by mHandler and onDismiss; it stays null until a comment
	 * dialog has been built.
	 */
	EditText mContentEt;//评论界面的编辑框
	private String mRepalyId;//回复的ID
	protected static final int SHOW_INPUT_METHOD = 0;
	protected static final int HIDE_INPUT_METHOD = 1;
	/**
	 * Built when OK is pressed in the friend filter dialog as "sex-time", for example "1-2". It
	 * stays null until the first press on this instance.
	 */
	StringBuffer mSearch;
	/**
	 * Sex and time filter codes, each 0, 1 or 2, set by MakingFriendsListener while the filter
	 * dialog is open.
	 */
	int mSex;
	int mTime;
	/**
	 * Static pair shared by every DialogManager in the process: [0] is the sex code and [1] the
	 * time code. It starts as {0, 0}, so the first filter dialog opens with both "all" buttons
	 * checked.
	 */
	static int[] mScreenRecord = new int[2];
	
	/**
	 * Handler created with the no-argument constructor, so it is bound to the looper of the thread
	 * that builds this manager. operateComment posts SHOW_INPUT_METHOD to it with a delay so the
	 * keyboard opens for mContentEt.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_INPUT_METHOD:
				DeviceUtil.showIme(mContext, mContentEt);
				break;
			case HIDE_INPUT_METHOD:
				DeviceUtil.hideIme(mContext, mContentEt);
				break;
			}
		};
	};
	/**
	 * The context is later cast to Activity in showDialog, getDialog and the camera action, so a
	 * non-Activity context would throw ClassCastException there.
	 */
	public DialogManager(Context context) {
		this.mContext = context;// 获取到应用程序的的上下文对象
		this.mInflater = LayoutInflater.from(context);// 获取到填充器
	}

	/**
	 * 显示对话框
	 * 
	 * @param style对话框样式
	 * @param content对话框上的各种子控件的点击事件
	 * @param objects表示对话框上需要的一些数据
	 */
	public void showDialog(DialogType style, OnClickListenerContent content,
			Object... objects) {
		// Must be assigned before getDialog, which reads mStyle to choose theme, size and dismiss
		// listener.
		this.mStyle = style;// 获取到当前的对话框的样式
		mSimpleDialog =  getDialog();
		isShowing = true;// 此时对话框处于显示状态
		mSimpleDialog.setBottomViewVisibility(false);
		mSimpleDialog.setTopViewVisibility(false);
		// Each branch fills the fresh dialog; styles that have no branch show the dialog with no
		// content view set here.
		switch (style) {
		case COMMENT:// 评论对话框
			operateComment(content, objects);
			break;
		case TOPIC:// 编技对话框
			operateTopic(content, objects);
			break;
		case SHARE:// 分享对话框
			operateShare(content);
			break;
		case COMMON:// 常用对话框
			operateCommon(content, objects);
			break;
		case UPDATA:// 更新对话框
			operateUpdata(content, objects);
			break;
		case REPORT_FIRST:// 第一次举报
			operateReportFirst(content);
			break;
		case REPORT_SECOND:// 第二次举报
			operateReportSecond(content);
			break;
		case CIRCLESELECT:
			opereateSelectCircle(content, objects);
			break;
		case MAKING_FRIENDS:
			openMakingFriendScreen(content,objects);
			break;
		default:
			break;
		}
		// The newly built dialog is dismissed first and then shown only while the Activity is
		// still alive, because adding a window for a finishing Activity fails.
		mSimpleDialog.dismiss();
		if (mContext != null && !((Activity)mContext).isFinishing()){
			mSimpleDialog.show();
		}
	}
	
	  /**
	   * Restores the last confirmed filter into both radio groups, then tracks changes in mSex and
	   * mTime. OK builds "sex-time", saves it into mScreenRecord and passes it to the caller.
	   * Example: picking the second sex button and the last time button gives "1-2". Cancel leaves
	   * mScreenRecord unchanged.
	   */
	  public void openMakingFriendScreen(final OnClickListenerContent content,Object... objects) {
			mSimpleDialog.setOnDismissListener(this);
			View contentView = mInflater.inflate(
				R.layout.zz_making_friends_screen_dialog, null);
			RadioGroup mSexGroup = (RadioGroup) contentView
				.findViewById(R.id.making_friend_recently_radioGroup);
			RadioGroup mTimeGroup  = (RadioGroup) contentView
					.findViewById(R.id.making_friend_screen_radioGroup);
			RadioButton mAllSex = (RadioButton) contentView
					.findViewById(R.id.making_friend_screen_all);
			RadioButton mBoySex = (RadioButton) contentView
					.findViewById(R.id.making_friend_screen_schoolboy);
			RadioButton mGirlSex = (RadioButton) contentView
					.findViewById(R.id.making_friend_screen_schoolgirl);
			RadioButton mAllTime = (RadioButton) contentView
					.findViewById(R.id.making_friend_recently_all);
			RadioButton mMonthTime = (RadioButton) contentView
					.findViewById(R.id.making_friend_recently_hebdomad);
			RadioButton mDayTime = (RadioButton) contentView
					.findViewById(R.id.making_friend_recently_january);
			final TextView ok = (TextView) contentView.findViewById(R.id.dialog_ok_text);
			final TextView cancel = (TextView) contentView.findViewById(R.id.dialog_cancel_text);
			// Only the codes 0 to 2 are handled; mScreenRecord only ever receives such codes from
			// MakingFriendsListener.
			switch (mScreenRecord[0]) {
			case 0:
				mAllSex.setChecked(true);
				mBoySex.setChecked(false);
				mGirlSex.setChecked(false);
				break;
			case 1:
				mAllSex.setChecked(false);
				mBoySex.setChecked(true);
				mGirlSex.setChecked(false);
				break;
			case 2:
				mAllSex.setChecked(false);
				mBoySex.setChecked(false);
				mGirlSex.setChecked(true);
				break;
			}
			
			switch (mScreenRecord[1]) {
			case 0:
				mAllTime.setChecked(true);
				mMonthTime.setChecked(false);
				mDayTime.setChecked(false);
				break;
			case 1:
				mAllTime.setChecked(false);
				mMonthTime.setChecked(true);
				mDayTime.setChecked(false);
				break;
			case 2:
				mAllTime.setChecked(false);
				mMonthTime.setChecked(false);
				mDayTime.setChecked(true);
				break;
			}
			// The listeners are attached only after the saved choice is restored, so restoring it
			// does not change mSex or mTime. Those start from the saved choice.
			mSex = mScreenRecord[0];
			mTime = mScreenRecord[1];
			// Each group gets its own instance of the same listener class; the button ids of the
			// two groups differ, so one switch serves both.
			mSexGroup.setOnCheckedChangeListener(new MakingFriendsListener());
			mTimeGroup.setOnCheckedChangeListener(new MakingFriendsListener());
			ok.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mSearch = new StringBuffer();
					mSearch.append(String.valueOf(mSex));
					mSearch.append("-");
					mSearch.append(String.valueOf(mTime));
					// The choice is saved only on OK, so Cancel reopens the dialog with the
					// previously confirmed filter.
					mScreenRecord[0] = mSex;
					mScreenRecord[1] = mTime;
					content.onClick(ok,mSearch.toString());
				}
			});
			cancel.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the StringBuffer from the last OK on this instance, not a String, or
					// null if OK was never pressed.
					content.onClick(cancel,mSearch);
				}
			});
			// LayoutParams.MATCH_PARENT is -1, so this is the same first argument the other
			// operate methods pass as a literal.
			mSimpleDialog.createOrUpdate(LayoutParams.MATCH_PARENT, contentView);
	}

	/**
	 * A single-element objects array fills only the main text; two elements fill the main and sub
	 * text. Any other length leaves both texts as in the layout. When objects is null, the
	 * inflated view is never handed to the dialog.
	 */
	private void opereateSelectCircle(final OnClickListenerContent content,
			Object[] objects) {// 选择圈子的对话框
		mSimpleDialog.setOnDismissListener(this);// 设置此对话框正常消失时的监聽
		View contentView = mInflater.inflate(R.layout.zeze_circle_dialog,
				null);
		RoundImageView mImg = (RoundImageView) contentView
				.findViewById(R.id.dialog_circle_img);// 圈子的头像
		TextView mContent = (TextView) contentView
				.findViewById(R.id.dialog_content);// 圈子的内容
		TextView mSubContent = (TextView) contentView
				.findViewById(R.id.dialog_sub_content);// 圈子的描述的信息
		// Makes long circle descriptions scroll inside the TextView instead of being cut off.
		mSubContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		TextView mCancel = (TextView) contentView
				.findViewById(R.id.dialog_cancel_text);// 取消按钮
		TextView mOk = (TextView) contentView.findViewById(R.id.dialog_ok_text);// 确定按钮
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons pass no data; the caller tells them apart by the View it receives.
				setListener(content, v, (Object[]) null);
			}
		});
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});

		if (objects != null) {
			if (objects.length == 1) {// 表示为取消加入圈子
				mContent.setText((CharSequence) objects[0]);
			} else if (objects.length == 2) {// 表示只是查看圈子的信息
				mContent.setText((CharSequence) objects[0]);
				mSubContent.setText((CharSequence) objects[1]);
			}
			mSimpleDialog.createOrUpdate(-1, contentView);
		}

	}


	/**
	 * 显示对话框
	 * 
	 * @param style
	 *            对话框样式
	 * @param isTag
	 *            未使用
	 * @param content
	 *            对话框上的各种子控件的点击事件
	 * @param objects
	 *            表示对话框上需要的一些数据
	 */
	public void showDialog(DialogType style, boolean isTag,
			OnClickListenerContent content, Object... objects) {
		// Unlike the other overload, this one sets no isShowing flag and does not dismiss the new
		// dialog before showing it.
		this.mStyle = style;// 获取到当前的对话框的样式
		mSimpleDialog =  getDialog();
		mSimpleDialog.setBottomViewVisibility(false);
		mSimpleDialog.setTopViewVisibility(false);
		// Always passes true, so the cancel button stays visible whatever isTag the caller gave.
		operateCommon(content, true, objects);
		if (mContext != null && !((Activity)mContext).isFinishing()){
			mSimpleDialog.show();
		}
	}

	/**
	 * Five check boxes act as one single-choice group: tapping a row toggles its box, each box's
	 * listener calls checkOne to clear the others, and the report button requires a choice and
	 * passes its index.
	 */
	private void operateReportFirst(final OnClickListenerContent content) {
		View contentView = mInflater.inflate(R.layout.zeze_report_first_dialog,
				null);
		final CheckBox mReason1 = (CheckBox) contentView
				.findViewById(R.id.select_checkbox_1);
		final CheckBox mReason2 = (CheckBox) contentView
				.findViewById(R.id.select_checkbox_2);
		final CheckBox mReason3 = (CheckBox) contentView
				.findViewById(R.id.select_checkbox_3);
		final CheckBox mReason4 = (CheckBox) contentView
				.findViewById(R.id.select_checkbox_4);
		final CheckBox mReason5 = (CheckBox) contentView
				.findViewById(R.id.select_checkbox_5);
		RelativeLayout mRoot1 = (RelativeLayout) contentView
				.findViewById(R.id.select_checkbox_1_container);
		RelativeLayout mRoot2 = (RelativeLayout) contentView
				.findViewById(R.id.select_checkbox_2_container);
		RelativeLayout mRoot3 = (RelativeLayout) contentView
				.findViewById(R.id.select_checkbox_3_container);
		RelativeLayout mRoot4 = (RelativeLayout) contentView
				.findViewById(R.id.select_checkbox_4_container);
		RelativeLayout mRoot5 = (RelativeLayout) contentView
				.findViewById(R.id.select_checkbox_5_container);
		final List<CheckBox> checkBoxs = new ArrayList<CheckBox>();
		checkBoxs.add(mReason1);
		checkBoxs.add(mReason2);
		checkBoxs.add(mReason3);
		checkBoxs.add(mReason4);
		checkBoxs.add(mReason5);
		Button report = (Button) contentView.findViewById(R.id.dialog_btn_report);
		final List<String> datas = new ArrayList<String>();
		datas.add(mContext.getResources().getString(
				R.string.dialog_report_reason_1));
		datas.add(mContext.getResources().getString(
				R.string.dialog_report_reason_2));
		datas.add(mContext.getResources().getString(
				R.string.dialog_report_reason_3));
		datas.add(mContext.getResources().getString(
				R.string.dialog_report_reason_4));
		datas.add(mContext.getResources().getString(
				R.string.dialog_report_reason_5));
		// Cleared so a choice from an earlier report dialog cannot be submitted from this one.
		mCurrentCheck = -1;
		mRoot1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				mReason1.setChecked(!mReason1.isChecked());
			}
		});
		mRoot2.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				mReason2.setChecked(!mReason2.isChecked());
			}
		});
		mRoot3.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				mReason3.setChecked(!mReason3.isChecked());
			}
		});
		mRoot4.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				mReason4.setChecked(!mReason4.isChecked());
			}
		});
		mRoot5.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				mReason5.setChecked(!mReason5.isChecked());
			}
		});

		mReason1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Stores the index from checkOne, or -1 when the box was unticked.
				mCurrentCheck = checkOne(mReason1, checkBoxs, arg1);
			}
		});
		mReason2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				mCurrentCheck = checkOne(mReason2, checkBoxs, arg1);
			}
		});
		mReason3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				mCurrentCheck = checkOne(mReason3, checkBoxs, arg1);
			}
		});
		mReason4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				mCurrentCheck = checkOne(mReason4, checkBoxs, arg1);
			}
		});
		mReason5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				mCurrentCheck = checkOne(mReason5, checkBoxs, arg1);
			}
		});
		report.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With nothing ticked, a toast asks for a reason and the callback is not called.
				if (mCurrentCheck == -1) {
					Toast(mContext.getResources().getString(R.string.dialog_report_must_checkone));
				} else {
					// The callback receives the reason index as its only data element, for example
					// 2 for the third box.
					setListener(content, v, mCurrentCheck);
				}
			}
		});
		mSimpleDialog.createOrUpdate(-1, contentView);
	}

	/**
	 * Clears every box in the list, then puts the touched box back to the requested state. It
	 * returns that box's list index when it ends up ticked, else -1. Example: ticking the fourth
	 * box returns 3; unticking it returns -1.
	 */
	final int checkOne(CheckBox check, List<CheckBox> checkBoxs,
			boolean isChecked) {
		int mReturnCheck = -1;
		for (int i = 0; i < checkBoxs.size(); i++) {
			CheckBox mBox = checkBoxs.get(i);
			if (mBox == check && isChecked) {
				mReturnCheck = i;
			}
			mBox.setChecked(false);
		}
		check.setChecked(isChecked);
		return mReturnCheck;
	}

	/**
	 * Confirmation dialog with one button, which passes no data to the caller.
	 */
	private void operateReportSecond(final OnClickListenerContent content) {
		View contentView = mInflater.inflate(
				R.layout.zeze_report_second_dialog, null);
		Button knowBtn = (Button) contentView
				.findViewById(R.id.dialog_btn_success_konw);
		knowBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mSimpleDialog.createOrUpdate(-1, contentView);
	}

	/**
	 * When the first element is an UpdataBean, fills both version labels and rebuilds the change
	 * list: a heading line, then numbered lines. Example: contents ["A", "B"] give "1. A" and "2.
	 * B". Otherwise the labels keep their layout text.
	 */
	private void operateUpdata(final OnClickListenerContent content,
			Object[] objects) {// 新版本更新的对话框
		View contentView = mInflater
				.inflate(R.layout.zeze_updata_dialog, null);
		TextView mVersion = (TextView) contentView
				.findViewById(R.id.dialog_version_code_text);
		TextView mVersionBig = (TextView) contentView
				.findViewById(R.id.dialog_version_big_text);
		LinearLayout mContent = (LinearLayout) contentView
				.findViewById(R.id.dialog_content_container);
		TextView mCancel = (TextView) contentView
				.findViewById(R.id.dialog_later_text);
		TextView mUpdata = (TextView) contentView
				.findViewById(R.id.dialog_updata_text);
		// 从传过来的数据中获取到数据
		if (objects != null && objects[0] instanceof UpdataBean) {
			UpdataBean mBean = (UpdataBean) objects[0];
			mVersionBig.setText(mContext.getResources().getString(
					R.string.dialog_updata_new_version_big,
					mBean.getNewVersionBig()));
			mVersion.setText(mContext.getResources().getString(
					R.string.dialog_updata_new_version,
					mBean.getNewVersionCode()));
			List<String> updataContents = mBean.getUpdataContent();
			// Clears the container so only the heading and the numbered lines appear.
			mContent.removeAllViews();
			initTextView(
					mContext.getResources()
							.getString(
									R.string.dialog_updata_new_version_updata_content),
					mContent);
			// A null content list still shows the heading line.
			if (updataContents != null) {
				for (int i = 0; i < updataContents.size(); i++) {
					initTextView((i + 1) + ". " + updataContents.get(i),
							mContent);
				}
			}
		}
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mUpdata.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mSimpleDialog.createOrUpdate(-1, contentView);
	}

	/**
	 * Appends one styled TextView to the container with side and bottom margins; lines appear in
	 * the order of the calls.
	 */
	private void initTextView(String content, LinearLayout mRoot) {
		// 每个statement的描述就一个TextView
		TextView textView = new TextView(mContext);
		textView.setText(content);
		textView.setTextAppearance(mContext, R.style.updata_content_style);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = (int) mContext.getResources().getDimension(
				R.dimen.dialog_common_content_between_margin);
		params.leftMargin = (int) mContext.getResources().getDimension(
				R.dimen.dialog_common_content_margin);
		params.rightMargin = (int) mContext.getResources().getDimension(
				R.dimen.dialog_common_content_margin);
		mRoot.addView(textView, params);
	}

	/**
	 * One element hides the title bar and shows it as the content; two elements set title and
	 * content. Other lengths set no text, and a null array means the view is never passed to the
	 * dialog. Both buttons send no data.
	 */
	private void operateCommon(final OnClickListenerContent content,
			Object[] objects) {// 通用的对话框
		View contentView = mInflater.inflate(R.layout.zeze_common_dialog, null);
		RelativeLayout mTitle = (RelativeLayout) contentView
				.findViewById(R.id.dialog_title_container);
		TextView mTitleText = (TextView) contentView
				.findViewById(R.id.dialog_title);
		TextView mContent = (TextView) contentView
				.findViewById(R.id.dialog_content);
		TextView mCancel = (TextView) contentView
				.findViewById(R.id.dialog_cancel_text);
		TextView mOk = (TextView) contentView.findViewById(R.id.dialog_ok_text);
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		if (objects != null) {
			if (objects.length == 1) {// 只有内容,隐藏标题
				mTitle.setVisibility(View.GONE);
				mContent.setText((CharSequence) objects[0]);
			} else if (objects.length == 2) {// 标题和内容
				mTitleText.setText((CharSequence) objects[0]);
				mContent.setText((CharSequence) objects[1]);
			}
			mSimpleDialog.createOrUpdate(-1, contentView);
		}
	}

	/**
	 * Cancel is shown only when isTag is true. Both buttons hand the original objects back to the
	 * caller. Fewer than two elements hide the title and use objects[0] as content; otherwise the
	 * first two become title and content and any extra elements only travel to the callback.
	 * Example: {"T", "B", id} shows "T" and "B", and the callback receives all three.
	 */
	private void operateCommon(final OnClickListenerContent content,
			boolean isTag, final Object[] objects) {// 通用的对话框
		View contentView = mInflater.inflate(R.layout.zeze_common_dialog, null);
		RelativeLayout mTitle = (RelativeLayout) contentView
				.findViewById(R.id.dialog_title_container);
		TextView mTitleText = (TextView) contentView
				.findViewById(R.id.dialog_title);
		TextView mContent = (TextView) contentView
				.findViewById(R.id.dialog_content);
		TextView mCancel = (TextView) contentView
				.findViewById(R.id.dialog_cancel_text);
		TextView mOk = (TextView) contentView.findViewById(R.id.dialog_ok_text);
		if (isTag) {
			mCancel.setOnClickListener(new android.view.View.OnClickListener() {
				public void onClick(View v) {
					setListener(content, v, objects);
				}
			});
		} else {
			mCancel.setVisibility(View.GONE);
		}
		mOk.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, objects);
			}
		});
		if (objects != null) {
			if (objects.length < 2) {// 只有内容,隐藏标题
				mTitle.setVisibility(View.GONE);
				mContent.setText((CharSequence) objects[0]);
			} else if (objects.length >= 2) {// 标题和内容
				mTitleText.setText((CharSequence) objects[0]);
				mContent.setText((CharSequence) objects[1]);
			}
			mSimpleDialog.createOrUpdate(-1, contentView);
		}
	}

	/**
	 * Four share targets, each sending no data; the caller identifies the target by the clicked
	 * View.
	 */
	private void operateShare(final OnClickListenerContent content) {// 分享的对话框
		View contentView = mInflater.inflate(R.layout.zeze_share_dialog_layout,
				null);
		RelativeLayout mQQRoot, mQZRoot, mWXRoot, mWXFRoot;
		mQQRoot = (RelativeLayout) contentView
				.findViewById(R.id.share_to_qq_container);// 分享给QQ
		mQZRoot = (RelativeLayout) contentView
				.findViewById(R.id.share_to_qqzone_container);// 分享给QQ空间
		mWXRoot = (RelativeLayout) contentView
				.findViewById(R.id.share_to_wx_container);// 分享给微信好友
		mWXFRoot = (RelativeLayout) contentView
				.findViewById(R.id.share_to_wxfriend_container);// 分享给微信朋友圈
		mQQRoot.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mQZRoot.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mWXRoot.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mWXFRoot.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mSimpleDialog.createOrUpdate(-1, contentView);
	}

	/**
	 * Photo source dialog; the first element, cast to String, becomes the title, with a fixed
	 * fallback when no data is given. All three rows send no data.
	 */
	private void operateTopic(final OnClickListenerContent content, Object[] objects) {// 编辑圈子的数据
		View contentView = mInflater.inflate(R.layout.zeze_dialog_topic, null);
		RelativeLayout mCamera, mAlbum, mCancel;
		mCamera = (RelativeLayout) contentView
				.findViewById(R.id.dialog_take_photo_container);// 获取到拍照
		mAlbum = (RelativeLayout) contentView
				.findViewById(R.id.dialog_select_photo_container);// 获取到相册
		mCancel = (RelativeLayout) contentView
				.findViewById(R.id.dialog_cancel_container);// 获取到取消的按钮
		TextView mTitleInfo = (TextView) contentView.findViewById(R.id.dialog_title_info);//设置修改某个图片的提示
		if(objects != null && objects.length > 0){
			mTitleInfo.setText((String) objects[0]);
		}else{
			mTitleInfo.setText("提示");
		}
		mCamera.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mAlbum.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setListener(content, v, (Object[]) null);
			}
		});
		mSimpleDialog.createOrUpdate(-1, contentView);
	}

	/**
	 * When non-null, objects must hold [reply id, CacheReplayBean, ReplayType]. It restores a
	 * cached draft, hides extra functions for PIDREPLAY, and wires the face, photo and camera
	 * panels. Send passes the text, the selected photo paths and the EditText. Dismissal reports
	 * the reply id, text and paths, and the keyboard is opened 500 ms later.
	 */
	private void operateComment(final OnClickListenerContent content,
			Object[] objects) {// 回复评论框
		View contentView = mInflater.inflate(
				R.layout.zz_dialog_comment_layout, null);

		/* 控件初始化start */
		ImageView moreView;// 更多的功能按钮
		final EditText contentEditText;// 内容
		final Button sendButton;// 发送按钮
		final RelativeLayout mInputRoot;// 输入框底部(表情布局+图片)
		final LinearLayout mFunctionRoot;// 底部功能按钮(更多布局中+)
		RelativeLayout mFuncation1, mFuncation3, mFuncation4, mFuncation2;
		ImageView moreFuncation2;// 表情选项
		final FaceElement mFaceElement;// 表情选择界面
		final PhotoElement2 mPhotoElement;// 图片显示选择界面
		/* 控件初始化start */
		moreView = (ImageView) contentView.findViewById(R.id.dialog_more_functions);// 更多功能
		contentEditText = (EditText) contentView.findViewById(R.id.dialog_content_edtitext);// 内容
		mContentEt = contentEditText;
		mSimpleDialog.setFocusView(mContentEt);
		sendButton = (Button) contentView.findViewById(R.id.dialog_btn_send);// 发送
		mInputRoot = (RelativeLayout) contentView
				.findViewById(R.id.dialog_bottom_container);// 输入的时候
		mFunctionRoot = (LinearLayout) contentView
				.findViewById(R.id.dialog_bottom_functions_container);//  图片	+表情
		// 初始化底部的切换的图片和表情的选择按钮
		mFuncation2 = (RelativeLayout) contentView
				.findViewById(R.id.dialog_face_all_container);// 表情
		mFuncation3 = (RelativeLayout) contentView
				.findViewById(R.id.dialog_mapping_all_container);// 图片
		mFuncation4 = (RelativeLayout) contentView
				.findViewById(R.id.dialog_photos_all_container);// 相机
		mFuncation1 = (RelativeLayout) contentView
				.findViewById(R.id.dialog_face_friend_container);// @谁

		moreFuncation2 = (ImageView) contentView
				.findViewById(R.id.dialog_more_faces);
		mFaceElement = (FaceElement) contentView
				.findViewById(R.id.show_face_view);
		mPhotoElement = (PhotoElement2) contentView
				.findViewById(R.id.show_photo_view);
		// The bottom panel starts closed; the more button or the face button opens it.
		mInputRoot.setVisibility(View.GONE);
		// The id is kept both here for the anonymous dismiss listener and in mRepalyId for
		// onDismiss.
		final String mCurrentRepayId = objects == null ? "" : objects[0].toString();//回复的id
		CacheReplayBean mCacheReplayBean = objects == null ? null
				: (CacheReplayBean) objects[1];
		// 表示为pid的回复,隐掉显示@谁和图片
		final ReplyPresenter.ReplayType mType = objects == null ? null
				: (ReplyPresenter.ReplayType) objects[2];
		// Restores a saved draft: the text with its face images turned into spans, and the
		// previously chosen photo paths.
		if (mCacheReplayBean != null && contentEditText != null) {
			SpannableString sb = ImgOperateController.getInstance(mContext)
					.operateContainesImgMeg(
							mCacheReplayBean.getReplayContent());
			contentEditText.setText(sb, TextView.BufferType.SPANNABLE);
			// Puts the cursor at the end of the restored text, or at 0 when there is none.
			contentEditText.setSelection(sb == null ? 0 : sb.length());
			String mText = contentEditText.getText().toString();
			// Set by hand because the TextWatcher is attached only later and does not see this
			// restore.
			if (mText == null || mText.length() == 0) {
				sendButton.setEnabled(false);
			} else {
				sendButton.setEnabled(true);
			}
			mPhotoElement.setPathsData(mCacheReplayBean.getmMapPaths());
		}
		mRepalyId = mCurrentRepayId;//回复的id保持
		// Reports the id captured for this dialog, the current text and
		// PhotoElement2.current_select_paths, which is static and so shared with every
		// PhotoElement2.
		mSimpleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mDismisListener != null) {
					mDismisListener.onDismiss(mCurrentRepayId, contentEditText.getText().toString(), PhotoElement2.current_select_paths);
				}
			}
		});
		// For PIDREPLAY the photo, camera and friend rows become INVISIBLE, keeping their space,
		// and the more button becomes GONE, freeing its space.
		if (ReplyPresenter.ReplayType.PIDREPLAY.equals(mType)) {
			mFuncation3.setVisibility(View.INVISIBLE);
			mFuncation4.setVisibility(View.INVISIBLE);
			mFuncation1.setVisibility(View.INVISIBLE);
			moreView.setVisibility(View.GONE);
		} else {
			mFuncation3.setVisibility(View.VISIBLE);
			mFuncation4.setVisibility(View.VISIBLE);
			mFuncation1.setVisibility(View.VISIBLE);
			moreView.setVisibility(View.VISIBLE);
		}
		// When the camera returns a path, the photo panel is shown in place of the face panel and
		// the function menu.
		mPhotoElement
				.setOnCameraDataComeListener(new NativeCameraController.OnCameraDataGetterListener() {//回传的数据就一个路径
					@Override
					public void onGetPhone(String path) {
						// 返回了数据就直接跳转
						showPhotoElement(mFaceElement, mPhotoElement,
								mFunctionRoot);
					}
				});
		// 表情点击
		mFaceElement.setOnFaceClickListener(new FaceGridViewAdapter.OnFaceClickListener() {
			@Override
			public void onClickFace(String face) {
				// At ten or more faces already in the text, the new one is refused with a toast.
				if (ImgOperateController.getInstance(mContext)
						.getMsgFaceCount(contentEditText.getText().toString()) >= 10) {
					Toast(mContext.getResources().getString( R.string.face_select_more));
				} else {
					contentEditText
							.append(ImgOperateController
									.getInstance(mContext)
									.faceToEdit(face,//face内容
											((Integer) FaceImgLibrary
													.getInstance()
													.getAllFacesByMap().get(face)).intValue()));//face资源ID
				}
			}
		});
		// 监听EditText 的内容
		contentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Enables send for any non-empty text, including whitespace.
				String str = arg0.toString();
				if (str.length() == 0) {
					sendButton.setEnabled(false);
				} else {
					sendButton.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		contentEditText
				.setOnTouchListener(new android.view.View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Any touch on the input closes the bottom panel; returning false lets the
						// EditText still handle the touch (focus, cursor).
						hideFunctions(mInputRoot);
						return false;
					}
				});
		moreView.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				showFunctions(mInputRoot, mFaceElement, mPhotoElement,
						mFunctionRoot);
			}
		});
		sendButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Data order for the caller: text, selected photo paths, then the EditText itself.
				setListener(content, sendButton, contentEditText.getText().toString(),PhotoElement2.current_select_paths,mContentEt);
			}
		});
		moreFuncation2.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard, then opens the panel with the face grid showing.
				DeviceUtil.hideIme(mContext, mInputRoot);
				mInputRoot.setVisibility(View.VISIBLE);
				showFaceElement(mFaceElement, mPhotoElement, mFunctionRoot);
			}
		});
		// 图片选择事件
		mFuncation3.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				showPhotoElement(mFaceElement, mPhotoElement, mFunctionRoot);
			}
		});
		// 相机拍照界面
		mFuncation4.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Opens the camera through the Activity; the photo panel is switched to by
				// onGetPhone when a path comes back.
				NativeCameraController.getController((Activity) mContext)
						.openCamera((Activity) mContext);
			}
		});
		// 选择朋友事件
		mFuncation1.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		// Applied after the PIDREPLAY branch, so the friend row and the face row stay invisible
		// for every reply type.
		mFuncation1.setVisibility(View.INVISIBLE);
		mFuncation2.setVisibility(View.INVISIBLE);
		mSimpleDialog.createOrUpdate(-1,contentView);
		// Delayed by 500 ms so the keyboard is requested after the dialog is shown.
		mHandler.sendEmptyMessageDelayed(SHOW_INPUT_METHOD, 500);
	}

	/**
	 * The face grid, the photo picker and the function menu share one bottom panel; each show
	 * method leaves exactly one of them visible.
	 */
	protected void showPhotoElement(final FaceElement mFaceElement,
			final PhotoElement2 mPhotoElement, LinearLayout mFunctionRoot) {
		mPhotoElement.setVisibility(View.VISIBLE);
		mFaceElement.setVisibility(View.GONE);
		mFunctionRoot.setVisibility(View.GONE);
	}

	protected void showFaceElement(final FaceElement mFaceElement,
			final PhotoElement2 mPhotoElement, LinearLayout mFunctionRoot) {
		mFaceElement.setVisibility(View.VISIBLE);
		mPhotoElement.setVisibility(View.GONE);
		mFunctionRoot.setVisibility(View.GONE);
	}

	protected void hideFunctions(RelativeLayout mInputRoot) {
		mInputRoot.setVisibility(View.GONE);
	}

	/**
	 * Hides the keyboard, opens the bottom panel and shows the function menu with both the face
	 * and photo views hidden.
	 */
	protected void showFunctions(RelativeLayout mInputRoot,
			FaceElement mFaceElement, PhotoElement2 mPhotoElement,
			LinearLayout mFunctionRoot) {
		DeviceUtil.hideIme(mContext, mInputRoot);
		mInputRoot.setVisibility(View.VISIBLE);
		mFunctionRoot.setVisibility(View.VISIBLE);
		mFaceElement.setVisibility(View.GONE);
		mPhotoElement.setVisibility(View.GONE);
	}

	/**
	 * Does nothing when no listener was given. Passing (Object[]) null makes object itself null,
	 * not a one-element array holding null.
	 */
	final void setListener(OnClickListenerContent content, View v,
			Object... object) {
		if (content != null) {
			content.onClick(v, object);
		}
	}

	/**
	 * 关闭当前的对话框
	 */
	public void dismissDialog() {
		// Only a dialog that is still showing is dismissed, so repeated calls are harmless.
		if (mSimpleDialog != null && mSimpleDialog.isShowing()) {
			mSimpleDialog.dismiss();
			isShowing = false;
		}
	}

	/**
	 * 隱藏對話框时的监听
	 * 
	 * @param dismisListener
	 *            监听
	 */
	public void setOnDismissListener(OnDismissListener dismisListener) {
		this.mDismisListener = dismisListener;
	}

	/**
	 * 获取当前的对话框是否显示的状态
	 * 
	 * @return 当前对话框的显示状态
	 */
	public boolean isShowing() {
		return isShowing;
	}

	/**
	 * Toast提示
	 * 
	 * @param text
	 *            提示的文字
	 */
	public void Toast(String text) {
		Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
	}
	/**
	 * 获取到当前的对话框类型
	 * 
	 * @return 当前的对话框类型
	 */
	public DialogType getDialogStyle() {
		return this.mStyle;
	}

	/**
	 * 获取到对话框
	 * 
	 * @return 当前的对话框
	 */
	public SimpleDialog getDialog() {
		// The current dialog is closed and dropped before a new one is built for mStyle: COMMENT
		// gets full screen width, match-parent height, an animation and this as its dismiss
		// listener; TOPIC and SHARE get a theme with the same size and animation; all others get
		// only the theme. Every style can be cancelled by touching outside.
		dismissDialog();
		mSimpleDialog = null;
		if (mStyle == DialogType.COMMENT) {// 评论
			mSimpleDialog = new SimpleDialog(mContext);
			mSimpleDialog.setCanceledOnTouchOutside(true);
			// Index 0 of the returned pair is used as the width.
			int[] mScreen = DeviceUtil
					.getScreenWidthAndHeight((Activity) mContext);
			mSimpleDialog.changeSize(mScreen[0], LayoutParams.MATCH_PARENT);
			mSimpleDialog.setDialogAnim(R.style.dialogWindowAnim);
			mSimpleDialog.setOnDismissListener(this);
		} else if ((mStyle == DialogType.TOPIC) || (mStyle == DialogType.SHARE)) {
			mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
			mSimpleDialog.setCanceledOnTouchOutside(true);
			int[] mScreen = DeviceUtil
					.getScreenWidthAndHeight((Activity) mContext);
			mSimpleDialog.changeSize(mScreen[0], LayoutParams.MATCH_PARENT);
			mSimpleDialog.setDialogAnim(R.style.dialogWindowAnim);
		} else {
			mSimpleDialog = new SimpleDialog(mContext, R.style.MyTopciDialog);
			mSimpleDialog.setCanceledOnTouchOutside(true);
		}
		return mSimpleDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// COMMENT reports the stored reply id, the current text and the selected photo paths, but
		// only once mContentEt exists; CIRCLESELECT reports with a null array. No other style
		// triggers a callback.
		if (mDismisListener != null && mStyle == DialogType.COMMENT) {
			if (mContentEt != null) {
				mDismisListener.onDismiss(mRepalyId,mContentEt.getText().toString(),PhotoElement2.current_select_paths);
			}
		} else if (mDismisListener != null && mStyle == DialogType.CIRCLESELECT) {
			mDismisListener.onDismiss((Object[]) null);
		}
	}

	/**
	 * 自定义的事件处理的监听
	 */
	public interface OnClickListenerContent {
		/**
		 * 事件处理的监听
		 * 
		 * @param v
		 *            触发的事件的控件
		 * @param object
		 *            需要的一些数据
		 */
		void onClick(View v, Object... object);
	}

	/**
	 * 对话框消失时的监听
	 */
	public interface OnDismissListener {
		/**
		 * 当对话框消失的监听
		 * 
		 * @param objects
		 *            輸入的数据
		 */
		void onDismiss(Object... objects);
	}
	
	/**
	 * Maps the checked radio button id to a code 0, 1 or 2 in mSex or mTime; ids not listed leave
	 * both unchanged.
	 */
	class MakingFriendsListener implements RadioGroup.OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup arg0, int id) {
			switch (id) {
			case R.id.making_friend_screen_all:
				mSex = 0;
				break;
			case R.id.making_friend_screen_schoolboy:
				mSex = 1;
				break;
			case R.id.making_friend_screen_schoolgirl:
				mSex = 2;
				break;
			case R.id.making_friend_recently_all:
				mTime = 0;
				break;
			case R.id.making_friend_recently_hebdomad:
				mTime = 1;
				break;
			case R.id.making_friend_recently_january:
				mTime = 2;
				break;
			}
		}
	}
}
