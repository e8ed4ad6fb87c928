package com.renmero;

public final class R {
	public static final class xml {
		public static final int preferences = 2131034112;
		public static final int products = 2131034113;
		public static final int searchable = 2131034114;
		public static final int widget_2x_info = 2131034115;
		public static final int widget_4x_info = 2131034116;
	}

	public static final class string {
		public static final int share_download_adress = 2131427644;
		public static final int share_download_url = 2131427382;
		public static final int share_failed = 2131427336;
		public static final int share_gift = 2131427634;
		public static final int share_init_msg = 2131427632;
		public static final int share_loading = 2131427642;
		public static final int share_msg = 2131427643;
		public static final int share_name = 2131427896;
		public static final int share_no = 2131427639;
		public static final int share_no_weixin = 2131427633;
		public static final int share_nonet = 2131427641;
		public static final int share_public_fail = 2131427631;
		public static final int share_public_success = 2131427630;
		public static final int share_send_cancel = 2131427636;
		public static final int share_send_error = 2131427481;
		public static final int share_send_reject = 2131427637;
		public static final int share_send_return = 2131427638;
		public static final int share_send_success = 2131427635;
		public static final int share_sending_weixin = 2131427482;
		public static final int share_share_no = 2131427640;
		public static final int share_to = 2131427330;
		public static final int share_to_format = 2131427942;
		public static final int share_to_moment = 2131427977;
		public static final int sharing = 2131427329;
		public static final int shop_data_error = 2131427424;
		public static final int shop_nokey = 2131427453;
		public static final int shops_list = 2131427911;
		public static final int shortmessage = 2131427356;
		public static final int show_10 = 2131427551;
		public static final int show_product = 2131427552;
		public static final int sinaweibo = 2131427346;
		public static final int sm_item_about = 2131427937;
		public static final int sm_item_auth = 2131427930;
		public static final int sm_item_customer = 2131427932;
		public static final int sm_item_demo = 2131427929;
		public static final int sm_item_fl_tc = 2131427934;
		public static final int sm_item_fl_weibo = 2131427933;
		public static final int sm_item_visit_website = 2131427936;
		public static final int sm_item_visit_wechat = 2131427935;
		public static final int sm_item_wechat = 2131427931;
		public static final int sms_error = 2131427532;
		public static final int sms_get_error = 2131427536;
		public static final int sohumicroblog = 2131427357;
		public static final int sohusuishenkan = 2131427358;
		public static final int sqcanel = 2131427982;
		public static final int sqfail = 2131427983;
		public static final int sqsuccess = 2131427985;
		public static final int start_down = 2131427781;
		public static final int start_download_prefix = 2131427414;
		public static final int start_downloading = 2131427412;
		public static final int start_order = 2131428008;
		public static final int stat_update_later = 2131427613;
		public static final int stat_update_now = 2131427612;
		public static final int store_ed = 2131427553;
		public static final int store_fail = 2131427556;
		public static final int store_fail_exit = 2131427545;
		public static final int store_fail_msg = 2131427538;
		public static final int store_fav = 2131427541;
		public static final int store_ing = 2131427554;
		public static final int store_success = 2131427555;
		public static final int str_go_book = 2131427459;
		public static final int success_sdcard_export = 2131428088;
		public static final int success_sync_account = 2131428095;
		public static final int sure = 2131427547;
		public static final int sync_progress_init_list = 2131428100;
		public static final int sync_progress_login = 2131428099;
		public static final int sync_progress_syncing = 2131428101;
		public static final int taobao_add = 2131428006;
		public static final int taobao_pay = 2131428005;
		public static final int taobao_reset = 2131428007;
		public static final int tencentweibo = 2131427347;
		public static final int test = 2131428140;
		public static final int thanks_msg = 2131427491;
		public static final int tiaokuan = 2131427743;
		public static final int ticker_cancel=2131428094;
		public static final int ticker_fail=2131428093;
		public static final int ticker_success=2131428092;
		public static final int ticker_syncing=2131428091;
		public static final int time_layout_queding = 2131427457;
		public static final int time_layout_quxiao = 2131427458;
		public static final int time_md = 2131427628;
		public static final int time_today = 2131427626;
		public static final int time_yesterday = 2131427627;
		public static final int time_ymd = 2131427629;
		public static final int title_about = 2131427897;
		public static final int to_login = 2131427779;
		public static final int to_next_step = 2131427776;
		public static final int toast_map_format = 2131427688;
		public static final int toast_nomap = 2131427687;
		public static final int toast_noresult = 2131427689;
		public static final int trade_number_title = 2131428003;
		public static final int tumblr = 2131427369;
		public static final int tv_password = 2131427694;
		public static final int tv_username = 2131427693;
		public static final int twitter = 2131427352;
		public static final int uesr_state_unknow = 2131427716;
		public static final int update = 2131427567;
		public static final int update_cancel = 2131427409;
		public static final int update_confirm = 2131427408;
		public static final int update_content = 2131427565;
		public static final int update_dialog_title = 2131427407;
		public static final int update_err = 2131427410;
		public static final int update_fail = 2131427573;
		public static final int update_fail_toast = 2131427566;
		public static final int update_ing = 2131427568;
		public static final int update_near = 2131427618;
		public static final int update_no = 2131427411;
		public static final int update_title = 2131427564;
		public static final int updating = 2131427571;
		public static final int username_exist = 2131427739;
		public static final int util_b = 2131427597;
		public static final int util_g = 2131427598;
		public static final int util_mess_content = 2131427594;
		public static final int util_noinput = 2131427599;
		public static final int util_sina = 2131427595;
		public static final int util_tx = 2131427596;
		public static final int utils_01 = 2131427600;
		public static final int utils_02 = 2131427601;
		public static final int utils_03 = 2131427602;
		public static final int utils_call = 2131427609;
		public static final int utils_call_key = 2131427611;
		public static final int utils_call_msg = 2131427610;
		public static final int utils_no_makedir = 2131427603;
		public static final int utils_nofile = 2131427605;
		public static final int utils_nokey = 2131427607;
		public static final int utils_nonum = 2131427608;
		public static final int utils_nosd = 2131427606;
		public static final int utils_weizhi = 2131427604;
		public static final int valid_username = 2131427767;
		public static final int verify_fail = 2131427707;
		public static final int video_upload = 2131427970;
		public static final int wa_name = 2131427898;
		public static final int webpage_upload = 2131427971;
		public static final int webpage_upload_bitmap = 2131427972;
		public static final int webpage_upload_url = 2131427973;
		public static final int website = 2131427340;
		public static final int wechat = 2131427349;
		public static final int wechat_client_inavailable = 2131427342;
		public static final int wechat_client_is_not_installed_correctly = 2131427980;
		public static final int wechat_client_not_support_following_operation = 2131427981;
		public static final int wechat_demo_title = 2131427978;
		public static final int wechatmoments = 2131427350;
		public static final int weibo_in = 2131427585;
		public static final int weibo_ing = 2131427584;
		public static final int weibo_input = 2131427583;
		public static final int weibo_no = 2131427588;
		public static final int weibo_nonet = 2131427587;
		public static final int weibo_oauth_regiseter = 2131427339;
		public static final int weibo_send_fail = 2131427586;
		public static final int weibo_send_ing = 2131427589;
		public static final int weibo_tj = 2131427582;
		public static final int weibo_upload_content = 2131427341;
		public static final int widget_havenot_content = 2131428031;
		public static final int widget_under_visit_mode = 2131428032;
		public static final int wifi_changing_network = 2131427899;
		public static final int wifi_connect_failed = 2131427900;
		public static final int wifi_connected = 2131427901;
		public static final int wifi_creating_network = 2131427902;
		public static final int wifi_modifying_network = 2131427903;
		public static final int wifi_ssid_label = 2131427904;
		public static final int wifi_ssid_missing = 2131427905;
		public static final int wifi_type_incorrect = 2131427906;
		public static final int wifi_type_label = 2131427907;
		public static final int xianxia = 2131428129;
		public static final int xlistview_footer_hint_normal = 2131427920;
		public static final int xlistview_footer_hint_ready = 2131427921;
		public static final int xlistview_header_hint_loading = 2131427918;
		public static final int xlistview_header_hint_normal = 2131427916;
		public static final int xlistview_header_hint_ready = 2131427917;
		public static final int xlistview_header_last_time = 2131427919;
		public static final int xml_address = 2131427392;
		public static final int xml_agree = 2131427711;
		public static final int xml_article_list = 2131427387;
		public static final int xml_auto_code = 2131427772;
		public static final int xml_cancel = 2131427404;
		public static final int xml_category = 2131427395;
		public static final int xml_clean_history = 2131427790;
		public static final int xml_commit_01 = 2131427726;
		public static final int xml_contact_way = 2131427507;
		public static final int xml_current_pass = 2131427722;
		public static final int xml_down = 2131427400;
		public static final int xml_exit_sw = 2131427405;
		public static final int xml_exit_sw_msg = 2131427406;
		public static final int xml_feed_idea = 2131427506;
		public static final int xml_get_password = 2131427705;
		public static final int xml_getdata_error = 2131427428;
		public static final int xml_good = 2131427581;
		public static final int xml_idea_before = 2131427504;
		public static final int xml_info_error = 2131427389;
		public static final int xml_input_cityname = 2131427454;
		public static final int xml_input_code_finish_reset = 2131427702;
		public static final int xml_input_mobile_number = 2131427704;
		public static final int xml_input_new_pass = 2131427725;
		public static final int xml_input_pass_again = 2131427771;
		public static final int xml_input_pass_finish_regist = 2131427700;
		public static final int xml_input_pass_finish_reset = 2131427701;
		public static final int xml_input_pass_rule = 2131427703;
		public static final int xml_input_verify_code = 2131427708;
		public static final int xml_input_wb = 2131427579;
		public static final int xml_install = 2131427580;
		public static final int xml_iphone = 2131427390;
		public static final int xml_load_fail = 2131427657;
		public static final int xml_loading = 2131427399;
		public static final int xml_loading_01 = 2131427398;
		public static final int xml_login = 2131427712;
		public static final int xml_look_detail = 2131427659;
		public static final int xml_look_more = 2131427397;
		public static final int xml_myfeed = 2131427503;
		public static final int xml_net_set = 2131427427;
		public static final int xml_new_pass = 2131427723;
		public static final int xml_no_article = 2131427393;
		public static final int xml_no_feedback = 2131427505;
		public static final int xml_no_info = 2131427658;
		public static final int xml_no_product = 2131427518;
		public static final int xml_no_searchresult = 2131427789;
		public static final int xml_nocontent = 2131427431;
		public static final int xml_nodata = 2131427429;
		public static final int xml_nonet = 2131427426;
		public static final int xml_nonet_01 = 2131427430;
		public static final int xml_norms = 2131427394;
		public static final int xml_nosub_info = 2131427455;
		public static final int xml_pass_kong = 2131427709;
		public static final int xml_refresh = 2131427391;
		public static final int xml_regist_prompt = 2131427706;
		public static final int xml_remember = 2131427710;
		public static final int xml_search_hint = 2131427786;
		public static final int xml_share = 2131427402;
		public static final int xml_share_sina = 2131427574;
		public static final int xml_share_tencent = 2131427575;
		public static final int xml_share_to = 2131427578;
		public static final int xml_share_weixin = 2131427576;
		public static final int xml_share_weixinfriend = 2131427577;
		public static final int xml_shops = 2131427502;
		public static final int xml_show_10 = 2131427396;
		public static final int xml_show_business = 2131427388;
		public static final int xml_single_article = 2131427788;
		public static final int xml_single_pro = 2131427787;
		public static final int xml_sms_restrict_text = 2131427699;
		public static final int xml_sub_name = 2131427456;
		public static final int xml_submit_data = 2131427649;
		public static final int xml_sure = 2131427403;
		public static final int xml_sure_pass = 2131427724;
		public static final int xml_title_bar = 2131427385;
		public static final int xml_up_update = 2131427401;
		public static final int xml_update_later = 2131427569;
		public static final int xml_update_now = 2131427570;
		public static final int xml_username = 2131427698;
		public static final int yewu_detail = 2131427914;
		public static final int yewu_load_success = 2131427592;
		public static final int yewu_nonet = 2131427590;
		public static final int yewu_scroll = 2131427591;
		public static final int youdao = 2131427361;
		public static final int zmx_mine_comment_mine = 2131428137;
		public static final int zmx_mine_comment_othertomine = 2131428138;
		public static final int zmx_mine_page_details = 2131428132;
		public static final int zmx_mine_page_edt = 2131428130;
		public static final int zmx_mine_page_mycode = 2131428135;
		public static final int zmx_mine_page_mycomment = 2131428136;
		public static final int zmx_mine_page_mymember = 2131428133;
		public static final int zmx_mine_page_mymsg = 2131428139;
		public static final int zmx_mine_page_reservation_list = 2131428134;
		public static final int zmx_mine_page_sendmsg = 2131428131;
		public static final int zxing_url=2131427908;
	}

