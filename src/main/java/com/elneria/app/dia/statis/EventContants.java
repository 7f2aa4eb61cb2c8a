/*
 * Holds the names and labels used to count screen visits, taps and outcomes, grouped by screen.
 * Most screens get one group ID, then numbered events that each have a KEY, an ID and a Chinese
 * VALUE label, then an enum of event types for that screen. Every member is static, and the class
 * has no methods and no mutable state, so callers read the fields directly without an instance. In
 * every event the ID literal is the KEY literal plus "_id". Each screen's enum declares as many
 * constants as that screen has numbered events, but nothing in this class links a given enum
 * constant to a given KEY/ID/VALUE triple.
 */
package com.elneria.app.dia.statis;

/**
 * Every field is a public static final String set from a literal, which makes it a compile-time
 * constant. The Java compiler copies such values into each class that reads them, so an edited
 * literal reaches those classes only when they are recompiled too. Renaming a field changes no
 * value seen at run time, while editing a literal changes it everywhere it is read.
 */
public class EventContants {
    /**
     * Group IDs for the flows used before login. Their text is not the prefix of the KEY literals
     * below: the registration keys start with "zeze_register", the login keys with "zeze_login"
     * and the guide keys with "zeze_reigist_guide". A key therefore cannot be built from its group
     * ID, and each has to be read from its own constant.
     */
    public static final String UNLOGIN_REGIST_ID = "unlogin_zeze_regist";
    public static final String UNLOGIN_LOGIN_ID  = "unlogin_zeze_login";
    /**
     * The guide group ID is spelled "regist", while the guide KEY literals further down are
     * spelled "reigist". The two are separate literals, and any prefix match has to use the exact
     * text of each one.
     */
    public static final String UNLOGIN_REGIST_GUIDE_ID  = "unlogin_zeze_regist_guide";

    /**
     * 注册事件展示
     * 1_1_账户注册
     */
    public static final String UNLOGIN_REGIST_1_1_1_KEY = "zeze_register_111";
    /**
     * Naming scheme used for every event in the class. The field name carries section and item
     * numbers joined by underscores, and the KEY literal carries the same digits run together
     * after its prefix, so item 1_1_1 becomes "zeze_register_111". The ID literal appends "_id",
     * giving "zeze_register_111_id".
     */
    public static final String UNLOGIN_REGIST_1_1_1_ID = "zeze_register_111_id";
    /**
     * VALUE literals are Chinese labels naming what is counted; this one reads as the number of
     * users visiting the registration page. VALUE text is not unique across the class, so only KEY
     * or ID tells two events apart.
     */
    public static final String UNLOGIN_REGIST_1_1_1_VALUE = "注册页_用户量访问量";

    /**
     * Items 2 to 4 count taps on the register button and on the QQ and WeChat login entries of the
     * registration page.
     */
    public static final String UNLOGIN_REGIST_1_1_2_KEY = "zeze_register_112";
    public static final String UNLOGIN_REGIST_1_1_2_ID = "zeze_register_112_id";
    public static final String UNLOGIN_REGIST_1_1_2_VALUE = "注册页_点击注册用户量";

    public static final String UNLOGIN_REGIST_1_1_3_KEY = "zeze_register_113";
    public static final String UNLOGIN_REGIST_1_1_3_ID = "zeze_register_113_id";
    public static final String UNLOGIN_REGIST_1_1_3_VALUE = "注册页_点击qq登录量";

    public static final String UNLOGIN_REGIST_1_1_4_KEY = "zeze_register_114";
    public static final String UNLOGIN_REGIST_1_1_4_ID = "zeze_register_114_id";
    public static final String UNLOGIN_REGIST_1_1_4_VALUE = "注册页_点击微信登录量";

    public static final String UNLOGIN_REGIST_1_1_5_KEY = "zeze_register_115";
    public static final String UNLOGIN_REGIST_1_1_5_ID = "zeze_register_115_id";
    /**
     * Items 5 to 7 count outcomes rather than taps: success after a verification code is obtained,
     * failed registrations and successful registrations.
     */
    public static final String UNLOGIN_REGIST_1_1_5_VALUE = "注册页_获取验证码后成功";

    public static final String UNLOGIN_REGIST_1_1_6_KEY = "zeze_register_116";
    public static final String UNLOGIN_REGIST_1_1_6_ID = "zeze_register_116_id";
    public static final String UNLOGIN_REGIST_1_1_6_VALUE = "注册页_失败注册数量";

    public static final String UNLOGIN_REGIST_1_1_7_KEY = "zeze_register_117";
    public static final String UNLOGIN_REGIST_1_1_7_ID = "zeze_register_117_id";
    public static final String UNLOGIN_REGIST_1_1_7_VALUE = "注册页_成功注册数量";

    /**
     * 注册引导事件展示
     * 1_3_注册引导
     */
    public static final String UNLOGIN_REGIST_GUIDE_1_3_1_KEY = "zeze_reigist_guide_131";
    /**
     * These KEY and ID literals use the "reigist" spelling throughout section 1_3, and items 1 to
     * 6 run from adding an avatar to a failed account creation. Searches or filters on "regist"
     * text will not match them.
     */
    public static final String UNLOGIN_REGIST_GUIDE_1_3_1_ID = "zeze_reigist_guide_131_id";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_1_VALUE = "添加头像成功量";

    public static final String UNLOGIN_REGIST_GUIDE_1_3_2_KEY = "zeze_reigist_guide_132";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_2_ID = "zeze_reigist_guide_132_id";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_2_VALUE = "关联账号成功量";

    public static final String UNLOGIN_REGIST_GUIDE_1_3_3_KEY = "zeze_reigist_guide_133";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_3_ID = "zeze_reigist_guide_133_id";
    /**
     * Item 3 counts gender changes, while items 2 and 4 both concern linking an account: a
     * successful link, and a jump to linking an existing account.
     */
    public static final String UNLOGIN_REGIST_GUIDE_1_3_3_VALUE = "选择性别修改量";

    public static final String UNLOGIN_REGIST_GUIDE_1_3_4_KEY = "zeze_reigist_guide_134";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_4_ID = "zeze_reigist_guide_134_id";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_4_VALUE = "关联已有啧啧账号跳转量";

    public static final String UNLOGIN_REGIST_GUIDE_1_3_5_KEY = "zeze_reigist_guide_135";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_5_ID = "zeze_reigist_guide_135_id";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_5_VALUE = "创建账号成功量";

    public static final String UNLOGIN_REGIST_GUIDE_1_3_6_KEY = "zeze_reigist_guide_136";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_6_ID = "zeze_reigist_guide_136_id";
    public static final String UNLOGIN_REGIST_GUIDE_1_3_6_VALUE = "创建账号失败量";

