/*
 * Builds a random nickname from two comma-separated word lists in the app assets: a piece from the
 * first file, then one from the second, then another from the first.
 */
package com.elneria.app.dia.random.impl;

import android.content.Context;

import com.elneria.app.dia.random.IRandom;
import com.elneria.app.utils.ImageUtils;

import java.io.IOException;
import java.io.InputStream;

public class RandomNike implements IRandom<String>{
	private final String NIKEFILENAME1 = "nike1.txt";
	private final String NIKEFILENAME2 = "nike2.txt";
	private Context mContext;

	public RandomNike(Context mContext) {
		this.mContext = mContext;
	}

	@Override public String startRandom() {
		// Both asset files are read again on every call.
		String[] contet1 = readContent(NIKEFILENAME1);
		String[] contet2 = readContent(NIKEFILENAME2);
		int index = ImageUtils.randomInt(0,contet1.length);
		int inde2 = ImageUtils.randomInt(0,contet2.length);
		int index3 = ImageUtils.randomInt(0,contet1.length);
		return contet1[index]+contet2[inde2]+contet1[index3];
	}

	private String[] readContent(String fileName){
		String[] strs = new String[]{""};
		InputStream inputStream = null;
		try {
			inputStream = mContext.getAssets().open(fileName);
			// available() is taken as the whole file size and a single read fills the buffer; the
			// bytes are then decoded with the platform default charset.
			int len = inputStream.available();
			byte[] data = new byte[len];
			inputStream.read(data);
			inputStream.close();
			String content = new String(data);
			strs = content.split(",");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return strs;
	}
}
