/*
 * Declares public string constants that name user-interaction events across the app's screens:
 * discover page, topic lists, the publishing flow, chat, friends, profiles, tags, schools, login
 * and registration. Entries are largely grouped in threes: an English camel-case identifier, a
 * matching identifier ending in DataKey, and a Chinese label naming the measured count, usually
 * clicks (点击量) or views (访问量). The class has no methods or mutable state, so callers simply read
 * the fields. Every field is a static final String initialised from a literal, which makes each
 * one a compile-time constant that the Java compiler copies into the classes that use it.
 */
package com.elneria.app.presentation.presenter.analytics;

/**
 * All members are static, so callers write AnalyticsEvents.someField and never need an instance.
 * Because compile-time constants are inlined where they are used, an edited literal only reaches
 * other classes once those classes are recompiled.
 */
public class AnalyticsEvents {

    /**
     * 发现页标签卡片点击量
     */
    public static final String findPageTagCardClicks = "发现页标签卡片点击量";


    /** 广告图点击量 */
    public static final String bannerClick = "BannerClick";
    /**
     * Label partner of bannerClick, the banner-image click count. This group has only an
     * identifier and a label, with no DataKey constant.
     */
    public static final String bannerClickCount = "广告图点击量";

    /** 精选标签点击量 */
    public static final String featuredTagsClick = "FeaturedTagsClick";
    /**
     * DataKey companion of featuredTagsClick. Its value repeats the identifier's text with DataKey
     * appended, which is the naming shape the later groups follow.
     */
    public static final String featuredTagsClickKey = "FeaturedTagsClickDataKey";
    /**
     * Third member of the FeaturedTagsClick group. Its Chinese text reads as a recommended-tag
     * click count, so the label and the identifier use different wording for the same group.
     */
    public static final String recommendedTagsClickCount = "推荐标签点击量";

    /** 更多标签点击量 */
    public static final String moreTagsClick = "MoreTagsClick";
    /**
     * The more-tags click group declares an identifier and a label only, with no DataKey.
     */
    public static final String moreTagsClickCount = "更多标签点击量";

    /** 帖子列表文字点击量 */
    public static final String topicsListTextClick = "TopicsListTextClick";
    /**
     * From here through the share group, the topic-list constants keep one shape. Each action has
     * a Click identifier, a ClickDataKey and a label that begins with 帖子列表- (topic list) and ends
     * with the action: text, picture, portrait, attention (follow), praise (like), share.
     */
    public static final String topicsListTextClickKey = "TopicsListTextClickDataKey";
    public static final String topicsListTextClickCount = "帖子列表-文字点击量";

    /** 帖子列表图片点击量 */
    public static final String topicsListPictureClick = "TopicsListPictureClick";
    public static final String topicsListPictureClickKey = "TopicsListPictureClickDataKey";
    /**
     * Label for taps on a post's picture in the topic list, as opposed to its text or the author's
     * avatar.
     */
    public static final String topicsListPictureClickCount = "帖子列表-图片点击量";

    /** 帖子列表头像点击量 */
    public static final String topicsListPortraitClick = "TopicsListPortraitClick";
    public static final String topicsListPortraitClickKey = "TopicsListPortraitClickDataKey";
    /**
     * Label for avatar (portrait) taps in the topic list.
     */
    public static final String topicsListPortraitClickCount = "帖子列表-头像点击量";

    /** 帖子列表关注点击量 */
    public static final String topicsListAttentionClick = "TopicsListAttentionClick";
    public static final String topicsListAttentionClickKey = "TopicsListAttentionClickDataKey";
    /**
     * Label for follow taps made directly from the topic list.
     */
    public static final String topicsListAttentionClickCount = "帖子列表-关注点击量";

    /** 帖子列表点赞点击量 */
    public static final String topicsListPraiseClick = "TopicsListPraiseClick";
    public static final String topicsListPraiseClickKey = "TopicsListPraiseClickDataKey";
    /**
     * Label for like (praise) taps in the topic list.
     */
    public static final String topicsListPraiseClickCount = "帖子列表-点赞点击量";

    /** 帖子列表分享点击量 */
    public static final String topicsListShareClick = "TopicsListShareClick";
    public static final String topicsListShareClickKey = "TopicsListShareClickDataKey";
    /**
     * Last of the topic-list groups; this label counts share taps.
     */
    public static final String topicsListShareClickCount = "帖子列表-分享点击量";

    /** 看看 */
    public static final String lookAround = "LookAround";