	public static final class style {
		public static final int AlertDialog = 2131492895;
		public static final int AppBaseTheme = 2131492911;
		public static final int BaseBlackStyle = 2131492888;
		public static final int BaseWhiteStyle = 2131492885;
		public static final int BigBlackStyle = 2131492886;
		public static final int BigWhiteStyle = 2131492883;
		public static final int ContentOverlay = 2131492880;
		public static final int CustomWindowTitleBackground = 2131492876;
		public static final int CustomWindowTitleText = 2131492878;
		public static final int Default = 2131492874;
		public static final int DefaultNoTitleBar = 2131492875;
		public static final int Dialog_Translucent_NoTitle = 2131492912;
		public static final int HighlightTextAppearancePrimary = 2131492904;
		public static final int HighlightTextAppearanceSecondary = 2131492905;
		public static final int MiddleBlackStyle = 2131492887;
		public static final int MiddleWhiteStyle = 2131492884;
		public static final int MyRatingBar = 2131492896;
		public static final int NoteActionBarStyle = 2131492907;
		public static final int NoteTheme = 2131492906;
		public static final int Recommend_Button = 2131492871;
		public static final int Recommend_Button1 = 2131492872;
		public static final int TextAppearanceLarge = 2131492898;
		public static final int TextAppearanceMedium = 2131492899;
		public static final int TextAppearanceNormal = 2131492900;
		public static final int TextAppearancePrimaryItem = 2131492901;
		public static final int TextAppearanceSecondaryItem = 2131492902;
		public static final int TextAppearanceSuper = 2131492897;
		public static final int TextAppearanceUnderMenuIcon = 2131492903;
		public static final int TextAppearance_Widget_IconMenu_Item = 2131492873;
		public static final int add_dialog = 2131492908;
		public static final int chat_content_date_style = 2131492893;
		public static final int chat_text_date_style = 2131492892;
		public static final int chat_text_name_style = 2131492894;
		public static final int customListView = 2131492877;
		public static final int home_list_btn_style = 2131492914;
		public static final int line = 2131492879;
		public static final int mypopwindow_anim_style = 2131492881;
		public static final int popuStyle = 2131492891;
		public static final int popwin_anim_style = 2131492913;
		public static final int ptr_arrow = 2131492866;
		public static final int ptr_header = 2131492865;
		public static final int ptr_headerContainer = 2131492864;
		public static final int ptr_last_updated = 2131492870;
		public static final int ptr_spinner = 2131492867;
		public static final int ptr_text = 2131492869;
		public static final int ptr_textwrapper = 2131492868;
		public static final int report_radio_btn = 2131492910;
		public static final int report_radio_btn2 = 2131492909;
		public static final int sharedialog = 2131492882;
		public static final int smallBlackStyle = 2131492889;
		public static final int smallWhilteStyle = 2131492890;
	}