    /**
     * Six constants for the six guide items. Ordinals start at 0 while item numbers start at 1,
     * and the declaration order does not follow the labels above: the labels put account linking
     * second and gender third, but GUIDE_CLICK_SEX is declared second. Pair constants with triples
     * by explicit code, not by ordinal().
     */
    public enum EventRegistGuideType{
        GUIDE_CLICK_HEADER,
        GUIDE_CLICK_SEX,
        GUIDE_CONN_SUC,
        GUIDE_CLICK_CONN,
        GUIDE_CREATE_SUC,
        GUIDE_CREATE_FAIL
    }


    /**
     * 登录事件展示
     * 1_2_账户登录
     */
    public static final String UNLOGIN_LOGIN_1_2_1_KEY = "zeze_login_121";
    /**
     * Login items 1 to 4 mirror registration items 1 to 4: page visits, the main button, QQ and
     * WeChat. Item 5 adds the forgot-password tap.
     */
    public static final String UNLOGIN_LOGIN_1_2_1_ID = "zeze_login_121_id";
    public static final String UNLOGIN_LOGIN_1_2_1_VALUE = "登录页_用户量访问量";

    public static final String UNLOGIN_LOGIN_1_2_2_KEY = "zeze_login_122";
    public static final String UNLOGIN_LOGIN_1_2_2_ID = "zeze_login_122_id";
    public static final String UNLOGIN_LOGIN_1_2_2_VALUE = "登录页_点击登录用户量";

    public static final String UNLOGIN_LOGIN_1_2_3_KEY = "zeze_login_123";
    public static final String UNLOGIN_LOGIN_1_2_3_ID = "zeze_login_123_id";
    public static final String UNLOGIN_LOGIN_1_2_3_VALUE = "登录页_点击qq登录量";

    public static final String UNLOGIN_LOGIN_1_2_4_KEY = "zeze_login_124";
    public static final String UNLOGIN_LOGIN_1_2_4_ID = "zeze_login_124_id";
    public static final String UNLOGIN_LOGIN_1_2_4_VALUE = "登录页_点击微信登录量";

    public static final String UNLOGIN_LOGIN_1_2_5_KEY = "zeze_login_125";
    public static final String UNLOGIN_LOGIN_1_2_5_ID = "zeze_login_125_id";
    public static final String UNLOGIN_LOGIN_1_2_5_VALUE = "登录页_点击忘记密码量";


    /**
     * Five constants for the five login items. They are declared in the same order in which the
     * labels of items 1_2_1 to 1_2_5 read.
     */
    public enum EventLoginType{
        LOGIN_LOOK_COUNT,
        LOGIN_CLICK_LOGIN,
        LOGIN_CLICK_QQ,
        LOGIN_CLICK_WX,
        LOGIN_CLICK_FORGET_PWD
    }
    /**
     * Seven constants for the seven registration items, declared in the order of those items'
     * labels. The registration enum is declared after the login enum, even though section 1_1
     * comes before 1_2.
     */
    public enum EventRegistType{
        REGIST_LOOK_COUNT,
        REGIST_CLICK_REGIST,
        REGIST_CLICK_QQ,
        REGIST_CLICK_WX,
        REGIST_VERTIFI_SUC,
        REGIST_FAIL,
        REGIST_SUCCESS
    }

    /*=======================话题首页======================*/
    public static final String HT_HOME_LIST_ID = "ht_home_list";

    /**
     * 话题首页事件展示
     * 1_4_话题首页
     */
    public static final String HT_HOME_LIST_1_4_1_KEY = "ht_home_list_141";
    /**
     * Unlike the flows before login, this section's group ID "ht_home_list" is also the prefix of
     * its KEY literals, so "ht_home_list_141" starts with the group ID.
     */
    public static final String HT_HOME_LIST_1_4_1_ID = "ht_home_list_141_id";
    /**
     * Item 1 counts topic page visits while logged out. The matching logged-in count is item 7,
     * numbered after all the tap counters rather than next to item 1.
     */
    public static final String HT_HOME_LIST_1_4_1_VALUE = "未登录时话题页面访问量";

    public static final String HT_HOME_LIST_1_4_2_KEY = "ht_home_list_142";
    public static final String HT_HOME_LIST_1_4_2_ID = "ht_home_list_142_id";
    public static final String HT_HOME_LIST_1_4_2_VALUE = "话题页面文章点击量";

    public static final String HT_HOME_LIST_1_4_3_KEY = "ht_home_list_143";
    public static final String HT_HOME_LIST_1_4_3_ID = "ht_home_list_143_id";
    public static final String HT_HOME_LIST_1_4_3_VALUE = "热门圈子点击量";

    public static final String HT_HOME_LIST_1_4_4_KEY = "ht_home_list_144";
    public static final String HT_HOME_LIST_1_4_4_ID = "ht_home_list_144_id";
    public static final String HT_HOME_LIST_1_4_4_VALUE = "话题列表内圈子页跳转量";

    public static final String HT_HOME_LIST_1_4_5_KEY = "ht_home_list_145";
    public static final String HT_HOME_LIST_1_4_5_ID = "ht_home_list_145_id";
    /**
     * Items 5 and 6 count the two outcomes of the last-visited-circle prompt: jumping to the
     * circle, or closing the prompt.
     */
    public static final String HT_HOME_LIST_1_4_5_VALUE = "上次访问过的圈子跳转量";

    public static final String HT_HOME_LIST_1_4_6_KEY = "ht_home_list_146";
    public static final String HT_HOME_LIST_1_4_6_ID = "ht_home_list_146_id";
    public static final String HT_HOME_LIST_1_4_6_VALUE = "上次访问过的圈子关闭量";

    public static final String HT_HOME_LIST_1_4_7_KEY = "ht_home_list_147";
    public static final String HT_HOME_LIST_1_4_7_ID = "ht_home_list_147_id";
    public static final String HT_HOME_LIST_1_4_7_VALUE = "登录时话题页面访问量";

    /**
     * Seven constants for the seven topic home items. Both visit counters are declared first,
     * although their items are 1_4_1 and 1_4_7, so the declaration order does not follow the item
     * numbering.
     */
    public enum EventHTType{
        HT_NOLOGIN_LOOK_COUNT,
        HT_LOGIN_LOOK_COUNT,
        HT_CLICK_ITEM,
        HT_CLICK_HOT_ITEM,
        HT_CLICK_CIRCLE,
        HT_CLICK_CLOSE_BOTTOM,
        HT_CLICK_BOTTOM
    }


