/*
 * Holds a picture as a string, either set directly or built from an image file.
 */
package com.elneria.app.presentation.model.dto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elneria.app.library.utils.BitmapUtil;

public class ImagePathDto extends BaseCommonalityDto {
	private String picturecode;

	public String getPicturecode() {
		return picturecode;
	}
	
	/**
	 * Decodes the file at path into a Bitmap and stores BitmapUtil.imageBase64s of it; decodeFile
	 * returns null when it cannot read or decode the file, and that null is passed straight on.
	 */
	public void setPicturecode(String path, boolean flag) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		picturecode = BitmapUtil.imageBase64s(bitmap);
	}

	public void setPicturecode(String picturecode) {
		this.picturecode = picturecode;
	}
}
