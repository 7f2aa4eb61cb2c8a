/*
 * Drives the send-topic flow. showSendTopicDialog stores the message id and shows a topic dialog,
 * and the dialog's clicks come back to onClick. Choosing the camera opens the native camera with
 * this object as the result listener, and the single captured path arrives in onGetPhone. Choosing
 * photos opens a folder picker and waits for the observer registered under GOTOPICACTION. Both
 * routes end in goTopicActivity, which starts the send-topic screen with the stored id and the
 * chosen paths, so showSendTopicDialog must run before either route completes.
 */
package com.elneria.app.dia.topic;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.elneria.app.R;
import com.elneria.app.dia.MActivityUtils;
import com.elneria.app.dia.commentDialog.DialogManager;
import com.elneria.app.dia.commentDialog.DialogType;
import com.elneria.app.dia.commentDialog.NotifyObserver;
import com.elneria.app.dia.commentDialog.element.impl.PhotoElement2;
import com.elneria.app.dia.commentDialog.nativiepic.NativeCameraController;
import com.elneria.app.dia.statis.EventAnalysisManager;
import com.elneria.app.dia.statis.EventContants;

import java.util.ArrayList;
import java.util.List;

public class TopicPrestenter implements DialogManager.OnClickListenerContent, NativeCameraController.OnCameraDataGetterListener {

	public static final String PATHDATA = "pathdata";
	public static final String MID = "mid";
	private Context mContext;
	private DialogManager mManger;
	private String mId;
	private static final String GOTOPICACTION = "gotopicaction";

	public TopicPrestenter(Activity context) {
		mContext = context;
		mManger = new DialogManager(context);
	}

	public void goTopicActivity(List<String> mPathData) {
		// The list is cast to ArrayList, so the caller must pass one or the cast throws.
		// onGetPhone builds an ArrayList itself, while the observer passes on whatever list
		// NotifyObserver delivers.
		MActivityUtils.startSendTopicActivity(mContext, mId, (ArrayList<String>)mPathData);
	}

	public void showSendTopicDialog(String messageId) {
		mId = messageId;
		mManger.showDialog(DialogType.TOPIC, this, mContext.getResources().getString(R.string.string_dialog_sendtopic_));
	}

	@Override
	public void onClick(View view, Object... obj) {
		switch (view.getId()) {
		case R.id.dialog_take_photo_container:
			// Both photo routes first reset PhotoElement2's shared static selection, so no paths
			// or count from an earlier pick carry into this one.
			PhotoElement2.current_select_paths.clear();
			PhotoElement2.current_select_count = 0;
			NativeCameraController.getController((Activity) mContext).setOnCameraDataGetterListener(this);
			NativeCameraController.getController((Activity) mContext).openCamera((Activity) mContext);
			mManger.dismissDialog();
			EventAnalysisManager.getInstance(mContext).analysisSentTopic(EventContants.EventSentTopicType.SENTTOPIC_CLICK_CAMERA);
			break;
		case R.id.dialog_select_photo_container:
			PhotoElement2.current_select_paths.clear();
			PhotoElement2.current_select_count = 0;
			// Registered before the picker starts so that its result can reach mGoTopicObserver.
			// The observer unregisters itself on finish or on cancel, so each later pick registers
			// again here.
			NotifyObserver.getInstance().registObserver(GOTOPICACTION, mGoTopicObserver);
			MActivityUtils.startNativeFolderActivity(mContext);
			mManger.dismissDialog();
			EventAnalysisManager.getInstance(mContext).analysisSentTopic(EventContants.EventSentTopicType.SENTTOPIC_CLICK_PHOTO);
			break;
		case R.id.dialog_cancel_container:
			mManger.dismissDialog();
			break;
		default:
			break;
		}
	}

	NotifyObserver.OnClickCancelOrFinishObserver mGoTopicObserver = new NotifyObserver.OnClickCancelOrFinishObserver() {

		@Override
		public void onFinish(List<String> mPathData) {
			NotifyObserver.getInstance().unRegistObserver(GOTOPICACTION);
			goTopicActivity(mPathData);
		}

		@Override
		public void onCancel() {
			NotifyObserver.getInstance().unRegistObserver(GOTOPICACTION);
		}
	};

	@Override
	public void onGetPhone(String data) {
		List<String> list = new ArrayList<String>();
		list.add(data);
		goTopicActivity(list);
	}
}
