/*
 * Registration name step. Tapping the default-name text opens Zz_NomalActivity with sub-activity
 * type 7. The next button does the same when the trimmed name is non-empty; otherwise it cycles
 * its label through three strings using the step counter.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.analytics.core.agent.StatisticsAgent;
import com.jq.commont.bean.BeanQuanziItem;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;

public class Zz_UserRegister_Name extends NomalFm {

	Button nextButton;
	TextView defaultNameTextView;
	EditText nameEditText;
	/**
	 * With empty input, taps starting from 1 show register_name_one, then register_name_two (step
	 * goes to 3, then resets to 0), then register_name_default, and repeat.
	 */
	private int step = 1;

	@Override
	public int getLayout() {
		return R.layout.zeze_register_user_name;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		this.nextButton = (Button) findViewById(R.id.next_button1);
		this.defaultNameTextView = (TextView) findViewById(R.id.register_dufault_name);
		this.nameEditText = (EditText) findViewById(R.id.register_user_name);
		regListener(R.id.next_button1);
		regListener(R.id.register_dufault_name);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_UserRegister_Name");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_UserRegister_Name");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.register_dufault_name:
			openSubActivity(v);
			break;
		case R.id.next_button1:
			// Trimming makes whitespace-only input count as empty, so it cycles the label instead
			// of moving on.
			String text = nameEditText.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				switch (step) {
				case 0:
					setStepText(nextButton,
							getString(R.string.register_name_default));
					break;
				case 1:
					setStepText(nextButton,
							getString(R.string.register_name_one));
					break;
				case 2:
					setStepText(nextButton,
							getString(R.string.register_name_two));
					// Reset comes after setStepText's increment, so the next empty tap lands on
					// case 0.
					resetStep();
					break;
				}
			} else {
				openSubActivity(v);
			}
			break;
		}
	}

	private void setStepText(Button textView,String text){
		step++;
		textView.setText(text);
	}
	
	private void resetStep(){
		step = 0;
	}
	
	/**
	 * 操作Zz_NomalActivity
	 */
	protected void openSubActivity(View v) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		// A null tag casts to null without error; a tag of another type throws ClassCastException
		// before the launch.
		BeanQuanziItem quanzi = (BeanQuanziItem) v.getTag();
		IntentUtils.setSubActivityType(intent, 7);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}
}
