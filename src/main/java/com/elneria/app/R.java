package com.elneria.app;

/*
 * Resource identifier constants.
 */
public final class R {

    public static final class styleable {

        public static final int AVLoadingIndicatorView_indicator = 0;
        public static final int AVLoadingIndicatorView_indicator_color = 1;

        public static final int CircleImageView_civ_border_color = 1;
        public static final int CircleImageView_civ_border_overlay = 2;
        public static final int CircleImageView_civ_border_width = 0;
        public static final int CircleImageView_civ_fill_color = 3;

        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;

        public static final int CircularProgressBar_background_progressbar_color = 2;
        public static final int CircularProgressBar_background_progressbar_width = 4;
        public static final int CircularProgressBar_progress = 0;
        public static final int CircularProgressBar_progressbar_color = 1;
        public static final int CircularProgressBar_progressbar_width = 3;

        public static final int FlatButton_pb_colorNormal = 1;
        public static final int FlatButton_pb_colorPressed = 0;
        public static final int FlatButton_pb_cornerRadius = 2;

        public static final int ProcessButton_pb_colorComplete = 4;
        public static final int ProcessButton_pb_colorError = 5;
        public static final int ProcessButton_pb_colorProgress = 3;
        public static final int ProcessButton_pb_textComplete = 1;
        public static final int ProcessButton_pb_textError = 2;
        public static final int ProcessButton_pb_textProgress = 0;

        public static final int RefreshView_type = 0;

        public static final int RippleView_rv_alpha = 0;
        public static final int RippleView_rv_centered = 5;
        public static final int RippleView_rv_color = 4;
        public static final int RippleView_rv_framerate = 1;
        public static final int RippleView_rv_rippleDuration = 2;
        public static final int RippleView_rv_ripplePadding = 7;
        public static final int RippleView_rv_type = 6;
        public static final int RippleView_rv_zoom = 8;
        public static final int RippleView_rv_zoomDuration = 3;
        public static final int RippleView_rv_zoomScale = 9;

        public static final int SearchTitleBar_show_type = 0;

        public static final int StickyListHeadersListView_android_cacheColorHint = 14;
        public static final int StickyListHeadersListView_android_choiceMode = 17;
        public static final int StickyListHeadersListView_android_clipToPadding = 8;
        public static final int StickyListHeadersListView_android_divider = 15;
        public static final int StickyListHeadersListView_android_dividerHeight = 16;
        public static final int StickyListHeadersListView_android_drawSelectorOnTop = 10;
        public static final int StickyListHeadersListView_android_fadingEdgeLength = 7;
        public static final int StickyListHeadersListView_android_fastScrollAlwaysVisible = 20;
        public static final int StickyListHeadersListView_android_fastScrollEnabled = 18;
        public static final int StickyListHeadersListView_android_listSelector = 9;
        public static final int StickyListHeadersListView_android_overScrollMode = 19;
        public static final int StickyListHeadersListView_android_padding = 1;
        public static final int StickyListHeadersListView_android_paddingBottom = 5;
        public static final int StickyListHeadersListView_android_paddingLeft = 2;
        public static final int StickyListHeadersListView_android_paddingRight = 4;
        public static final int StickyListHeadersListView_android_paddingTop = 3;
        public static final int StickyListHeadersListView_android_requiresFadingEdge = 21;
        public static final int StickyListHeadersListView_android_scrollbarStyle = 0;
        public static final int StickyListHeadersListView_android_scrollbars = 6;
        public static final int StickyListHeadersListView_android_scrollingCache = 12;
        public static final int StickyListHeadersListView_android_stackFromBottom = 11;
        public static final int StickyListHeadersListView_android_transcriptMode = 13;
        public static final int StickyListHeadersListView_hasStickyHeaders = 23;
        public static final int StickyListHeadersListView_isDrawingListUnderStickyHeader = 24;
        public static final int StickyListHeadersListView_stickyListHeadersListViewStyle = 22;

