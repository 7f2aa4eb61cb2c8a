/*
 * Feedback form screen. initViews finds the send button and text field, and initData creates the
 * feedback agent and keeps the object returned by its b() call, which submitFeedback relies on. A
 * button click hides the keyboard, prefixes the text with the logged-in user's nickname and uid,
 * passes it on along with a FeedbackCallback, toasts success and closes the screen. Empty text
 * only shows a toast and keeps the screen open.
 */
package com.elneria.app.presentation.view.activitys.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.fb.fragment.FeedbackFragment;
import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;
import com.elneria.app.library.utils.ToastUtils;
import com.elneria.app.presentation.model.dto.login.RegisterLoginItem;
import com.elneria.app.presentation.presenter.listener.LoginManager;
import com.elneria.app.presentation.view.activitys.BaseNavigationActivity;

public class ConversationDetailActivity extends BaseNavigationActivity {

	private Button topicButton;
	private EditText suggestEdit;
	private FeedbackFragment feedbackFragment;
	private com.umeng.fb.a_2 feedbackAgent;
	private com.umeng.fb.e.a_2 feedbackConversation;
	@Override
	public void initViews() {
		super.initViews();
		topicButton = (Button) findViewById(R.id.dialog_btn_topic);
		suggestEdit = (EditText) findViewById(R.id.sent_to_suggest);
	}

	@Override
	public void initData() {
		feedbackAgent= new com.umeng.fb.a_2(this);
		
		feedbackConversation = feedbackAgent.b();
	}

	@Override
	public void initListeners() {
		super.initListeners();
		topicButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first. Only the send button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.dialog_btn_topic:
			submitFeedback();
			break;
		}
	}

	/**
	 * 提交反馈内容
	 */
	private void submitFeedback() {
		// TextUtils.isEmpty only checks for null or zero length, so text made only of spaces is
		// still submitted.
		String content = suggestEdit.getEditableText().toString();
		// The keyboard is hidden before either branch, so it also closes when the text is empty.
		DeviceUtil.hideIme(this, suggestEdit);
		if (!TextUtils.isEmpty(content)) {
			RegisterLoginItem item = LoginManager.getInstance().getLoginItem();
			// Empty defaults keep the prefix well-formed when no one is logged in; the nickname
			// and id slots are then blank.
			String nickName = "";
			String uid = "";
			if(item!=null){
				nickName = item.getNickName();
				uid = item.getUid();
			}
			// For example, nickname "nick", uid "42" and text "hi" give
			// "昵称：nick--用户id：42--反馈内容：hi".
			content = "昵称："+nickName+"--用户id："+uid+"--反馈内容："+content;
			feedbackConversation.a(content);
			feedbackConversation.a(new FeedbackCallback(this));
			// The toast and finish follow directly; no result is awaited here.
			ToastUtils.showShortToast(ConversationDetailActivity.this,
					R.string.suggest_content_success);
			finish();
		} else {
			ToastUtils.showShortToast(ConversationDetailActivity.this,
					R.string.suggest_content_no_empty);
		}
	}
	
	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_custom_feed_back;
	}
}
