/*
 * Gender choice for registration. The four radio buttons are kept in a list in order 1 to 4, and
 * tapping any one checks it and unchecks the others by position. Tapping the default-sex text only
 * shows a placeholder toast.
 */
package com.elneria.app.fm;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.analytics.core.agent.StatisticsAgent;
import com.elneria.app.R;

import java.util.ArrayList;
import java.util.List;

import org.elrivex.mini.fm.NomalFm;
import org.elrivex.mini.utils.ToastUtil;

/**
 * 注册用的性别选择界面
 * 
 */
public class Zz_UserRegister_Sex extends NomalFm {

	TextView defaultSexTextView;
	RadioButton firstRadio;
	RadioButton secondRadio;
	RadioButton thirdRadio;
	RadioButton fourthRadio;
	List<RadioButton> radioButtons;

	@Override
	public int getLayout() {
		return R.layout.zeze_register_user_sex;
	}

	@Override
	public void onCreateOk() {
		super.onCreateOk();
		// The list must be filled in order 1 to 4, because checkRadio maps a 1-based number to a
		// list position.
		radioButtons = new ArrayList<RadioButton>();
		this.defaultSexTextView = (TextView) findViewById(R.id.register_dufault_sex);
		this.firstRadio = (RadioButton) findViewById(R.id.radioButton1);
		this.secondRadio = (RadioButton) findViewById(R.id.radioButton2);
		this.thirdRadio = (RadioButton) findViewById(R.id.radioButton3);
		this.fourthRadio = (RadioButton) findViewById(R.id.radioButton4);
		// The order of listener registration does not matter; onClick maps each view id to its own
		// number.
		regListener(R.id.register_dufault_sex);
		regListener(R.id.radioButton2);
		regListener(R.id.radioButton3);
		regListener(R.id.radioButton1);
		regListener(R.id.radioButton4);
		radioButtons.add(firstRadio);
		radioButtons.add(secondRadio);
		radioButtons.add(thirdRadio);
		radioButtons.add(fourthRadio);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.getInstance().onPageStart("Zz_UserRegister_Sex");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.getInstance().onPageEnd("Zz_UserRegister_Sex");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.register_dufault_sex:
			ToastUtil.showToast("待定");
			break;
		case R.id.radioButton2:
			// Numbers are 1-based: 2 selects list position 1, secondRadio.
			checkRadio(radioButtons, 2);
			break;

		case R.id.radioButton3:
			checkRadio(radioButtons, 3);
			break;
		case R.id.radioButton1:
			checkRadio(radioButtons, 1);
			break;
		case R.id.radioButton4:
			checkRadio(radioButtons, 4);
			break;
		}
	}

	/**
	 * Exactly one button ends up checked for numbers 1 to 4. Any other number, such as 0, matches
	 * no position and unchecks all four.
	 */
	private void checkRadio(List<RadioButton> list, int checkIndex) {
		for (int i = 0; i < list.size(); i++) {
			if (i== checkIndex -1) {
				list.get(i).setChecked(true);
			} else {
				list.get(i).setChecked(false);
			}
		}
	}

}