    /** 可能感兴趣的人弹出页-头像和帖子图片 */
    public static final String interestedPortraitPopClickKey = "InterestedPortraitPopClickDataKey";
    /**
     * Label for taps on avatars and post images inside the possibly-interested-people pop-up. This
     * group's identifier, interestedPortraitPopClick, is declared further down after the pop-up's
     * follow-button group, so the three members do not sit together.
     */
    public static final String interestedPortraitPopImageClicks = "可能感兴趣的人弹出页-头像和帖子图片点击";

    /** 可能感兴趣的人弹出页-确定按钮 */
    public static final String interestedDeterminePopClick = "InterestedDeterminePopClick";
    public static final String interestedDeterminePopClickKey = "InterestedDeterminePopClickDataKey";
    /**
     * Label for the confirm button of the same pop-up; its identifier and key sit directly above.
     */
    public static final String interestedDeterminePopConfirmClicks = "可能感兴趣的人弹出页-确认按钮点击";

    /** 发布按钮点击量 */
    public static final String releaseClick = "ReleaseClick";
    public static final String releaseClickKey = "ReleaseClickDataKey";
    /**
     * Opens the publishing-flow constants, which run in order: the publish button, camera choice,
     * image-selection next, image-selection cancel, content editing, adding a tag and a successful
     * tag addition.
     */
    public static final String releaseButtonClicks = "发布按钮点击";

    /** 发布-选择相机点击量 */
    public static final String releaseImageCameraClick = "ReleaseImageCameraClick";
    public static final String releaseImageCameraClickKey = "ReleaseImageCameraClickDataKey";
    /**
     * Label for choosing the camera as the image source while publishing.
     */
    public static final String releaseCameraSelectClicks = "发布-选择相机点击";

    /** 发布-选择图片下一步点击量 */
    public static final String releaseImageNextClick = "ReleaseImageNextClick";
    public static final String releaseImageNextClickKey = "ReleaseImageNextClickDataKey";
    /**
     * Label for the next button after images are picked.
     */
    public static final String releaseImageNextClicks = "发布-选择图片下一步点击";

    /** 选择图片取消按钮点击量 */
    public static final String releaseImageCancelClick = "ReleaselImageCancelClick";
    public static final String releaseImageCancelClickKey = "ReleaseImageCancelClickDataKey";
    /**
     * Label for the cancel button on the image-selection step.
     */
    public static final String releaseImageCancelClicks = "选择图片取消按钮点击";

    /** 发布-编辑内容点击量 */
    public static final String releaseContentsClick = "ReleaseContentsClick";
    /**
     * Key for the content-edit click. Unlike its neighbours, both the field name and the value
     * leave out the Release prefix.
     */
    public static final String contentsClickKey = "ContentsClickDataKey";
    public static final String releaseContentsEditClicks = "发布-编辑内容点击";

    /** 编辑内容添加标签点击量 */
    public static final String releaseContentsTagsClick = "ReleaseContentsTagsClick";
    public static final String releaseContentsTagsClickKey = "ReleaseContentsTagsClickDataKey";
    /**
     * Label for taps on the add-tag control while editing content.
     */
    public static final String releaseContentsAddTagClicks = "发布-编辑内容添加标签点击";

    /** 编辑内容添加标签成功量 */
    public static final String releaseContentsTagsSuccessClick = "ReleaseContentsTagsSuccessClick";
    public static final String releaseContentsTagsSuccessClickKey = "ReleaseContentsTagsSuccessClickDataKey";
    /**
     * The label counts successful tag additions rather than taps, although the identifier still
     * ends in Click.
     */
    public static final String releaseContentsTagsSuccessCount = "发布-编辑内容添加标签成功量";


    /** 首页 */
    public static final String homeViews = "HomeViews";
    /**
     * Home-page views are declared as an identifier and a label only, with no DataKey.
     */
    public static final String homeViewCount = "首页访问量";

    /** 感兴趣的人 */
    public static final String interestedClick = "InterestedClick";
    public static final String interestedClickKey = "InterestedClickDataKey";
    /**
     * Label for the interested-people entry. The two groups that follow narrow it to follow taps
     * and tag taps inside that section.
     */
    public static final String interestedClickCount = "感兴趣的人点击量";

    public static final String interestedAttentionClick = "InterestedAttentionClick";
    /**
     * The follow-tap group for interested people has no DataKey, unlike the tag-tap group below
     * it.
     */
    public static final String interestedAttentionClickCount = "感兴趣的人关注点击量";

    public static final String interestedTagsClick = "InterestedTagsClick";
    public static final String interestedTagsClickKey = "InterestedTagsClickDataKey";
    public static final String interestedTagsClickCount = "感兴趣的人标签点击量";

