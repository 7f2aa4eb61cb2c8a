package com.elneria.app.presentation.presenter.dialog;

/**
 * Adding or reordering constants changes ordinal() and the order of values().
 */
public enum DialogType {
	SHARE,//分享
	COMMON,//普通对话框
	COMMENT,//评论
	REPLYINFO,//回复信息
	BIRTHDAY,//生日选择
	LOCATION,//地点选择
	SEX,//性别选择
	YEARS,
	GRADE,//年级选择
	GRADE_2,
	LOADING,//加载对话框
    /////////////////////////
    ////当前帖子模块
    ////////////////////////
	BOTTOMCOMMON

}
