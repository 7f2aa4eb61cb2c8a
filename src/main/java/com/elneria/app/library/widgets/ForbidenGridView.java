/*
 * A GridView that consumes its own move events so it does not scroll itself, while other touch
 * actions still reach normal GridView handling.
 */
package com.elneria.app.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * 
 * @Desc 滑动的时候禁止里面GridView滑动
 * @class ForbidenGridView
 * 
 */
public class ForbidenGridView extends GridView implements View.OnTouchListener {

	public ForbidenGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true keeps move events away from onTouchEvent.
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return false;
		}
	}

}