    /** 动态 */
    public static final String trendClick = "TrendClick";
    /**
     * The trend (动态) click is declared as an identifier and label only.
     */
    public static final String trendClickCount = "动态点击量";

    /** 动态列表 */
    public static final String listClick = "ListClick";
    /**
     * Label for clicks on the trend list; this group also has no key.
     */
    public static final String listClickCount = "动态列表点击量";

    /** 我的标签 */
    public static final String myTagsClick = "MyTagsClick";
    public static final String myTagsClickKey = "MyTagsClickDataKey";
    /**
     * Label for the My Tags click. It is separate from the mineTags groups further down, which
     * carry a 我的- (Mine) prefix.
     */
    public static final String myTagsClickCount = "我的标签点击量";

    /** 底部发布按钮 */
    public static final String bottomReleaseClick = "BottomReleaseClick";
    /**
     * Label for the publish button in the bottom bar, which is distinct from releaseClick above.
     */
    public static final String bottomReleaseClickCount = "底部发布按钮点击量";

    /** 可能感兴趣的人弹出页 */
    public static final String interestedPopClick = "InterestedPopClick";
    public static final String interestedPopClickKey = "InterestedPopClickDataKey";
    /**
     * This label names the possibly-interested-people pop-up itself, not a click count, although
     * its identifier is InterestedPopClick.
     */
    public static final String interestedPopView = "可能感兴趣的人弹出页";

    /** 可能感兴趣的人弹出页-关注按钮 */
    public static final String interestedAttentionPopClick = "InterestedAttentionPopClick";
    public static final String interestedAttentionPopClickKey = "InterestedAttentionPopClickDataKey";
    /**
     * Label for follow-button taps inside the possibly-interested-people pop-up.
     */
    public static final String interestedAttentionPopButtonClicks = "可能感兴趣的人弹出页关注按钮点击";

    /** 可能感兴趣的人弹出页-头像 */
    public static final String interestedPortraitPopClick = "InterestedPortraitPopClick";

    /** 推荐标签 */
    public static final String recommendedTags = "RecommendedTags";

    /** 聊天-消息点击量 */
    public static final String chatMessageClickCount = "聊天-消息点击量";

    /** 聊天-添加好友点击量 */
    public static final String chatAddFriendClick = "ChatAddFriendClick";
    public static final String chatAddFriendClickKey = "ChatAddFriendClickDataKey";
    /**
     * Label for the add-friend action reached from chat.
     */
    public static final String chatAddFriendClickCount = "聊天-添加好友点击量";

    /** 添加好友-用户搜索点击量 */
    public static final String addFriendSearchClick = "AddFriendSearchClick";
    public static final String addFriendSearchClickKey = "AddFriendSearchClickDataKey";
    /**
     * Label for the user-search entry on the add-friend screen.
     */
    public static final String addFriendUserSearchClickCount = "添加好友-用户搜索点击量";

    /** 添加好友-邀请点击量 */
    public static final String addFriendInviteClick = "AddFriendInviteClick";
    public static final String addFriendInviteClickKey = "AddFriendInviteClickDataKey";
    /**
     * Label for the invite entry on the add-friend screen.
     */
    public static final String addFriendInviteClickCount = "添加好友-邀请点击量";

    /** 话题详情页-点击量 */
    public static final String topicClick = "TopicClick";
    public static final String topicClickKey = "TopicClickDataKey";
    /**
     * Label for opening a topic detail page.
     */
    public static final String topicDetailViewClickCount = "话题详情页点击量";

    /** 话题详情页-主贴点赞点击量 */
    public static final String topicLikeClick = "TopicLikeClick";
    public static final String topicLikeClickKey = "TopicLikeClickDataKey";
    /**
     * Label for liking the main post on a topic detail page.
     */
    public static final String topicMainPostLikeClick = "话题详情-主贴赞点击";

    /** 话题详情页-回复点击量 */
    public static final String topicRepliesClick = "TopicRepliesClick";
    public static final String topicRepliesClickKey = "TopicRepliesClickDataKey";
    public static final String topicMainPostLikeClickAlt = "话题详情-主贴赞点击";

    /** 话题详情-回复-点赞点击量 */
    public static final String topicRepliesLikeClick = "TopicRepliesLikeClick";
    public static final String topicRepliesLikeClickKey = "TopicRepliesLikeClickDataKey";

    public static final String topicMainPostLikeClickTotal = "话题详情-主贴赞点击";

    /** 话题详情-回复-回复点击量 */
    public static final String topicRepliesRepliesClick = "TopicRepliesRepliesClick";
    public static final String topicRepliesRepliesClickKey = "TopicRepliesRepliesClickDataKey";
    /**
     * Label for replying to a reply on a topic detail page.
     */
    public static final String topicRepliesReplyClickCount = "话题详情-回复-回复点击";

