package com.elneria.app.presentation.view.activitys.publictopic;

import com.elneria.app.R;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.presenter.commit.ImgOperateController;
import com.elneria.app.presentation.view.adapters.face.FacePageAdapter;

class TopicFaceClickListener implements FacePageAdapter.OnFaceClickListener {

	final EditTopicActivity activity;

	TopicFaceClickListener(EditTopicActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClickFace(String str) {
		// A message may hold 10 faces. At 10 or more a toast is shown and the face is not
		// inserted.
		if (ImgOperateController.getInstance(activity.getContext()).getMsgFaceCount(
				activity.contentEdit.getText().toString()) >= 10) {
			ToastUtils.showShortToast(activity,
					activity.getContext()
							.getResources()
							.getString(R.string.face_select_more));
		} else {
			activity.insertFace(str);
		}
	}
}
