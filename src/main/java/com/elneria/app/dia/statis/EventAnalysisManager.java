/*
 * Records user-interface analytics events. Each public method takes a constant from one nested
 * type of EventContants plus optional strings, and a switch picks a fixed event type, event id and
 * label for that constant. It then calls f.a once with the stored Context, the id, and a one-entry
 * map built by getMap. getParamsString turns the first optional string into a suffix appended to
 * the label. The single instance is created lazily by getInstance, and whichever Context that
 * first call supplies is kept for every later report.
 */
package com.elneria.app.dia.statis;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.a.f;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding one Context; every report method shares the same compute-then-call shape, so
 * adding an event means adding a case that sets all three local strings before the shared f.a
 * call.
 */
public class EventAnalysisManager {


	/**
	 * Null until the first getInstance call, then kept for the life of the class; nothing in this
	 * class ever clears it.
	 */
	private static EventAnalysisManager INSTANCE = null;
    /**
     * Passed unchanged as the first argument of every f.a call; it is whichever Context the first
     * caller of getInstance supplied.
     */
    private Context mContext;

	/**
	 * Private, so instances can only come from getInstance.
	 */
	private EventAnalysisManager(Context context){
        this.mContext = context;
	}
	/**
	 * Lazy creation: the context argument matters only while INSTANCE is null. A second call with
	 * a different Context gets back the instance built from the first one, and its own argument is
	 * ignored.
	 */
	public static EventAnalysisManager getInstance(Context context){

		// Only the first call reaches the constructor; every later call skips straight to the
		// return.
		if(INSTANCE == null){

			INSTANCE = new EventAnalysisManager(context);
		}
		return INSTANCE;
	}

	//注册埋点
	public void analysisRegist(EventContants.EventRegistType eventRegisterType,String... params){
       // These empty defaults stay in place when the switch matches no case, and the f.a call
       // below still runs with them.
       String event_type ="";
       String event_id ="";
       String label ="";
		// True exactly when at least one optional string was passed, because getParamsString
		// returns null only for a null or empty array and otherwise a string starting with "---".
		// A null first element still counts and gives the suffix "---null".
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Switching on a null constant throws NullPointerException here, before any report is
		// made.
		switch (eventRegisterType){
		   case REGIST_LOOK_COUNT:
			   // The event type becomes the map key in getMap; here it is the id without its "_id"
			   // ending.
			   event_type = "zeze_register_111";
		       // The ternary is needed because appending the null returned for no params would add
		       // the literal text "null". Example: analysisRegist(REGIST_LOOK_COUNT, "home") gives
		       // the fixed text followed by "---home"; with no extra argument the label is the
		       // fixed text alone.
		       label="\u6ce8\u518c\u9875_\u7528\u6237\u91cf\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
		       // Every id in this method is its event type plus "_id", running 111 to 117 in case
		       // order; the id goes to f.a directly.
		       event_id="zeze_register_111_id";
			   break;
			case REGIST_CLICK_REGIST:
				event_type = "zeze_register_112";
              //注册时点击页面发送消息：注册页_点击注册用户量
				label="\u6ce8\u518c\u9875_\u70b9\u51fb\u6ce8\u518c\u7528\u6237\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_112_id";
				break;
			case REGIST_CLICK_QQ:
				event_type = "zeze_register_113";
                //注册时点击页面上面的第三方qq发送消息：注册页_点击qq登录量
				label="\u6ce8\u518c\u9875_\u70b9\u51fbqq\u767b\u5f55\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_113_id";
				break;
			case REGIST_CLICK_WX:
				event_type = "zeze_register_114";
				//注册时点击页面上面的第三方微信发送消息：注册页_点击微信登录量
				label="\u6ce8\u518c\u9875_\u70b9\u51fb\u5fae\u4fe1\u767b\u5f55\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_114_id";
				break;
			case REGIST_VERTIFI_SUC:
				event_type = "zeze_register_115";
				//注册页_获取验证码后成功
				label="\u6ce8\u518c\u9875_\u83b7\u53d6\u9a8c\u8bc1\u7801\u540e\u6210\u529f"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_115_id";
				break;
			case REGIST_FAIL:
				event_type = "zeze_register_116";
				//注册页_失败注册数量
				label="\u6ce8\u518c\u9875_\u5931\u8d25\u6ce8\u518c\u6570\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_116_id";
				break;
			case REGIST_SUCCESS:
				event_type = "zeze_register_117";
				//注册页_成功注册数量
				label="\u6ce8\u518c\u9875_\u6210\u529f\u6ce8\u518c\u6570\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_register_117_id";
				break;
		}
		// Reached after every case and after no match alike, so each call of this method makes
		// exactly one f.a call.
		f.a(mContext,event_id,getMap(event_type,label));
	}


