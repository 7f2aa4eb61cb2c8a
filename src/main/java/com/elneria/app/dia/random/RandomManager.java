/*
 * Process-wide access point for random avatar and nickname generation, backed by swappable IRandom
 * strategies that default to RandomHeader and RandomNike.
 */
package com.elneria.app.dia.random;

import android.content.Context;
import android.graphics.Bitmap;

import com.elneria.app.dia.random.impl.RandomHeader;
import com.elneria.app.dia.random.impl.RandomNike;

public class RandomManager {
	private static RandomManager INSTANCE;
	private Context mContext;
	private IRandom<Bitmap> mRandomHeader;
	private IRandom<String>  mRandomNike;


	private RandomManager(Context context) {
		this.mContext = context;
		mRandomHeader = new RandomHeader(mContext);
		mRandomNike = new RandomNike(mContext);
	}

	public static RandomManager getInstance(Context context) {
		// Created lazily; only the context from the first call is kept and later contexts are
		// ignored.
		if (INSTANCE == null) {
			INSTANCE = new RandomManager(context);
		}
		return INSTANCE;
	}

	/**修改头像随机类**/
	public void changeRandomHeader(IRandom<Bitmap> random){
		// Null is ignored, so the getters always have a strategy to call.
		if(random!=null){
			mRandomHeader = random;
		}
	}

	/**
	 * 修改随机昵称类
     */
	public void changeRandomNike(IRandom<String> random){
		if(random!=null){
			mRandomNike = random;
		}
	}

	public Bitmap getRandomHeader(){
		return mRandomHeader.startRandom();
	}

	public String getRandomNike(){
		return mRandomNike.startRandom();
	}
}
