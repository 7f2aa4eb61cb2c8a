/*
 * Holds shared keys and process-wide mutable state. The integers 0 to 2 tell the registration
 * kinds apart. Fixed strings name contact-list entries, custom message attributes and broadcast
 * actions. Static fields carry third-party binding results and launch data from one component to
 * another.
 */
package com.elneria.app.presentation.model;

/**
* 存放Action常量,及自定义广播
*/
public class CommontConstant {

    /**
     * 普通注册
     */
    public static final int COMMON_REGIST = 0;
    /**
     * 微信注册
     */
    public static final int WX_REGIST = 1;
    /**
     * qq注册
     */
    public static final int QQ_REGIST = 2;

    /**
     * 群组在showAllFriend里的用户名
     **/
    public final static String GROUP_USERNAME = "item_groups";

    /**
     * 新的朋友在showAllFriend里的用户名
     **/
    public final static String NEW_FRIENDS_USERNAME = "item_new_friends";

    /**
     * 自定义消息类型---音视频
     **/
    public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * Companion to the voice-call key above. Both are names of custom message attributes.
     */
    public final static String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";


    /**
     * 被删除的action 标识
     */
    public final static String ACCOUNT_REMOVED = "account_removed";

    /**
     * 命令消息的标识  cmd
     */
    public final static String CMD_MESSAGE_KEY="cmd_message_key";

    /**
     * 绑定账号返回的token
     */
    public static String bind_qq_token="";

    /**
     * 绑定账号返回的用户id
     */
    public static String bind_qq_openid="";

    /**
     * 绑定第三方返回的性别
     */
    public static String bind_th_sex="";

    /**
     * 绑定第三方返回的昵称
     */
    public static String bind_th_nikename="";

    /**
     * 绑定第三方返回的头像
     */
    public static String bind_th_headurl="";


    /**
     * Broadcast action name. Its string value names QQ binding, like the two bind_qq fields above.
     */
    public static final String BIND_ACTION_OVER="qq_bind_success";

    /**
     * 广播删除消息
     */
    public final static String COM_MESSAGE_DEL="com_message_del";
    /**
     * 广播删除成功,弹窗提示消息
     */
    public final static String COM_MESSAGE_DEL_SHOW="com_message_del_show";


    /**
     * Static, mutable launch state that any class can read or write. The three strings start as
     * null, so readers must check for null before using them.
     */
    public static boolean isFromLuncher=false;
    public static String luncherfid=null;
    public static String luncherfname=null;
    public static String lunchertid=null;
}
