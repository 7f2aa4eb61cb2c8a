package com.elneria.app.dia.recyle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发帖页被回收时保存的数据: title, text, chosen pictures and the camera file being taken.
 */
public class RecyleSaveData implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String content;
	private List<String> imgPaths = new ArrayList<String>();
	private String imgUri;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** Never null: null is stored as an empty list. */
	public List<String> getImgPaths() {
		return imgPaths;
	}

	public void setImgPaths(List<String> imgPaths) {
		this.imgPaths = imgPaths == null ? new ArrayList<String>() : new ArrayList<String>(imgPaths);
	}

	public String getImgUri() {
		return imgUri;
	}

	public void setImgUri(String imgUri) {
		this.imgUri = imgUri;
	}
}