    /**
     * The key (tagsViewsKey) and label (tagsViewCount) that match this identifier are declared
     * later, beside the tag-page constants.
     */
    public static final String tagsViews = "TagsViews";

    /** 发布-编辑内容同步分享点击量 */
    public static final String releaseContentsShareClick = "ReleaseContentsShareClick";
    public static final String releaseContentsShareClickKey = "ReleaseContentsShareClickDataKey";
    /**
     * Label for the sync-share option while editing content to publish.
     */
    public static final String releaseContentsSyncShareClicks = "发布-编辑内容同步分享点击";

    /** 发布-编辑内容取消点击量 */
    public static final String releaseContentsCancelClick = "ReleaseContentsCancelClick";
    public static final String releaseContentsCancelClickKey = "ReleaseContentsCancelClickDataKey";
    /**
     * Label for cancelling from the content-editing step.
     */
    public static final String releaseContentsCancelClicks = "发布-编辑内容取消点击";

    /** 发布-编辑内容发布点击量 */
    public static final String releaseContentsReleaseClick = "ReleaseContentsReleaseClick";
    public static final String releaseContentsReleaseClickKey = "ReleaseContentsReleaseClickDataKey";
    /**
     * Label for the final publish tap on the content-editing step, which ends the publishing-flow
     * constants.
     */
    public static final String releaseContentsPublishClicks = "发布-编辑内容发布点击";

    /** 交友 */
    public static final String friendClick = "FriendClick";
    public static final String friendClickKey = "FriendClickDataKey";
    /**
     * Label for the friend-making (交友) entry. The groups below add user taps, filter taps and
     * filter results under the same 交友- prefix.
     */
    public static final String friendClickCount = "交友点击量";

    public static final String friendUserClick = "FriendUserClick";
    public static final String friendUserClickKey = "FriendUserClickDataKey";
    /**
     * Label for tapping a user in the friend-making list.
     */
    public static final String friendUserClickCount = "交友-用户点击量";


    public static final String friendFilterClick = "FriendFilterClick";
    public static final String friendFilterClickKey = "FriendFilterClickDataKey";
    /**
     * Label for opening the friend-making filter.
     */
    public static final String friendFilterClickCount = "交友-筛选点击量";

    public static final String friendFilterResult = "FriendFilterResult";
    public static final String friendFilterResultKey = "FriendFilterResultDataKey";
    /**
     * This label names a filter result rather than a click count.
     */
    public static final String friendFilterResultCount = "交友-筛选结果";

    /** 聊天 */
    public static final String chatClick = "ChatClick";
    public static final String chatClickKey = "ChatClickDataKey";
    public static final String chatClickCount = "聊天点击量";

    public static final String chatNewsClick = "ChatNewsClick";
    /**
     * chatNewsClick has an identifier and a key but no label declared beside it.
     */
    public static final String chatNewsClickKey = "ChatNewsClickDataKey";

    /** 推荐标签点击量 */
    public static final String recommendedTagsClick = "推荐标签点击";

    /** 我的-我参加的话题点击量 */
    public static final String mineParticipateClick = "MineParticipateClick";
    public static final String mineParticipateClicksKey = "MineParticipateClicksDataKey";
    /**
     * Label for the Mine → topics-I-joined entry; the next group covers taps on a topic inside
     * that list.
     */
    public static final String mineParticipateTopics = "我的-我参加的话题";

    /** 我的-我参加的话题-话题点击量 */
    public static final String mineParticipateTopicClick = "MineParticipateTopicClick";
    public static final String mineParticipateTopicClicksKey = "MineParticipateTopicClicksDataKey";
    /**
     * Label for taps on a topic inside the Mine joined-topics list.
     */
    public static final String mineParticipateTopicInnerClicks = "我的-我参加的话题内话题点击";

    /** 我的-我的标签点击量 */
    public static final String mineTagsClick = "MineTagsClick";
    public static final String mineTagsClickKey = "MineTagsClickDataKey";
    /**
     * Label for the Mine → My Tags entry.
     */
    public static final String mineTagsClickCount = "我的-我的标签点击量";

    /** 我的-我的标签-标签点击量 */
    public static final String mineTagsTagsClick = "MineTagsTagsClick";
    public static final String mineTagsTagsClickKey = "MineTagsTagsClickDataKey";
    /**
     * Label for taps on a single tag inside Mine → My Tags.
     */
    public static final String mineTagsInnerTagsClickCount = "我的-我的标签内标签点击量";