	public static final class styleable {
		public static final int AbsListView_cacheColorHint = 6;
		public static final int AbsListView_choiceMode = 9;
		public static final int AbsListView_drawSelectorOnTop = 1;
		public static final int AbsListView_fastScrollAlwaysVisible = 10;
		public static final int AbsListView_fastScrollEnabled = 7;
		public static final int AbsListView_listSelector = 0;
		public static final int AbsListView_scrollingCache = 3;
		public static final int AbsListView_smoothScrollbar = 8;
		public static final int AbsListView_stackFromBottom = 2;
		public static final int AbsListView_textFilterEnabled = 4;
		public static final int AbsListView_transcriptMode = 5;
		public static final int ListView_dividerHeight = 0;
		public static final int ListView_footerDividersEnabled = 2;
		public static final int ListView_headerDividersEnabled = 1;
		public static final int ListView_overScrollFooter = 4;
		public static final int ListView_overScrollHeader = 3;
		public static final int PinterestLikeAdapterView_plaColumnNumber = 0;
		public static final int PinterestLikeAdapterView_plaColumnPaddingLeft = 2;
		public static final int PinterestLikeAdapterView_plaColumnPaddingRight = 3;
		public static final int PinterestLikeAdapterView_plaLandscapeColumnNumber = 1;
		public static final int ViewGroup_addStatesFromChildren = 7;
		public static final int ViewGroup_alwaysDrawnWithCache = 6;
		public static final int ViewGroup_animateLayoutChanges = 0;
		public static final int ViewGroup_animationCache = 4;
		public static final int ViewGroup_clipChildren = 1;
		public static final int ViewGroup_clipToPadding = 2;
		public static final int ViewGroup_descendantFocusability = 8;
		public static final int ViewGroup_layoutAnimation = 3;
		public static final int ViewGroup_persistentDrawingCache = 5;
		public static final int ViewGroup_splitMotionEvents = 9;
		public static final int View_accessibilityFocusable = 66;
		public static final int View_alpha = 50;
		public static final int View_clickable = 36;
		public static final int View_contentDescription = 47;
		public static final int View_drawingCacheQuality = 40;
		public static final int View_duplicateParentState = 42;
		public static final int View_fadeScrollbars = 18;
		public static final int View_fadingEdge = 28;
		public static final int View_fadingEdgeLength = 30;
		public static final int View_filterTouchesWhenObscured = 39;
		public static final int View_fitsSystemWindows = 14;
		public static final int View_focusable = 11;
		public static final int View_focusableInTouchMode = 12;
		public static final int View_hapticFeedbackEnabled = 46;
		public static final int View_id = 0;
		public static final int View_importantForAccessibility = 65;
		public static final int View_isScrollContainer = 17;
		public static final int View_keepScreenOn = 41;
		public static final int View_layerType = 61;
		public static final int View_layoutDirection = 62;
		public static final int View_longClickable = 37;
		public static final int View_minHeight = 43;
		public static final int View_minWidth = 44;
		public static final int View_nextFocusDown = 34;
		public static final int View_nextFocusForward = 35;
		public static final int View_nextFocusLeft = 31;
		public static final int View_nextFocusRight = 32;
		public static final int View_nextFocusUp = 33;
		public static final int View_onClick = 48;
		public static final int View_overScrollMode = 49;
		public static final int View_padding = 4;
		public static final int View_paddingBottom = 8;
		public static final int View_paddingEnd = 10;
		public static final int View_paddingLeft = 5;
		public static final int View_paddingRight = 7;
		public static final int View_paddingStart = 9;
		public static final int View_paddingTop = 6;
		public static final int View_requiresFadingEdge = 29;
		public static final int View_rotation = 55;
		public static final int View_rotationX = 56;
		public static final int View_rotationY = 57;
		public static final int View_saveEnabled = 38;
		public static final int View_scaleX = 58;
		public static final int View_scaleY = 59;
		public static final int View_scrollX = 2;
		public static final int View_scrollY = 3;
		public static final int View_scrollbarAlwaysDrawHorizontalTrack = 26;
		public static final int View_scrollbarAlwaysDrawVerticalTrack = 27;
		public static final int View_scrollbarDefaultDelayBeforeFade = 20;
		public static final int View_scrollbarFadeDuration = 19;
		public static final int View_scrollbarSize = 21;
		public static final int View_scrollbarStyle = 16;
		public static final int View_scrollbarThumbHorizontal = 22;
		public static final int View_scrollbarThumbVertical = 23;
		public static final int View_scrollbarTrackHorizontal = 24;
		public static final int View_scrollbarTrackVertical = 25;
		public static final int View_scrollbars = 15;
		public static final int View_soundEffectsEnabled = 45;
		public static final int View_tag = 1;
		public static final int View_textAlignment = 64;
		public static final int View_textDirection = 63;
		public static final int View_transformPivotX = 53;
		public static final int View_transformPivotY = 54;
		public static final int View_translationX = 51;
		public static final int View_translationY = 52;
		public static final int View_verticalScrollbarPosition = 60;
		public static final int View_visibility = 13;
		public static final int[] AbsListView = { 2130772051,
				2130772052, 2130772053,
				2130772054, 2130772055,
				2130772056, 2130772057,
				2130772058, 2130772059,
				2130772060, 2130772061 };
		public static final int[] ListView = { 2130772062,
				2130772063, 2130772064,
				2130772065, 2130772066 };
		public static final int[] PinterestLikeAdapterView = {
				2130771970, 2130771971,
				2130771972, 2130771973 };
		public static final int[] View = { 2130771974, 2130771975,
				2130771976, 2130771977, 2130771978,
				2130771979, 2130771980, 2130771981,
				2130771982, 2130771983, 2130771984,
				2130771985, 2130771986,
				2130771987, 2130771988,
				2130771989, 2130771990,
				2130771991, 2130771992,
				2130771993,
				2130771994,
				2130771995, 2130771996,
				2130771997,
				2130771998,
				2130771999,
				2130772000,
				2130772001, 2130772002,
				2130772003, 2130772004,
				2130772005, 2130772006,
				2130772007, 2130772008,
				2130772009, 2130772010,
				2130772011, 2130772012,
				2130772013,
				2130772014, 2130772015,
				2130772016, 2130772017,
				2130772018, 2130772019,
				2130772020, 2130772021,
				2130772022, 2130772023, 2130772024,
				2130772025, 2130772026,
				2130772027, 2130772028,
				2130772029, 2130772030, 2130772031,
				2130772032, 2130772033, 2130772034,
				2130772035, 2130772036,
				2130772037, 2130772038,
				2130772039,
				2130772040 };
		public static final int[] ViewGroup = { 2130772041,
				2130772042, 2130772043,
				2130772044, 2130772045,
				2130772046, 2130772047,
				2130772048,
				2130772049, 2130772050 };
		public static final int[] ViewfinderView = new int[]{};
	}
}
