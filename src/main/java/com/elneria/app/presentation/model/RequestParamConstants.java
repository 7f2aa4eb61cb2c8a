/*
 * Collects the parameter names sent to the server, grouped by feature, plus one numeric page size.
 * Several constants share the same string. TYPE and SYSTEM_TYPE are both "type", SEX and
 * FIREND_SEX are both "sex", and SHOW_UID and SHOWUID are both "showuid", so either name of a pair
 * produces the same request key. PAGESIZE ("pageSize") and PAGE_SIZE ("pagesize") differ only in
 * letter case, so the server's expected casing decides which one fits.
 */
package com.elneria.app.presentation.model;

/**
 * 请求参数
 */
public class RequestParamConstants {
	// 基本操作信息
	// c参数
	public static final String MARK_C = "c";
	// a参数
	public static final String MARK_A = "a";

	// 在很多个模块之间存在重复的请求参数，单独放出来
	// uid
	public static final String UID = "uid";
	// authcode唯一标识
	public static final String AUTHCODE = "authcode";
	// 查看数据返回页
	public static final String PAGESIZE = "pageSize";
	// 查看数据每页多少数据
	public static final int PAGESIZE_VALUE = 15;

	/**
	 * Sent as the plain key "key".
	 */
	public static final String SO_KEY = "key";

	// 评论 相关请求参数
	 public static final String TIME="time";
	 public static final String SHOW_TYPE="show";
	 public static final String SHOW_VALUE="value";
	 public static final String HAS_UID="hasuid";
	 /**
	  * The comment-list parameters above are sent as "time", "show", "value", "hasuid" and
	  * "lastport". OperateFunctionBiz also sends "hasuid" as a literal.
	  */
	 public static final String LASTPORT="lastport";

	/**
	 * General names reused by several requests. PAGE_SIZE differs from PAGESIZE above only in
	 * letter case.
	 */
	public static final String ID = "id";
	public static final String TYPE = "type";
	public static final String PAGE_SIZE = "pagesize";
	public static final String NUMBER = "number";

	// 查看用户关注列表
	public static final String SEARCH = "search";
	// 关注主题标签
	public static final String TAG_ID = "tagid";
	/**
	 * Sent as "tid". OperateFunctionBiz uses the same literal key for its thread-level actions.
	 */
	public static final String TID = "tid";

	// 反馈回来数据的 数据确认码
	public static final String HASH = "hash";

	// 热帖热度
	public static final String HEATS = "heats";

	// 回复相关
	public static final String CID = "cid";
	public static final String FUID = "fuid";
	public static final String LASTID = "lastid";

	/*** 登录 **/
	// 用户名
	public static final String USERNAME = "username";
	// 登录密码
	public static final String PASSWORD = "password";
	// 返回类型 1*/登录令牌返回 2/登录状态返回
	public static final String SYSTEM_TYPE = "type";
	/**
	 * Sent as "token" alongside the other login parameters.
	 */
	public static final String TOKEN = "token";
	// 登录返回的授权码
	public static final String SSIGN = "ssign";
	// 用户第三方 绑定返回 openid
	public static final String OPENID = "openid";

	/*** 注册 **/
	public static final String CODE = "code";

	/*** 引导页上传地址位置 **/
	// 引导页-经纬度位置
	public static final String LOCATION = "location";

	/*** 关注**/
	//关注用户uid
	public static final String FOLLOW="followuid";

	/**
	 * Topic parameters, sent as "message", "tag" and "fid". "fid" is also the key
	 * OperateFunctionBiz uses to join or leave a forum.
	 */
	public static final String TOPIC_MESSAGE = "message";
	public static final String TOPIC_TAG = "tag";
	public static final String FID = "fid";

	/*** 更新 **/
	// 版本code
	public static final String VERSION = "versionCode";

	/*** 上传用户信息 **/
	// 用户昵称
	public static final String NIKENAME = "nickName";
	// 用户性别
	public static final String SEX = "sex";

	/** 第三方 QQ 微信登录**/
	// QQ用户昵称
	public static final String NICKNAME = "nickname";

	// 标签
	// 排序
	public static final String ORDERBY = "orderby";

	// 请求来源
	public static final String FROM = "from";

	// *****我的模块*****

	// 获取个人信息中是否是自己的信息
	public static final String SHOW_UID = "showuid";

	/**
	 * Same string as SEX, so both constants address a single server field.
	 */
	public static final String FIREND_SEX = "sex";

	// 获取个人信息中是否是自己的信息
	public static final String GET_USER_INFO_UID = "getUid";

	/**
	 * Sent as "detail". It sits next to GET_USER_INFO_UID with the user-info parameters.
	 */
	public static final String GET_USER_INFO_DETAIL = "detail";

	/**
	 * Sent as "alias". OperateFunctionBiz sets an alias with the keys "fuid" and "remark" instead.
	 */
	public static final String ALIAS = "alias";

	/**
	 * pid
	 */
	public static final String PID = "pid";

    /**
     * 居住地
     */
    public static final String RESIDE="reside";

    /**
     * 投票
     */
    public static final String VOTEID="voteid";
    
    
    /**
     * Repeats SHOW_UID. Both resolve to "showuid", the key AGetBaseBiz fills with the logged-in
     * uid.
     */
    public static final String SHOWUID="showuid";
    
    /**
     * 注册
     */
    public static final String DEVICE_TOKEN="device_token";
}
