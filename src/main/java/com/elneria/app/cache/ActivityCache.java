package com.elneria.app.cache;

import java.util.ArrayList;

/**
 * 页面间暂存的数据
 * <p>
 * What one page of the sign-up, password and profile flows stages for the page (or request)
 * that follows it, plus the preference keys of the settings page.
 */
public class ActivityCache {

	/** 消息提醒开关的偏好键 */
	public static final String KEY_MESSAGE_OPEN = "key_message_open";
	/** 推送开关的偏好键 */
	public static final String KEY_PUSH = "key_push";

	/** 手机号与验证码 (forgot password, sign-up) */
	public static String phoneNumber;
	public static String verifyCode;

	/** 注册资料: nickname, sex (1 man, 2 woman) and avatar */
	public static String nickname;
	public static int sex;
	public static byte[] avatarBytes;

	/** 修改资料: grade, sex type (radio button 1..4) and background picture */
	public static String grade;
	public static int sexType;
	public static byte[] backgroundBytes;

	/** 注册时选中的圈子 */
	public static ArrayList<String> selectedQuanziIds;
}