    /** 他的个人主页总访问量 */
    public static final String hisViews = "HisViews";
    public static final String hisViewsKey = "HisViewsDataKey";
    /**
     * Opens the "his" profile groups, which cover another user's homepage: total views, follow,
     * chat and topic clicks. The newHis groups further down cover a newer version of that page.
     */
    public static final String hisHomepageViewCount = "他的个人主页总访问量";

    /** 个人主页关注点击量 */
    public static final String hisAttentionClick = "HisAttentionClick";
    public static final String hisAttentionClickKey = "HisAttentionClickDataKey";
    /**
     * Label for follow taps on another user's homepage.
     */
    public static final String hisAttentionClickCount = "他的个人主页关注点击量";

    /** 个人主页聊天点击量 */
    public static final String hisChatClick = "HisChatClick";
    public static final String hisChatClickKey = "HisChatClickDataKey";
    /**
     * Label for chat taps on another user's homepage.
     */
    public static final String hisChatClickCount = "他的个人主页聊天点击量";

    /** 个人主页话题点击量 */
    public static final String hisTopicClick = "HisTopicClick";
    public static final String hisTopicClickKey = "HisTopicClickDataKey";
    /**
     * Label for topic taps on another user's homepage.
     */
    public static final String hisTopicClickCount = "他的个人主页话题点击量";


    /** 好友点击量 */
    public static final String friendsClick = "FriendsClick";
    /**
     * Identifier and key for friend clicks. friendClicksCount, declared later under the same 好友点击量
     * comment, carries the label.
     */
    public static final String friendsClickKey = "FriendsClickDataKey";

    /** 标签访问量 */
    public static final String tagsViewsKey = "TagsViewsDataKey";

    /** 标签总访问量 */
    public static final String tagsViewCount = "标签总访问量";
    /** 标签-最新 */
    public static final String tagsNewViews = "TagsNewViews";
    /**
     * The tag-page groups below cover newest content, hottest content, joining a tag and the tag
     * page's publish button.
     */
    public static final String tagsNewViewsKey = "TagsNewViewsDataKey";
    public static final String tagsNewContentClicks = "标签-最新内容";
    /** 标签-最热 */
    public static final String tagsHotViews = "TagsHotViews";
    public static final String tagsHotViewsKey = "TagsHotViewsDataKey";
    /**
     * Label for hottest-content views on a tag page.
     */
    public static final String tagsHotContentClicks = "标签-最热内容";
    /** 标签-加入标签点击 */
    public static final String tagsJoinClick = "TagsJoinClick";
    public static final String tagsJoinClickKey = "TagsJoinClickDataKey";
    /**
     * Label for the join-tag button.
     */
    public static final String tagsJoinTagClicks = "标签-加入标签点击";
    /** 标签-发布按钮点击 */
    public static final String tagsInterestedClick = "TagsInterestedClick";
    public static final String tagsInterestedClicksKey = "TagsInterestedClicksDataKey";
    /**
     * The identifier says TagsInterestedClick, but the label reads as the tag page's
     * publish-button click, and the comment above follows the label.
     */
    public static final String tagsReleaseButtonClicks = "标签-发布按钮点击";


    /** 我的按钮点击量 */
    public static final String mineClick = "MineClick";
    public static final String mineClicksKey = "MineClicksDataKey";
    /**
     * Label for the bottom Mine button; the groups below are screens reached from Mine.
     */
    public static final String mineButtonClickCount = "我的按钮点击量";

    /** 我的-个人资料点击量 */
    public static final String mineModifyClick = "MineModifyClick";
    public static final String mineModifyClicksKey = "MineModifyClicksDataKey";
    /**
     * Label for the profile-edit entry under Mine.
     */
    public static final String mineProfileClicks = "我的-个人资料";

    /** 我的-我的话题点击量 */
    public static final String mineTopicClick = "MineTopicClick";
    public static final String mineTopicClicksKey = "MineTopicClicksDataKey";
    /**
     * Label for the My Topics entry under Mine.
     */
    public static final String mineTopicClicks = "我的-我的话题点击";

    /** 我的-我的话题-话题点击量 */
    public static final String mineTopicTopicClick = "MineTopicTopicClick";
    public static final String mineTopicTopicClicksKey = "MineTopicTopicClicksDataKey";
    /**
     * Label for taps on a topic inside Mine → My Topics.
     */
    public static final String mineTopicInnerTopicClicks = "我的-我的话题内话题点击";


