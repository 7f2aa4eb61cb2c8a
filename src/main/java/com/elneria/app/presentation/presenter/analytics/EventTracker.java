/*
 * Records user actions for analytics through one shared instance. Each track method does one of
 * two things. It may pass only a fixed event name to g.b. Otherwise it fills a fresh attributes
 * map with one or two strings and passes g.a an event name plus the single-entry map that
 * buildEventData returns. buildEventData turns the attributes into one text value of the form
 * report:name:value,name:value, stored under a data key chosen per event. The attributes,
 * eventData and buffer fields are reassigned on every call that uses them, so nothing is carried
 * from one event to the next.
 */
package com.elneria.app.presentation.presenter.analytics;

import android.content.Context;

import com.umeng.a.g;
import com.elneria.app.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件上报
 */
public class EventTracker {

    /**
     * The one shared object. getInstance creates it on first use, and nothing here resets or
     * replaces it afterwards.
     */
    private static EventTracker instance = null;

    /**
     * The map returned by the latest buildEventData call. Each call assigns a new HashMap instead
     * of clearing the old one, so a map already handed to g.a is not changed by later events.
     */
    private Map<String,String> eventData;

    /**
     * Filled by the track methods that send extra values. Each of them assigns a new HashMap
     * before its puts, so entries from an earlier event never appear in the next one.
     */
    private Map<String,String> attributes;

    /**
     * Working buffer for the joined attribute text. It is recreated on each buildEventData call,
     * so text from a previous event is never prepended.
     */
    private StringBuffer buffer;

    public static EventTracker getInstance() {
        // Creation happens only on the first call. Every later call returns the same object, so
        // all callers share its fields.
        if (instance == null)
            instance = new EventTracker();
        return instance;
    }

    /**
     * Returns a map with exactly one entry: key maps to report, a colon, then the attributes
     * written as name:value pairs joined by commas. Example: key FindTagsClickDataKey, attributes
     * {id=3, name=art} and report R give R:id:3,name:art, or the pairs swapped. An empty map gives
     * just R followed by a colon. A null map throws NullPointerException at entrySet.
     */
    private Map<String,String> buildEventData(String key, Map<String, String> attributes, String report) {
        eventData = new HashMap<String, String>();
        buffer = new StringBuffer();
        // Counts the entries written so far. Comparing it with the map size decides whether a
        // comma follows.
        int i = 0;
        // Entries come out in HashMap iteration order, not the order the caller put them in. With
        // two attributes the pairs may appear in either order.
        for(Map.Entry<String, String> entry:attributes.entrySet()) {
            buffer.append(entry.getKey());
            buffer.append(":");
            // StringBuffer writes a null value as the text null, so a null id is recorded rather
            // than rejected.
            buffer.append(entry.getValue());
            i++;
            // Adds a comma after every entry but the last. With two entries, i is 1 after the
            // first, so a comma is added. It is 2 after the second, so none is added, and the text
            // never ends in a comma.
            if(attributes.size()!=i)
                buffer.append(",");
        }
        // All attributes travel as this one string. A null report becomes the text null through
        // string concatenation.
        eventData.put(key,report+":"+buffer.toString());
        return eventData;
    }

    /**
     * 推荐标签点击量
     * @param tagId 标签id
     * @param tagName 标签名称
     */
    public void trackFeaturedTagClick(Context context, String tagId, String tagName) {
        attributes = new HashMap<String, String>();
        // With tagId 7 and tagName art, the value reads 推荐标签点击量:tagId:7,tagName:art, with the two
        // pairs in HashMap order.
        attributes.put("tagId",tagId);
        attributes.put("tagName",tagName);
        g.a(context, "FeaturedTagsClick", buildEventData("FeaturedTagsClickDataKey",attributes,"推荐标签点击量"));
    }

