/*
 * Turns emoticon tags in message text into inline images, and colours a leading name or makes it
 * clickable. The pattern finds each {:name:} run. A run of at most fifteen characters that is a
 * key in FaceImgLibrary's map is decoded, shrunk to fit 18 dp and covered by an image span. The
 * single shared instance keeps the first context it was given, plus a face counter that each
 * operateContainesImgMeg call resets and raises and that getMsgFaceCount then reads.
 */
package com.elneria.app.dia.commentDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.elneria.app.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.elrivex.mini.utils.DeviceUtil;

public class ImgOperateController {

	private Context mContext;
	//正则：匹配以 {: 开头、:} 结尾的表情符号
	// {:  :} 里面不能有空格，否则无法识别
	public static final Pattern EMOTION_URL = Pattern.compile("\\{\\:(\\S+?)\\:\\}");
	private static ImgOperateController INSTANCE;
	
	private int mFaceCount = 0;
	
	private ImgOperateController(Context context) {
		this.mContext = context;
	}

	/**
	 * The context passed on the first call is kept for good; later arguments are ignored.
	 */
	public static synchronized ImgOperateController getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new ImgOperateController(context);
		}
		return INSTANCE;
	}
	
	
	/**
	 * Scales the drawable so neither side exceeds 20 dp, then spans the image from the first {: to
	 * just past the first :}. Sides below the limit are raised to it first, so the factors never
	 * exceed one: a 60 by 60 icon with a 40 px limit gives 40/60 on both axes. Null comes back if
	 * the resource fails to decode.
	 */
	public SpannableString faceToEdit(String txt, int resId) {
		SpannableString spannableString = null;
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
		if(bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int maxWidth = DeviceUtil.dip2px(mContext,20) ;
			int maxHeight = DeviceUtil.dip2px(mContext,20);
			if(height < maxHeight) {
				height = maxHeight;
			 	
			}
			if(width < maxWidth) {
				width = maxWidth;
				 
			}
			float scaleWidth = ((float)maxHeight) / height;
	        float scaleHeight = ((float)maxWidth) / width;
	        // 取得想要缩放的matrix参数
	        Matrix matrix = new Matrix();
	        matrix.postScale(scaleWidth, scaleHeight);
	        // 得到新的图片
			Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			ImageSpan imageSpan = new ImageSpan(mContext, bitmap1);
			spannableString = new SpannableString(txt);
			spannableString.setSpan(imageSpan, txt.indexOf("{:"), txt.indexOf(":}") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannableString;
	}
	
	/**
	 * 如果含有该正则对应的图片，则将该url转换成表情图片
	 * @param mate
	 * @return
	 */
	public SpannableString operateContainesImgMeg(String mate){
		SpannableString ss = null;
		mFaceCount = 0;
		if(!TextUtils.isEmpty(mate)) {
			// For a message that is only tags, such as {:酷:}, a space is appended, so the returned
			// text is one character longer than the input.
			if(mate.startsWith("{:") && mate.endsWith(":}")) {
				mate = mate + " ";
			}
			ss = SpannableString.valueOf(mate);
			Matcher matcher0 = EMOTION_URL.matcher(ss);
			while (matcher0.find()) {
				String wfImgUrl = matcher0.group(0); //获取found by matcher0.find()
				int begin = matcher0.start();
				int end = matcher0.end();
				// Matches longer than fifteen characters are left as plain text without a map
				// lookup.
				if(end - begin <=15){
					if(FaceImgLibrary.getInstance().getAllFacesByMap().containsKey(wfImgUrl)) {
						int resId = FaceImgLibrary.getInstance().getAllFacesByMap().get(wfImgUrl);
						Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
						if(bitmap != null) {
							mFaceCount++;
							// Shrinks the image to fit an 18 dp square, keeping its aspect ratio.
							bitmap = this.compressImg(bitmap, DeviceUtil.dip2px(mContext, 18), DeviceUtil.dip2px(mContext, 18));
							ImageSpan imageSpan = new ImageSpan(mContext, bitmap,ImageSpan.ALIGN_BASELINE);
							ss.setSpan(imageSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
		return ss;
	}
	
	/**
	 * 如果含有该正则对应的图片，则将该url转换成表情图片
	 * @param mate
	 * @return
	 */
	public SpannableString operateContainesImgMeg(String content,String mate,ClickableSpan clickspan){
		SpannableString ss = null;
		mFaceCount = 0;
		if(!TextUtils.isEmpty(mate)) {
			String original = mate;
			if(mate.startsWith("{:") && mate.endsWith(":}")) {
				mate = mate + " ";
			}
			ss = SpannableString.valueOf(mate);
			Matcher matcher0 = EMOTION_URL.matcher(ss);
			//给开头的content部分设置点击span
			if(!TextUtils.isEmpty(content) && original.contains(content)){
				int begin = 0;
				int end = content.length();
				int color = mContext.getResources().getColor(R.color.guide_bottom_color);
				ForegroundColorSpan ounter_span = new ForegroundColorSpan(color);
				ss.setSpan(clickspan, begin, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			}
			
			while (matcher0.find()) {
				String wfImgUrl = matcher0.group(0); //获取found by matcher0.find()
				int begin = matcher0.start();
				int end = matcher0.end();
				if(end - begin <=15){
					if(FaceImgLibrary.getInstance().getAllFacesByMap().containsKey(wfImgUrl)) {
						int resId = FaceImgLibrary.getInstance().getAllFacesByMap().get(wfImgUrl);
						Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
						if(bitmap != null) {
							mFaceCount++;
							bitmap = this.compressImg(bitmap, DeviceUtil.dip2px(mContext, 18), DeviceUtil.dip2px(mContext, 18));
							ImageSpan imageSpan = new ImageSpan(mContext, bitmap,ImageSpan.ALIGN_BASELINE);
							ss.setSpan(imageSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			}
		}
		return ss;
	}
	/**
	 * Colours the first occurrence of arrs. The split treats arrs as literal text, not a regex.
	 * For example, with mate "回复张三:你好" and arrs "张三", the split gives
	 * "回复", so the colour spans 2 to 4.
	 */
	public SpannableString operateColorTextStr(String arrs,String mate,int resId){
		SpannableString ss = SpannableString.valueOf(mate);
		if(!TextUtils.isEmpty(arrs) && mate.contains(arrs)) {
			String[] strs = null;
			try {
				strs = mate.split(Pattern.quote(arrs));
			} catch (PatternSyntaxException e) {
				return ss;
			}
			// 整个文本与arrs相同时split结果为空数组
			String str = strs.length > 0 ? strs[0] : "";
			int lenBegin = 0;
			if(!TextUtils.isEmpty(str)) {
				lenBegin = str.length();
			}
			int lenEnd = lenBegin + arrs.length();
			int color = mContext.getResources().getColor(resId);
			ForegroundColorSpan ounter_span = new ForegroundColorSpan(color);
			// Guards against a span running past the end. When arrs equals the whole text,
			// lenBegin is 0 and lenEnd is the full length, which still passes.
			if(lenEnd <= ss.length()) {
				try {
					ss.setSpan(ounter_span, lenBegin, lenEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (IndexOutOfBoundsException ex) {
					ss = SpannableString.valueOf(mate);
				}
			}
		}
		return ss;
	 }
	
	
	/**
	 * 获取该信息里面的表情数量
	 * @param mate
	 * @return
	 */
	public int getMsgFaceCount(String mate){
		// Called only for its side effect on mFaceCount; the spanned result is dropped.
		this.operateContainesImgMeg(mate);
		return mFaceCount;
	}
	
	/**
	 * 图片压缩
	 * @param bitmap
	 * @return
	 */
	public Bitmap compressImg(Bitmap bitmap,int maxWidth, int maxHeight) {
		Bitmap mBitmap = bitmap;
		if(bitmap != null) {
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			if(height < maxHeight) {
				maxHeight = height;
			 	
			}
			if(width < maxWidth) {
				maxWidth = width;
				 
			}
			float scaleWidth = ((float)maxHeight) / height;
	        float scaleHeight = ((float)maxWidth) / width;
	        // 取得想要缩放的matrix参数
	        Matrix matrix = new Matrix();
	        if(scaleHeight < scaleWidth) {
	        	scaleWidth = scaleHeight;
	        }
	        matrix.postScale(scaleWidth, scaleWidth);
	        // 得到新的图片
	        try {
	        	mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			} catch (Exception e) {
				// On failure it retries over only the top-left maxWidth by maxHeight region, using
				// the same matrix.
				mBitmap = Bitmap.createBitmap(bitmap, 0, 0, maxWidth, maxHeight, matrix, true);
			}
		}
		return mBitmap;
	}
	
	
}