    /*=======================话题内页======================*/
    public static final String HT_INNER_ID = "ht_inner";
    /**
     * 话题内页事件展示
     * 1_19_话题内页
     */
    public static final String HT_INNER_1_19_1_KEY = "ht_inner_1191";
    /**
     * Section 1_19 here shares its number with the main page events further down. The KEY literals
     * stay distinct only through their prefixes, "ht_inner_1191" against "main_1191", so the
     * prefix must not be dropped from either set.
     */
    public static final String HT_INNER_1_19_1_ID = "ht_inner_1191_id";
    public static final String HT_INNER_1_19_1_VALUE = "主贴用户头像点击量";

    public static final String HT_INNER_1_19_2_KEY = "ht_inner_1192";
    public static final String HT_INNER_1_19_2_ID = "ht_inner_1192_id";
    public static final String HT_INNER_1_19_2_VALUE = "来源圈子点击量";

    public static final String HT_INNER_1_19_3_KEY = "ht_inner_1193";
    public static final String HT_INNER_1_19_3_ID = "ht_inner_1193_id";
    public static final String HT_INNER_1_19_3_VALUE = "回帖用户头像点击量";

    public static final String HT_INNER_1_19_4_KEY = "ht_inner_1194";
    public static final String HT_INNER_1_19_4_ID = "ht_inner_1194_id";
    /**
     * Items 4 and 5 count likes and replies on the main post; items 7 and 8 count the same two
     * actions on replies.
     */
    public static final String HT_INNER_1_19_4_VALUE = "主贴点赞总量";

    public static final String HT_INNER_1_19_5_KEY = "ht_inner_1195";
    public static final String HT_INNER_1_19_5_ID = "ht_inner_1195_id";
    public static final String HT_INNER_1_19_5_VALUE = "主贴回帖总量";

    public static final String HT_INNER_1_19_6_KEY = "ht_inner_1196";
    public static final String HT_INNER_1_19_6_ID = "ht_inner_1196_id";
    public static final String HT_INNER_1_19_6_VALUE = "分享点击量";

    public static final String HT_INNER_1_19_7_KEY = "ht_inner_1197";
    public static final String HT_INNER_1_19_7_ID = "ht_inner_1197_id";
    public static final String HT_INNER_1_19_7_VALUE = "回帖点赞总量";

    public static final String HT_INNER_1_19_8_KEY = "ht_inner_1198";
    public static final String HT_INNER_1_19_8_ID = "ht_inner_1198_id";
    public static final String HT_INNER_1_19_8_VALUE = "回帖点评总量";

    /**
     * 话题内页点击事件类型
     */
    public enum EventHtInnerType{
        /**
         * Eight constants for the eight topic inner items, declared in the order of their labels,
         * from the main-post avatar to reply comments.
         */
        HTINNER_CLICK_MAIN_HEADER,
        HTINNER_CLICK_SOUCE_CIRCLE,
        HTINNER_CLICK_RESPONSE_HEADER,
        HTINNER_CLICK_MAIN_ZAN,
        HTINNER_CLICK_MAIN_COMMENT,
        HTINNER_CLICK_SHARE,
        HTINNER_CLICK_RESPONSE_ZAN,
        HTINNER_CLICK_RESPONSE_COMMENT
    }


    /*=======================圈子内页======================*/
    public static final String CIRCLE_INNER_ID = "circle_inner";

    /**
     * 圈子内页事件展示
     * 1_17_圈子内页
     */
    public static final String CIRCLE_INNER_1_17_1_KEY = "circle_inner_1171";
    /**
     * Items 1 and 2 both count taps on the latest replies at the top of a circle; the second label
     * only adds "in the circle". Items 3 and 4 count the top best and hot entries.
     */
    public static final String CIRCLE_INNER_1_17_1_ID = "circle_inner_1171_id";
    public static final String CIRCLE_INNER_1_17_1_VALUE = "顶部最新回复点击量";

    public static final String CIRCLE_INNER_1_17_2_KEY = "circle_inner_1172";
    public static final String CIRCLE_INNER_1_17_2_ID = "circle_inner_1172_id";
    public static final String CIRCLE_INNER_1_17_2_VALUE = "圈子中顶部最新回复点击量";

    public static final String CIRCLE_INNER_1_17_3_KEY = "circle_inner_1173";
    public static final String CIRCLE_INNER_1_17_3_ID = "circle_inner_1173_id";
    public static final String CIRCLE_INNER_1_17_3_VALUE = "圈子中顶部最新精华点击量";

    public static final String CIRCLE_INNER_1_17_4_KEY = "circle_inner_1174";
    public static final String CIRCLE_INNER_1_17_4_ID = "circle_inner_1174_id";
    public static final String CIRCLE_INNER_1_17_4_VALUE = "圈子中顶部最新热门点击量";

    public static final String CIRCLE_INNER_1_17_5_KEY = "circle_inner_1175";
    public static final String CIRCLE_INNER_1_17_5_ID = "circle_inner_1175_id";
    public static final String CIRCLE_INNER_1_17_5_VALUE = "圈子中顶部快捷方式点击量";

    public static final String CIRCLE_INNER_1_17_6_KEY = "circle_inner_1176";
    public static final String CIRCLE_INNER_1_17_6_ID = "circle_inner_1176_id";
    /**
     * Item 6 counts taps on join and item 10 counts taps on cancelling a join, so the two form a
     * pair even though they are not adjacent.
     */
    public static final String CIRCLE_INNER_1_17_6_VALUE = "加入按钮点击量";

    public static final String CIRCLE_INNER_1_17_7_KEY = "circle_inner_1177";
    public static final String CIRCLE_INNER_1_17_7_ID = "circle_inner_1177_id";
    public static final String CIRCLE_INNER_1_17_7_VALUE = "圈子中文章点击量";

    public static final String CIRCLE_INNER_1_17_8_KEY = "circle_inner_1178";
    public static final String CIRCLE_INNER_1_17_8_ID = "circle_inner_1178_id";
    public static final String CIRCLE_INNER_1_17_8_VALUE = "发帖点击量";

    public static final String CIRCLE_INNER_1_17_9_KEY = "circle_inner_1179";
    public static final String CIRCLE_INNER_1_17_9_ID = "circle_inner_1179_id";
    public static final String CIRCLE_INNER_1_17_9_VALUE = "快捷方式启动量";

    /**
     * Running the digits together is ambiguous once an item number reaches two digits: 1_17_10
     * gives "circle_inner_11710", which 1_1_710 or 1_171_0 would also give. Within one prefix,
     * check that a new item's joined digits do not repeat an existing KEY.
     */
    public static final String CIRCLE_INNER_1_17_10_KEY = "circle_inner_11710";
    public static final String CIRCLE_INNER_1_17_10_ID = "circle_inner_11710_id";
    public static final String CIRCLE_INNER_1_17_10_VALUE = "取消加入按钮点击量";

