/*
 * Builds the swipe menu for a list row with a single delete item: a fixed background colour, 90dp
 * wide, with the delete string as a white title at size 16.
 */
package com.elneria.app.presentation.presenter.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;

import com.elneria.app.R;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenu;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuCreator;
import com.elneria.app.library.widgets.SwipeMenu.SwipeMenuItem;

public class DeleteMenuCreator implements SwipeMenuCreator {
	
	private Context context;

	public DeleteMenuCreator(Context context) {
		this.context = context;
	}

	@Override
	public void create(SwipeMenu menu) {
		// Uses the application context for the item, while resources for colour and sizing come
		// from the stored context.
		SwipeMenuItem openItem = new SwipeMenuItem(
				context.getApplicationContext());
		openItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// Width is converted from dp to pixels for the screen density. For example, at density
		// 2.0, 90dp becomes 180 pixels.
		openItem.setWidth(dpToPx(90));
		openItem.setTitle(R.string.delete);
		openItem.setTitleSize(16);
		openItem.setTitleColor(context.getResources().getColor(
				R.color.white));
		menu.addMenuItem(openItem);
	}

	public int dpToPx(int dp) {
		// applyDimension returns a float, and the int cast truncates it toward zero.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context
						.getResources().getDisplayMetrics());
	}

}
