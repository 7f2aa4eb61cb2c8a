package com.elneria.app.module.support.chat.domain;

/**
 * Plain data holder; fields are public and set directly by callers.
 */
public class VideoEntity {
	public int ID; // 视频ID
	public String title; // 视频标题
	public int size; // 视频大小
	public String filePath; // 视频保存路径
	public int duration;
}