    /** 登录访问量 */
    public static final String loginViews = "LoginViews";
    /** 通讯录好友点击量 */
    public static final String phoneListClickKey = "PhoneListClickDataKey";
    /**
     * Key and label for contact-list friends. The identifier phoneListClick is declared further
     * down, next to the login label.
     */
    public static final String phoneContactFriendClicks = "通讯录好友点击";
    /** 通讯录好友-添加好友点击量 */
    public static final String phoneListPlusClick = "HoneListPlusClick";
    public static final String phoneListPlusClickKey = "HoneListPlusClickDataKey";
    /**
     * The contact-list labels use → between screen and action, where earlier groups use -.
     */
    public static final String phoneContactAddFriendClicks = "通讯录好友→添加好友点击";
    /** 通讯录好友-邀请好友点击量 */
    public static final String phoneListInvitationClick = "HoneListInvitationClick";
    public static final String phoneListInvitationClickKey = "HoneListInvitationClickDataKey";
    /**
     * Label for inviting a contact from the contact-list screen.
     */
    public static final String phoneContactInviteClicks = "通讯录好友→邀请好友点击";


    /** 通讯录好友-列表点击量 */
    public static final String phoneListListClick = "HoneListListClick";
    public static final String phoneListListClickKey = "HoneListListClickDataKey";
    /**
     * Label for taps on the contact list itself.
     */
    public static final String phoneContactListClickCount = "通讯录好友→列表点击量";

    /** 聊天-会话-右上角他的个人中心点击量 */
    public static final String chatNewHisClick = "ChatNewHisClick";
    public static final String chatNewHisClickKey = "ChatNewHisClickDataKey";
    /**
     * Label for the top-right link to the other user's profile inside a chat session.
     */
    public static final String chatSessionHisCenterClickCount = "聊天会话→右上角TA的个人中心点击量";

    /** 聊天-会话-清空历史记录点击量 */
    public static final String chatClearRecordClick = "ChatClearRecordClick";
    public static final String chatClearRecordClickKey = "ChatClearRecordClickDataKey";
    /**
     * Label for the clear-history action inside a chat session.
     */
    public static final String chatSessionClearHistoryClicks = "聊天会话→右上角TA的清空历史记录";

    /** 新版TA的个人主页访问量 */
    public static final String newHisViews = "NewHisViews";
    public static final String newHisViewsKey = "NewHisViewsDataKey";
    /**
     * Label for views of the newer version of another user's homepage. The newHis groups that
     * follow cover its add-friend, message, delete, topic and detail actions.
     */
    public static final String newHisHomepage = "新版TA的个人主页";

    /** 新版TA的个人主页-加号点击量 */
    public static final String newHisPlusClick = "NewHisPlusClick";
    public static final String newHisPlusClickKey = "NewHisPlusClickDataKey";
    /**
     * Label for the plus (add friend) button on the newer homepage.
     */
    public static final String newHisAddFriendClicks = "新版TA的个人主页访问量→添加好友点击";

    /** 新版TA个人主页-发消息点击量 */
    public static final String newHisNewsClick = "NewHisNewsClick";
    public static final String newHisNewsClickKey = "NewHisNewsClickDataKey";
    /**
     * Label for the send-message button on the newer homepage.
     */
    public static final String newHisSendMessageClickCount = "新版TA的个人主页→发消息点击量";

    /** 好友点击量 */
    public static final String friendClicksCount = "好友点击量";

    /** 好友列表点击量 */
    public static final String friendListClick = "FriendListClick";
    public static final String friendListClickKey = "FriendListClickDataKey";
    /**
     * Label for the friend-list click.
     */
    public static final String friendListClickCount = "好友列表点击量";

    /** 新朋友点击量 */
    public static final String newFriendClick = "NewFriendClick";
    public static final String newFriendClickKey = "NewFriendClickDataKey";
    /**
     * Label for the New Friends entry. The following groups cover its friend-list and
     * accept-invitation taps.
     */
    public static final String newFriendClickCount = "新朋友点击量";

    /** 新朋友-好友列表点击量 */
    public static final String newFriendListClick = "NewFriendListClick";
    public static final String newFriendListClickKey = "NewFriendListClickDataKey";
    /**
     * Label for the friend list reached from New Friends.
     */
    public static final String newFriendFriendListClickCount = "新朋友→好友列表点击量";

    /** 新朋友-接受邀请点击量 */
    public static final String newFriendAcceptClick = "NewFriendAcceptClick";
    public static final String newFriendAcceptClickKey = "NewFriendAcceptClickDataKey";
    /**
     * Label for accepting an invitation from New Friends.
     */
    public static final String acceptInvitationClickCount = "接受邀请点击量";

    /** 找同学点击量 */
    public static final String findClassmatesClick = "FindClassmatesClick";
    public static final String findClassmatesClickKey = "FindClassmatesClickDataKey";
    /**
     * Label for the find-classmates entry. The groups below cover its plus button, its list and
     * its add-school action.
     */
    public static final String findClassmatesClickCount = "找同学点击量";