        public static final int TagGroup_atg_backgroundColor = 4;
        public static final int TagGroup_atg_borderColor = 2;
        public static final int TagGroup_atg_borderStrokeWidth = 13;
        public static final int TagGroup_atg_checkedBackgroundColor = 11;
        public static final int TagGroup_atg_checkedBorderColor = 8;
        public static final int TagGroup_atg_checkedMarkerColor = 10;
        public static final int TagGroup_atg_checkedTextColor = 9;
        public static final int TagGroup_atg_dashBorderColor = 5;
        public static final int TagGroup_atg_horizontalPadding = 17;
        public static final int TagGroup_atg_horizontalSpacing = 15;
        public static final int TagGroup_atg_inputHint = 1;
        public static final int TagGroup_atg_inputHintColor = 6;
        public static final int TagGroup_atg_inputTextColor = 7;
        public static final int TagGroup_atg_isAppendMode = 0;
        public static final int TagGroup_atg_pressedBackgroundColor = 12;
        public static final int TagGroup_atg_textColor = 3;
        public static final int TagGroup_atg_textSize = 14;
        public static final int TagGroup_atg_verticalPadding = 18;
        public static final int TagGroup_atg_verticalSpacing = 16;

        public static final int Themes_tagGroupStyle = 0;

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;

        public static final int alertpop_popHeight = 3;
        public static final int alertpop_popWidth = 2;
        public static final int alertpop_popXoff = 0;
        public static final int alertpop_popYoff = 1;

        public static final int custom_edit_attrs_edit_hint_text = 2;
        public static final int custom_edit_attrs_edit_isshowlefthint = 6;
        public static final int custom_edit_attrs_edit_isshowleftimg = 4;
        public static final int custom_edit_attrs_edit_isshowrightimg = 5;
        public static final int custom_edit_attrs_edit_left_hint_text = 3;
        public static final int custom_edit_attrs_edit_left_img_bg = 0;
        public static final int custom_edit_attrs_edit_right_img_bg = 1;
        public static final int custom_edit_attrs_edti_type = 7;

        public static final int nav_base_styleable_centertitle = 7;
        public static final int nav_base_styleable_leftimgishow = 0;
        public static final int nav_base_styleable_leftimgsrc = 5;
        public static final int nav_base_styleable_leftmargin = 8;
        public static final int nav_base_styleable_rightimgisshow = 1;
        public static final int nav_base_styleable_rightimgsrc = 6;
        public static final int nav_base_styleable_textbutnhint = 3;
        public static final int nav_base_styleable_textbutnisshow = 2;
        public static final int nav_base_styleable_titleisshow = 4;

        public static final int seting_single_styleable_setting_single_leftimgishow = 2;
        public static final int seting_single_styleable_setting_single_leftimgsrc = 7;
        public static final int seting_single_styleable_setting_single_lefttitle = 9;
        public static final int seting_single_styleable_setting_single_lefttitleisshow = 5;
        public static final int seting_single_styleable_setting_single_lineisshow = 3;
        public static final int seting_single_styleable_setting_single_notifyishow = 0;
        public static final int seting_single_styleable_setting_single_notifyisopen = 1;
        public static final int seting_single_styleable_setting_single_rightimgisshow = 4;
        public static final int seting_single_styleable_setting_single_rightimgsrc = 8;
        public static final int seting_single_styleable_setting_single_righttitle = 10;
        public static final int seting_single_styleable_setting_single_righttitleisshow = 6;

        public static final int tag_bottom_view_styleable_bottom_view_bg = 0;
        public static final int tag_bottom_view_styleable_bottom_view_left2_iconsrc = 5;
        public static final int tag_bottom_view_styleable_bottom_view_left2_ishow = 2;
        public static final int tag_bottom_view_styleable_bottom_view_left2_title = 8;
        public static final int tag_bottom_view_styleable_bottom_view_left_iconsrc = 4;
        public static final int tag_bottom_view_styleable_bottom_view_left_ishow = 1;
        public static final int tag_bottom_view_styleable_bottom_view_left_title = 7;
        public static final int tag_bottom_view_styleable_bottom_view_righ_iconsrc = 6;
        public static final int tag_bottom_view_styleable_bottom_view_right_ishow = 3;
        public static final int tag_bottom_view_styleable_bottom_view_right_title = 9;

