package com.elneria.app.state;

/**
 * 跨页面的刷新标记
 * <p>
 * Flags a page sets so that another page refreshes when it shows again; the page that reads a
 * flag clears it.
 */
public class AppState {

	/** 登录状态变了: circle lists reload */
	public static boolean loginChanged;
	/** 关注关系变了: follow lists reload */
	public static boolean needRefreshFollow;
	public static boolean followChanged;
	/** 话题被删除: lists drop the topic with this tid */
	public static boolean huatiDeleted;
	public static String deletedHuatiTid = "";
	public static boolean topicRemoved;
	public static String removedTid = "";
	/** 话题列表需要刷新 */
	public static boolean needRefreshTopic;
	public static boolean refreshRequested;
	public static boolean refreshRequired;
	public static boolean needRefresh;
}