    /**
     * Ten constants for the ten circle inner items; the first keeps its trailing underscore as
     * declared. Measured by the labels, the last two are the reverse of items 9 and 10:
     * CIRCLE_INNER_CLICK_UNADDCIRCLE sits ninth, while cancelling a join is item 10.
     */
    public enum EventCircleInnerType{
        CIRCLE_INNER_CLICK_TOP_,
        CIRCLE_INNER_CLICK_TOP_NEW,
        CIRCLE_INNER_CLICK_TOP_BEST,
        CIRCLE_INNER_CLICK_TOP_HOT,
        CIRCLE_INNER_CLICK_LUNCHER,
        CIRCLE_INNER_CLICK_ADDCIRCEL,
        CIRCLE_INNER_CLICK_ITEM,
        CIRCLE_INNER_CLICK_SENTTOPIC,
        CIRCLE_INNER_CLICK_UNADDCIRCLE,
        CIRCLE_INNER_LUNCHER_COME
    }


    /*=======================圈子首页======================*/
    public static final String CIRCLE_HOME_LIST_ID = "circle_home_list";

    /**
     * 圈子首页事件
     * 1_5_圈子首页
     */
    public static final String CIRCLE_HOME_LIST_1_5_1_KEY = "circle_home_list_151";
    /**
     * Like the topic home section, item 1 is the logged-out visit count and item 2 the logged-in
     * one, and the KEY prefix equals the group ID "circle_home_list".
     */
    public static final String CIRCLE_HOME_LIST_1_5_1_ID = "circle_home_list_151_id";
    public static final String CIRCLE_HOME_LIST_1_5_1_VALUE = "未登录时圈子访问量";

    public static final String CIRCLE_HOME_LIST_1_5_2_KEY = "circle_home_list_152";
    public static final String CIRCLE_HOME_LIST_1_5_2_ID = "circle_home_list_152_id";
    public static final String CIRCLE_HOME_LIST_1_5_2_VALUE = "登录时圈子访问量";

    public static final String CIRCLE_HOME_LIST_1_5_3_KEY = "circle_home_list_153";
    public static final String CIRCLE_HOME_LIST_1_5_3_ID = "circle_home_list_153_id";
    public static final String CIRCLE_HOME_LIST_1_5_3_VALUE = "我的圈子点击量";

    public static final String CIRCLE_HOME_LIST_1_5_4_KEY = "circle_home_list_154";
    public static final String CIRCLE_HOME_LIST_1_5_4_ID = "circle_home_list_154_id";
    /**
     * Items 4 to 6 cover recommended circles: joins, cancellations and plain taps.
     */
    public static final String CIRCLE_HOME_LIST_1_5_4_VALUE = "推荐圈子加入量";

    public static final String CIRCLE_HOME_LIST_1_5_5_KEY = "circle_home_list_155";
    public static final String CIRCLE_HOME_LIST_1_5_5_ID = "circle_home_list_155_id";
    public static final String CIRCLE_HOME_LIST_1_5_5_VALUE = "推荐圈子取消量";

    public static final String CIRCLE_HOME_LIST_1_5_6_KEY = "circle_home_list_156";
    public static final String CIRCLE_HOME_LIST_1_5_6_ID = "circle_home_list_156_id";
    public static final String CIRCLE_HOME_LIST_1_5_6_VALUE = "推荐圈子点击量";

    public static final String CIRCLE_HOME_LIST_1_5_7_KEY = "circle_home_list_157";
    public static final String CIRCLE_HOME_LIST_1_5_7_ID = "circle_home_list_157_id";
    public static final String CIRCLE_HOME_LIST_1_5_7_VALUE = "热门圈子访问量";

    public static final String CIRCLE_HOME_LIST_1_5_8_KEY = "circle_home_list_158";
    public static final String CIRCLE_HOME_LIST_1_5_8_ID = "circle_home_list_158_id";
    public static final String CIRCLE_HOME_LIST_1_5_8_VALUE = "圈子页头图点击量";

    public static final String CIRCLE_HOME_LIST_1_5_9_KEY = "circle_home_list_159";
    public static final String CIRCLE_HOME_LIST_1_5_9_ID = "circle_home_list_159_id";
    public static final String CIRCLE_HOME_LIST_1_5_9_VALUE = "圈子频道点击量";


    /**
     * Nine constants for the nine circle home items; the two visit counters are declared first, as
     * items 1 and 2 are.
     */
    public enum EventCircleType{
        CIRCLE_NOLOGIN_LOOK_COUNT,
        CIRCLE_LOGIN_LOOK_COUNT,
        CIRCLE_CLICK_NOTICE,
        CIRCLE_CLICK_ADD,
        CIRCLE_CLICK_UNADD,
        CIRCLE_CLICK_COMMEND,
        CIRCLE_CLICK_HOT,
        CIRCLE_CLICK_BANNER,
        CIRCLE_CLICK_PINGDAO
    }

    /*=======================通知页面======================*/
    public static final String NOTICE_HOME_LIST_ID = "notice_home_list";
    /**
     * 通知首页事件
     * 1_6_通知首页
     */
    public static final String NOTICE_HOME_LIST_1_6_1_KEY = "notice_home_list_161";
    /**
     * In this section item 1 is the logged-in visit count and item 2 the logged-out one. This is
     * the reverse of the topic home and circle home sections, where item 1 is logged out.
     */
    public static final String NOTICE_HOME_LIST_1_6_1_ID = "notice_home_list_161_id";
    public static final String NOTICE_HOME_LIST_1_6_1_VALUE = "登录通知页面访问量";

    public static final String NOTICE_HOME_LIST_1_6_2_KEY = "notice_home_list_162";
    public static final String NOTICE_HOME_LIST_1_6_2_ID = "notice_home_list_162_id";
    public static final String NOTICE_HOME_LIST_1_6_2_VALUE = "未登录通知页面访问量";

    public static final String NOTICE_HOME_LIST_1_6_3_KEY = "notice_home_list_163";
    public static final String NOTICE_HOME_LIST_1_6_3_ID = "notice_home_list_163_id";
    /**
     * Items 3 to 6 count visits to the four tabs (latest, comments, likes and notices), and items
     * 7 to 10 count item taps on the same four tabs in the same order.
     */
    public static final String NOTICE_HOME_LIST_1_6_3_VALUE = "最新页访问量";

    public static final String NOTICE_HOME_LIST_1_6_4_KEY = "notice_home_list_164";
    public static final String NOTICE_HOME_LIST_1_6_4_ID = "notice_home_list_164_id";
    public static final String NOTICE_HOME_LIST_1_6_4_VALUE = "评论也访问量";

