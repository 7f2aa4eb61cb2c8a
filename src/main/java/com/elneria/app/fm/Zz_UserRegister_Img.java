/*
 * Registration picture step. Tapping the bottom text opens Zz_NomalActivity with sub-activity type
 * 6. The next button does the same when forward is true; forward starts false. Otherwise each tap
 * cycles the button label through three strings using the step counter, which setStepText and
 * resetStep keep in the range 0 to 2.
 */
package com.elneria.app.fm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.core.agent.StatisticsAgent;
import com.elneria.app.R;
import com.elneria.app.Zz_NomalActivity;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.IntentUtils;

public class Zz_UserRegister_Img extends NomalFm {

	boolean forward;
	private ImageView imageView;
	private Button nextButton;
	private TextView bottomTextView;
	/**
	 * Starting at 1, the first tap shows register_input_two and moves step to 2. The next tap
	 * shows register_input_three, goes to 3 and is reset to 0. Then comes register_img_one and
	 * step 1 again.
	 */
	private int step = 1;

	@Override
	public int getLayout() {
		return R.layout.zeze_register_user_img;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		this.imageView = (ImageView) findViewById(R.id.imagebt);
		this.nextButton = (Button) findViewById(R.id.button1);
		this.bottomTextView = (TextView) findViewById(R.id.register_user_name_bottom_tv);
		regListener(R.id.register_user_name_bottom_tv);
		regListener(R.id.imagebt);
		regListener(R.id.button1);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_UserRegister_Img");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register_user_name_bottom_tv:
			openSubActivity(v);
			break;
		case R.id.button1:
			if (forward) {
				openSubActivity(v);
			} else {
				switch (step) {
				case 0:
					setStepText(nextButton,
							getString(R.string.register_img_one));
					break;
				case 1:
					setStepText(nextButton,
							getString(R.string.register_input_two));
					break;
				case 2:
					setStepText(nextButton,
							getString(R.string.register_input_three));
					// This must follow setStepText, which increments first. Reversing the two
					// calls would leave step at 1 and skip register_img_one.
					resetStep();
					break;
				}
			}
			break;
		}
	}

	private void setStepText(Button textView, String text) {
		step++;
		textView.setText(text);
	}

	private void resetStep() {
		step = 0;
	}


	/**
	 * 操作Zz_NomalActivity
	 */
	protected void openSubActivity(View v) {
		Intent intent = new Intent(getActivity(), Zz_NomalActivity.class);
		// The type is stored on the intent before startActivity. IntentUtils.startSubActivity then
		// acts on the host activity after the launch.
		IntentUtils.setSubActivityType(intent, 6);
		startActivity(intent);
		IntentUtils.startSubActivity(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_UserRegister_Img");
	}

	private static int REQUEST_MARKER = 65433;
}