    /** 找同学→加号点击量 */
    public static final String findClassmatesPlusClick = "FindclassmatesPlusClick";
    public static final String findClassmatesPlusClickKey = "FindclassmatesPlusClickDataKey";
    /**
     * Label for the plus (add friend) button in find-classmates.
     */
    public static final String findClassmatesAddFriendClickCount = "找同学→添加好友点击量";

    /** 找同学-同学列表点击量 */
    public static final String findClassmatesListClick = "FindClassmatesListClick";
    public static final String findClassmatesListClickKey = "FindClassmatesListClickDataKey";
    /**
     * Label for taps on the classmates list.
     */
    public static final String classmatesListClickCount = "同学列表点击量";

    /** 找同学-添加学校点击量 */
    public static final String findClassmatesAddSchoolClick = "FindClassmatesAddSchoolClick";
    public static final String findClassmatesAddSchoolClickKey = "FindClassmatesAddSchoolClickDataKey";
    /**
     * Label for the add-school action reached from find-classmates.
     */
    public static final String addSchoolClickCount = "添加学校点击量";

    /** 通讯录好友点击量 */
    public static final String phoneListClick = "PhoneListClick";

    /** 登录访问量 */
    public static final String loginViewCount = "登录访问量";
    /**
     * Label for the confirm button on the My School screen. It is declared here rather than with
     * mySchoolConfirmClick and its key further down.
     */
    public static final String mySchoolConfirmButtonClicks = "我的学校→确定按钮";

    /** 添加学校访问量 */
    public static final String addSchoolViews = "AddSchoolViews";
    public static final String addSchoolViewsKey = "AddSchoolViewsDataKey";
    /**
     * Label for views of the add-school screen. The groups below cover its location box, school
     * search and skip button.
     */
    public static final String addSchoolViewCount = "添加学校访问量";

    /** 添加学校-LBS框点击量 */
    public static final String addSchoolLbsClick = "AddSchoolLbsClick";
    public static final String addSchoolLbsClickKey = "AddSchoolLbsClickDataKey";
    /**
     * The label reads as changing location information; the identifier refers to the LBS box.
     */
    public static final String addSchoolChangeLocationClicks = "添加学校→更改位置信息";

    /**添加学校-搜索学校点击量*/
    public static final String addSchoolSearchClick = "AddSchoolSearchClick";
    public static final String addSchoolSearchClickKey = "AddSchoolSearchClickDataKey";
    /**
     * Label for the school search on the add-school screen.
     */
    public static final String addSchoolSearchSchoolClicks = "添加学校→搜索学校";

    /**添加学校-右上角跳过点击量*/
    public static final String addSchoolSkipClick = "AddSchoolSkipClick";
    public static final String addSchoolSkipClickKey = "AddSchoolSkipClickDataKey";
    /**
     * Label for the top-right skip on the add-school screen.
     */
    public static final String addSchoolSkipClicks = "添加学校→右上角跳过";

    /** 圈子访问量 */
    public static final String circleListLookCount = "CircleListLookCount";
    /**
     * circleListLookCount has no key or label of its own, while circleLookCount pairs with the key
     * and label that follow.
     */
    public static final String circleLookCount = "CircleLookCount";
    public static final String circleLookCountKey = "CircleLookCountDataKey";
    public static final String circleViewCount ="圈子访问量";


    /** 新版TA的个人主页-删除好友点击量 */
    public static final String newHisDeleteClick = "NewHisDeleteClick";
    public static final String newHisDeleteClickKey = "NewHisDeleteClickDataKey";
    /**
     * Label for deleting a friend from the newer homepage.
     */
    public static final String newHisDeleteFriendClicks = "新版TA的个人主页→删除好友点击";

    /** 新版TA的个人主页-TA的话题点击量 */
    public static final String newHisTopicClick = "NewHisTopicClick";
    public static final String newHisTopicClickKey = "NewHisTopicClickDataKey";
    /**
     * Label for opening the other user's topics from the newer homepage.
     */
    public static final String newHisViewTopicClicks = "新版TA的个人主页→查看TA的话题";

    /** 新版TA的个人主页-TA的详细资料点击量 */
    public static final String newHisDetailedClick = "NewHisDetailedClick";
    public static final String newHisDetailedClickKey = "NewHisDetailedClickDataKey";
    /**
     * Label for opening the other user's detailed profile from the newer homepage.
     */
    public static final String newHisViewDetailedProfileClicks = "新版TA的个人主页→查看TA的详细资料";