    public static final String NOTICE_HOME_LIST_1_6_5_KEY = "notice_home_list_165";
    public static final String NOTICE_HOME_LIST_1_6_5_ID = "notice_home_list_165_id";
    public static final String NOTICE_HOME_LIST_1_6_5_VALUE = "赞页访问量";

    public static final String NOTICE_HOME_LIST_1_6_6_KEY = "notice_home_list_166";
    public static final String NOTICE_HOME_LIST_1_6_6_ID = "notice_home_list_166_id";
    public static final String NOTICE_HOME_LIST_1_6_6_VALUE = "通知页访问量";

    public static final String NOTICE_HOME_LIST_1_6_7_KEY = "notice_home_list_167";
    public static final String NOTICE_HOME_LIST_1_6_7_ID = "notice_home_list_167_id";
    public static final String NOTICE_HOME_LIST_1_6_7_VALUE = "最新页条目点击量";

    public static final String NOTICE_HOME_LIST_1_6_8_KEY = "notice_home_list_168";
    public static final String NOTICE_HOME_LIST_1_6_8_ID = "notice_home_list_168_id";
    public static final String NOTICE_HOME_LIST_1_6_8_VALUE = "评论页条目点击量";

    public static final String NOTICE_HOME_LIST_1_6_9_KEY = "notice_home_list_169";
    public static final String NOTICE_HOME_LIST_1_6_9_ID = "notice_home_list_169_id";
    public static final String NOTICE_HOME_LIST_1_6_9_VALUE = "赞页条目点击量";

    public static final String NOTICE_HOME_LIST_1_6_10_KEY = "notice_home_list_1610";
    public static final String NOTICE_HOME_LIST_1_6_10_ID = "notice_home_list_1610_id";
    public static final String NOTICE_HOME_LIST_1_6_10_VALUE = "通知页条目点击量";

    /**
     * Ten constants for the ten notice items. The comma after the last constant is allowed by Java
     * enum syntax and declares nothing more.
     */
    public enum EventNoticeType{
        NOTICE_NOLONG_LOOK_COUNT,
        NOTICE_LONG_LOOK_COUNT,
        NOTICE_LOOK_NEWS,
        NOTICE_LOOK_COMMENT,
        NOTICE_LOOK_ZAN,
        NOTICE_LOOK_NOTICE,
        NOTICE_CLICK_NEWS_ITEN,
        NOTICE_CLICK_COMMENT_ITEN,
        NOTICE_CLICK_ZAN_ITEN,
        NOTICE_CLICK_NOTICE_ITEN,
    }

    /*=======================库内主页======================*/
    /**
     * 主页事件
     * 1_19_主页
     */
    public static final String MAIN_1_19_1_KEY = "main_1191";
    /**
     * The main page has no group ID constant. Its KEY literals use the bare "main_" prefix with
     * section number 1_19, which the topic inner section also uses.
     */
    public static final String MAIN_1_19_1_ID = "main_1191_id";
    public static final String MAIN_1_19_1_VALUE = "主页话题点击";

    public static final String MAIN_1_19_2_KEY = "main_1192";
    public static final String MAIN_1_19_2_ID = "main_1192_id";
    public static final String MAIN_1_19_2_VALUE = "主页圈子点击";

    public static final String MAIN_1_19_3_KEY = "main_1193";
    public static final String MAIN_1_19_3_ID = "main_1193_id";
    public static final String MAIN_1_19_3_VALUE = "主页通知点击";

    public static final String MAIN_1_19_4_KEY = "main_1194";
    public static final String MAIN_1_19_4_ID = "main_1194_id";
    public static final String MAIN_1_19_4_VALUE = "主页我点击";

    /**
     * Four constants for the four main page taps, declared in the order of items 1 to 4.
     */
    public enum EventMainType{
        MAIN_CLICK_HT,
        MAIN_CLICK_CIRCLE,
        MAIN_CLICK_PUSH,
        MAIN_CLICK_ME
    }

    /*=======================我的首页======================*/
    public static final String MY_HOME_ID = "my_home";
    /**
     * 我的首页事件
     * 1_7_我的首页
     */
    public static final String MY_HOME_1_7_1_KEY = "my_home_171";
    /**
     * Item 1 counts avatar taps that lead to editing the profile. Items 2 and 3 carry the same
     * labels as OTHER_HOME items 1 and 2, so the labels alone do not say which home page was
     * counted.
     */
    public static final String MY_HOME_1_7_1_ID = "my_home_171_id";
    public static final String MY_HOME_1_7_1_VALUE = "点击头像修改个人资料";

    public static final String MY_HOME_1_7_2_KEY = "my_home_172";
    public static final String MY_HOME_1_7_2_ID = "my_home_172_id";
    public static final String MY_HOME_1_7_2_VALUE = "已关注点击量";

    public static final String MY_HOME_1_7_3_KEY = "my_home_173";
    public static final String MY_HOME_1_7_3_ID = "my_home_173_id";
    public static final String MY_HOME_1_7_3_VALUE = "被关注点击量";

    public static final String MY_HOME_1_7_4_KEY = "my_home_174";
    public static final String MY_HOME_1_7_4_ID = "my_home_174_id";
    public static final String MY_HOME_1_7_4_VALUE = "我的话题点击量";

    public static final String MY_HOME_1_7_5_KEY = "my_home_175";
    public static final String MY_HOME_1_7_5_ID = "my_home_175_id";
    public static final String MY_HOME_1_7_5_VALUE = "我的圈子点击量";

    public static final String MY_HOME_1_7_6_KEY = "my_home_176";
    public static final String MY_HOME_1_7_6_ID = "my_home_176_id";
    public static final String MY_HOME_1_7_6_VALUE = "我参加的话题点击量";

    public static final String MY_HOME_1_7_7_KEY = "my_home_177";
    public static final String MY_HOME_1_7_7_ID = "my_home_177_id";
    public static final String MY_HOME_1_7_7_VALUE = "我的纸条点击量";

    public static final String MY_HOME_1_7_8_KEY = "my_home_178";
    public static final String MY_HOME_1_7_8_ID = "my_home_178_id";
    public static final String MY_HOME_1_7_8_VALUE = "添加好友点击量";

    public static final String MY_HOME_1_7_9_KEY = "my_home_179";
    public static final String MY_HOME_1_7_9_ID = "my_home_179_id";
    public static final String MY_HOME_1_7_9_VALUE = "设置点击量";

    /**
     * Nine constants for the nine my home items, in the order of their labels.
     */
    public enum EventMyHomeType{
        MYHOME_CLICK_HEADER,
        MYHOME_CLICK_HASNOTICE,
        MYHOME_CLICK_BYNOTICE,
        MYHOME_CLICK_MYHT,
        MYHOME_CLICK_MYCIRCLE,
        MYHOME_CLICK_MYATTEND,
        MYHOME_CLICK_MYMESSAGE,
        MYHOME_CLICK_MYADDFRIEND,
        MYHOME_CLICK_SETTING
    }