    /**
     * 推荐标签访问
     */
    public void trackRecommendedTagsView(Context context) {
        // Events without attributes pass only the context and a fixed name, and touch none of the
        // shared fields.
        g.b(context,"RecommendedTags");
    }

    /**
     * 进入登录页
     */
    public void trackLoginViews(Context context) {
        // Only entry to the login page is counted here. The outcome of each login route is
        // recorded by the three methods that follow.
        g.b(context,"LoginViews");
    }

    /**
     * 手机登录页面-登录访问是否成功
     * @param isSucceed 是否成功
     */
    public void trackPhoneLogin(Context context, boolean isSucceed) {
        attributes = new HashMap<String, String>();
        // true is stored as 0 and false as 1. Every isSucceed method in this class uses the same
        // mapping, so readers of the data must treat 0 as success.
        attributes.put("isSucceed",isSucceed?"0":"1");
        // The report prefix here is the English event name, so a success is recorded as
        // phoneLoginViews:isSucceed:0.
        g.a(context, "phoneLoginViews", buildEventData("phoneLoginViewsDataKey",attributes,"phoneLoginViews"));
    }

    /**
     * QQ登录访问是否成功
     * @param isSucceed 是否成功
     */
    public void trackQqLogin(Context context, boolean isSucceed) {
        attributes = new HashMap<String,String>();
        attributes.put("isSucceed",isSucceed?"0":"1");
        // The data key is QQLoginViewsKey, without the Data part used by the other login events.
        // Anything reading this value must use that exact key.
        g.a(context,"QQLoginViews",buildEventData("QQLoginViewsKey",attributes,"QQ登录访问是否成功"));
    }

    /**
     * 微信登录访问量
     * @param isSucceed 是否成功
     */
    public void trackWechatLogin(Context context, boolean isSucceed) {
        attributes = new HashMap<String,String>();
        attributes.put("isSucceed",isSucceed?"0":"1");
        g.a(context, "WechatLoginViews",buildEventData("WechatLoginViewsDataKey",attributes,"微信登录访问量"));
    }

    /**
     * 进入注册页
     */
    public void trackRegisterViews(Context context) {
        // Entering the register page is counted here. The two register steps that follow record
        // their result through isSucceed.
        g.b(context,"RegisterViews");
    }

    /**
     * 注册页面验证-验证码/密码
     */
    public void trackRegisterVerification(Context context, boolean isSucceed) {
        attributes = new HashMap<String,String>();
        attributes.put("isSucceed",isSucceed?"0":"1");
        g.a(context, "RegisterVerificationViews", buildEventData("RegisterVerificationViewsDataKey",attributes,"注册验证码/密码"));
    }

    /**
     * 注册-完善个人资料
     */
    public void trackRegisterFillInformation(Context context, boolean isSucceed) {
        attributes = new HashMap<String,String>();
        attributes.put("isSucceed",isSucceed?"0":"1");
        g.a(context,"RegisterFillInformationViews",buildEventData("RegisterFillInformationViewsDataKey",attributes,"注册完善个人资料"));
    }

    /**
     * 进入发现页
     */
    public void trackFindViews(Context context) {
        g.b(context,"FindViews");
    }

    /**
     * banner点击量
     */
    public void trackBannerClick(Context context) {
        // No banner id is passed, so every banner tap is counted under the one name BannerClick.
        g.b(context,"BannerClick");
    }

    /**
     * 更多标签点击量
     */
    public void trackMoreTagsClick(Context context) {
        g.b(context,"MoreTagsClick");
    }

