/*
 * Plain holder of one folder's values, set and read through accessors with no checks or derived
 * values.
 */
package com.elneria.app.dia.commentDialog.adapters;

/**
 * 本地图片文件夹: name, picture count and the newest picture shown on top.
 */
public class ImageBean {

	private String folderName;
	/**
	 * Stays 0 until set, and nothing here keeps it consistent with topImagePath.
	 */
	private int imageCounts;
	private String topImagePath;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public int getImageCounts() {
		return imageCounts;
	}

	public void setImageCounts(int imageCounts) {
		this.imageCounts = imageCounts;
	}

	public String getTopImagePath() {
		return topImagePath;
	}

	public void setTopImagePath(String topImagePath) {
		this.topImagePath = topImagePath;
	}
}