    /*=======================我的--话题======================*/
    public static final String MY_HOME_HT_INNER_ID = "my_home_ht_inner";
    /**
     * 库内我的话题事件
     * 1_8_我的话题详情页
     */
    public static final String MY_HOME_HT_INNER_1_8_1_KEY = "my_home_ht_inner_181";
    /**
     * Both VALUE labels in this section equal OHTER_HOME_HT_INNER_1_14_1_VALUE and _2_VALUE
     * character for character. Grouping by VALUE would merge the two screens, while KEY and ID
     * keep them apart.
     */
    public static final String MY_HOME_HT_INNER_1_8_1_ID = "my_home_ht_inner_181_id";
    public static final String MY_HOME_HT_INNER_1_8_1_VALUE = "话题内页条目点击量";

    public static final String MY_HOME_HT_INNER_1_8_2_KEY = "my_home_ht_inner_182";
    public static final String MY_HOME_HT_INNER_1_8_2_ID = "my_home_ht_inner_182_id";
    public static final String MY_HOME_HT_INNER_1_8_2_VALUE = "话题内页圈子点击量";

    public enum EventMyHomeHTInnerType{
        MYHOME_HTINNER_CLICK_ITEM,
        MYHOME_HTINNER_CLICK_CIRCLE
    }

    /*=======================我的--我参加的话题======================*/
    public static final String MY_HOME_HT_ATTEND_ID = "my_home_ht_attend";
    /**
     * 库内我参加的话题事件
     * 1_9_我参加的话题详情页
     */
    public static final String MY_HOME_HT_ATTEND_1_9_1_KEY = "my_home_ht_attend_191";
    /**
     * These labels are likewise identical to OHTER_HOME_HT_ATTEND_1_15_1_VALUE and _2_VALUE, so
     * again only the KEY prefix separates the two screens.
     */
    public static final String MY_HOME_HT_ATTEND_1_9_1_ID = "my_home_ht_attend_191_id";
    public static final String MY_HOME_HT_ATTEND_1_9_1_VALUE = "我参加的话题内页条目点击量";

    public static final String MY_HOME_HT_ATTEND_1_9_2_KEY = "my_home_ht_attend_192";
    public static final String MY_HOME_HT_ATTEND_1_9_2_ID = "my_home_ht_attend_192_id";
    public static final String MY_HOME_HT_ATTEND_1_9_2_VALUE = "我参加的话题内页圈子点击量";

    public enum EventMyHomeAttendHtType{
        MYHOME_ATTEND_CLICK_ITEM,
        MYHOME_ATTEND_CLICK_CIRCLE
    }


    /*=======================我的--我的圈子======================*/
    public static final String MY_HOME_ADDCIRCLE_ID = "my_home_addcircle";
    /**
     * 库内我的圈子事件
     * 1_10_圈子列表
     */
    public static final String MY_HOME_ADDCIRCLE_1_10_1_KEY = "my_home_addcircle_1101";
    /**
     * Item 1 counts taps on a joined circle, and its label equals
     * OHTER_HOME_ADDCIRCLE_1_16_1_VALUE. Item 2 counts cancelled joins from this list.
     */
    public static final String MY_HOME_ADDCIRCLE_1_10_1_ID = "my_home_addcircle_1101_id";
    public static final String MY_HOME_ADDCIRCLE_1_10_1_VALUE = "加入的圈子条目点击量";

    public static final String MY_HOME_ADDCIRCLE_1_10_2_KEY = "my_home_addcircle_1102";
    public static final String MY_HOME_ADDCIRCLE_1_10_2_ID = "my_home_addcircle_1102_id";
    public static final String MY_HOME_ADDCIRCLE_1_10_2_VALUE = "取消加入圈子";

    /**
     * Two constants for the two items of section 1_10.
     */
    public enum EventMyHomeAddCircleType{
        MYHOME_ADDCIRCLE_CLICK_ITEM,
        MYHOME_ADDCIRCLE_CLICK_UNADD
    }


    /*=======================我的--添加朋友======================*/
    public static final String MY_HOME_ADDFRIEND_ID = "my_home_addfriend";
    /**
     * 库内我的添加朋友页面事件
     * 1_11_添加朋友
     */
    public static final String MY_HOME_ADDFRIEND_1_11_1_KEY = "my_home_addfriend_1111";
    /**
     * Item 1 counts nickname searches; items 2 to 4 count invitations through QQ, WeChat and the
     * contact list.
     */
    public static final String MY_HOME_ADDFRIEND_1_11_1_ID = "my_home_addfriend_1111_id";
    public static final String MY_HOME_ADDFRIEND_1_11_1_VALUE = "搜索用户昵称点击量";

    public static final String MY_HOME_ADDFRIEND_1_11_2_KEY = "my_home_addfriend_1112";
    public static final String MY_HOME_ADDFRIEND_1_11_2_ID = "my_home_addfriend_1112_id";
    public static final String MY_HOME_ADDFRIEND_1_11_2_VALUE = "QQ邀请好友点击量";

    public static final String MY_HOME_ADDFRIEND_1_11_3_KEY = "my_home_addfriend_1113";
    public static final String MY_HOME_ADDFRIEND_1_11_3_ID = "my_home_addfriend_1113_id";
    public static final String MY_HOME_ADDFRIEND_1_11_3_VALUE = "微信邀请好友点击量";

    public static final String MY_HOME_ADDFRIEND_1_11_4_KEY = "my_home_addfriend_1114";
    public static final String MY_HOME_ADDFRIEND_1_11_4_ID = "my_home_addfriend_1114_id";
    public static final String MY_HOME_ADDFRIEND_1_11_4_VALUE = "通讯录邀请好友点击量";

    public enum EventMyHomeAddFriendType{
        MYHOME_ADDFRIEND_CLICK_SEARCH,
        MYHOME_ADDFRIEND_CLICK_QQ,
        MYHOME_ADDFRIEND_CLICK_WX,
        MYHOME_ADDFRIEND_CLICK_CONTACTS
    }

    /*=======================设置页面======================*/
    public static final String MY_HOME_SETTING_ID = "my_home_setting";
    /**
     * 库内设置页面事件
     * 1_12_设置页面
     */
    public static final String MY_HOME_SETTING_1_12_1_KEY = "my_home_setting_1121";
    /**
     * Items 1 to 3 track the password change: the tap, then success or failure. Items 4 and 5 are
     * the two directions of the notification reminder toggle, counted separately.
     */
    public static final String MY_HOME_SETTING_1_12_1_ID = "my_home_setting_1121_id";
    public static final String MY_HOME_SETTING_1_12_1_VALUE = "修改密码点击量";

