/*
 * Test fragment that labels a button from its arguments and opens TestActivity when the button is
 * clicked. Its setup is split across the base class hooks.
 */
package com.elneria.app.presentation.view.fragements;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elneria.app.R;
import com.elneria.app.presentation.view.activitys.TestActivity;

@SuppressLint("ValidFragment")
public class TestFragements extends BaseFragement implements View.OnClickListener{
	 private Button button;
	 private static final String TEXT_KEY = "text";
	 
	 public TestFragements() {
	}

	 public TestFragements(String text) {
		Bundle args = new Bundle();
		args.putString(TEXT_KEY, text);
		setArguments(args);
	}
	 
	@SuppressLint("ValidFragment")
	public static TestFragements newInstance(String text){
		return new TestFragements(text);
	}
	 
	@Override
	public void initView() {
		// The button is looked up first because initData and setListener, which run after this
		// hook, both use the field.
		button = (Button) findViewById(R.id.test);
	}

	@Override
	public void initData() {
		button.setText(getArguments().getString(TEXT_KEY));
	}

	@Override
	public void setListener() {
		button.setOnClickListener(this);
	}

	@Override
	public void loadData() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_test;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getAttachedActivity(), TestActivity.class);
		// The hosting activity starts TestActivity, so a click needs the fragment to be attached.
		getAttachedActivity().startActivity(intent);
	}
}
