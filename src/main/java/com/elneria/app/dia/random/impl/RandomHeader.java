/*
 * Picks one of eight bundled drawable avatars at random and decodes it into a new Bitmap on every
 * call.
 */
package com.elneria.app.dia.random.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elneria.app.R;
import com.elneria.app.dia.random.IRandom;
import com.elneria.app.utils.ImageUtils;

public class RandomHeader implements IRandom<Bitmap> {
	private Context mContext;
	private int[] rIds = new int[]{R.drawable.boy01,R.drawable.boy12,R.drawable.boy24,R.drawable.girl2,
			R.drawable.girl4,R.drawable.girl6,R.drawable.girl9,R.drawable.girl29};

	public RandomHeader(Context mContext) {
		this.mContext = mContext;
	}

	@Override public Bitmap startRandom() {
		// The index must stay below rIds.length, so this relies on randomInt excluding its upper
		// bound.
		int index = ImageUtils.randomInt(0,rIds.length);
		return BitmapFactory.decodeResource(mContext.getResources(), rIds[index]);
	}
}