        public static final int[] AVLoadingIndicatorView = new int[] { 2130771968, 2130771969 };
        public static final int[] CircleImageView = new int[] {
                2130771970, 2130771971,
                2130771972, 2130771973 };
        public static final int[] CirclePageIndicator = new int[] {
                16842948, 16842964,
                2130771974, 2130771975, 2130771976,
                2130771977, 2130771978, 2130771979 };
        public static final int[] CircularProgressBar = new int[] {
                2130771980, 2130771981,
                2130771982, 2130771983,
                2130771984 };
        public static final int[] FlatButton = new int[] { 2130771985,
                2130771986, 2130771987 };
        public static final int[] ProcessButton = new int[] { 2130771988,
                2130771989, 2130771990,
                2130771991, 2130771992,
                2130771993 };
        public static final int[] RefreshView = new int[] { 2130771994 };
        public static final int[] RippleView = new int[] { 2130771995,
                2130771996, 2130771997,
                2130771998, 2130771999, 2130772000,
                2130772001, 2130772002, 2130772003,
                2130772004 };
        public static final int[] SearchTitleBar = new int[] { 2130772005 };
        public static final int[] StickyListHeadersListView = new int[] {
                16842879, 16842965,
                16842966, 16842967,
                16842968, 16842969,
                16842974, 16842976,
                16842987, 16843003,
                16843004, 16843005,
                16843006, 16843008,
                16843009, 16843049,
                16843050, 16843051,
                16843302,
                16843457, 16843573,
                16843685,
                2130772006,
                2130772007, 2130772008 };
        public static final int[] TagGroup = new int[] { 2130772009,
                2130772010, 2130772011,
                2130772012, 2130772013,
                2130772014, 2130772015,
                2130772016, 2130772017,
                2130772018, 2130772019,
                2130772020,
                2130772021, 2130772022,
                2130772023, 2130772024,
                2130772025, 2130772026,
                2130772027 };
        public static final int[] Themes = new int[] { 2130772028 };
        public static final int[] ViewPagerIndicator = new int[] {
                2130772029,
                2130772030,
                2130772031,
                2130772032,
                2130772033,
                2130772034 };
        public static final int[] alertpop = new int[] { 2130772035,
                2130772036, 2130772037, 2130772038 };
        public static final int[] custom_edit_attrs = new int[] {
                2130772039, 2130772040,
                2130772041, 2130772042,
                2130772043, 2130772044,
                2130772045, 2130772046 };
        public static final int[] nav_base_styleable = new int[] {
                2130772047, 2130772048,
                2130772049, 2130772050,
                2130772051, 2130772052, 2130772053,
                2130772054, 2130772055 };
        public static final int[] seting_single_styleable = new int[] {
                2130772056, 2130772057,
                2130772058, 2130772059,
                2130772060, 2130772061,
                2130772062, 2130772063,
                2130772064, 2130772065,
                2130772066 };
        public static final int[] tag_bottom_view_styleable = new int[] {
                2130772067, 2130772068,
                2130772069, 2130772070,
                2130772071, 2130772072,
                2130772073, 2130772074,
                2130772075, 2130772076 };
    }

    public static final class style {

        public static final int ActionBarTheme = 0x7f060001;
        public static final int Animations = 0x7f060002;
        public static final int Animations_PopDownMenu = 0x7f060003;
        public static final int Animations_PopDownMenu_Center = 0x7f060007;
        public static final int Animations_PopDownMenu_Left = 0x7f060004;
        public static final int Animations_PopUpMenu = 0x7f060005;
        public static final int Animations_PopUpMenu_Center = 0x7f060006;
        public static final int AppBaseTheme = 0x7f060000;
        public static final int AppTheme = 0x7f060008;
        public static final int FullBleedTheme = 0x7f060009;
        public static final int MyDialog = 0x7f06000a;
        public static final int MyDialogStyle = 0x7f06000b;
        public static final int MyTopciDialog = 0x7f06000c;

        public static final int TagGroup = 0x7f06000d;
        public static final int TagGroup_Beauty_Red = 0x7f06000e;
        public static final int TagGroup_Beauty_Red_Inverse = 0x7f06000f;
        public static final int TagGroup_Large = 0x7f060010;
        public static final int TagGroup_Small = 0x7f060011;

        public static final int Theme_UMDefault = 0x7f060012;
        public static final int Theme_UMDialog = 0x7f060013;