    public static final String MY_HOME_SETTING_1_12_2_KEY = "my_home_setting_1122";
    public static final String MY_HOME_SETTING_1_12_2_ID = "my_home_setting_1122_id";
    public static final String MY_HOME_SETTING_1_12_2_VALUE = "修改密码成功量";

    public static final String MY_HOME_SETTING_1_12_3_KEY = "my_home_setting_1123";
    public static final String MY_HOME_SETTING_1_12_3_ID = "my_home_setting_1123_id";
    public static final String MY_HOME_SETTING_1_12_3_VALUE = "修改密码失败量";

    public static final String MY_HOME_SETTING_1_12_4_KEY = "my_home_setting_1124";
    public static final String MY_HOME_SETTING_1_12_4_ID = "my_home_setting_1124_id";
    public static final String MY_HOME_SETTING_1_12_4_VALUE = "通知提醒点开量";

    public static final String MY_HOME_SETTING_1_12_5_KEY = "my_home_setting_1125";
    public static final String MY_HOME_SETTING_1_12_5_ID = "my_home_setting_1125_id";
    public static final String MY_HOME_SETTING_1_12_5_VALUE = "通知提醒点关量";

    public static final String MY_HOME_SETTING_1_12_6_KEY = "my_home_setting_1126";
    public static final String MY_HOME_SETTING_1_12_6_ID = "my_home_setting_1126_id";
    public static final String MY_HOME_SETTING_1_12_6_VALUE = "意见反馈点击量";

    public static final String MY_HOME_SETTING_1_12_7_KEY = "my_home_setting_1127";
    public static final String MY_HOME_SETTING_1_12_7_ID = "my_home_setting_1127_id";
    public static final String MY_HOME_SETTING_1_12_7_VALUE = "关于点击量";

    /**
     * Seven constants for the seven settings items, declared in label order.
     */
    public enum EventMyHomeSettingType{
        MYHOME_SETTING_CLICK_UPDATE_PWD,
        MYHOME_SETTING_UPDATE_PWD_SUC,
        MYHOME_SETTING_UPDATE_PWD_FAIL,
        MYHOME_SETTING_CLICK_OPEN_NOTICE,
        MYHOME_SETTING_CLICK_CLOSE_NOTICE,
        MYHOME_SETTING_CLICK_FK,
        MYHOME_SETTING_CLICK_ABOUT
    }

    /*=======================别人的首页======================*/
    public static final String OHTER_HOME_ID = "other_home";

    /**
     * 库内别人的首页的事件
     * 1_13_别人的首页
     */
    public static final String OTHER_HOME_1_13_1_KEY = "other_home_1131";
    /**
     * These fields are named OTHER_HOME, while the group ID above and the enum below are named
     * OHTER; the group ID's literal is "other_home" and every KEY here starts with it.
     */
    public static final String OTHER_HOME_1_13_1_ID = "other_home_1131_id";
    public static final String OTHER_HOME_1_13_1_VALUE = "已关注点击量";

    public static final String OTHER_HOME_1_13_2_KEY = "other_home_1132";
    public static final String OTHER_HOME_1_13_2_ID = "other_home_1132_id";
    public static final String OTHER_HOME_1_13_2_VALUE = "被关注点击量";

    public static final String OTHER_HOME_1_13_3_KEY = "other_home_1133";
    public static final String OTHER_HOME_1_13_3_ID = "other_home_1133_id";
    public static final String OTHER_HOME_1_13_3_VALUE = "传纸条点击量";

    public static final String OTHER_HOME_1_13_4_KEY = "other_home_1134";
    public static final String OTHER_HOME_1_13_4_ID = "other_home_1134_id";
    public static final String OTHER_HOME_1_13_4_VALUE = "关注点击量";

    public static final String OTHER_HOME_1_13_5_KEY = "other_home_1135";
    public static final String OTHER_HOME_1_13_5_ID = "other_home_1135_id";
    public static final String OTHER_HOME_1_13_5_VALUE = "取消关注点击量";

    public static final String OTHER_HOME_1_13_6_KEY = "other_home_1136";
    public static final String OTHER_HOME_1_13_6_ID = "other_home_1136_id";
    public static final String OTHER_HOME_1_13_6_VALUE = "话题点击量";

    public static final String OTHER_HOME_1_13_7_KEY = "other_home_1137";
    public static final String OTHER_HOME_1_13_7_ID = "other_home_1137_id";
    /**
     * Items 7 and 8 count taps on the topics the other user attended and on the circles that user
     * joined.
     */
    public static final String OTHER_HOME_1_13_7_VALUE = "他参加点点击量";

    public static final String OTHER_HOME_1_13_8_KEY = "other_home_1138";
    public static final String OTHER_HOME_1_13_8_ID = "other_home_1138_id";
    public static final String OTHER_HOME_1_13_8_VALUE ="他加入点点击量" ;

    /**
     * Eight constants for the eight other-user home items, in label order.
     */
    public enum EventOtherHomeType{
        OHTER_HOME_CLICK_HASNOTICE,
        OHTER_HOME_CLICK_BYNOTICE,
        OHTER_HOME_CLICK_BTN_MESSAGE,
        OHTER_HOME_CLICK_BTN_NOTICE,
        OHTER_HOME_CLICK_BTN_UNNOTICE,
        OHTER_HOME_CLICK_HT,
        OHTER_HOME_CLICK_ATTEND_HT,
        OHTER_HOME_CLICK_ADDCIRCLE
    }

    /**
     * 别人的首页话题事件
     */
    public static final String OHTER_HOME_HT_INNER_ID = "other_home_ht_inner";

    /**
     * 库内别人的首页话题事件
     * 1_14_查看别人的首页话题内页
     */
    public static final String OHTER_HOME_HT_INNER_1_14_1_KEY = "other_home_ht_inner_1141";
    /**
     * KEY prefix "other_home_ht_inner" equals the group ID literal above, although the field names
     * use OHTER.
     */
    public static final String OHTER_HOME_HT_INNER_1_14_1_ID = "other_home_ht_inner_1141_id";
    public static final String OHTER_HOME_HT_INNER_1_14_1_VALUE = "话题内页条目点击量";

    public static final String OHTER_HOME_HT_INNER_1_14_2_KEY = "other_home_ht_inner_1142";
    public static final String OHTER_HOME_HT_INNER_1_14_2_ID = "other_home_ht_inner_1142_id";
    public static final String OHTER_HOME_HT_INNER_1_14_2_VALUE = "话题内页圈子点击量";

