/*
 * Serializable record of a selectable image: two keys identify it, alongside its path, thumbnail
 * path, name and selection flag. Equality compares both keys, while the hash uses only the primary
 * key, so equal items always hash alike.
 */
package com.elneria.app.presentation.presenter.img;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 处理可以选择图片的数据结构
 *
 */
public class ImageItem implements Serializable {
	
	private static final long serialVersionUID = -278974985412772711L;

	private String primaryKey;//主键
	private String secondaryKey;//副键
	private String path;//图片地址
	private String thumbnailPath;
    private String name; //文件名称
    private boolean selected;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnail) {
		this.thumbnailPath = thumbnail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public ImageItem(){
		
	}
	
	public ImageItem(String primaryKey, String secondaryKey){
		this.primaryKey = primaryKey;//主键
		this.secondaryKey = secondaryKey;//副键
	}

    public String getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getSecondaryKey() {
		return secondaryKey;
	}

	public void setSecondaryKey(String secondaryKey) {
		this.secondaryKey = secondaryKey;
	}

    @Override
	public boolean equals(Object object) {
    	// Items are equal only when the other item has non-empty keys matching this one's; an item
    	// with an empty key is not even equal to itself.
    	if(object == null || object.getClass() != this.getClass()){
    		return false;
    	}
    	ImageItem item = (ImageItem)object;
    	if(TextUtils.isEmpty(item.getPrimaryKey())
    			|| TextUtils.isEmpty(item.getSecondaryKey())){
    		return false;
    	}
		return item.getPrimaryKey().equals(this.getPrimaryKey()) && item.getSecondaryKey().equals(this.getSecondaryKey());
	}

	@Override
	public int hashCode() {
		// Items sharing a primary key share a hash whatever their secondary key; the added 31 does
		// not change which items collide.
		int hash = (getPrimaryKey() == null) ? 0 : getPrimaryKey().hashCode();
		 hash += 31;
		 return hash;
	}
    
}