        public static final int accept_btn = 0x7f060014;
        public static final int b_morePopAnim = 0x7f060015;
        public static final int banner_bottom_title_style = 0x7f060016;
        public static final int chat_content_date_style = 0x7f060017;
        public static final int chat_text_date_style = 0x7f060018;
        public static final int chat_text_name_style = 0x7f060019;
        public static final int comment_bottom_ku_style = 0x7f06001a;
        public static final int comment_btn_style = 0x7f06001b;
        public static final int contact_firend_data = 0x7f06001c;
        public static final int contact_header_item_tv = 0x7f06001d;
        public static final int dialogWindowAnim = 0x7f06001e;
        public static final int dialog_account_edite_style = 0x7f06001f;
        public static final int dialog_account_edite_title_style = 0x7f060020;
        public static final int gender_select = 0x7f060021;
        public static final int login_back_style = 0x7f060022;
        public static final int login_import_edit = 0x7f060023;
        public static final int login_teb_text = 0x7f060024;
        public static final int lsq_actionsheetButton = 0x7f060025;
        public static final int lsq_badgeView = 0x7f060026;
        public static final int lsq_dotView = 0x7f060027;
        public static final int lsq_edit_entryOptionButton = 0x7f060028;
        public static final int lsq_lineText = 0x7f060029;
        public static final int lsq_lineTextShadow = 0x7f06002a;
        public static final int lsq_listSplitView = 0x7f06002b;
        public static final int lsq_listView = 0x7f06002c;
        public static final int lsq_sdkBaseTheme = 0x7f06002d;
        public static final int lsq_sdkTheme = 0x7f06002e;
        public static final int lsq_split = 0x7f06002f;
        public static final int lsq_textShadow = 0x7f060030;
        public static final int morePopAnim = 0x7f060031;
        public static final int popAnim = 0x7f060032;
        public static final int register_data_edit_explain = 0x7f060033;
        public static final int secret_img_r_tv = 0x7f060034;
        public static final int secret_img_tv = 0x7f060035;
        public static final int share_img_title_style = 0x7f060036;
        public static final int style_add_friend_text = 0x7f060037;
        public static final int style_add_invite_friend_text = 0x7f060038;
        public static final int style_attention_header_top_title = 0x7f060039;
        public static final int style_attention_top_subtitle = 0x7f06003a;
        public static final int style_attention_top_title = 0x7f06003b;
        public static final int style_bottom_nav_text = 0x7f06003c;
        public static final int style_bottom_view_title = 0x7f06003d;
        public static final int style_chat_other_add_btn = 0x7f06003e;
        public static final int style_commit_b_text = 0x7f06003f;
        public static final int style_more_pop_text = 0x7f060040;
        public static final int style_my_notice_ht_text = 0x7f060041;
        public static final int style_my_title_text = 0x7f060042;
        public static final int style_nav_right_title = 0x7f060043;
        public static final int style_nav_title = 0x7f060044;
        public static final int style_news_time_ = 0x7f060045;
        public static final int style_other_info_b_container = 0x7f060046;
        public static final int style_other_info_b_zan = 0x7f060047;
        public static final int style_other_info_zan_count = 0x7f060048;
        public static final int style_other_info_zan_title = 0x7f060049;
        public static final int style_poll_right_content = 0x7f06004a;
        public static final int style_poll_title = 0x7f06004b;
        public static final int style_reply_zan_count = 0x7f06004c;
        public static final int style_select_school_text = 0x7f06004d;
        public static final int style_select_shool_content_text = 0x7f06004e;
        public static final int style_sent_topic_tag_name = 0x7f06004f;
        public static final int style_sent_topic_tag_name_b = 0x7f060050;
        public static final int style_sent_topic_tag_name_edit = 0x7f060051;
        public static final int style_setting_left_title = 0x7f060052;
        public static final int style_setting_right_title = 0x7f060053;
        public static final int style_setting_tag = 0x7f060054;
        public static final int style_setting_text = 0x7f060055;
        public static final int style_share_info_title = 0x7f060056;
        public static final int style_sort_slide_text = 0x7f060057;
        public static final int style_timer_dialog_city = 0x7f060058;
        public static final int style_topic_bottom_title = 0x7f060059;
        public static final int style_topic_content = 0x7f06005a;
        public static final int style_topic_dialog_cacel = 0x7f06005b;
        public static final int style_topic_dialog_reply = 0x7f06005c;
        public static final int style_topic_reply_content = 0x7f06005d;
        public static final int style_viewpager_count_text = 0x7f06005e;
        public static final int support_login_btn_title = 0x7f06005f;
        public static final int t_morePopAnim = 0x7f060060;
        public static final int translucent = 0x7f060061;
        public static final int umeng_fb_image_dialog_anim = 0x7f060062;
        public static final int umeng_fb_speech_dialog_style = 0x7f060063;
        public static final int umeng_socialize_action_bar_item_im = 0x7f060064;
        public static final int umeng_socialize_action_bar_item_tv = 0x7f060065;
        public static final int umeng_socialize_action_bar_itemlayout = 0x7f060066;
        public static final int umeng_socialize_dialog_anim_fade = 0x7f060067;
        public static final int umeng_socialize_dialog_animations = 0x7f060068;
        public static final int umeng_socialize_divider = 0x7f060069;
        public static final int umeng_socialize_edit_padding = 0x7f06006a;
        public static final int umeng_socialize_list_item = 0x7f06006b;
        public static final int umeng_socialize_popup_dialog = 0x7f06006c;
        public static final int umeng_socialize_popup_dialog_anim = 0x7f06006d;
        public static final int umeng_socialize_shareboard_animation = 0x7f06006e;
        public static final int zz_img_style = 0x7f06006f;
        public static final int zz_message_system_item_icon = 0x7f060070;
        public static final int zz_message_system_item_layout = 0x7f060071;
        public static final int zz_message_system_item_title = 0x7f060072;
    }