    /**
     * 帖子列表-文字点击量
     */
    public void trackTopicsListTextClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        // The topic id goes under tid. A null topicId is recorded as tid:null instead of being
        // refused.
        attributes.put("tid",topicId);
        g.a(context,"TopicsListTextClick",buildEventData("TopicsListTextClickDataKey", attributes,"帖子列表-文字点击量"));
    }

    /**
     * 帖子列表-图片点击量
     */
    public void trackTopicsListPictureClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context, "TopicsListPictureClick", buildEventData("TopicsListPictureClickDataKey",attributes,"帖子列表-图片点击量"));
    }

    /**
     * 帖子列表-头像点击量
     */
    public void trackTopicsListPortraitClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        // Keyed uid rather than tid, so this event carries the tapped user, not the topic.
        attributes.put("uid",userId);
        g.a(context, "TopicsListPortraitClick", buildEventData("TopicsListPortraitClickDataKey", attributes,"帖子列表-头像点击量"));
    }

    /**
     * 帖子列表-关注点击量
     */
    public void trackTopicsListAttentionClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",userId);
        // The report prefix is the English event name, so a tap on user 42 yields
        // TopicsListAttentionClick:uid:42.
        g.a(context,"TopicsListAttentionClick",buildEventData("TopicsListAttentionClickDataKey",attributes,"TopicsListAttentionClick"));
    }

    /**
     * 帖子列表-点赞点击量
     */
    public void trackTopicsListPraiseClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // Also prefixed with its English event name. For topic 9 the value is
        // TopicsListPraiseClick:tid:9.
        g.a(context,"TopicsListPraiseClick",buildEventData("TopicsListPraiseClickDataKey", attributes,"TopicsListPraiseClick"));
    }

    /**
     * 帖子列表-分享点击量
     */
    public void trackTopicsListShareClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"TopicsListShareClick",buildEventData("TopicsListShareClickDataKey",attributes,"帖子列表-分享点击量"));
    }

    /**
     * 进入首页
     */
    public void trackHomeViews(Context context) {
        g.b(context,"HomeViews");
    }

    /**
     * 感兴趣的人点击量
     */
    public void trackInterestedClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",userId);
        g.a(context,"InterestedClick",buildEventData("InterestedClickDataKey",attributes,"感兴趣的人点击量"));
    }

    /**
     * 感兴趣的人关注点击量
     */
    public void trackInterestedAttentionClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",userId);
        // Reuses the data key InterestedClickDataKey from trackInterestedClick, so only the event
        // name InterestedAttentionClick tells the two apart.
        g.a(context,"InterestedAttentionClick",buildEventData("InterestedClickDataKey",attributes,"感兴趣的人关注点击量"));
    }

    /**
     * 感兴趣的人标签点击量
     */
    public void trackInterestedTagsClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // The value named topicId is stored under tid, the attribute used for topic ids throughout
        // this class.
        g.a(context,"InterestedTagsClick",buildEventData("InterestedTagsClickDataKey",attributes,"感兴趣的人标签点击量"));
    }

    /**
     * 动态点击量
     */
    public void trackTrendClick(Context context) {
        g.b(context,"TrendClick");
    }

    /**
     * 列表点击量
     */
    public void trackListClick(Context context) {
        g.b(context,"ListClick");
    }

    /**
     * 我的标签点击量
     */
    public void trackMyTagsClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"MyTagsClick",buildEventData("MyTagsClickDataKey",attributes,"我的标签点击量"));
    }

    /**
     * 底部发布按钮点击量
     */
    public void trackBottomReleaseClick(Context context) {
        // Counted separately from ReleaseClick below, so each publish entry point keeps its own
        // total.
        g.b(context,"BottomReleaseClick");
    }

    /**
     * 可能感兴趣的人弹出页点击量
     */
    public void trackInterestedPopClick(Context context) {
        g.b(context,"InterestedPopClick");
    }

    /**
     * 可能感兴趣的人弹出页关注按钮点击量
     */
    public void trackInterestedAttentionPopClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",userId);
        // The report text here ends in 点击, not 点击量 as the Javadoc wording has it, so match on the
        // exact string.
        g.a(context,"InterestedAttentionPopClick",buildEventData("InterestedAttentionPopClickDataKey",attributes,"可能感兴趣的人弹出页关注按钮点击"));
    }

    /**
     * 可能感兴趣的人弹出页-头像和帖子图片点击量
     */
    public void trackInterestedPortraitPopClick(Context context, String userId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",userId);
        g.a(context,"InterestedPortraitPopClick",buildEventData("InterestedPortraitPopClickDataKey",attributes,"可能感兴趣的人弹出页-头像和帖子图片点击"));
    }

    /**
     * 可能感兴趣的人弹出页-确定按钮点击量
     */
    public void trackInterestedDeterminePopClick(Context context) {
        // The confirm button carries no attribute, so nothing records which users were followed
        // from this page.
        g.b(context,"InterestedDeterminePopClick");
    }

    /**
     * 发布按钮点击量
     */
    public void trackReleaseClick(Context context) {
        g.b(context,"ReleaseClick");
    }

    /**
     * 发布-选择图片界面-相机点击量
     */
    public void trackReleaseImageCameraClick(Context context) {
        g.b(context,"ReleaseImageCameraClick");
    }

    /**
     * 发布-选择图片界面-下一步点击量
     */
    public void trackReleaseImageNextClick(Context context, boolean isSucceed) {
        attributes = new HashMap<String,String>();
        attributes.put("isSucceed",isSucceed?"0":"1");
        // Only the success flag is recorded for this step.
        g.a(context,"ReleaseImageNextClick",buildEventData("ReleaseImageNextClickDataKey",attributes,"发布-选择图片下一步点击"));
    }

    /**
     * 发布-选择图片界面-取消点击量
     */
    public void trackReleaseImageCancelClick(Context context) {
        // The event name is spelled ReleaselImageCancelClick. Any report on this event must use
        // that exact spelling.
        g.b(context,"ReleaselImageCancelClick");
    }

    /**
     * 发布-编辑内容界面-内容点击量
     */
    public void trackReleaseContentsClick(Context context) {
        g.b(context,"ReleaseContentsClick");
    }

    /**
     * 发布-编辑内容界面-添加标签点击量
     */
    public void trackReleaseContentsTagsClick(Context context) {
        g.b(context,"ReleaseContentsTagsClick");
    }

    /**
     * 发布-编辑内容界面-添加标签成功点击量
     */
    public void trackReleaseContentsTagsSuccessClick(Context context) {
        g.b(context,"ReleaseContentsTagsSuccessClick");
    }

    /**
     * 发布-编辑内容界面-同步分享点击量
     * @param type 分享类型
     */
    public void trackReleaseContentsShareClick(Context context, String type) {
        attributes = new HashMap<String,String>();
        // type is stored exactly as given, and no check against a fixed set of share types is
        // made.
        attributes.put("type",type);
        g.a(context,"ReleaseContentsShareClick",buildEventData("ReleaseContentsShareClickDataKey",attributes,"发布-编辑内容同步分享点击"));
    }

    /**
     * 发布-编辑内容界面-取消点击量
     */
    public void trackReleaseContentsCancelClick(Context context) {
        g.b(context,"ReleaseContentsCancelClick");
    }

    /**
     * 发布-编辑内容界面-发布点击量
     */
    public void trackReleaseContentsReleaseClick(Context context) {
        g.b(context,"ReleaseContentsReleaseClick");
    }

    /**
     * 交友点击量
     */
    public void trackFriendClick(Context context) {
        g.b(context,"FriendClick");
    }

    /**
     * 交友-用户点击量
     */
    public void trackFriendUserClick(Context context) {
        g.b(context,"FriendUserClick");
    }

    /**
     * 交友-筛选点击量
     * @param type 性别类型
     */
    public void trackFriendFilterClick(Context context, int type) {
        attributes = new HashMap<String,String>();
        // Maps 0, 1 and 2 to the unlimited, man and woman string resources, and any other value to
        // an empty string. Because getString returns the text for the current locale, the recorded
        // value depends on the device language. For example, type 2 stores the woman resource
        // text.
        attributes.put("sex",type==0?context.getString(R.string.unlimited):type==1?context.getString(R.string.man):type==2?context.getString(R.string.woman):"");
        g.a(context,"FriendFilterClick",buildEventData("FriendFilterClickDataKey",attributes,"交友-筛选点击量"));
    }

    /**
     * 交友-筛选后结果点击量
     */
    public void trackFriendFilterResult(Context context) {
        // No filter value is passed here. The chosen filter is recorded only by
        // trackFriendFilterClick.
        g.b(context,"FriendFilterResult");
    }

    /**
     * 聊天页面点击量
     */
    public void trackChatClick(Context context) {
        g.b(context,"ChatClick");
    }

    /**
     * 聊天动态点击量
     */
    public void trackChatNewsClick(Context context) {
        g.b(context,"ChatNewsClick");
    }

    /**
     * 聊天添加好友点击量
     */
    public void trackChatAddFriendClick(Context context) {
        g.b(context,"ChatAddFriendClick");
    }

    /**
     * 添加好友-搜索点击量
     */
    public void trackAddFriendSearchClick(Context context) {
        g.b(context,"AddFriendSearchClick");
    }

    /**
     * 添加好友-邀请点击量
     * @param type 类型
     */
    public void trackAddFriendInviteClick(Context context, String type) {
        attributes = new HashMap<String,String>();
        // The invite type is stored as given. Type abc gives 添加好友-邀请点击量:type:abc.
        attributes.put("type",type);
        g.a(context,"AddFriendInviteClick",buildEventData("AddFriendInviteClickDataKey",attributes,"添加好友-邀请点击量"));
    }

    /**
     * 话题详情页点击量
     */
    public void trackTopicClick(Context context,String topicId) {
        attributes = new HashMap<String, String>();
        attributes.put("tid",topicId);
        // The topic id is stored under tid, so detail views can be joined with the other tid-keyed
        // topic events.
        g.a(context, "TopicClick",buildEventData("TopicClickDataKey", attributes, "话题详情页点击量"));
    }

    /**
     * 话题详情-主贴点赞点击量
     */
    public void trackTopicLikeClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context, "TopicLikeClick",buildEventData("TopicLikeClickDataKey", attributes,"话题详情-主贴赞点击"));
    }

    /**
     * 话题详情-回复点击量
     * @param topicId 话题ID
     * @param floor 楼层
     */
    public void trackTopicRepliesClick(Context context, String topicId, String floor) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // floor is a String and is recorded as passed. The tid and floor pairs appear in HashMap
        // order.
        attributes.put("floor",floor);
        g.a(context, "TopicRepliesClick",buildEventData("TopicRepliesClickDataKey", attributes,"话题详情-回复点击"));
    }

    /**
     * 话题详情-回复赞点击量
     * @param topicId 话题ID
     */
    public void trackTopicRepliesLikeClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // Only the topic id is recorded. Unlike trackTopicRepliesClick, no floor is sent.
        g.a(context, "TopicRepliesLikeClick",buildEventData("TopicRepliesLikeClickDataKey", attributes,"话题详情-回复赞点击"));
    }

    /**
     * 话题详情-回复-回复点击量
     * @param topicId 话题ID
     * @param floor 楼层
     */
    public void trackTopicRepliesRepliesClick(Context context, String topicId, String floor) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        attributes.put("floor",floor);
        // Sends the same attributes as trackTopicRepliesClick but under its own event name and
        // data key, so replies to replies are counted on their own.
        g.a(context,"TopicRepliesRepliesClick", buildEventData("TopicRepliesRepliesClickDataKey",attributes,"话题详情-回复-回复点击"));
    }

    /**
     * 标签总访问量
     * @param topicId 话题ID
     */
    public void trackTagsViews(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // Shares the tid attribute with the newest and hottest content events below, so all three
        // can be matched on topic id.
        g.a(context,"TagsViews",buildEventData("TagsViewsDataKey",attributes,"标签总访问量"));
    }

    /**
     * 标签-最新内容点击量
     */
    public void trackTagsNewViews(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"TagsNewViews",buildEventData("TagsNewViewsDataKey",attributes,"标签-最新内容"));
    }

    /**
     * 标签-热门内容点击量
     */
    public void trackTagsHotViews(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"TagsHotViews",buildEventData("TagsHotViewsDataKey",attributes,"标签-最热内容"));
    }

    /**
     * 标签-加入标签点击量
     */
    public void trackTagsJoinClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"TagsJoinClick",buildEventData("TagsJoinClickDataKey",attributes,"标签-加入标签点击"));
    }

    /**
     * 标签-发布按钮点击
     */
    public void trackTagsInterestedClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // The data key is TagsInterestedClicksDataKey, with a plural Clicks that the event name
        // TagsInterestedClick lacks.
        g.a(context,"TagsInterestedClick",buildEventData("TagsInterestedClicksDataKey",attributes,"标签-发布按钮点击"));
    }

    /**
     * 我的点击量
     */
    public void trackMineClick(Context context) {
        g.b(context,"MineClick");
    }

    /**
     * 我的修改按钮点击量
     */
    public void trackMineModifyClick(Context context) {
        g.b(context,"MineModifyClick");
    }

    /**
     * 我的话题点击量
     */
    public void trackMineTopicClick(Context context) {
        g.b(context,"MineTopicClick");
    }

    /**
     * 我的话题里话题点击量
     */
    public void trackMineTopicTopicClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // The data key is MineTopicTopicClicksDataKey, with a plural Clicks that the event name
        // lacks.
        g.a(context,"MineTopicTopicClick",buildEventData("MineTopicTopicClicksDataKey",attributes,"我的-我的话题内话题点击"));
    }

    /**
     * 我参加的话题点击量
     */
    public void trackMineParticipateClick(Context context) {
        g.b(context,"MineParticipateClick");
    }

    /**
     * 我参加的话题内话题点击量
     */
    public void trackMineParticipateTopicClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        // The data key is MineParticipateTopicClicksDataKey, again plural unlike the event name.
        g.a(context,"MineParticipateTopicClick",buildEventData("MineParticipateTopicClicksDataKey",attributes,"我的-我参加的话题内话题点击"));
    }

    /**
     * 我的标签点击量
     */
    public void trackMineTagsClick(Context context) {
        g.b(context,"MineTagsClick");
    }

    /**
     * 我的标签内标签点击量
     */
    public void trackMineTagsTagsClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("tid",topicId);
        g.a(context,"MineTagsTagsClick",buildEventData("MineTagsTagsClickDataKey",attributes,"我的-我的标签内标签点击量"));
    }

    /**
     * 他的个人主页总访问量
     */
    public void trackHisViews(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        // The argument named topicId is stored under uid. The other His methods below do the same.
        attributes.put("uid",topicId);
        g.a(context,"HisViews",buildEventData("HisViewsDataKey",attributes,"他的个人主页总访问量"));
    }

    /**
     * 他的个人主页关注点击量
     */
    public void trackHisAttentionClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",topicId);
        g.a(context,"HisAttentionClick",buildEventData("HisAttentionClickDataKey",attributes,"他的个人主页关注点击量"));
    }

    /**
     * 他的个人主页聊天点击量
     */
    public void trackHisChatClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",topicId);
        g.a(context,"HisChatClick",buildEventData("HisChatClickDataKey",attributes,"他的个人主页聊天点击量"));
    }

    /**
     * 他的个人主页话题点击量
     */
    public void trackHisTopicClick(Context context, String topicId) {
        attributes = new HashMap<String,String>();
        attributes.put("uid",topicId);
        g.a(context,"HisTopicClick",buildEventData("HisTopicClickDataKey",attributes,"他的个人主页话题点击量"));
    }

    /**
     * 发现页标签卡片点击量
     * @param id 标签id
     * @param name 标签名称
     */
    public void trackFindTagsClick(Context context,String id,String name) {
        attributes = new HashMap<String,String>();
        attributes.put("id",id);
        // The attribute names here are id and name, not tagId and tagName as in
        // trackFeaturedTagClick, so the two tag events use different field names.
        attributes.put("name",name);
        g.a(context,"FindTagsClick",buildEventData("FindTagsClickDataKey",attributes,"发现页标签卡片点击量"));
    }

    /**
     * 好友列表点击
     */
    public void trackFriendListClick(Context context) {
        // This and the friend events that follow send no attributes, so they count taps only.
        g.b(context,"FriendListClick");
    }

    /**
     * 好友点击
     */
    public void trackFriendsClick(Context context) {
        g.b(context,"FriendsClick");
    }

    /**
     * 新朋友点击
     */
    public void trackNewFriendClick(Context context) {
        g.b(context,"NewFriendClick");
    }

    /**
     * 新朋友列表点击
     */
    public void trackNewFriendListClick(Context context) {
        g.b(context, "NewFriendListClick");
    }

    /**
     * 新朋友接受点击
     */
    public void trackNewFriendAcceptClick(Context context) {
        g.b(context, "NewFriendAcceptClick");
    }

    /**
     * 找同学点击量
     */
    public void trackFindClassmatesClick(Context context) {
        g.b(context,"FindClassmatesClick");
    }

    /**
     * 找同学-加号点击量
     */
    public void trackFindClassmatesPlusClick(Context context) {
        // The event name is spelled FindclassmatesPlusClick, with a lowercase c, unlike the method
        // name.
        g.b(context,"FindclassmatesPlusClick");
    }

    /**
     * 找同学-列表点击
     * @param isSameClass 是否同班
     * @param isSameSchool 是否同校
     */
    public void trackFindClassmatesListClick(Context context, boolean isSameClass,boolean isSameSchool) {
        attributes = new HashMap<String, String>();
        // The attribute names are Chinese text and the values are yes or no, not the 0 and 1 used
        // by the isSucceed methods. The two pairs appear in HashMap order.
        attributes.put("是不是同班",isSameClass?"yes":"no");
        attributes.put("是不是同校",isSameSchool?"yes":"no");
        g.a(context,"FindClassmatesListClick",buildEventData("FindClassmatesListClickDataKey",attributes,"同学列表点击量"));
    }

    /**
     * 找同学-添加学校点击
     */
    public void trackFindClassmatesAddSchoolClick(Context context) {
        g.b(context,"FindClassmatesAddSchoolClick");
    }

    /**
     * 手机列表点击
     */
    public void trackPhoneListClick(Context context) {
        g.b(context,"PhoneListClick");
    }

    /**
     * 同学列表-加加点击
     */
    public void trackHoneListPlusClick(Context context) {
        // The event names in this group begin with HoneList, matching the method names. Reports
        // must use that spelling.
        g.b(context,"HoneListPlusClick");
    }

    /**
     * 同学列表-邀请好友点击
     */
    public void trackHoneListInvitationClick(Context context) {
        g.b(context,"HoneListInvitationClick");
    }

    /**
     * 同学列表点击
     */
    public void trackHoneListListClick(Context context) {
        g.b(context,"HoneListListClick");
    }

    /**
     * 聊天-新他点击
     */
    public void trackChatNewHisClick(Context context) {
        // The chat events here carry no attributes, so they are counted by name alone.
        g.b(context,"ChatNewHisClick");
    }

    /**
     * 聊天-清空记录点击
     */
    public void trackChatClearRecordClick(Context context) {
        g.b(context,"ChatClearRecordClick");
    }

    /**
     * 聊天-个人资料页浏览量
     */
    public void trackChatInfoViews(Context context) {
        g.b(context,"ChatInfoViews");
    }

    /**
     * 新建他浏览量
     */
    public void trackNewHisViews(Context context) {
        // The NewHis events from here on send fixed names only, with no user or topic id.
        g.b(context, "NewHisViews");
    }

    /**
     * 新建他-加加点击
     */
    public void trackNewHisPlusClick(Context context) {
        g.b(context,"NewHisPlusClick");
    }

    /**
     * 新建他-动态点击
     */
    public void trackNewHisNewsClick(Context context) {
        g.b(context,"NewHisNewsClick");
    }

    /**
     * 新建他-话题点击
     */
    public void trackNewHisTopicClick(Context context) {
        g.b(context,"NewHisTopicClick");
    }

    /**
     * 新建他-删除点击
     */
    public void trackNewHisDeleteClick(Context context) {
        g.b(context,"NewHisDeleteClick");
    }

    /**
     * 新建他-资料点击
     */
    public void trackNewHisDetailedClick(Context context) {
        g.b(context,"NewHisDetailedClick");
    }

    /**
     * 联系人+好友-进入发送请求页
     */
    public void trackPlusFriendsViews(Context context) {
        // Counts entry to the request page. Confirmation is counted apart by
        // trackPlusFriendsConfirmViews.
        g.b(context,"PlusFriendsViews");
    }

    /**
     * 联系人+好友-发起请求页面-确定点击
     */
    public void trackPlusFriendsConfirmViews(Context context) {
        g.b(context,"PlusFriendsConfirmViews");
    }

    /**
     * 同学请求-进入同学请求页
     */
    public void trackAcceptInvitationViews(Context context) {
        g.b(context,"AcceptInvitationViews");
    }

    /**
     * 同学请求-发起请求页-确认点击
     */
    public void trackAcceptInvitationConfirmViews(Context context) {
        g.b(context,"AcceptInvitationConfirmViews");
    }

    /**
     * 我的学校-进入我的学校页
     */
    public void trackMySchoolViews(Context context) {
        // Counts entry to the school page. The dialog confirm is counted apart by
        // trackMySchoolConfirmClick.
        g.b(context,"MySchoolViews");
    }

    /**
     * 我的学校-对话框-确定
     */
    public void trackMySchoolConfirmClick(Context context) {
        g.b(context,"MySchoolConfirmClick");
    }

    /**
     * 添加学校-进入添加学校页
     */
    public void trackAddSchoolViews(Context context) {
        g.b(context,"AddSchoolViews");
    }

    /**
     * 添加学校-lbs点击
     */
    public void trackAddSchoolLbsClick(Context context) {
        // Each way of adding a school, or skipping it, is counted under its own event name.
        g.b(context,"AddSchoolLbsClick");
    }

    /**
     * 添加学校-搜索点击
     */
    public void trackAddSchoolSearchClick(Context context) {
        g.b(context,"AddSchoolSearchClick");
    }

    /**
     * 添加学校-跳过点击
     */
    public void trackAddSchoolSkipClick(Context context) {
        g.b(context,"AddSchoolSkipClick");
    }

    /**
     * 圈子列表访问量
     */
    public void trackCircleListLookCount(Context context) {
        // Counts views of the list as a whole. Visits to a single circle go through
        // trackCircleLookCount with its id and name.
        g.b(context, "CircleListLookCount");
    }

    /**
     * 圈子访问量
     */
    public void trackCircleLookCount(Context context, String circleId,String name) {
        attributes = new HashMap<String, String>();
        // name is put before id, but HashMap iteration decides their order in the joined string.
        attributes.put("圈子名称",name);
        attributes.put("圈子id",circleId);
        g.a(context, "CircleLookCount",buildEventData("CircleLookCountDataKey",attributes,"圈子访问量"));
    }
}
