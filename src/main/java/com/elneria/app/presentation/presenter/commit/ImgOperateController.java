/*
 * Turns text that contains "{:name:}" emoticon tokens into a SpannableString where each known
 * token is covered by an ImageSpan showing its FaceImgLibrary drawable, shrunk to fit an 18 dp
 * box. It can also add a clickable or colour span to part of the text. One instance exists per
 * process and keeps the Context from the first getInstance call for decoding drawables and
 * converting dp to pixels. Both operateContainesImgMeg overloads reset and recount mFaceCount,
 * which getMsgFaceCount reads right after its call.
 */
package com.elneria.app.presentation.presenter.commit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.elneria.app.R;
import com.elneria.app.library.utils.DeviceUtil;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ImgOperateController {

	private static ImgOperateController INSTANCE = null;
	private Context mContext;
	private static final int FACE_SIZE = 18;
	/**
	 * The reluctant +? stops each match at the first ":}", so "a{:微笑:}b{:酷:}" gives two matches.
	 * group(0) includes the braces, which is the key format of FaceImgLibrary.
	 */
	public static final Pattern EMOTION_URL = Pattern
			.compile("\\{\\:(\\S+?)\\:\\}");
	/**
	 * Count of tokens turned into images by the latest operateContainesImgMeg call; one field
	 * shared by every caller of the singleton.
	 */
	private int mFaceCount = 0;

	private ImgOperateController(Context context) {
		this.mContext = context;
	}

	/**
	 * Contexts passed after the first call are ignored.
	 */
	public static synchronized ImgOperateController getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new ImgOperateController(context);
		}
		return INSTANCE;
	}

	public SpannableString faceToEdit(String text, int resId) {
		SpannableString spannableString = null;
		Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),
				resId);
		if (bmp != null) {
			int bmpHeight = bmp.getHeight();
			int bmpWidth = bmp.getWidth();

			int expectHeight = DeviceUtil.dip2px(mContext, FACE_SIZE);
			int expectWidth = DeviceUtil.dip2px(mContext, FACE_SIZE);
			// Raising a smaller side to the expected size makes its ratio 1, so no side is
			// enlarged. Example with 54 px expected: a 108×72 bitmap gets ratios 0.5 and 0.75 and
			// becomes 54×54, while a 40×40 bitmap stays 40×40.
			if (bmpHeight < expectHeight) {
				// 非要拉伸
				bmpHeight = expectHeight;
			}
			if (bmpWidth < expectWidth) {
				// 非要拉伸
				bmpWidth = expectWidth;
			}

			float heightScaleRatio = ((float) expectHeight) / (float) bmpHeight;
			float widthScaleRatio = ((float) expectWidth) / (float) bmpWidth;
			Matrix matrix = new Matrix();
			matrix.postScale(widthScaleRatio, heightScaleRatio);

			bmp = bmp.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
			ImageSpan imgSpan = new ImageSpan(mContext, bmp);
			spannableString = new SpannableString(text);
			// Covers only the first "{:" through the first ":}"; text must contain both, in that
			// order.
			spannableString.setSpan(imgSpan, text.indexOf("{:"),
					text.indexOf(":}") + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return spannableString;
	}

	/**
	 * 对包含图片相应信息的文本进行处理
	 * 
	 * @param source 原始文本
	 * @return 表情替换为图片后的文本，source为空时返回null
	 */
	public SpannableString operateContainesImgMeg(String source) {
		mFaceCount = 0;
		SpannableString spannableString = null;
		if (TextUtils.isEmpty(source)) {
			return null;
		}

		if (source.startsWith("{:") && source.endsWith(":}") ) {
			source = source + "";
		}

		// valueOf is static, so calling it through the null variable does not dereference it.
		spannableString = spannableString.valueOf(source);

		Matcher mat = EMOTION_URL.matcher(spannableString);
		while (mat.find()) {
			String key = mat.group(0);
			int start = mat.start();
			int end = mat.end();
			// 如果里面的文字超过15个字了就不用表情代替了
			if (end - start > 15) {
				continue;
			}

			int x = DeviceUtil.dip2px(mContext, FACE_SIZE);
			int y = DeviceUtil.dip2px(mContext, FACE_SIZE);

			Map<String, Integer> allFaces = FaceImgLibrary.getInstance()
					.getAllFacesByMap();
			// Unknown names, and drawables that fail to decode, stay as plain text and are not
			// counted.
			if (allFaces.containsKey(key)) {

				int resId = allFaces.get(key);
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), resId);
				if (bitmap == null) {
					continue;
				}

				mFaceCount++;

				bitmap = compressImg(bitmap, x, y);

				ImageSpan span = new ImageSpan(mContext, bitmap,
						ImageSpan.ALIGN_BASELINE);
				spannableString.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		return spannableString;
	}

	/**
	 * 对包含图片相应信息的文本进行处理
	 * 
	 * @param lineUrl 开头可点击的文字
	 * @param source 原始文本
	 * @param clickableSpan 点击事件
	 * @return 处理后的文本，source为空时返回null
	 */
	public SpannableString operateContainesImgMeg(String lineUrl,
			String source, ClickableSpan clickableSpan) {
		mFaceCount = 0;
		SpannableString spannableString = null;
		if (TextUtils.isEmpty(source)) {
			return null;
		}

		String text = source;
		if (source.startsWith("{:") && source.endsWith(":}") ) {
			text = source + " ";
		}

		spannableString = spannableString.valueOf(text);


		Matcher mat = EMOTION_URL.matcher(spannableString);

		if (!TextUtils.isEmpty(lineUrl)) {
			if (source.contains(lineUrl)) {
				int lineLength = lineUrl.length();
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						mContext.getResources().getColor(
								R.color.guide_bottom_color));
				// The span always starts at 0, so lineUrl must open source; contains only checks
				// that it occurs somewhere.
				spannableString.setSpan(clickableSpan, 0, lineLength,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		while (mat.find()) {
			String key = mat.group(0);
			int start = mat.start();
			int end = mat.end();
			// 如果里面的文字超过15个字了就不用表情代替了

			if (end - start > 15) {
				continue;
			}

			int x = DeviceUtil.dip2px(mContext, FACE_SIZE);
			int y = DeviceUtil.dip2px(mContext, FACE_SIZE);

			Map<String, Integer> allFaces = FaceImgLibrary.getInstance()
					.getAllFacesByMap();
			if (allFaces.containsKey(key)) {

				int resId = allFaces.get(key);
				Bitmap bitmap = BitmapFactory.decodeResource(
						mContext.getResources(), resId);
				if (bitmap == null) {
					continue;
				}

				mFaceCount++;

				bitmap = compressImg(bitmap, x, y);

				ImageSpan span = new ImageSpan(mContext, bitmap,
						ImageSpan.ALIGN_BASELINE);
				spannableString.setSpan(span, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

		}
		return spannableString;
	}

	public SpannableString operateColorTextStr(String lineUrl, String source,
			int colorId) {
		// Without a non-empty lineUrl that occurs in source, the result is an unstyled copy.
		SpannableString spannableString = SpannableString.valueOf(source);
		String[] contents = null;
		if (!TextUtils.isEmpty(lineUrl)) {
			if (source.contains(lineUrl)) {

				try {
					// lineUrl is quoted, so split matches it literally. Example: "ABC@x" split on
					// "@x" gives ["ABC"], so characters 3 to 5 are coloured.
					contents = source.split(Pattern.quote(lineUrl));
				} catch (PatternSyntaxException e) {
					return spannableString;
				}
				// split drops trailing empty parts, so the array may be empty
				String companyName = contents.length > 0 ? contents[0] : "";
				// The span starts after the text before the first occurrence: "@xABC" split on
				// "@x" gives ["", "ABC"], so characters 0 to 2 are coloured.
				int lineLength = 0;
				if (!TextUtils.isEmpty(companyName)) {
					lineLength = companyName.length();
				}
				int end = lineLength + lineUrl.length();
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						mContext.getResources().getColor(colorId));

				// The end is checked before setting the span.
				if (end <= spannableString.length()) {
					try {
						spannableString.setSpan(colorSpan, lineLength, end,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} catch (IndexOutOfBoundsException exception) {
						spannableString = SpannableString.valueOf(source);
					}
				}

			}
		}

		return spannableString;
	}

	/**
	 * Renders the whole message, decoding each matched bitmap, only to read the count.
	 */
	public int getMsgFaceCount(String msg) {
		operateContainesImgMeg(msg);
		return mFaceCount;
	}

	/**
	 * 将bitmap图片进行压缩
	 * 
	 * @param orgBitmap 原图
	 * @param expectWidth 最大宽度
	 * @param expectHeight 最大高度
	 * @return 压缩后的图片，orgBitmap为null时返回null
	 */
	public Bitmap compressImg(Bitmap orgBitmap, int expectWidth,
			int expectHeight) {
		Bitmap resultBitmap = null;
		if (orgBitmap == null) {
			return orgBitmap;
		} else {

			int orgHeight = orgBitmap.getHeight();
			int orgWidth = orgBitmap.getWidth();

			int dstHeight = orgHeight;
			int dstWidth = orgWidth;
			if (orgHeight < expectHeight) {
				dstHeight = orgHeight;
			} else {
				dstHeight = expectHeight;
			}

			if (orgWidth < expectWidth) {
				dstWidth = orgWidth;
			} else {
				dstWidth = expectWidth;
			}

			float heightScale = ((float) dstHeight) / (float) orgHeight;
			float widthScale = ((float) dstWidth) / (float) orgWidth;

			Matrix matrix = new Matrix();

			if (widthScale < heightScale) {
				matrix.postScale(widthScale, widthScale);
			} else {
				matrix.postScale(heightScale, heightScale);
			}

			try {
				resultBitmap = orgBitmap.createBitmap(orgBitmap, 0, 0,
						orgWidth, orgHeight, matrix, true);
			} catch (Exception e) {
				// Retries with the top-left dstWidth×dstHeight region and the same matrix.
				resultBitmap = orgBitmap.createBitmap(orgBitmap, 0, 0,
						dstWidth, dstHeight, matrix, true);
			}

			return resultBitmap;
		}
	}

}
