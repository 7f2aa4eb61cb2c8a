package com.elneria.app.presentation.view.fragements;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.elneria.app.R;
import com.elneria.app.library.utils.ActivityUtils;

/**
 * The text comes through a constructor argument, not fragment arguments, hence the lint
 * suppression.
 */
@SuppressLint("ValidFragment")
public class LazyTextFragement extends BaseFragement implements View.OnClickListener{
	 private String text;
	 
	 @SuppressLint("ValidFragment")
     public static LazyTextFragement newInstance(String text){
    	 return new LazyTextFragement(text);
     }
	 public LazyTextFragement(String text) {
		this.text =  text;
	}
	 
	 
	@Override
	public void initView() {
		// The layout must contain R.id.test; if it does not, the cast yields null and the next
		// line throws.
		Button btn = (Button) getRootView().findViewById(R.id.test);
		btn.setOnClickListener(this);
		btn.setText(text);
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
		 ActivityUtils.startRecommandAttentionActivity(getAttachedActivity(), true, "");
	}
	
	
}
