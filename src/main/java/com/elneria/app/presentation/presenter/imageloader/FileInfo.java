/*
 * Plain holder for a file's name, path and size, each with a getter and setter; nothing here fills
 * or checks them.
 */
package com.elneria.app.presentation.presenter.imageloader;

public class FileInfo {
	private String name;
	private String path;
	private int size;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	
}