    public static final class string {
        public static final int Agreed_to_your_group_chat_application = 0x7f08003f;
        public static final int CODE_ERROR = 0x7f080040;
        public static final int Cant_chat_with_yourself = 0x7f080041;
        public static final int Download_the_pictures = 0x7f080042;
        public static final int Download_the_pictures_new = 0x7f080043;
        public static final int IS_BINDING_QQ = 0x7f080044;
        public static final int Into_the_blacklist = 0x7f080045;
        public static final int Invite_you_to_join_a_group_chat = 0x7f080046;
        public static final int Is_download_voice_click_later = 0x7f080047;
        public static final int Less_than_chat_server_connection = 0x7f080048;
        public static final int Logoff_notification = 0x7f080049;
        public static final int MISMATCHING_UID = 0x7f08004a;
        public static final int NICKNAME_REPEAT = 0x7f08004b;
        public static final int NOT_ALLOW_KEYWORD = 0x7f08004c;
        public static final int NOT_LOGIN = 0x7f08004d;
        public static final int NOT_LOGIN_STATE = 0x7f08004e;
        public static final int PARAMETER_EMPTY = 0x7f08004f;
        public static final int REGISTER_FAILURE_SUPPORT = 0x7f080050;
        public static final int Remove_the_notification = 0x7f080051;
        public static final int Send_the_following_pictures = 0x7f080052;
        public static final int TOKEN_ERROR = 0x7f080053;

        public static final int UMAppUpdate = 0x7f080000;
        public static final int UMBreak_Network = 0x7f080001;
        public static final int UMDialog_InstallAPK = 0x7f080002;
        public static final int UMGprsCondition = 0x7f080003;
        public static final int UMIgnore = 0x7f080004;
        public static final int UMNewVersion = 0x7f080005;
        public static final int UMNotNow = 0x7f080006;
        public static final int UMTargetSize = 0x7f080007;
        public static final int UMToast_IsUpdating = 0x7f080008;
        public static final int UMUpdateContent = 0x7f080009;
        public static final int UMUpdateNow = 0x7f08000a;
        public static final int UMUpdateSize = 0x7f08000b;
        public static final int UMUpdateTitle = 0x7f08000c;

        public static final int UMUpdateCheck = 0x7f080054;
        public static final int UNAME_EXISTING = 0x7f080055;
        public static final int UNBOUND_ZEZE = 0x7f080056;
        public static final int UNKNOWN_ERROR = 0x7f080057;
        public static final int USER_NOT_EXIST = 0x7f080058;
        public static final int WRITE_EMPTY = 0x7f080059;
        public static final int WRONG_PASSWORD = 0x7f08005a;
        public static final int accept = 0x7f08005b;
        public static final int access = 0x7f08005c;
        public static final int action_settings = 0x7f08005d;
        public static final int add_contact = 0x7f08005e;
        public static final int add_firend_title = 0x7f08005f;
        public static final int add_tag = 0x7f080060;
        public static final int agree_with_failure = 0x7f080061;
        public static final int already_accept = 0x7f080062;
        public static final int already_add = 0x7f080063;
        public static final int already_add_firend = 0x7f080064;
        public static final int already_invitation = 0x7f080065;
        public static final int already_invitation_firend = 0x7f080066;
        public static final int app_name = 0x7f080067;
    }
}