	//登录埋点
    public void analysisLogin(EventContants.EventLoginType eventLoginType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// getParamsString is evaluated here and again inside the chosen case; both calls give the
		// same string because params is not changed in between.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Five constants are handled, numbered 121 to 125 in case order; any other constant leaves
		// the defaults set above.
		switch (eventLoginType){
			case LOGIN_LOOK_COUNT:
				//登录页访问量
				event_type = "zeze_login_121";

				label="\u767b\u5f55\u9875_\u7528\u6237\u91cf\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_login_121_id";
				break;
			case LOGIN_CLICK_LOGIN:
				//登录时点击页面发送消息：登录页_点击登录用户量
				event_type ="zeze_login_122";
				label="\u767b\u5f55\u9875_\u70b9\u51fb\u767b\u5f55\u7528\u6237\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_login_122_id";
				break;
			case LOGIN_CLICK_QQ:
				//登录时点击页面上面第三方qq登录发送消息：登录页_点击qq登录量
				event_type ="zeze_login_123";
				label="\u767b\u5f55\u9875_\u70b9\u51fbqq\u767b\u5f55\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_login_123_id";
				break;
			case LOGIN_CLICK_WX:
				//登录时点击页面上面第三方微信登录发送消息：登录页_点击微信登录量
				event_type ="zeze_login_124";
				label="\u767b\u5f55\u9875_\u70b9\u51fb\u5fae\u4fe1\u767b\u5f55\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_login_124_id";
				break;
			case LOGIN_CLICK_FORGET_PWD:
                //登录时点击忘记密码发送消息：登录页_点击忘记密码量
				event_type ="zeze_login_125";
				label="\u767b\u5f55\u9875_\u70b9\u51fb\u5fd8\u8bb0\u5bc6\u7801\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_login_125_id";
				break;
		}
		// One report per call, using the type chosen above as the map key.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//注册引导页埋点
	public void analysisGuide(EventContants.EventRegistGuideType eventRegistGuideType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// Same suffix rule as the other methods: only the first optional string is used, prefixed
		// with "---".
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Six constants, numbered 131 to 136 in case order, all sharing the zeze_reigist_guide_
		// prefix spelled as written.
		switch (eventRegistGuideType){
			case GUIDE_CLICK_HEADER:
                //添加头像成功量
				event_type = "zeze_reigist_guide_131";
				label="\u6dfb\u52a0\u5934\u50cf\u6210\u529f\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_131_id";
				break;
			case GUIDE_CONN_SUC:
				//关联账号成功
				event_type = "zeze_reigist_guide_132";
				label="\u5173\u8054\u8d26\u53f7\u6210\u529f\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_132_id";
				break;
			case GUIDE_CLICK_SEX:
				//选择性别修改量
                event_type = "zeze_reigist_guide_133";
				label="\u9009\u62e9\u6027\u522b\u4fee\u6539\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_133_id";
				break;
			case GUIDE_CLICK_CONN:
				//关联已有账号跳转量
				event_type = "zeze_reigist_guide_134";
				label="\u5173\u8054\u5df2\u6709\u5567\u5567\u8d26\u53f7\u8df3\u8f6c\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_134_id";
				break;
			case GUIDE_CREATE_SUC:
				//创建账号成功
				event_type = "zeze_reigist_guide_135";
				label="\u521b\u5efa\u8d26\u53f7\u6210\u529f\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_135_id";
				break;
			case GUIDE_CREATE_FAIL:
				//创建账号失败
				event_type = "zeze_reigist_guide_136";
				label="\u521b\u5efa\u8d26\u53f7\u5931\u8d25\u91cf"+(hasParams?getParamsString(params):"");
				event_id="zeze_reigist_guide_136_id";
				break;
		}
        // One report per call; as elsewhere, the map holds a single entry, type to label.
        f.a(mContext,event_id,getMap(event_type,label));
	}

	//话题页面埋点
	public void analysisHt(EventContants.EventHTType eventHTType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// Extra params after the first are dropped by getParamsString, so passing several strings
		// has the same effect as passing one.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Seven constants, 141 to 147; the logged-in visit case comes last with 147, while the
		// not-logged-in visit is 141.
		switch (eventHTType){
			case HT_NOLOGIN_LOOK_COUNT:
				//未登录时话题页面访问量
				event_type = "ht_home_list_141";
				label="\u672a\u767b\u5f55\u65f6\u8bdd\u9898\u9875\u9762\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_141_id";
				break;
			case HT_CLICK_ITEM:
				//话题页面文章点击量
                event_type = "ht_home_list_142";
				label="\u8bdd\u9898\u9875\u9762\u6587\u7ae0\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_142_id";
				break;
			case HT_CLICK_HOT_ITEM:
				//热门圈子点击量
				event_type = "ht_home_list_143";
                label="\u70ed\u95e8\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_143_id";
				break;
			case HT_CLICK_CIRCLE:
				//话题列表内圈子页跳转量
				event_type = "ht_home_list_144";
				label="\u8bdd\u9898\u5217\u8868\u5185\u5708\u5b50\u9875\u8df3\u8f6c\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_144_id";
				break;
			case HT_CLICK_BOTTOM:
				//上次访问过的圈子跳转量
				event_type = "ht_home_list_145";
				label="\u4e0a\u6b21\u8bbf\u95ee\u8fc7\u7684\u5708\u5b50\u8df3\u8f6c\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_145_id";
				break;
			case HT_CLICK_CLOSE_BOTTOM:
				//上次访问过的圈子关闭量
				event_type = "ht_home_list_146";
				label="\u4e0a\u6b21\u8bbf\u95ee\u8fc7\u7684\u5708\u5b50\u5173\u95ed\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_146_id";
				break;
			case HT_LOGIN_LOOK_COUNT:
				//登录时话题页面访问量
				event_type = "ht_home_list_147";
				label="\u767b\u5f55\u65f6\u8bdd\u9898\u9875\u9762\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_home_list_147_id";
				break;
		}
        // One report per call with the ht_home_list_ type as the map key.
        f.a(mContext,event_id,getMap(event_type,label));
	}

	//圈子页面埋点
	public void analysisCircle(EventContants.EventCircleType circleType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// Same suffix rule; a lone empty-string argument still yields the suffix "---".
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Here the numbers do not follow case order: 151, 153, 156, 157, 154, 155, 159, 152. Each
		// constant is tied to its number by its own case, not by position.
		switch (circleType){
			case CIRCLE_NOLOGIN_LOOK_COUNT:
				//未登录时圈子访问量
				event_type = "circle_home_list_151";
				label="\u672a\u767b\u5f55\u65f6\u5708\u5b50\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_151_id";
				break;
			case CIRCLE_CLICK_NOTICE:
                //我的圈子点击量
				event_type = "circle_home_list_153";
				label="\u6211\u7684\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_153_id";
				break;
			case CIRCLE_CLICK_COMMEND:
				//推荐圈子点击量
				event_type = "circle_home_list_156";
				label="\u63a8\u8350\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_156_id";
				break;
			case CIRCLE_CLICK_HOT:
				//热门圈子访问量
				event_type = "circle_home_list_157";
				label="\u70ed\u95e8\u5708\u5b50\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_157_id";
				break;
			case CIRCLE_CLICK_ADD:
				//推荐圈子加入量
				event_type = "circle_home_list_154";
				label="\u63a8\u8350\u5708\u5b50\u52a0\u5165\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_154_id";
				break;
			case CIRCLE_CLICK_UNADD:
				//推荐圈子取消量
				event_type = "circle_home_list_155";
				label="\u63a8\u8350\u5708\u5b50\u53d6\u6d88\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_155_id";
				break;
			// This case has no break, so control runs on into CIRCLE_CLICK_PINGDAO, which sets the
			// event type, the id, and a new label. A banner click therefore reaches f.a with the
			// same id, key and label as a channel click.
			case CIRCLE_CLICK_BANNER:
				//圈子页头图点击量，不单独上报，继续按频道点击统计
				label="\u5708\u5b50\u9875\u5934\u56fe\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
			// Reached directly for a channel click and by fall-through from CIRCLE_CLICK_BANNER;
			// both constants produce the 159 report.
			case CIRCLE_CLICK_PINGDAO:
				//圈子频道点击量
				event_type = "circle_home_list_159";
				label="\u5708\u5b50\u9891\u9053\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_159_id";
				break;
			case CIRCLE_LOGIN_LOOK_COUNT:
				//登录时圈子访问量
				event_type = "circle_home_list_152";
				label="\u767b\u5f55\u65f6\u5708\u5b50\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_home_list_152_id";
				break;
		}
		// One report per call; a banner constant arrives here already mapped to the channel
		// values.
		f.a(mContext,event_id,getMap(event_type,label));
	}


	//通知页面埋点
	public void analysisNotice(EventContants.EventNoticeType eventNoticeType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// Same suffix rule as the other methods.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Ten constants: the not-logged-in visit is 162, the per-page visits and item clicks run
		// 163 to 1610, and the logged-in visit is 161, placed last.
		switch (eventNoticeType){
			case NOTICE_NOLONG_LOOK_COUNT:
				//未登录通知页面访问量
                event_type = "notice_home_list_162";
				label="\u672a\u767b\u5f55\u901a\u77e5\u9875\u9762\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_162_id";
				break;
			case NOTICE_LOOK_NEWS:
				//最新页访问量
                event_type = "notice_home_list_163";
				label="\u6700\u65b0\u9875\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_163_id";
				break;
			case NOTICE_LOOK_COMMENT:
				//评论页访问量
                event_type = "notice_home_list_164";
				label="\u8bc4\u8bba\u4e5f\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_164_id";
				break;
			case NOTICE_LOOK_ZAN:
                //赞页访问量
                event_type = "notice_home_list_165";
				label="\u8d5e\u9875\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_165_id";
				break;
			case NOTICE_LOOK_NOTICE:
				//通知页访问量
                event_type = "notice_home_list_166";
				label="\u901a\u77e5\u9875\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_166_id";
				break;
			case NOTICE_CLICK_NEWS_ITEN:
				//最新页条目点击量
                event_type = "notice_home_list_167";
				label="\u6700\u65b0\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_167_id";
				break;
			case NOTICE_CLICK_COMMENT_ITEN:
				//评论页条目点击量
                event_type = "notice_home_list_168";
				label="\u8bc4\u8bba\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_168_id";
				break;
			case NOTICE_CLICK_ZAN_ITEN:
                //赞页条目点击量
                event_type = "notice_home_list_169";
				label="\u8d5e\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_169_id";
				break;
			case NOTICE_CLICK_NOTICE_ITEN:
				//通知页条目点击量
                event_type = "notice_home_list_1610";
				label="\u901a\u77e5\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_1610_id";
				break;
			case NOTICE_LONG_LOOK_COUNT:
                //登录时通知页面访问量
                event_type = "notice_home_list_161";
				label="\u767b\u5f55\u901a\u77e5\u9875\u9762\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="notice_home_list_161_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//我的主页埋点
	public void analysisMyHome(EventContants.EventMyHomeType homeType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule as the other methods.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Nine constants, 171 to 179 in case order.
		switch (homeType){
			case MYHOME_CLICK_HEADER:
				//点击头像修改个人资料
				event_type = "my_home_171";
				label="\u70b9\u51fb\u5934\u50cf\u4fee\u6539\u4e2a\u4eba\u8d44\u6599"+(hasParams?getParamsString(params):"");
				event_id="my_home_171_id";
				break;
			case MYHOME_CLICK_HASNOTICE:
				//已关注点击
				event_type = "my_home_172";
				label="\u5df2\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_172_id";
				break;
			case MYHOME_CLICK_BYNOTICE:
				//被关注点击
				event_type = "my_home_173";
				label="\u88ab\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_173_id";
				break;
			case MYHOME_CLICK_MYHT:
				//我的话题点击
				event_type = "my_home_174";
				label="\u6211\u7684\u8bdd\u9898\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_174_id";
				break;
			case MYHOME_CLICK_MYCIRCLE:
				//我的圈子点击
				event_type = "my_home_175";
				label="\u6211\u7684\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_175_id";
				break;
			case MYHOME_CLICK_MYATTEND:
				//我参加的话题点击
				event_type = "my_home_176";
				label="\u6211\u53c2\u52a0\u7684\u8bdd\u9898\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_176_id";
				break;
			case MYHOME_CLICK_MYMESSAGE:
				//我的纸条点击
				event_type = "my_home_177";
				label="\u6211\u7684\u7eb8\u6761\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_177_id";
				break;
			case MYHOME_CLICK_MYADDFRIEND:
				//添加好友点击
				event_type = "my_home_178";
				label="\u6dfb\u52a0\u597d\u53cb\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_178_id";
				break;
			case MYHOME_CLICK_SETTING:
				//设置点击
				event_type = "my_home_179";
				label="\u8bbe\u7f6e\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_179_id";
				break;
		}
		// One report per call with the my_home_ type as key.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//我的话题内页埋点
	public void analysisMyHomeHtInner(EventContants.EventMyHomeHTInnerType htInnerType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Two constants, 181 and 182; the labels match those in analysisOtherHomeHTInner, so only
		// the type and id tell the two pages apart.
		switch (htInnerType){
			case MYHOME_HTINNER_CLICK_ITEM:
				//话题内页条目点击量
				event_type = "my_home_ht_inner_181";
				label="\u8bdd\u9898\u5185\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_ht_inner_181_id";
				break;
			case MYHOME_HTINNER_CLICK_CIRCLE:
				//话题内页圈子点击量
				event_type = "my_home_ht_inner_182";
				label="\u8bdd\u9898\u5185\u9875\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_ht_inner_182_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//我的参加话题内页埋点
	public void analysisMyHomeAttendHt(EventContants.EventMyHomeAttendHtType attendHtType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Two constants, 191 and 192; labels are the same text as the 1151 and 1152 cases in
		// analysisOtherHomeAttendHt.
		switch (attendHtType){
			case MYHOME_ATTEND_CLICK_ITEM:
				//我参加的话题内页条目点击量
				event_type = "my_home_ht_attend_191";
				label="\u6211\u53c2\u52a0\u7684\u8bdd\u9898\u5185\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_ht_attend_191_id";
				break;
			case MYHOME_ATTEND_CLICK_CIRCLE:
				//我参加的话题内页圈子点击量
				event_type = "my_home_ht_attend_192";
				label="\u6211\u53c2\u52a0\u7684\u8bdd\u9898\u5185\u9875\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_ht_attend_192_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}
	//我加入的圈子内页埋点
	public void analysisMyHomeAddCircle(EventContants.EventMyHomeAddCircleType addCircleType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Two constants, 1101 and 1102; the item-click label is shared with the 1161 case in
		// analysisOtherHomeAddCircle.
		switch (addCircleType){
			case MYHOME_ADDCIRCLE_CLICK_ITEM:
				//加入的圈子条目点击量
				event_type = "my_home_addcircle_1101";
				label="\u52a0\u5165\u7684\u5708\u5b50\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_addcircle_1101_id";
				break;
			case MYHOME_ADDCIRCLE_CLICK_UNADD:
				//取消加入圈子
				event_type = "my_home_addcircle_1102";
				label="\u53d6\u6d88\u52a0\u5165\u5708\u5b50"+(hasParams?getParamsString(params):"");
				event_id="my_home_addcircle_1102_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//我的-添加好友埋点
	public void analysisMyHomeAddFriend(EventContants.EventMyHomeAddFriendType addFriendType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Four constants, 1111 to 1114, covering search and three invite routes.
		switch (addFriendType){
			case MYHOME_ADDFRIEND_CLICK_SEARCH:
				//搜索用户昵称点击量
				event_type = "my_home_addfriend_1111";
				label="\u641c\u7d22\u7528\u6237\u6635\u79f0\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_addfriend_1111_id";
				break;
			case MYHOME_ADDFRIEND_CLICK_QQ:
				//qq邀请好友点击量
				event_type = "my_home_addfriend_1112";
				label="QQ\u9080\u8bf7\u597d\u53cb\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_addfriend_1112_id";
				break;
			case MYHOME_ADDFRIEND_CLICK_WX:
				//微信邀请好友点击量
				event_type = "my_home_addfriend_1113";
				label="\u5fae\u4fe1\u9080\u8bf7\u597d\u53cb\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_addfriend_1113_id";
				break;
			case MYHOME_ADDFRIEND_CLICK_CONTACTS:
				//通讯录邀请好友点击量
				event_type = "my_home_addfriend_1114";
				label="\u901a\u8baf\u5f55\u9080\u8bf7\u597d\u53cb\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_addfriend_1114_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}
	//我的-设置界面埋点
	public void analysisMyHomeSetting(EventContants.EventMyHomeSettingType myHomeSettingType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Seven constants, 1121 to 1127 in case order; the three password cases split the click
		// from its success and failure outcomes, which callers report as separate calls.
		switch (myHomeSettingType){
			case MYHOME_SETTING_CLICK_UPDATE_PWD:
				//修改密码1121
				event_type = "my_home_setting_1121";
				label="\u4fee\u6539\u5bc6\u7801\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1121_id";
				break;
			case MYHOME_SETTING_UPDATE_PWD_SUC:
				//修改密码成功1122
				event_type = "my_home_setting_1122";
				label="\u4fee\u6539\u5bc6\u7801\u6210\u529f\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1122_id";
				break;
			case MYHOME_SETTING_UPDATE_PWD_FAIL:
				//修改密码失败1123
				event_type = "my_home_setting_1123";
				label="\u4fee\u6539\u5bc6\u7801\u5931\u8d25\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1123_id";
				break;
			case MYHOME_SETTING_CLICK_OPEN_NOTICE: //通知提醒点开
				event_type = "my_home_setting_1124";
				label="\u901a\u77e5\u63d0\u9192\u70b9\u5f00\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1124_id";
				break;
			case MYHOME_SETTING_CLICK_CLOSE_NOTICE://通知提醒 点关
				event_type = "my_home_setting_1125";
				label="\u901a\u77e5\u63d0\u9192\u70b9\u5173\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1125_id";
				break;
			case MYHOME_SETTING_CLICK_FK://意见反馈 点击量
				event_type = "my_home_setting_1126";
				label="\u610f\u89c1\u53cd\u9988\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1126_id";
				break;
			case MYHOME_SETTING_CLICK_ABOUT://关于点击量
				event_type = "my_home_setting_1127";
				label="\u5173\u4e8e\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="my_home_setting_1127_id";
				break;

		}
      // One report per call.
      f.a(mContext,event_id,getMap(event_type,label));
	}


	//他人主页埋点
	public void analysisOtherHome(EventContants.EventOtherHomeType type,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Eight constants, 1131 to 1138; the first two labels are the same text as the 172 and 173
		// cases in analysisMyHome, so own and other pages are separated only by type and id.
		switch (type){
			case OHTER_HOME_CLICK_HASNOTICE:
				//已关注点击
				event_type = "other_home_1131";
				label="\u5df2\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1131_id";
				break;
			case OHTER_HOME_CLICK_BYNOTICE:
				//被关注点击
				event_type = "other_home_1132";
				label="\u88ab\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1132_id";
				break;
			case OHTER_HOME_CLICK_BTN_MESSAGE:
				//传纸条点击
				event_type = "other_home_1133";
				label="\u4f20\u7eb8\u6761\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1133_id";
				break;
			case OHTER_HOME_CLICK_BTN_NOTICE:
				//关注点击
				event_type = "other_home_1134";
				label="\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1134_id";
				break;
			case OHTER_HOME_CLICK_BTN_UNNOTICE:
				//取消关注点击
				event_type = "other_home_1135";
				label="\u53d6\u6d88\u5173\u6ce8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1135_id";
				break;
			case OHTER_HOME_CLICK_HT:
				//话题点击
				event_type = "other_home_1136";
				label="\u8bdd\u9898\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1136_id";
				break;
			case OHTER_HOME_CLICK_ATTEND_HT:
				//他参加的话题点击
				event_type = "other_home_1137";
				label="\u4ed6\u53c2\u52a0\u70b9\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1137_id";
				break;
			case OHTER_HOME_CLICK_ADDCIRCLE:
				//他加入的圈子点击
				event_type = "other_home_1138";
				label="\u4ed6\u52a0\u5165\u70b9\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_1138_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	//他人的话题内页埋点
	public void analysisOtherHomeHTInner(EventContants.EventOtherHomeHTInnerType htInnerType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Two constants, 1141 and 1142, with the same label text as analysisMyHomeHtInner.
		switch (htInnerType){
			case OHTER_HOME_HTINNER_CLICK_ITEM:
				//话题内页条目点击量
				event_type = "other_home_ht_inner_1141";
				label="\u8bdd\u9898\u5185\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_ht_inner_1141_id";
				break;
			case OHTER_HOME_HTINNER_CLICK_CIRCLE:
				//话题内页圈子点击量
				event_type = "other_home_ht_inner_1142";
				label="\u8bdd\u9898\u5185\u9875\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_ht_inner_1142_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));

	}

	//他人的参加话题内页埋点
	public void analysisOtherHomeAttendHt(EventContants.EventOtherHomeAttendHtType attendHtType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Two constants, 1151 and 1152, sharing label text with analysisMyHomeAttendHt.
		switch (attendHtType){
			case OHTER_HOME_ATTENDHT_CLICK_ITEM:
				//我参加的话题内页条目点击量
				event_type = "other_home_ht_attend_1151";
				label="\u6211\u53c2\u52a0\u7684\u8bdd\u9898\u5185\u9875\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_ht_attend_1151_id";
				break;
			case OHTER_HOME_ATTENDHT_CLICK_CIRCLE:
				//我参加的话题内页圈子点击量
				event_type = "other_home_ht_attend_1152";
				label="\u6211\u53c2\u52a0\u7684\u8bdd\u9898\u5185\u9875\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_ht_attend_1152_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}
	//他人加入的圈子内页埋点
	public void analysisOtherHomeAddCircle(EventContants.EventOtherAddCircleType homeAddCircleType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Only one constant is handled; any other value leaves the defaults in place.
		switch (homeAddCircleType){
			case OTHER_HOME_ADDCIRCLE_CLICK_ITEM:
				//加入的圈子条目点击量
				event_type = "other_home_addcircle_1161";
				label="\u52a0\u5165\u7684\u5708\u5b50\u6761\u76ee\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="other_home_addcircle_1161_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}
	//话题内页埋点，事件参数名即事件id
	public void analysisHtInner(EventContants.EventHtInnerType htInnerType,String... params){
		// Unlike the other methods there is no event type variable; the id alone serves as both
		// the f.a id and the map key.
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Eight constants, 1191 to 1198 in case order; the ht_inner_ prefix keeps them apart from
		// the main_1191 to main_1194 ids in analysisMain.
		switch (htInnerType){
			case HTINNER_CLICK_MAIN_HEADER:
				//主贴用户头像点击量
				label="\u4e3b\u8d34\u7528\u6237\u5934\u50cf\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1191_id";
				break;
			case HTINNER_CLICK_SOUCE_CIRCLE:
                  //来源圈子点击量
				label="\u6765\u6e90\u5708\u5b50\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1192_id";
				break;
			case HTINNER_CLICK_RESPONSE_HEADER:
				//回帖用户头像点击量
				label="\u56de\u5e16\u7528\u6237\u5934\u50cf\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1193_id";
				break;
			case HTINNER_CLICK_MAIN_ZAN:
				//主贴点赞总量
				label="\u4e3b\u8d34\u70b9\u8d5e\u603b\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1194_id";
				break;
			case HTINNER_CLICK_MAIN_COMMENT:
				//主贴回帖总量
				label="\u4e3b\u8d34\u56de\u5e16\u603b\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1195_id";
				break;
			case HTINNER_CLICK_SHARE:
				//分享点击量
				label="\u5206\u4eab\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1196_id";
				break;
			case HTINNER_CLICK_RESPONSE_ZAN:
				//回帖点赞总量
				label="\u56de\u5e16\u70b9\u8d5e\u603b\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1197_id";
				break;
			case HTINNER_CLICK_RESPONSE_COMMENT:
				//回帖点评总量
				label="\u56de\u5e16\u70b9\u8bc4\u603b\u91cf"+(hasParams?getParamsString(params):"");
				event_id="ht_inner_1198_id";
				break;
		}
		// The map key is the id itself, so for HTINNER_CLICK_SHARE the id and the map key are both
		// ht_inner_1196_id.
		f.a(mContext,event_id,getMap(event_id,label));
	}


	//圈子内页埋点
	public void analysisCircleInner(EventContants.EventCircleInnerType circleInnerType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Ten constants whose numbers skip around: 1171 to 1175, then 1179, then 1176, 11710, 1177
		// and 1178. Each constant gets its number from its own case, not from its position.
		switch (circleInnerType){
			// The constant name ends with an underscore as declared in EventContants.
			case CIRCLE_INNER_CLICK_TOP_:
               //顶部最新回复点击量
				event_type = "circle_inner_1171";
				label="\u9876\u90e8\u6700\u65b0\u56de\u590d\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1171_id";
				break;
			case CIRCLE_INNER_CLICK_TOP_NEW:
				//中顶部最新回复点击量
				event_type = "circle_inner_1172";
				label="\u5708\u5b50\u4e2d\u9876\u90e8\u6700\u65b0\u56de\u590d\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1172_id";
				break;
			case CIRCLE_INNER_CLICK_TOP_BEST:
				//中顶部最新精华点击量
				event_type = "circle_inner_1173";
				label="\u5708\u5b50\u4e2d\u9876\u90e8\u6700\u65b0\u7cbe\u534e\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1173_id";
				break;
			case CIRCLE_INNER_CLICK_TOP_HOT:
				//中顶部最新热门点击量
				event_type = "circle_inner_1174";
				label="\u5708\u5b50\u4e2d\u9876\u90e8\u6700\u65b0\u70ed\u95e8\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1174_id";
				break;
			case CIRCLE_INNER_CLICK_LUNCHER:
				//中顶部快捷方式点击量
				event_type = "circle_inner_1175";
				label="\u5708\u5b50\u4e2d\u9876\u90e8\u5feb\u6377\u65b9\u5f0f\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1175_id";
				break;
			case CIRCLE_INNER_LUNCHER_COME:
				//快捷方式启动量
				event_type = "circle_inner_1179";
				label="\u5feb\u6377\u65b9\u5f0f\u542f\u52a8\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1179_id";
				break;
			case CIRCLE_INNER_CLICK_ADDCIRCEL:
				//加入按钮点击量
				event_type = "circle_inner_1176";
				label="\u52a0\u5165\u6309\u94ae\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1176_id";
				break;
			case CIRCLE_INNER_CLICK_UNADDCIRCLE:
				//取消加入按钮点击
				event_type = "circle_inner_11710";
				label="\u53d6\u6d88\u52a0\u5165\u6309\u94ae\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_11710_id";
				break;
			case CIRCLE_INNER_CLICK_ITEM:
                 //圈子中文章点击量
				event_type = "circle_inner_1177";
				label="\u5708\u5b50\u4e2d\u6587\u7ae0\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1177_id";
				break;
			case CIRCLE_INNER_CLICK_SENTTOPIC:
               //发帖点击量
				event_type = "circle_inner_1178";
				label="\u53d1\u5e16\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="circle_inner_1178_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

  //话题发布埋点
	public void analysisSentTopic(EventContants.EventSentTopicType sentTopicType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Six constants, 1181 to 1186, covering the page visit, the media buttons and the publish
		// outcome.
		switch (sentTopicType){
			case SENTTOPIC_CLICK_SENTTOPIC:
				//发布按钮点击量
				event_type = "send_topic_1181";
				label="\u53d1\u5e03\u6309\u94ae\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1181_id";
				break;
			case SENTTOPIC_CLICK_CAMERA:
               //拍照按钮点击量
				event_type = "send_topic_1182";
				label="\u62cd\u7167\u6309\u94ae\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1182_id";
				break;
			case SENTTOPIC_CLICK_PHOTO:
				//相册选择图片点击量
				event_type = "send_topic_1183";
				label="\u76f8\u518c\u9009\u62e9\u56fe\u7247\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1183_id";
				break;
			case SENTTOPIC_LOOK_COUNT:
				//发话题页面访问量
				event_type = "send_topic_1184";
				label="\u53d1\u8bdd\u9898\u9875\u9762\u8bbf\u95ee\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1184_id";
				break;
			case SENTTOPIC_SUC:
                 //发话题成功量
				event_type = "send_topic_1185";
				label="\u53d1\u8bdd\u9898\u6210\u529f\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1185_id";
				break;
			case SENTTOPIC_FAIL:
                 //发话题失败量
				event_type = "send_topic_1186";
				label="\u53d1\u8bdd\u9898\u5931\u8d25\u91cf"+(hasParams?getParamsString(params):"");
				event_id="send_topic_1186_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}


	//主页埋点
	public void analysisMain(EventContants.EventMainType mainType,String... params){
		String event_type ="";
		String event_id ="";
		String label ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Four constants, 1191 to 1194, one per main tab.
		switch (mainType){
			case MAIN_CLICK_HT:
                //话题点击量
				event_type = "main_1191";
				label="\u4e3b\u9875\u8bdd\u9898\u70b9\u51fb"+(hasParams?getParamsString(params):"");
				event_id="main_1191_id";
				break;
			case MAIN_CLICK_CIRCLE:
				//圈子点击量
				event_type = "main_1192";
				label="\u4e3b\u9875\u5708\u5b50\u70b9\u51fb"+(hasParams?getParamsString(params):"");
				event_id="main_1192_id";
				break;
			case MAIN_CLICK_PUSH:
				//通知点击量
				event_type = "main_1193";
				label="\u4e3b\u9875\u901a\u77e5\u70b9\u51fb"+(hasParams?getParamsString(params):"");
				event_id="main_1193_id";
				break;
			case MAIN_CLICK_ME:
                 //我点击量
				event_type = "main_1194";
				label="\u4e3b\u9875\u6211\u70b9\u51fb"+(hasParams?getParamsString(params):"");
				event_id="main_1194_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}


	//消息页面访问量
	public void analysisNews(EventContants.EventNEWSType messageType,String... params){
		String event_type ="";
		String label ="";
		String event_id ="";
		// Same suffix rule.
		boolean hasParams = !TextUtils.isEmpty(getParamsString(params));
		// Four constants, 1201 to 1204.
		switch (messageType){
			case NEWS_TZ_CLICK:
				//帖子消息点击量	1201
				event_type = "news_1201";
				// This label literal ends with a space before its closing quote, so a suffix
				// arrives as a space then "---"; with no params the label keeps the trailing
				// space. The 1202 case does the same, while 1203 and 1204 do not.
				label="\u5e16\u5b50\u6d88\u606f\u70b9\u51fb\u91cf "+(hasParams?getParamsString(params):"");
				event_id="news_1201_id";
				break;
			case NEWS_ZAN_CLICK:
				//收到的赞点击量	1202
				event_type = "news_1202";
				label="\u6536\u5230\u7684\u8d5e\u70b9\u51fb\u91cf "+(hasParams?getParamsString(params):"");
				event_id="news_1202_id";
				break;
			case NEWS_NOTICE_CLICK:
				//关注消息点击量	1203
                event_type = "news_1203";
				label="\u5173\u6ce8\u6d88\u606f\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="news_1203_id";
				break;
			case NEWS_FRIEND_CLICK:
				//好友消息点击量	1204
                event_type = "news_1204";
				label="\u597d\u53cb\u6d88\u606f\u70b9\u51fb\u91cf"+(hasParams?getParamsString(params):"");
				event_id="news_1204_id";
				break;
		}
		// One report per call.
		f.a(mContext,event_id,getMap(event_type,label));
	}

	/**
	 * Builds a fresh HashMap on each call holding one entry, event to event_label; callers pass
	 * the event type, or the id in analysisHtInner, as the key.
	 */
	private Map<String,String> getMap(String event,String event_label){
		Map<String,String> Map = new HashMap<String,String>();
		Map.put(event, event_label);
		return Map;
	}


	/**
	 * Returns null for a null or zero-length array, and otherwise "---" plus the first element
	 * only. For example ("abc", "x") gives "---abc", and a null first element gives "---null".
	 * hasParams relies on the null return to mean "nothing to append".
	 */
	private String getParamsString(String... params){
		// The null check comes first because reading length on a null array would throw.
		if(params == null || params.length==0){
			return null;
		}
		return "---"+params[0];
	}

}
