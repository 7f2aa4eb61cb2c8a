/*
 * Feedback form whose send button passes the typed text to the feedback conversation created in
 * initData. A tap hides the keyboard first. Non-empty text is prefixed with the logged-in user's
 * nickname and id and passed on, then a success toast appears and the screen closes. Empty text
 * only shows a toast.
 */
package com.elneria.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jq.commont.bean.BeanRegister_Item;
import com.umeng.a.f;
import com.umeng.fb.fragment.FeedbackFragment;
import com.elneria.app.account.AccountManager;
import com.elneria.app.dia.ABaseSwipeBackActivity;

import org.elrivex.mini.utils.DeviceUtil;

/**
 * 意见和建议Activity
 */
public class Zz_SuggestActivity extends ABaseSwipeBackActivity implements
		View.OnClickListener {
	private LinearLayout navLeft;
	private TextView titleView;
	private Button sendButton;
	private EditText contentEdit;
	private FeedbackFragment feedbackFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		navLeft = (LinearLayout) findViewById(R.id.zz_nav_left);
		titleView = (TextView) findViewById(R.id.zz_nav_title);
		sendButton = (Button) findViewById(R.id.dialog_btn_topic);
		contentEdit = (EditText) findViewById(R.id.sent_to_suggest);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.h.a.a.d_2.b().b(this);
		f.b(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.h.a.a.d_2.b().a(this);
		f.a(this);
	}

	@Override
	public void loadData() {

	}

	private com.umeng.fb.a_2 feedbackAgent;
	private com.umeng.fb.d.a_2 feedbackConversation;

	@Override
	public void initData() {
		titleView.setText(getResources().getString(R.string.suggest_title));
		feedbackAgent = new com.umeng.fb.a_2(this);
		// Both fields are set here and used later by submitFeedback.
		feedbackConversation = feedbackAgent.b();
	}

	@Override
	public void setListener() {
		navLeft.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.zeze_suggest_activity_layout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zz_nav_left:
			finish();
			break;
		case R.id.dialog_btn_topic:
			submitFeedback();
			break;
		}
	}

	private void submitFeedback() {
		String content = contentEdit.getEditableText().toString();
		// The keyboard is hidden before the check, so it also closes on empty input.
		DeviceUtil.hideIme(this, contentEdit);
		if (!TextUtils.isEmpty(content)) {
			com.elneria.app.presentation.model.dto.login.RegisterLoginItem registerLoginItem = AccountManager.getInstance().getUser();
			// With no logged-in user, the nickname and id stay empty strings, giving e.g.
			// "昵称：--用户id：--反馈内容：hi".
			String name = "";
			String uid = "";
			if (registerLoginItem != null) {
				name = registerLoginItem.getNickName();
				uid = registerLoginItem.getUid();
			}
			feedbackConversation.a("昵称：" + name + "--用户id：" + uid + "--反馈内容："
					+ content);
			feedbackConversation
					.a(new com.umeng.fb.d.a_2.a() {
						public void onSendFeedbackResult(
								com.umeng.fb.d.a_2 conversation,
								int event) {

						}
					});
			// The toast and finish follow the calls directly rather than waiting for the result
			// callback.
			Toast.makeText(this, R.string.suggest_content_success,
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, R.string.suggest_content_no_empty, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