    /**
     * Two constants for the two items of section 1_14.
     */
    public enum EventOtherHomeHTInnerType{
        OHTER_HOME_HTINNER_CLICK_ITEM,
        OHTER_HOME_HTINNER_CLICK_CIRCLE
    }

    /**
     * 别人的首页参加的事件
     */
    public static final String OHTER_HOME_HT_ATTEND_ID = "other_home_ht_attend";

    /**
     * 库内别人的首页参加话题的事件
     * 1_15_别人参加的话题内页
     */
    public static final String OHTER_HOME_HT_ATTEND_1_15_1_KEY = "other_home_ht_attend_1151";
    public static final String OHTER_HOME_HT_ATTEND_1_15_1_ID = "other_home_ht_attend_1151_id";
    public static final String OHTER_HOME_HT_ATTEND_1_15_1_VALUE = "我参加的话题内页条目点击量";

    public static final String OHTER_HOME_HT_ATTEND_1_15_2_KEY = "other_home_ht_attend_1152";
    public static final String OHTER_HOME_HT_ATTEND_1_15_2_ID = "other_home_ht_attend_1152_id";
    public static final String OHTER_HOME_HT_ATTEND_1_15_2_VALUE = "我参加的话题内页圈子点击量";

    /**
     * Two constants for the two items of section 1_15.
     */
    public enum EventOtherHomeAttendHtType{
        OHTER_HOME_ATTENDHT_CLICK_ITEM,
        OHTER_HOME_ATTENDHT_CLICK_CIRCLE
    }

    /**
     * 别人的首页加入的圈子事件
     */
    public static final String OHTER_HOME_ADDCIRCLE_ID = "other_home_addcircle";
    /**
     * 库内别人的首页加入的圈子
     * 1_16_查看别人的首页圈子列表
     */
    public static final String OHTER_HOME_ADDCIRCLE_1_16_1_KEY = "other_home_addcircle_1161";
    /**
     * The only item of section 1_16, so its section has one KEY, one ID and one label.
     */
    public static final String OHTER_HOME_ADDCIRCLE_1_16_1_ID = "other_home_addcircle_1161_id";
    public static final String OHTER_HOME_ADDCIRCLE_1_16_1_VALUE = "加入的圈子条目点击量";

    /**
     * A single-constant enum, matching the single item of section 1_16.
     */
    public enum EventOtherAddCircleType{
        OTHER_HOME_ADDCIRCLE_CLICK_ITEM
    }

    /*=======================发布话题页面======================*/
    public static final String SEND_TOPIC_ID = "send_topic";

    /**
     * This section has no Javadoc header, but the field names carry section 1_18, which falls
     * between circle inner 1_17 and the two 1_19 sections. The KEY prefix equals the group ID
     * "send_topic".
     */
    public static final String SEND_TOPIC_1_18_1_KEY = "send_topic_1181";
    public static final String SEND_TOPIC_1_18_1_ID = "send_topic_1181_id";
    public static final String SEND_TOPIC_1_18_1_VALUE = "发布按钮点击量";

    public static final String SEND_TOPIC_1_18_2_KEY = "send_topic_1182";
    public static final String SEND_TOPIC_1_18_2_ID = "send_topic_1182_id";
    public static final String SEND_TOPIC_1_18_2_VALUE = "拍照按钮点击量";

    public static final String SEND_TOPIC_1_18_3_KEY = "send_topic_1183";
    public static final String SEND_TOPIC_1_18_3_ID = "send_topic_1183_id";
    public static final String SEND_TOPIC_1_18_3_VALUE = "相册选择图片点击量";

    public static final String SEND_TOPIC_1_18_4_KEY = "send_topic_1184";
    public static final String SEND_TOPIC_1_18_4_ID = "send_topic_1184_id";
    /**
     * The page visit count is item 4, numbered after the three tap counters for publish, camera
     * and album.
     */
    public static final String SEND_TOPIC_1_18_4_VALUE = "发话题页面访问量";

    public static final String SEND_TOPIC_1_18_5_KEY = "send_topic_1185";
    public static final String SEND_TOPIC_1_18_5_ID = "send_topic_1185_id";
    /**
     * Items 5 and 6 count publish outcomes and are separate from item 1, which counts taps on the
     * publish button.
     */
    public static final String SEND_TOPIC_1_18_5_VALUE = "发话题成功量";

    public static final String SEND_TOPIC_1_18_6_KEY = "send_topic_1186";
    public static final String SEND_TOPIC_1_18_6_ID = "send_topic_1186_id";
    public static final String SEND_TOPIC_1_18_6_VALUE = "发话题失败量";

    /**
     * Six constants for the six publish items, declared in label order, with the look count fourth
     * as item 1_18_4 is.
     */
    public enum EventSentTopicType{
        SENTTOPIC_CLICK_SENTTOPIC,
        SENTTOPIC_CLICK_CAMERA,
        SENTTOPIC_CLICK_PHOTO,
        SENTTOPIC_LOOK_COUNT,
        SENTTOPIC_SUC,
        SENTTOPIC_FAIL
    }

    /*=======================消息页面======================*/
    /**
     * 消息页面点击事件
     * 1_20_消息页面
     */
    public static final String NEWS_1_20_1_KEY = "news_1201";
    /**
     * The messages section has no group ID constant, as with the main page. Its KEY literals use
     * the bare "news_" prefix with section 1_20, the highest section number in the class.
     */
    public static final String NEWS_1_20_1_ID = "news_1201_id";
    /**
     * This label and NEWS_1_20_2_VALUE end in a space that is part of the literal, so comparing
     * them with the label text typed without that space returns false. Items 3 and 4 have no such
     * space.
     */
    public static final String NEWS_1_20_1_VALUE = "帖子消息点击量 ";

    public static final String NEWS_1_20_2_KEY = "news_1202";
    public static final String NEWS_1_20_2_ID = "news_1202_id";
    public static final String NEWS_1_20_2_VALUE = "收到的赞点击量 ";

    public static final String NEWS_1_20_3_KEY = "news_1203";
    public static final String NEWS_1_20_3_ID = "news_1203_id";
    public static final String NEWS_1_20_3_VALUE = "关注消息点击量";

    public static final String NEWS_1_20_4_KEY = "news_1204";
    public static final String NEWS_1_20_4_ID = "news_1204_id";
    public static final String NEWS_1_20_4_VALUE = "好友消息点击量";

    /**
     * Four constants for the four message items, declared in the order of items 1 to 4.
     */
    public enum EventNEWSType{
        NEWS_TZ_CLICK,
        NEWS_ZAN_CLICK,
        NEWS_NOTICE_CLICK,
        NEWS_FRIEND_CLICK
    }
}
