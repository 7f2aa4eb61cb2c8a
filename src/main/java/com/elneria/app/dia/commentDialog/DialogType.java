package com.elneria.app.dia.commentDialog;

/**
 * Kinds of dialog this package distinguishes; each constant is described by the comment above it.
 */
public enum DialogType  {
	//	评论对话框
	COMMENT,
	//	话题对话框
	TOPIC,
	//	分享对话框
	SHARE,
	//	普通列表选择类型
	COMMON,
	/**
	 * 	版本更新
	 */
	UPDATA,
	/**
	 * 	第一个提示框
	 */
	REPORT_FIRST,
	/**
	 * 	第二个提示框
	 */
	REPORT_SECOND,
	/**
	 * 	圈子选择
	 */
	CIRCLESELECT,
	
	 /**
	 * 附近搭讪
	 */
	MAKING_FRIENDS;
	

}
