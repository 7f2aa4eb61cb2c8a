/*
 * Test fragment that shows a button labelled with the text given to newInstance. Each click starts
 * the activity opened by ActivityUtils.startRecommandAttentionActivity.
 */
package com.elneria.app.presentation.view.fragements;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;

/**
 * The text comes through a constructor argument, which keeps it in the fragment arguments so a
 * re-created fragment still has it; the constructor is why lint is suppressed.
 */
@SuppressLint("ValidFragment")
public class LazyTextFragement extends BaseFragement implements View.OnClickListener{
	 private static final String TEXT_KEY = "text";
	 
	 @SuppressLint("ValidFragment")
     public static LazyTextFragement newInstance(String text){
    	 return new LazyTextFragement(text);
     }
	 /**
	  * This no-argument constructor lets the system re-create the fragment, and the text then
	  * comes back from the saved arguments.
	  */
	 public LazyTextFragement() {
	}

	 public LazyTextFragement(String text) {
		Bundle args = new Bundle();
		args.putString(TEXT_KEY, text);
		setArguments(args);
	}
	 
	 
	@Override
	public void initView() {
		Button btn = (Button) getRootView().findViewById(R.id.test);
		btn.setOnClickListener(this);
		// All setup happens here, using the root view directly. setListener stays empty because
		// the click listener is already attached.
		btn.setText(getArguments().getString(TEXT_KEY));
	}

	@Override
	public void initData() {
		 Log.i("test", "initData");
	}

	@Override
	public void setListener() {
		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragement_test;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void loadData() {
	}
	@Override
	public void onClick(View v) {
		 // Every click, whatever the view, starts the same activity with a true flag and an empty
		 // string.
		 ActivityUtils.startRecommandAttentionActivity(getAttachedActivity(), true, "");
	}
	
	
}