    /** 添加好友页面访问量 */
    public static final String plusFriendsViews = "PlusFriendsViews";
    public static final String plusFriendsViewsKey = "PlusFriendsViewsDataKey";
    /**
     * Label for views of the add-friend screen; the next group counts its confirm taps.
     */
    public static final String plusFriendsViewCount = "添加好友访问量";

    /** 添加好友-确认点击量 */
    public static final String plusFriendsConfirmViews = "PlusFriendsConfirmViews";
    public static final String plusFriendsConfirmViewsKey = "PlusFriendsConfirmViewsDataKey";
    /**
     * The label counts confirm taps even though the identifier ends in Views.
     */
    public static final String plusFriendsConfirmClickCount = "添加好友→确认点击量";

    /** 接受邀请访问量 */
    public static final String acceptInvitationViews = "AcceptInvitationViews";
    public static final String acceptInvitationViewsKey = "AcceptInvitationViewsDataKey";
    /**
     * Label for views of the accept-invitation screen.
     */
    public static final String acceptInvitationViewCount = "接受邀请访问量";

    /** 接受邀请-确认点击量 */
    public static final String acceptInvitationConfirmViews = "AcceptInvitationConfirmViews";
    public static final String acceptInvitationConfirmViewsKey = "AcceptInvitationConfirmViewsDataKey";
    /**
     * As with the add-friend confirm group, the identifier ends in Views while the label counts
     * confirm taps.
     */
    public static final String acceptInvitationConfirmClickCount = "接受邀请→确认点击量 ";

    /** 我的学校访问量 */
    public static final String mySchoolViews = "MySchoolViews";
    public static final String mySchoolViewsKey = "MySchoolViewsDataKey";
    /**
     * Label for views of the My School screen.
     */
    public static final String mySchoolViewCount = "我的学校访问量";

    /** 我的学校-确认点击量 */
    public static final String mySchoolConfirmClick = "MySchoolConfirmClick";
    /**
     * Key for the My School confirm click; its label is mySchoolConfirmButtonClicks, declared
     * earlier.
     */
    public static final String mySchoolConfirmClickKey = "MySchoolConfirmClickDataKey";


    /** 手机登录访问量 */
    public static final String phoneLoginViews = "phoneLoginViews";
    /**
     * These values start with a lowercase letter. String comparison is case-sensitive, so they
     * differ from any capitalised PhoneLoginViews form.
     */
    public static final String phoneLoginViewsKey = "phoneLoginViewsDataKey";
    /**
     * The label reads as whether phone login succeeded, not as a view count.
     */
    public static final String phoneLoginSuccess = "手机登录是否成功";

    /** QQ登录访问量 */
    public static final String qqLoginViews = "QQLoginViews";
    public static final String qqLoginViewsKey = "QQLoginViewsKey";
    /**
     * The label reads as whether QQ login succeeded.
     */
    public static final String qqLoginSuccess = "QQ登录访问是否成功";

    /** 微信登录访问量 */
    public static final String wechatLoginViews = "WechatLoginViews";
    public static final String wechatLoginViewsKey = "WechatLoginViewsDataKey";
    /**
     * Label for WeChat login views.
     */
    public static final String wechatLoginViewCount = "微信登录访问量";

    /** 注册访问量 */
    public static final String registerViews = "RegisterViews";
    /**
     * Registration views are declared as an identifier and a label, with no DataKey.
     */
    public static final String registerViewCount = "注册访问量";

    /** 注册验证码/密码访问量 */
    public static final String registerVerificationViews = "RegisterVerificationViews";
    public static final String registerVerificationViewsKey = "RegisterVerificationViewsDataKey";
    /**
     * Label for the verification-code or password step of registration.
     */
    public static final String registerVerificationCodeOrPassword = "注册验证码/密码";

    /** 注册完善个人资料访问量 */
    public static final String registerFillInformationViews = "RegisterFillInformationViews";
    public static final String registerFillInformationViewsKey = "RegisterFillInformationViewsDataKey";
    /**
     * Label for the complete-your-profile step of registration.
     */
    public static final String registerCompleteProfile = "注册完善个人资料";


    //================================================发现页=====================
    /** 发现页访问量 */
    public static final String findViews = "FindViews";
    /**
     * Label for discover-page views; the group below covers tag taps on that page.
     */
    public static final String findViewCount = "发现访问量";

    /** 发现页-标签点击量 */
    public static final String findTagsClick = "FindTagsClick";
    /**
     * Key for discover-page tag clicks, with no label declared next to it. findPageTagCardClicks
     * at the top of the class holds a label naming discover-page tag card clicks.
     */
    public static final String findTagsClickKey = "FindTagsClickDataKey";

}
