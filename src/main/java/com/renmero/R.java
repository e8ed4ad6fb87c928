package com.renmero;

public final class R {
    public static final class anim {
        public static final int btn_xuanzhuan=0x7f040000;
        public static final int logo=0x7f040001;
        public static final int myanim=0x7f040002;
        public static final int myanim1=0x7f040003;
        public static final int pop_anim_hide=0x7f040004;
        public static final int pop_anim_show=0x7f040005;
        public static final int pop_left_in=0x7f040006;
        public static final int popup_anim_in=0x7f040007;
        public static final int popup_anim_out=0x7f040008;
        public static final int push_left_in=0x7f040009;
        public static final int push_left_out=0x7f04000a;
        public static final int slide_left_in=0x7f04000b;
        public static final int slide_left_out=0x7f04000c;
        public static final int slide_right_in=0x7f04000d;
        public static final int slide_right_out=0x7f04000e;
    }
    public static final class array {
        public static final int face=0x7f070006;
        /**发亮
         */
        public static final int faliang=0x7f07000a;
        public static final int faxinguse=0x7f070000;
        /**发质
         */
        public static final int fazhi=0x7f070009;
        public static final int format_for_exported_note=0x7f07000c;
        public static final int hairround=0x7f070002;
        public static final int height=0x7f070003;
        public static final int launch_list_entries=0x7f07000e;
        public static final int menu_share_ways=0x7f07000d;
        public static final int skinclolor=0x7f070005;
        public static final int likestyle=0x7f070001;
        public static final int pay=0x7f070004;
        public static final int project=0x7f070008;
        /**省份
         */
        public static final int province=0x7f070007;
        public static final int ziranjuan=0x7f07000b;
    }
    public static final class attr {
        public static final int absListViewStyle=0x7f010000;
        public static final int accessibilityFocusable=0x7f010048;
        public static final int addStatesFromChildren=0x7f010050;
        public static final int alpha=0x7f010038;
        public static final int alwaysDrawnWithCache=0x7f01004f;
        public static final int animateLayoutChanges=0x7f010049;
        public static final int animationCache=0x7f01004d;
        public static final int cacheColorHint=0x7f010059;
        public static final int choiceMode=0x7f01005c;
        public static final int clickable=0x7f01002a;
        public static final int clipChildren=0x7f01004a;
        public static final int clipToPadding=0x7f01004b;
        public static final int contentDescription=0x7f010035;
        public static final int descendantFocusability=0x7f010051;
        public static final int dividerHeight=0x7f01005e;
        public static final int drawSelectorOnTop=0x7f010054;
        public static final int drawingCacheQuality=0x7f01002e;
        public static final int duplicateParentState=0x7f010030;
        public static final int fadeScrollbars=0x7f010018;
        public static final int fadingEdge=0x7f010022;
        public static final int fadingEdgeLength=0x7f010024;
        public static final int fastScrollAlwaysVisible=0x7f01005d;
        public static final int fastScrollEnabled=0x7f01005a;
        public static final int filterTouchesWhenObscured=0x7f01002d;
        public static final int fitsSystemWindows=0x7f010014;
        public static final int focusable=0x7f010011;
        public static final int focusableInTouchMode=0x7f010012;
        public static final int footerDividersEnabled=0x7f010060;
        public static final int hapticFeedbackEnabled=0x7f010034;
        public static final int headerDividersEnabled=0x7f01005f;
        public static final int id=0x7f010006;
        public static final int importantForAccessibility=0x7f010047;
        public static final int isScrollContainer=0x7f010017;
        public static final int keepScreenOn=0x7f01002f;
        public static final int layerType=0x7f010043;
        public static final int layoutAnimation=0x7f01004c;
        public static final int layoutDirection=0x7f010044;
        public static final int listSelector=0x7f010053;
        public static final int listViewStyle=0x7f010001;
        public static final int longClickable=0x7f01002b;
        public static final int minHeight=0x7f010031;
        public static final int minWidth=0x7f010032;
        public static final int nextFocusDown=0x7f010028;
        public static final int nextFocusForward=0x7f010029;
        public static final int nextFocusLeft=0x7f010025;
        public static final int nextFocusRight=0x7f010026;
        public static final int nextFocusUp=0x7f010027;
        public static final int onClick=0x7f010036;
        public static final int overScrollFooter=0x7f010062;
        public static final int overScrollHeader=0x7f010061;
        public static final int overScrollMode=0x7f010037;
        public static final int padding=0x7f01000a;
        public static final int paddingBottom=0x7f01000e;
        public static final int paddingEnd=0x7f010010;
        public static final int paddingLeft=0x7f01000b;
        public static final int paddingRight=0x7f01000d;
        public static final int paddingStart=0x7f01000f;
        public static final int paddingTop=0x7f01000c;
        public static final int persistentDrawingCache=0x7f01004e;
        public static final int plaColumnNumber=0x7f010002;
        public static final int plaColumnPaddingLeft=0x7f010004;
        public static final int plaColumnPaddingRight=0x7f010005;
        public static final int plaLandscapeColumnNumber=0x7f010003;
        public static final int requiresFadingEdge=0x7f010023;
        public static final int rotation=0x7f01003d;
        public static final int rotationX=0x7f01003e;
        public static final int rotationY=0x7f01003f;
        public static final int saveEnabled=0x7f01002c;
        public static final int scaleX=0x7f010040;
        public static final int scaleY=0x7f010041;
        public static final int scrollX=0x7f010008;
        public static final int scrollY=0x7f010009;
        public static final int scrollbarAlwaysDrawHorizontalTrack=0x7f010020;
        public static final int scrollbarAlwaysDrawVerticalTrack=0x7f010021;
        public static final int scrollbarDefaultDelayBeforeFade=0x7f01001a;
        public static final int scrollbarFadeDuration=0x7f010019;
        public static final int scrollbarSize=0x7f01001b;
        public static final int scrollbarStyle=0x7f010016;
        public static final int scrollbarThumbHorizontal=0x7f01001c;
        public static final int scrollbarThumbVertical=0x7f01001d;
        public static final int scrollbarTrackHorizontal=0x7f01001e;
        public static final int scrollbarTrackVertical=0x7f01001f;
        public static final int scrollbars=0x7f010015;
        public static final int scrollingCache=0x7f010056;
        public static final int smoothScrollbar=0x7f01005b;
        public static final int soundEffectsEnabled=0x7f010033;
        public static final int splitMotionEvents=0x7f010052;
        public static final int stackFromBottom=0x7f010055;
        public static final int tag=0x7f010007;
        public static final int textAlignment=0x7f010046;
        public static final int textDirection=0x7f010045;
        public static final int textFilterEnabled=0x7f010057;
        public static final int transcriptMode=0x7f010058;
        public static final int transformPivotX=0x7f01003b;
        public static final int transformPivotY=0x7f01003c;
        public static final int translationX=0x7f010039;
        public static final int translationY=0x7f01003a;
        public static final int verticalScrollbarPosition=0x7f010042;
        public static final int visibility=0x7f010013;
    }
    public static final class color {
        public static final int DBGaryColor=0x7f08002b;
        /**文字颜色
         */
        public static final int TextColorBlack=0x7f080000;
        public static final int TextColorGray=0x7f080002;
        public static final int TextColorWhite=0x7f080001;
        public static final int ToastBgColor=0x7f080003;
        public static final int app_dark_color=0x7f080049;
        public static final int appwidget_error_color=0x7f08001a;
        public static final int backColor=0x7f080021;
        public static final int background_color=0x7f080053;
        public static final int baihui=0x7f080052;
        public static final int bg=0x7f08000f;
        public static final int bgColor=0x7f080008;
        public static final int bg_color=0x7f080055;
        public static final int bgcolor=0x7f08004f;
        public static final int black_zmx=0x7f08005c;
        public static final int blue=0x7f080010;
        /**按钮颜色
         */
        public static final int btnColor=0x7f080004;
        public static final int bubble_dark_background=0x7f080018;
        public static final int contents_text=0x7f08002c;
        public static final int coupons_selected=0x7f08004a;
        public static final int delete_color_filter=0x7f080019;
        public static final int dialog_tiltle_blue=0x7f08000e;
        public static final int downLoadBackFocus=0x7f08000c;
        public static final int downLoadBackNomal=0x7f08000b;
        public static final int downLoadBackPressed=0x7f08000d;
        public static final int downLoadTextNomal=0x7f080009;
        public static final int downLoadTextPressed=0x7f08000a;
        public static final int encode_view=0x7f08002d;
        public static final int fff30000=0x7f08005e;
        public static final int gesture_color=0x7f08001c;
        public static final int gold=0x7f080045;
        public static final int gray=0x7f08005d;
        public static final int green=0x7f080051;
        public static final int greenColor=0x7f080023;
        public static final int grgray=0x7f080057;
        public static final int grid_dark_background=0x7f080017;
        public static final int gtext=0x7f080013;
        public static final int header=0x7f080056;
        public static final int help_button_view=0x7f08002e;
        public static final int help_view=0x7f08002f;
        public static final int hui=0x7f080050;
        public static final int list_background=0x7f080015;
        public static final int loveColor=0x7f080020;
        public static final int menu_backgroud_color=0x7f080046;
        public static final int menu_bm_text_color=0x7f080048;
        public static final int menu_text_color=0x7f080047;
        public static final int normal_gray_pressed_white=0x7f08005f;
        public static final int orangeColor=0x7f080024;
        public static final int possible_result_points=0x7f080030;
        public static final int primary_text_dark=0x7f080060;
        public static final int red=0x7f080014;
        public static final int result_image_border=0x7f080031;
        public static final int result_minor_text=0x7f080032;
        public static final int result_points=0x7f080033;
        public static final int result_text=0x7f080034;
        public static final int result_view=0x7f080035;
        public static final int sbc_header_text=0x7f080036;
        public static final int sbc_header_view=0x7f080037;
        public static final int sbc_layout_view=0x7f080039;
        public static final int sbc_list_item=0x7f080038;
        public static final int sbc_page_number_text=0x7f08003a;
        public static final int sbc_snippet_text=0x7f08003b;
        public static final int sear_blue=0x7f080027;
        public static final int sear_green=0x7f080026;
        public static final int sear_pur=0x7f080029;
        public static final int sear_red=0x7f080025;
        public static final int sear_redlight=0x7f080028;
        public static final int secondary_text_dark=0x7f080061;
        public static final int secondbtntextColor=0x7f080006;
        public static final int share_text=0x7f08003c;
        public static final int share_view=0x7f08003d;
        public static final int sliding_menu_background=0x7f08004d;
        public static final int sliding_menu_body_background=0x7f08004e;
        public static final int sliding_menu_item_down=0x7f08004b;
        public static final int sliding_menu_item_release=0x7f08004c;
        public static final int snag_callout_color=0x7f08001b;
        public static final int status_text=0x7f08003f;
        public static final int status_view=0x7f08003e;
        public static final int tab_text=0x7f080062;
        /**文字颜色
         */
        public static final int text=0x7f080011;
        public static final int text2=0x7f080012;
        public static final int textColorforCheckBox=0x7f080007;
        public static final int textColorforItemTitle=0x7f080005;
        public static final int text_color=0x7f080054;
        public static final int text_menufor4s_selector=0x7f080063;
        public static final int translucent_background=0x7f08001f;
        public static final int transparent=0x7f080040;
        public static final int uncertain_gesture_color=0x7f08001d;
        public static final int user_query_highlight=0x7f08005a;
        public static final int viewfinder_frame=0x7f080041;
        public static final int viewfinder_laser=0x7f080042;
        public static final int viewfinder_mask=0x7f080043;
        public static final int white=0x7f080044;
        public static final int whiteColor=0x7f08001e;
        public static final int window_background=0x7f080016;
        public static final int window_bg=0x7f08002a;
        public static final int yeColor=0x7f080022;
        public static final int yuyue_c=0x7f080059;
        public static final int yuyue_top=0x7f080058;
        public static final int zmx_dialog_color=0x7f08005b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090008;
        public static final int activity_vertical_margin=0x7f090009;
        public static final int dialog_bottom_margin=0x7f090003;
        public static final int dialog_btn_close_right_margin=0x7f090004;
        public static final int dialog_btn_close_top_margin=0x7f090005;
        /**弹出框左边距
         */
        public static final int dialog_left_margin=0x7f090000;
        public static final int dialog_right_margin=0x7f090002;
        public static final int dialog_title_height=0x7f090007;
        public static final int dialog_title_logo_left_margin=0x7f090006;
        public static final int dialog_top_margin=0x7f090001;
        public static final int text_font_size_large=0x7f09000b;
        public static final int text_font_size_medium=0x7f09000c;
        public static final int text_font_size_normal=0x7f09000d;
        public static final int text_font_size_small=0x7f09000e;
        public static final int text_font_size_super=0x7f09000a;
    }
    public static final class drawable {
        public static final int add=0x7f020000;
        public static final int addimage=0x7f020001;
        public static final int all_micro=0x7f020002;
        public static final int all_micro_s=0x7f020003;
        public static final int app_for_fx_tv=0x7f020004;
        public static final int appointment_btn=0x7f020005;
        public static final int arrow=0x7f020006;
        public static final int arrow_l=0x7f020007;
        public static final int arrow_map=0x7f020008;
        public static final int arrow_r=0x7f020009;
        public static final int art=0x7f02000a;
        public static final int article_list_item_selector=0x7f02000b;
        public static final int attr_detail_bottom=0x7f02000c;
        public static final int attr_detail_line=0x7f02000d;
        public static final int attr_detail_top=0x7f02000e;
        public static final int attr_item_style=0x7f02000f;
        public static final int auth_cb=0x7f020010;
        public static final int auth_follow_bg=0x7f020011;
        public static final int auth_follow_cb_chd=0x7f020012;
        public static final int auth_follow_cb_unc=0x7f020013;
        public static final int auth_title_back=0x7f020014;
        public static final int az_yzm_bj=0x7f020015;
        public static final int back=0x7f020016;
        public static final int back_dark=0x7f020017;
        public static final int back_dark_hover=0x7f020018;
        public static final int back_zmx=0x7f020019;
        public static final int bank_marker=0x7f02001a;
        public static final int bbus=0x7f02001b;
        public static final int bcar=0x7f02001c;
        public static final int bg=0x7f02001d;
        public static final int bg_btn_set_color=0x7f02001e;
        public static final int bg_color_btn_mask=0x7f02001f;
        public static final int bg_footer=0x7f020020;
        public static final int bg_header=0x7f020021;
        public static final int bg_input02=0x7f020022;
        public static final int bg_search=0x7f020023;
        public static final int bg_share=0x7f020024;
        public static final int bg_title1=0x7f020025;
        public static final int bginput3=0x7f020026;
        public static final int bi=0x7f020027;
        public static final int bottom_bj=0x7f020028;
        public static final int box1=0x7f020029;
        public static final int box2=0x7f02002a;
        public static final int box_login=0x7f02002b;
        public static final int btn_02=0x7f02002c;
        public static final int btn_03=0x7f02002d;
        public static final int btn_back=0x7f02002e;
        public static final int btn_back_nor=0x7f02002f;
        public static final int btn_bg_alertdialog=0x7f020030;
        public static final int btn_bg_alertdialog_def_left=0x7f020031;
        public static final int btn_bg_alertdialog_def_right=0x7f020032;
        public static final int btn_cancel_back=0x7f020033;
        public static final int btn_close=0x7f020034;
        public static final int btn_close_normal=0x7f020035;
        public static final int btn_close_pressed=0x7f020036;
        public static final int btn_list_up_normal=0x7f020037;
        public static final int btn_mg=0x7f020038;
        public static final int btn_mg_pressed=0x7f020039;
        public static final int btn_poi_detail=0x7f02003a;
        public static final int btn_t01=0x7f02003b;
        public static final int btn_t02=0x7f02003c;
        public static final int btn_t03=0x7f02003d;
        public static final int btn_t04=0x7f02003e;
        public static final int btn_t05=0x7f02003f;
        public static final int btn_user=0x7f020040;
        public static final int btn_user_for_4s=0x7f020041;
        public static final int btn_yuyue=0x7f020042;
        public static final int btn_yz=0x7f020043;
        public static final int btnzan_hui=0x7f020044;
        public static final int btnzan_red=0x7f020045;
        public static final int busi_box=0x7f020046;
        public static final int buynumberimage=0x7f020047;
        public static final int bwalk=0x7f020048;
        public static final int ca_bar=0x7f020049;
        public static final int cache_bar=0x7f02004a;
        public static final int caidan1=0x7f02004b;
        public static final int caidan2=0x7f02004c;
        public static final int caidan3=0x7f02004d;
        public static final int caidan4=0x7f02004e;
        public static final int caidan5=0x7f02004f;
        public static final int caidan6=0x7f020050;
        public static final int caidan7=0x7f020051;
        public static final int caidan8=0x7f020052;
        public static final int caidan9=0x7f020053;
        public static final int call_record=0x7f020054;
        public static final int canada=0x7f020055;
        public static final int cap_bar=0x7f020056;
        public static final int category_icon=0x7f020057;
        public static final int category_icon_black=0x7f020058;
        public static final int category_jinpin=0x7f020059;
        public static final int category_product_item=0x7f02005a;
        public static final int cb_checked=0x7f02005b;
        public static final int cb_drw=0x7f02005c;
        public static final int cb_uncheck=0x7f02005d;
        public static final int chat_send_btn=0x7f02005e;
        public static final int chatfrom_bg=0x7f02005f;
        public static final int chatfrom_bg_focused=0x7f020060;
        public static final int chatfrom_bg_normal=0x7f020061;
        public static final int chatfrom_bg_pressed=0x7f020062;
        public static final int chatto_bg=0x7f020063;
        public static final int chatto_bg_focused=0x7f020064;
        public static final int chatto_bg_normal=0x7f020065;
        public static final int chatto_bg_pressed=0x7f020066;
        public static final int checked_ico_zmx=0x7f020067;
        public static final int checked_no_zmx=0x7f020068;
        public static final int circle_01=0x7f020069;
        public static final int circle_02=0x7f02006a;
        public static final int clean_line=0x7f02006b;
        public static final int clock=0x7f02006c;
        public static final int close=0x7f02006d;
        public static final int close_normal=0x7f02006e;
        public static final int close_press=0x7f02006f;
        public static final int close_selector=0x7f020070;
        public static final int code_view_zmx=0x7f020071;
        public static final int comments_zmx=0x7f020072;
        public static final int content=0x7f020073;
        public static final int core_marker=0x7f020074;
        public static final int coupons_bg=0x7f020075;
        public static final int coupons_detail_back=0x7f020076;
        public static final int coupons_detail_bg=0x7f020077;
        public static final int coupons_item_bg=0x7f020078;
        public static final int coupons_item_btn=0x7f020079;
        public static final int coupons_item_image_got=0x7f02007a;
        public static final int coupons_item_image_no_more=0x7f02007b;
        public static final int coupons_item_image_over=0x7f02007c;
        public static final int coupons_item_image_used=0x7f02007d;
        public static final int coupons_item_line=0x7f02007e;
        public static final int coupons_title_bg=0x7f02007f;
        public static final int coupons_tv_bg=0x7f020080;
        public static final int coupons_tv_selected_bg=0x7f020081;
        public static final int daoying=0x7f020082;
        public static final int darenku=0x7f020083;
        public static final int darenping=0x7f020084;
        public static final int data_select=0x7f020085;
        public static final int def_alert_left_btn=0x7f020086;
        public static final int def_alert_left_btn_h=0x7f020087;
        public static final int def_alert_right_btn=0x7f020088;
        public static final int def_alert_right_btn_h=0x7f020089;
        public static final int def_icon=0x7f02008a;
        public static final int def_icon_m=0x7f02008b;
        public static final int delete=0x7f02008c;
        public static final int dialog_alert_line=0x7f02008d;
        public static final int dialog_bg=0x7f02008e;
        public static final int dialog_bg_click=0x7f02008f;
        public static final int dialog_bg_down=0x7f020090;
        public static final int dialog_bg_normal=0x7f020091;
        public static final int dialog_bg_up=0x7f020092;
        public static final int dialog_button_colorlist=0x7f020093;
        public static final int dialog_button_submit=0x7f020094;
        public static final int dialog_cut_line=0x7f020095;
        public static final int dialog_progress_round=0x7f020096;
        public static final int dialog_split_h=0x7f020097;
        public static final int dialog_split_v=0x7f020098;
        public static final int dinner_marker=0x7f020099;
        public static final int dlfs_img=0x7f02009a;
        public static final int down_big_pic=0x7f02009b;
        public static final int dropdown_icon=0x7f02009c;
        public static final int dsinglepro=0x7f02009d;
        public static final int edit_blue=0x7f02009e;
        public static final int edit_green=0x7f02009f;
        public static final int edit_red=0x7f0200a0;
        public static final int edit_title_blue=0x7f0200a1;
        public static final int edit_title_green=0x7f0200a2;
        public static final int edit_title_red=0x7f0200a3;
        public static final int edit_title_white=0x7f0200a4;
        public static final int edit_title_yellow=0x7f0200a5;
        public static final int edit_white=0x7f0200a6;
        public static final int edit_yellow=0x7f0200a7;
        public static final int edittext_back=0x7f0200a8;
        public static final int emotionstore_progresscancelbtn=0x7f0200a9;
        public static final int empty_photo=0x7f0200aa;
        public static final int entertainment_marker=0x7f0200ab;
        public static final int fabu=0x7f0200ac;
        public static final int faxshibg=0x7f0200ad;
        public static final int feedback=0x7f0200ae;
        public static final int female_ico_zmx=0x7f0200af;
        public static final int fillet_backgrount=0x7f0200b0;
        public static final int flipper_text_bg=0x7f0200b1;
        public static final int font_large=0x7f0200b2;
        public static final int font_normal=0x7f0200b3;
        public static final int font_size_selector_bg=0x7f0200b4;
        public static final int font_small=0x7f0200b5;
        public static final int font_super=0x7f0200b6;
        public static final int france=0x7f0200b7;
        public static final int fxs_az_zmx=0x7f0200b8;
        public static final int fxsms_buttonbj=0x7f0200b9;
        public static final int fxsms_topimg=0x7f0200ba;
        public static final int galery_activity_back=0x7f0200bb;
        public static final int galery_back=0x7f0200bc;
        public static final int gk_az_zmx=0x7f0200bd;
        public static final int go_book_icon=0x7f0200be;
        public static final int gray_point=0x7f0200bf;
        public static final int grxx_bj=0x7f0200c0;
        public static final int guke_bj=0x7f0200c1;
        public static final int helpscan=0x7f0200c2;
        public static final int home_01=0x7f0200c3;
        public static final int home_1=0x7f0200c4;
        public static final int home_fm=0x7f0200c5;
        public static final int home_fm_1_zmx=0x7f0200c6;
        public static final int home_menu_bg_az_hover_zmx=0x7f0200c7;
        public static final int home_pre_ico_zmx=0x7f0200c8;
        public static final int home_pre_sx=0x7f0200c9;
        public static final int home_user_e_zmx=0x7f0200ca;
        public static final int home_user_i_zmx=0x7f0200cb;
        public static final int home_user_pl_zmx=0x7f0200cc;
        public static final int home_user_yd_zmx=0x7f0200cd;
        public static final int home_xg_hover_zmx=0x7f0200ce;
        public static final int home_xg_zmx=0x7f0200cf;
        public static final int hospital_marker=0x7f0200d0;
        public static final int hotel_marker=0x7f0200d1;
        public static final int houses_marker=0x7f0200d2;
        public static final int hudong=0x7f0200d3;
        public static final int huise_logo=0x7f0200d4;
        public static final int hyuyue_bj=0x7f0200d5;
        public static final int ic_launcher=0x7f0200d6;
        public static final int ic_pulltorefresh_arrow=0x7f0200d7;
        public static final int ic_pulltorefresh_arrow_up=0x7f0200d8;
        public static final int icon=0x7f0200d9;
        public static final int icon1=0x7f0200da;
        public static final int icon2=0x7f0200db;
        public static final int icon3=0x7f0200dc;
        public static final int icon4=0x7f0200dd;
        public static final int icon5=0x7f0200de;
        public static final int icon6=0x7f0200df;
    }
    public static final class id {
    public static final int order_scrollview=0x7f0a003e;

    public static final int other_qiye=0x7f0a0385;

    public static final int outsideInset=0x7f0a0015;

    public static final int outsideOverlay=0x7f0a0014;

    public static final int pageControl=0x7f0a0268;

    public static final int page_number_view=0x7f0a03b4;

    public static final int passWord=0x7f0a0261;

    public static final int passWord2=0x7f0a0262;

    public static final int passw_1=0x7f0a0334;

    public static final int passw_2=0x7f0a0335;

    public static final int passw_3=0x7f0a0336;

    public static final int passw_4=0x7f0a0337;

    public static final int password=0x7f0a0401;

    public static final int pay=0x7f0a0192;

    public static final int phone=0x7f0a017c;

    public static final int phonetxt=0x7f0a040d;

    public static final int pic=0x7f0a0145;

    public static final int pic1=0x7f0a01ed;

    public static final int pic2=0x7f0a01ee;

    public static final int pic_show=0x7f0a03a6;

    public static final int piclin=0x7f0a0156;

    public static final int picture=0x7f0a02df;

    public static final int pinlun=0x7f0a01f9;

    public static final int planDetial=0x7f0a026f;

    public static final int pnum=0x7f0a01f1;

    public static final int po=0x7f0a039b;

    public static final int pop_content=0x7f0a0113;

    public static final int pop_icon=0x7f0a0340;

    public static final int pop_info_tv=0x7f0a0342;

    public static final int pop_title=0x7f0a0112;

    public static final int pop_title_tv=0x7f0a0341;

    public static final int popview_layout=0x7f0a0348;

    public static final int position=0x7f0a022b;

    public static final int pre=0x7f0a0448;

    public static final int prePassword=0x7f0a0400;

    public static final int prePasswordTV=0x7f0a03ff;

    public static final int prefenerece_sync_status_textview=0x7f0a03c5;

    public static final int preference_sync_button=0x7f0a03c4;

    public static final int preview_view=0x7f0a00c0;

    public static final int price=0x7f0a036b;

    public static final int pro=0x7f0a00d4;

    public static final int pro_List=0x7f0a03b0;

    public static final int pro_name=0x7f0a03f5;

    public static final int product=0x7f0a03a9;

    public static final int product_gl=0x7f0a035f;

    public static final int product_link_to_artical=0x7f0a035d;

    public static final int product_name_Textview=0x7f0a0358;

    public static final int product_pop_name=0x7f0a0349;

    public static final int progressBar1=0x7f0a0428;

    public static final int progress_large=0x1010000;

    public static final int ptr_id_header=0x7f0a0374;

    public static final int ptr_id_image=0x7f0a0375;

    public static final int ptr_id_last_updated=0x7f0a0379;

    public static final int ptr_id_spinner=0x7f0a0376;

    public static final int ptr_id_text=0x7f0a0378;

    public static final int ptr_id_textwrapper=0x7f0a0377;

    public static final int pub_title=0x7f0a037a;

    public static final int pull_to_load_image=0x7f0a0389;

    public static final int pull_to_load_progress=0x7f0a0388;

    public static final int pull_to_load_text=0x7f0a038a;

    public static final int pull_to_refresh_header=0x7f0a0387;

    public static final int pull_to_refresh_image=0x7f0a038c;

    public static final int pull_to_refresh_progress=0x7f0a038b;

    public static final int pull_to_refresh_text=0x7f0a038d;

    public static final int pull_to_refresh_updated_at=0x7f0a038e;

    public static final int putong=0x7f0a03e0;

    public static final int putong2=0x7f0a03e3;

    public static final int pwd_status=0x7f0a0338;

    public static final int qd=0x7f0a03cf;

    public static final int qiang=0x7f0a03ec;

    public static final int qingwei=0x7f0a03eb;

    public static final int query_button=0x7f0a03b2;

    public static final int query_text_view=0x7f0a03b1;

    public static final int quit=0x7f0a0007;

    public static final int qx=0x7f0a03d0;

    public static final int radioButton1=0x7f0a044d;

    public static final int radioButton2=0x7f0a044f;

    public static final int radioGroup1=0x7f0a0186;

    public static final int ranfa=0x7f0a0181;

    public static final int ratingBar=0x7f0a01d6;

    public static final int ratingBar1=0x7f0a01d8;

    public static final int ratingBar10=0x7f0a01e1;

    public static final int ratingBar2=0x7f0a01d9;

    public static final int ratingBar3=0x7f0a01da;

    public static final int ratingBar4=0x7f0a01db;

    public static final int ratingBar5=0x7f0a01dc;

    public static final int ratingBar6=0x7f0a01dd;

    public static final int ratingBar7=0x7f0a01de;

    public static final int ratingBar8=0x7f0a01df;

    public static final int ratingBar9=0x7f0a01e0;

    public static final int red_dian=0x7f0a021f;

    public static final int refresh_net=0x7f0a00f1;

    public static final int reg=0x7f0a0386;

    public static final int relate_content=0x7f0a00fe;

    public static final int relate_home_menu=0x7f0a02a4;

    public static final int relate_level_menu=0x7f0a0297;

    public static final int remove=0x7f0a041a;

    public static final int rentop=0x7f0a0195;

    public static final int renzheng=0x7f0a03ed;

    public static final int restart_preview=0x7f0a0008;

    public static final int result_button_view=0x7f0a0127;

    public static final int result_list_view=0x7f0a03b3;

    public static final int result_view=0x7f0a011c;

    public static final int return_scan_result=0x7f0a0009;

    public static final int right=0x7f0a001e;

    public static final int right_btn=0x7f0a021d;

    public static final int right_button=0x7f0a01d3;

    public static final int rl_list_item_yewu=0x7f0a00f5;

    public static final int rl_other_qiye=0x7f0a0384;

    public static final int rl_product_content=0x7f0a0350;

    public static final int rl_title=0x7f0a0296;

    public static final int round=0x7f0a017e;

    public static final int routeContent=0x7f0a0397;

    public static final int routePrice=0x7f0a0398;

    public static final int routplan_List=0x7f0a039a;

    public static final int rtl=0x7f0a0022;

    public static final int ruan=0x7f0a03df;

    public static final int s_top=0x7f0a03f2;

    public static final int satr_loading_layout=0x7f0a0116;

    public static final int save=0x7f0a02e2;

    public static final int sbtime=0x7f0a03c8;

    public static final int sclin=0x7f0a022d;

    public static final int scrollView=0x7f0a027d;

    public static final int scrollView1=0x7f0a003b;

    public static final int scrolling=0x7f0a0030;

    public static final int searchL1=0x7f0a03ab;

    public static final int search_Keywords=0x7f0a03ac;

    public static final int search_bar=0x7f0a03bf;

    public static final int search_book_contents_failed=0x7f0a000a;

    public static final int search_book_contents_succeeded=0x7f0a000b;

    public static final int search_button=0x7f0a03ad;

    public static final int search_edt=0x7f0a03bc;

    public static final int search_fdj=0x7f0a03b8;

    public static final int search_fdj_and_type=0x7f0a03b7;

    public static final int search_jixian=0x7f0a03b6;

    public static final int search_result=0x7f0a03af;

    public static final int search_scanle=0x7f0a03bd;

    public static final int search_search=0x7f0a03be;

    public static final int search_tab=0x7f0a03a8;

    public static final int search_text=0x7f0a03c1;

    public static final int seditText1=0x7f0a0138;

    public static final int select_name=0x7f0a0149;

    public static final int selection_menu=0x7f0a02ec;

    public static final int selectnumTextview=0x7f0a0357;

    public static final int send=0x7f0a0270;

    public static final int set=0x7f0a014b;

    public static final int set_net=0x7f0a00f2;

    public static final int sex=0x7f0a0178;

    public static final int sfxiuxi=0x7f0a03ca;

    public static final int shanchang=0x7f0a022e;

    public static final int shanchang1=0x7f0a0231;

    public static final int shanchangtext=0x7f0a022f;

    public static final int shao=0x7f0a03e4;

    public static final int share=0x7f0a01f5;

    public static final int shi=0x7f0a02e3;

    public static final int shijia_menu=0x7f0a029c;

    public static final int shijia_text=0x7f0a029d;

    public static final int shiming=0x7f0a02b1;

    public static final int shop=0x7f0a022c;

    public static final int shopname=0x7f0a03f3;

    public static final int shopper_button=0x7f0a0128;

    public static final int shoucang=0x7f0a01f4;

    public static final int showpic=0x7f0a0108;

    public static final int sidrbar=0x7f0a01b9;

    public static final int simage=0x7f0a0366;

    public static final int simage1=0x7f0a0368;

    public static final int simagea=0x7f0a036d;

    public static final int simageb=0x7f0a036e;

    public static final int singleChoice=0x7f0a0038;

    public static final int siv_yewu=0x7f0a025a;

    public static final int sixin=0x7f0a020e;

    public static final int skin=0x7f0a0183;

    public static final int skincolor=0x7f0a0191;

    public static final int slot_1=0x7f0a03f8;

    public static final int slot_2=0x7f0a03f9;

    public static final int slot_3=0x7f0a03fa;

    public static final int snippet_view=0x7f0a03b5;

    public static final int software=0x7f0a001f;

    public static final int speed=0x7f0a0403;

    public static final int stand=0x7f0a0137;

    public static final int starttime=0x7f0a03cc;

    public static final int store=0x7f0a034e;

    public static final int stxt=0x7f0a0367;

    public static final int stxt1=0x7f0a0369;

    public static final int style=0x7f0a017d;

    public static final int subject=0x7f0a036a;

    public static final int submitButton=0x7f0a0265;

    public static final int submit_btn=0x7f0a00e6;

    public static final int submit_comment=0x7f0a01fd;

    public static final int sure=0x7f0a013a;

    public static final int sv_appointment=0x7f0a00e4;

    public static final int sv_note_edit=0x7f0a02c3;

    public static final int t1=0x7f0a0405;

    public static final int t2=0x7f0a0406;

    public static final int tab1=0x7f0a0226;

    public static final int tab2=0x7f0a0227;

    public static final int tab3=0x7f0a0228;

    public static final int tableRow1=0x7f0a01d7;

    public static final int tafriend=0x7f0a020f;

    public static final int tangfa=0x7f0a0180;

    public static final int tao=0x7f0a01cb;

    public static final int taobtn=0x7f0a03c3;

    public static final int tapinlun=0x7f0a0210;

    public static final int tatuangou=0x7f0a0212;

    public static final int tayuyue=0x7f0a0211;

    public static final int telImageview=0x7f0a0255;

    public static final int telLayout=0x7f0a0254;

    public static final int telTextview=0x7f0a0256;

    public static final int tenxun=0x7f0a037b;

    public static final int text=0x7f0a0249;

    public static final int textEnd=0x7f0a0029;

    public static final int textStart=0x7f0a0028;

    public static final int textView1=0x7f0a003c;

    public static final int textView2=0x7f0a01c0;

    public static final int textView3=0x7f0a01b0;

    public static final int textView4=0x7f0a01bb;

    public static final int textView5=0x7f0a03dc;

    public static final int textView6=0x7f0a01be;

    public static final int textView7=0x7f0a01bf;

    public static final int theme_loading_layout=0x7f0a036f;

    public static final int theme_loading_layout2=0x7f0a0194;

    public static final int thumbnail=0x7f0a023f;

    public static final int ti11=0x7f0a01ac;

    public static final int tijiao=0x7f0a03de;

    public static final int tilte=0x7f0a0272;

    public static final int time=0x7f0a00d2;

    public static final int time2_monthday=0x7f0a0417;

    public static final int time2_weekday=0x7f0a0416;

    public static final int time_text_view=0x7f0a0123;

    public static final int time_text_view_label=0x7f0a0122;

    public static final int title=0x7f0a012d;

    public static final int title1=0x7f0a01b4;

    public static final int title2=0x7f0a02e0;

    public static final int title3=0x7f0a0370;

    public static final int title4=0x7f0a0371;

    public static final int title5=0x7f0a0372;

    public static final int title_bar=0x7f0a041b;

    public static final int title_name=0x7f0a0101;

    public static final int title_view=0x7f0a0049;

    public static final int titleinfo=0x7f0a01ec;

    public static final int titlelin=0x7f0a033a;

    public static final int titletop=0x7f0a02be;

    public static final int top=0x7f0a0230;

    public static final int topLayout=0x7f0a03d5;

    public static final int top_2=0x7f0a0232;

    public static final int toptitle=0x7f0a0109;

    public static final int tousu=0x7f0a014e;

    public static final int transit=0x7f0a026a;

    public static final int tvAppName=0x7f0a027c;

    public static final int tvFriendListItem=0x7f0a0322;

    public static final int tvJson=0x7f0a0323;

    public static final int tv_about_content=0x7f0a023d;

    public static final int tv_address=0x7f0a0347;

    public static final int tv_alert_date=0x7f0a02c2;

    public static final int tv_app_app=0x7f0a00e7;

    public static final int tv_app_my_app=0x7f0a00e8;

    public static final int tv_callhotline_loadfail=0x7f0a0118;

    public static final int tv_chatcontent=0x7f0a0144;

    public static final int tv_company_details=0x7f0a0154;

    public static final int tv_edittext=0x7f0a0200;

    public static final int tv_error_message=0x7f0a02a6;

    public static final int tv_folder_name=0x7f0a01ff;

    public static final int tv_message_item_content=0x7f0a02ac;

    public static final int tv_message_item_title=0x7f0a02ab;

    public static final int tv_modified_date=0x7f0a02c0;

    public static final int tv_name=0x7f0a02e9;

    public static final int tv_no_content=0x7f0a0152;

    public static final int tv_no_data=0x7f0a0360;

    public static final int tv_none_message=0x7f0a02a7;

    public static final int tv_phone_yewu_detail=0x7f0a0443;

    public static final int tv_result=0x7f0a00c3;

    public static final int tv_scan_result=0x7f0a01e5;

    public static final int tv_sendtime=0x7f0a0142;

    public static final int tv_time=0x7f0a02ea;

    public static final int tv_title=0x7f0a025c;

    public static final int tv_title_bar=0x7f0a02db;

    public static final int tv_title_message_detail=0x7f0a02a9;

    public static final int tv_title_pop=0x7f0a033e;

    public static final int tv_username=0x7f0a0146;

    public static final int tv_yewu_detail_add=0x7f0a0445;

    public static final int tv_yewu_loadfail=0x7f0a043d;

    public static final int twocode_ll=0x7f0a0167;

    public static final int txtLayout=0x7f0a0363;

    public static final int type_text_view=0x7f0a0121;

    public static final int type_text_view_label=0x7f0a0120;

    public static final int units=0x7f0a0404;

    public static final int update=0x7f0a0150;

    public static final int update_alert_content=0x7f0a0422;

    public static final int update_alert_dialog_btn_cancel=0x7f0a0424;

    public static final int update_alert_dialog_btn_ok=0x7f0a0425;

    public static final int update_alert_dialog_ll=0x7f0a0423;

    public static final int update_alert_ico=0x7f0a00db;

    public static final int update_alert_title=0x7f0a0421;

    public static final int update_cancel=0x7f0a00ca;

    public static final int update_confirm=0x7f0a00c9;

    public static final int update_describe=0x7f0a00c7;

    public static final int update_err_confirm=0x7f0a00d1;

    public static final int update_force_confirm=0x7f0a00cc;

    public static final int update_notifi_icon=0x7f0a0426;

    public static final int update_notifi_title=0x7f0a0427;

    public static final int update_progress_bar=0x7f0a00ce;

    public static final int update_progress_layout=0x7f0a00cd;

    public static final int update_progress_text=0x7f0a00cf;

    public static final int updatebz=0x7f0a0179;

    public static final int userName=0x7f0a0177;

    public static final int userName2=0x7f0a0390;

    public static final int user_address=0x7f0a01fc;

    public static final int username=0x7f0a01ba;

    public static final int username1=0x7f0a0196;

    public static final int v=0x7f0a02de;

    public static final int vertical=0x7f0a0011;

    public static final int viewEnd=0x7f0a002c;

    public static final int viewStart=0x7f0a002b;

    public static final int view_feed_back_content=0x7f0a042b;

    public static final int view_feed_back_list=0x7f0a042e;

    public static final int view_feed_back_no_text=0x7f0a02f3;

    public static final int view_feed_back_time=0x7f0a042d;

    public static final int view_feed_time=0x7f0a042c;

    public static final int viewfinder_view=0x7f0a00c1;

    public static final int viewpager_rl=0x7f0a0280;

    public static final int viewpager_rl_out=0x7f0a027f;

    public static final int viewpager_rl_out_o=0x7f0a027e;

    public static final int visible=0x7f0a000c;

    public static final int voice_and_delete=0x7f0a03b9;

    public static final int vp_layout=0x7f0a033c;

    public static final int vp_pop=0x7f0a033d;

    public static final int walk=0x7f0a026b;

    public static final int web1=0x7f0a0430;

    public static final int webView=0x7f0a00e1;

    public static final int web_layout=0x7f0a042f;

    public static final int webview_details=0x7f0a02b3;

    public static final int weibo_content=0x7f0a03da;

    public static final int weibo_count=0x7f0a03d9;

    public static final int weixin=0x7f0a037d;

    public static final int wheelsex=0x7f0a0346;

    public static final int widget_bg_image=0x7f0a0432;

    public static final int widget_text=0x7f0a0433;

    public static final int wu=0x7f0a03ea;

    public static final int wuxiu=0x7f0a03cb;

    public static final int wv_callhotline=0x7f0a0119;

    public static final int wv_content_message_detail=0x7f0a02aa;

    public static final int wv_yewu_detail_item=0x7f0a0447;

    public static final int xbtime=0x7f0a03c9;

    public static final int xin=0x7f0a03e8;

    public static final int xinghao=0x7f0a00d7;

    public static final int xinlang=0x7f0a037c;

    public static final int xiuxi=0x7f0a01ae;

    public static final int xlistview_footer_content=0x7f0a0434;

    public static final int xlistview_footer_hint_textview=0x7f0a0436;

    public static final int xlistview_footer_progressbar=0x7f0a0435;

    public static final int xlistview_header_arrow=0x7f0a043b;

    public static final int xlistview_header_content=0x7f0a0437;

    public static final int xlistview_header_hint_textview=0x7f0a0439;

    public static final int xlistview_header_progressbar=0x7f0a043c;

    public static final int xlistview_header_text=0x7f0a0438;

    public static final int xlistview_header_time=0x7f0a043a;

    public static final int xq=0x7f0a0449;

    public static final int xq1=0x7f0a0198;

    public static final int xq2=0x7f0a019b;

    public static final int xq3=0x7f0a019e;

    public static final int xq4=0x7f0a01a1;

    public static final int xq5=0x7f0a01a4;

    public static final int xq6=0x7f0a01a7;

    public static final int xq7=0x7f0a01aa;

    public static final int y_add=0x7f0a0381;

    public static final int y_info=0x7f0a0383;

    public static final int y_tel=0x7f0a0380;

    public static final int yaoqing=0x7f0a041c;

    public static final int yaoqingma=0x7f0a02b0;

    public static final int year=0x7f0a01c3;

    public static final int yes=0x7f0a002d;

    public static final int yewu_detail_add=0x7f0a0444;

    public static final int yewu_detail_tel=0x7f0a0442;

    public static final int ying=0x7f0a03e1;

    public static final int yongtu=0x7f0a01ad;

    public static final int you=0x7f0a01f8;

    public static final int yuan=0x7f0a03e5;

    public static final int yuyue=0x7f0a02ae;

    public static final int zan=0x7f0a027a;

    public static final int zhanghao=0x7f0a014c;

    public static final int zhiwu=0x7f0a03ee;

    public static final int zhuli=0x7f0a00d5;

    public static final int zmx_btn_cancel_scan=0x7f0a00c2;

    public static final int zmx_custm_register_right_btn=0x7f0a0451;

    public static final int zmx_customer_register_gohome_btn=0x7f0a0450;

    public static final int zmx_customer_register_passWord=0x7f0a0453;

    public static final int zmx_customer_register_pw2=0x7f0a0454;

    public static final int zmx_customer_register_submitButton=0x7f0a0455;

    public static final int zmx_customer_register_userName=0x7f0a0452;

    public static final int zmx_cyuyue_scrv=0x7f0a0193;

    public static final int zmx_everyonehairstyle_report_bt=0x7f0a0409;

    public static final int zmx_huidi=0x7f0a040a;

    public static final int zmx_indexlogin_dialog_home=0x7f0a0056;

    public static final int zmx_indexlogin_dialog_more=0x7f0a0058;

    public static final int zmx_indexlogin_dialog_scancode=0x7f0a0057;

    public static final int zmx_mine_comment_empty_view=0x7f0a005d;

    public static final int zmx_mine_comment_gohome_btn=0x7f0a0059;

    public static final int zmx_mine_comment_radio_bt1=0x7f0a005b;

    public static final int zmx_mine_comment_radio_bt2=0x7f0a005c;

    public static final int zmx_mine_comment_radio_group=0x7f0a005a;

    public static final int zmx_mine_fyq_empty_view=0x7f0a0060;

    public static final int zmx_mine_fyq_gohome_btn=0x7f0a005e;

    public static final int zmx_mine_fyq_right_btn=0x7f0a005f;

    public static final int zmx_mine_hair_detail_birthday=0x7f0a0051;

    public static final int zmx_mine_hair_detail_dianmen=0x7f0a0054;

    public static final int zmx_mine_hair_detail_fas=0x7f0a0055;

    public static final int zmx_mine_hair_detail_gohome_btn=0x7f0a004a;

    public static final int zmx_mine_hair_detail_icon=0x7f0a004b;

    public static final int zmx_mine_hair_detail_phone=0x7f0a0052;

    public static final int zmx_mine_hair_detail_position=0x7f0a0053;

    public static final int zmx_mine_hair_detail_sendmsg_bt=0x7f0a004e;

    public static final int zmx_mine_hair_detail_sex=0x7f0a004d;

    public static final int zmx_mine_hair_detail_userName=0x7f0a004c;

    public static final int zmx_mine_hair_detail_wzj_count=0x7f0a004f;

    public static final int zmx_mine_hair_detail_wzj_grdView=0x7f0a0050;

    public static final int zmx_mine_page_bg=0x7f0a0064;

    public static final int zmx_mine_page_comment_more=0x7f0a0079;

    public static final int zmx_mine_page_ddddd=0x7f0a0066;

    public static final int zmx_mine_page_details_bt=0x7f0a006a;

    public static final int zmx_mine_page_edt_bt=0x7f0a0067;

    public static final int zmx_mine_page_gohome_btn=0x7f0a0061;

    public static final int zmx_mine_page_grid_imag=0x7f0a007a;

    public static final int zmx_mine_page_ic=0x7f0a0065;

    public static final int zmx_mine_page_isaudit=0x7f0a006e;

    public static final int zmx_mine_page_listbt_layout=0x7f0a0070;

    public static final int zmx_mine_page_membercount=0x7f0a006c;

    public static final int zmx_mine_page_membercount_layout=0x7f0a006b;

    public static final int zmx_mine_page_msex=0x7f0a006f;

    public static final int zmx_mine_page_mycode_bt=0x7f0a0073;

    public static final int zmx_mine_page_mycomment_bt=0x7f0a0074;

    public static final int zmx_mine_page_mycomment_count=0x7f0a0077;

    public static final int zmx_mine_page_mymember_bt=0x7f0a0071;

    public static final int zmx_mine_page_mymsg_bt=0x7f0a0069;

    public static final int zmx_mine_page_myrelease_layout=0x7f0a0078;

    public static final int zmx_mine_page_name=0x7f0a006d;

    public static final int zmx_mine_page_reservation_list_bt=0x7f0a0072;

    public static final int zmx_mine_page_right_btn=0x7f0a0062;

    public static final int zmx_mine_page_scrov=0x7f0a0063;

    public static final int zmx_mine_page_sendmsg_bt=0x7f0a0068;

    public static final int zmx_mine_page_wyx_count=0x7f0a0075;

    public static final int zmx_mine_page_wyx_grdView=0x7f0a0076;

    public static final int zmx_msxhairshow_pplistv=0x7f0a007b;

    public static final int zmx_new_12=0x7f0a00b0;

    public static final int zmx_radio_12_bt1=0x7f0a00b1;

    public static final int zmx_radio_12_bt2=0x7f0a00b2;

    public static final int zmx_radio_12_bt3=0x7f0a00b3;

    public static final int zmx_radio_12_bt4=0x7f0a00b4;

    public static final int zmx_radio_12_bt5=0x7f0a00b5;

    public static final int zmx_radio_age_bt1=0x7f0a0080;

    public static final int zmx_radio_age_bt2=0x7f0a0081;

    public static final int zmx_radio_age_bt3=0x7f0a0082;

    public static final int zmx_radio_age_bt4=0x7f0a0083;

    public static final int zmx_radio_bt1=0x7f0a007e;

    public static final int zmx_radio_bt2=0x7f0a007f;

    public static final int zmx_radio_cz_bt1=0x7f0a0098;

    public static final int zmx_radio_cz_bt2=0x7f0a0099;

    public static final int zmx_radio_cz_bt3=0x7f0a009a;

    public static final int zmx_radio_faxmy_bt1=0x7f0a00ab;

    public static final int zmx_radio_faxmy_bt2=0x7f0a00ac;

    public static final int zmx_radio_faxmy_bt3=0x7f0a00ad;

    public static final int zmx_radio_fbh_bt1=0x7f0a00b6;

    public static final int zmx_radio_fbh_bt2=0x7f0a00b7;
		public static final int zmx_radio_fbh_bt3 = 0x7f0a00b8;
		public static final int zmx_radio_fxpy_bt1 = 0x7f0a00b9;
		public static final int zmx_radio_fxpy_bt2 = 0x7f0a00ba;
		public static final int zmx_radio_fxpy_bt3 = 0x7f0a00bb;
		public static final int zmx_radio_group_1 = 0x7f0a007d;
		public static final int zmx_radio_group_12 = 0x7f0a00af;
		public static final int zmx_radio_jianfajiage_bt1 = 0x7f0a0088;
		public static final int zmx_radio_jianfajiage_bt2 = 0x7f0a0089;
		public static final int zmx_radio_jianfajiage_bt3 = 0x7f0a008a;
		public static final int zmx_radio_jianfajiage_bt4 = 0x7f0a008b;
		public static final int zmx_radio_noyy_bt1 = 0x7f0a00a1;
		public static final int zmx_radio_noyy_bt2 = 0x7f0a00a2;
		public static final int zmx_radio_noyy_bt3 = 0x7f0a00a3;
		public static final int zmx_radio_noyy_bt4 = 0x7f0a00a4;
		public static final int zmx_radio_noyy_bt5 = 0x7f0a00a5;
		public static final int zmx_radio_shouru_bt1 = 0x7f0a0084;
		public static final int zmx_radio_shouru_bt2 = 0x7f0a0085;
		public static final int zmx_radio_shouru_bt3 = 0x7f0a0086;
		public static final int zmx_radio_shouru_bt4 = 0x7f0a0087;
		public static final int zmx_radio_ssds_bt1 = 0x7f0a00bc;
		public static final int zmx_radio_ssds_bt2 = 0x7f0a00bd;
		public static final int zmx_radio_ssds_bt3 = 0x7f0a00be;
		public static final int zmx_radio_where_bt1 = 0x7f0a008d;
		public static final int zmx_radio_where_bt2 = 0x7f0a008e;
		public static final int zmx_radio_where_bt3 = 0x7f0a008f;
		public static final int zmx_radio_where_bt4 = 0x7f0a0090;
		public static final int zmx_radio_yuanyin_bt1 = 0x7f0a00a6;
		public static final int zmx_radio_yuanyin_bt2 = 0x7f0a00a7;
		public static final int zmx_radio_yuanyin_bt3 = 0x7f0a00a8;
		public static final int zmx_radio_yuanyin_bt4 = 0x7f0a00a9;
		public static final int zmx_radio_yuanyin_bt5 = 0x7f0a00aa;
		public static final int zmx_radio_yuyue_bt1 = 0x7f0a009c;
		public static final int zmx_radio_yuyue_bt2 = 0x7f0a009d;
		public static final int zmx_radio_yuyue_bt3 = 0x7f0a009e;
		public static final int zmx_radio_yuyue_bt4 = 0x7f0a009f;
		public static final int zmx_radio_zdfrom_bt1 = 0x7f0a0091;
		public static final int zmx_radio_zdfrom_bt2 = 0x7f0a0092;
		public static final int zmx_radio_zdfrom_bt3 = 0x7f0a0093;
		public static final int zmx_radio_zdfrom_bt4 = 0x7f0a0094;
		public static final int zmx_radio_zdfrom_bt5 = 0x7f0a0095;
		public static final int zmx_radio_zdfrom_bt6 = 0x7f0a0096;
		public static final int zmx_radio_zdfrom_bt7 = 0x7f0a0097;
		public static final int zmx_report_gohome_btn = 0x7f0a007c;
		public static final int zmx_report_submit = 0x7f0a00bf;
		public static final int zmx_stylistsecretary_report = 0x7f0a021e;
		public static final int zmx_tdcode_gohome_btn = 0x7f0a00c4;
		public static final int zmx_tdcode_imag = 0x7f0a00c6;
		public static final int zmx_tdcode_title_name = 0x7f0a00c5;
		public static final int zmx_text_ischange_tv = 0x7f0a00ae;
		public static final int zmx_text_noyuyue_tv = 0x7f0a00a0;
		public static final int zmx_text_where_tv1 = 0x7f0a008c;
		public static final int zmx_text_yuyue_tv = 0x7f0a009b;
		public static final int zmx_zan_loyout = 0x7f0a01ef;
		public static final int zongjia = 0x7f0a044c;
		public static final int zuo = 0x7f0a01f6;
    }
    public static final class layout {
		public static final int about = 0x7f030000;
		public static final int aboutus = 0x7f030001;
		public static final int account_dialog_title = 0x7f030002;
		public static final int act_pull_to_refresh_sample_new = 0x7f030003;
		public static final int act_sample_new = 0x7f030004;
		public static final int activity_mingshix = 0x7f030005;
		public static final int activity_zmx_hair_detail = 0x7f030006;
		public static final int activity_zmx_indexlogin_dialog = 0x7f030007;
		public static final int activity_zmx_mine_comment = 0x7f030008;
		public static final int activity_zmx_mine_fayouquan = 0x7f030009;
		public static final int activity_zmx_mine_page = 0x7f03000a;
		public static final int activity_zmx_mine_page_grid_item = 0x7f03000b;
		public static final int activity_zmx_msxhairshow = 0x7f03000c;
		public static final int activity_zmx_report = 0x7f03000d;
		public static final int activity_zmx_scan_capture = 0x7f03000e;
		public static final int activity_zmx_scan_result = 0x7f03000f;
		public static final int activity_zmx_tdcode = 0x7f030010;
		public static final int acty_update_layout = 0x7f030011;
		public static final int add_account_text = 0x7f030012;
		public static final int addspend = 0x7f030013;
		public static final int alert_dialog = 0x7f030014;
		public static final int alipay = 0x7f030015;
		public static final int alipay_title = 0x7f030016;
		public static final int appointment = 0x7f030017;
		public static final int appointment_for_fx = 0x7f030018;
		public static final int appointment_list_detail_item = 0x7f030019;
		public static final int appointment_list_item = 0x7f03001a;
		public static final int article_category = 0x7f03001b;
		public static final int article_category_item = 0x7f03001c;
		public static final int article_category_item_pic = 0x7f03001d;
		public static final int article_detail = 0x7f03001e;
		public static final int article_detail_titlebar = 0x7f03001f;
		public static final int article_list = 0x7f030020;
		public static final int article_list_item = 0x7f030021;
		public static final int article_list_item_nopic = 0x7f030022;
		public static final int askwait = 0x7f030023;
		public static final int attr_detail_item = 0x7f030024;
		public static final int auth_page_item = 0x7f030025;
		public static final int bookmark_picker_list_item = 0x7f030026;
		public static final int business_logo = 0x7f030027;
		public static final int button_list_item = 0x7f030028;
		public static final int button_spinner = 0x7f030029;
		public static final int call_hotline = 0x7f03002a;
		public static final int camera = 0x7f03002b;
		public static final int capture = 0x7f03002c;
		public static final int category_content = 0x7f03002d;
		public static final int category_item = 0x7f03002e;
		public static final int category_item_list = 0x7f03002f;
		public static final int category_product_item = 0x7f030030;
		public static final int category_scroll = 0x7f030031;
		public static final int categoryproduct_item = 0x7f030032;
		public static final int changetime = 0x7f030033;
		public static final int chat_list_item = 0x7f030034;
		public static final int chatting_item_msg_text_left = 0x7f030035;
		public static final int chatting_item_msg_text_right = 0x7f030036;
		public static final int cities_layout = 0x7f030037;
		public static final int citylist = 0x7f030038;
		public static final int cmore = 0x7f030039;
		public static final int company_details = 0x7f03003a;
		public static final int content = 0x7f03003b;
		public static final int contentlist = 0x7f03003c;
		public static final int country_layout = 0x7f03003d;
		public static final int coupons = 0x7f03003e;
		public static final int coupons_detail = 0x7f03003f;
		public static final int coupons_list_item = 0x7f030040;
		public static final int customerdetail = 0x7f030041;
		public static final int customerinfo = 0x7f030042;
		public static final int cyuyue = 0x7f030043;
		public static final int darenku = 0x7f030044;
		public static final int darenku_item = 0x7f030045;
		public static final int darenku_main = 0x7f030046;
		public static final int darenkudetail = 0x7f030047;
		public static final int darenkuitem = 0x7f030048;
		public static final int date_layout = 0x7f030049;
		public static final int datetime_picker = 0x7f03004a;
		public static final int demo_page_item = 0x7f03004b;
		public static final int detail = 0x7f03004c;
		public static final int dialog_alert = 0x7f03004d;
		public static final int dialog_edit_text = 0x7f03004e;
		public static final int drk1 = 0x7f03004f;
		public static final int drpcustomer = 0x7f030050;
		public static final int encode = 0x7f030051;
		public static final int erweimamain = 0x7f030052;
		public static final int external_partner = 0x7f030053;
		public static final int favorablemain = 0x7f030054;
		public static final int fayouitem = 0x7f030055;
		public static final int fayouquandetail = 0x7f030056;
		public static final int feed_content = 0x7f030057;
		public static final int folder_list_item = 0x7f030058;
		public static final int form_edittext = 0x7f030059;
		public static final int form_edittext_multi = 0x7f03005a;
		public static final int form_radiogroup = 0x7f03005b;
		public static final int form_spinner = 0x7f03005c;
		public static final int form_textview = 0x7f03005d;
		public static final int gap = 0x7f03005e;
		public static final int grid_item = 0x7f03005f;
		public static final int gridview_apps = 0x7f030060;
		public static final int gridviewrow = 0x7f030061;
		public static final int hairyuyue = 0x7f030062;
		public static final int haoyou = 0x7f030063;
		public static final int help = 0x7f030064;
		public static final int his_item = 0x7f030065;
		public static final int history_clean_footer = 0x7f030066;
		public static final int home_grid_item = 0x7f030067;
		public static final int home_titlebar = 0x7f030068;
		public static final int home_titlebar2 = 0x7f030069;
		public static final int home_titlebar3 = 0x7f03006a;
		public static final int hudong = 0x7f03006b;
		public static final int hudongtab = 0x7f03006c;
		public static final int hudongtai = 0x7f03006d;
		public static final int hufuitem = 0x7f03006e;
		public static final int ids = 0x7f03006f;
		public static final int index_login = 0x7f030070;
		public static final int info1 = 0x7f030071;
		public static final int info2 = 0x7f030072;
		public static final int info2_item = 0x7f030073;
		public static final int infos_list_new = 0x7f030074;
		public static final int instruction = 0x7f030075;
		public static final int item_sample_new = 0x7f030076;
		public static final int jinpai = 0x7f030077;
		public static final int kuaisurenzheng = 0x7f030078;
		public static final int layout_alertdialog = 0x7f030079;
		public static final int layout_alertdialog_2 = 0x7f03007a;
		public static final int layout_alertdialog_scroll = 0x7f03007b;
		public static final int link_to_artical_lv_item = 0x7f03007c;
		public static final int link_to_product_lv_item = 0x7f03007d;
		public static final int list_footer = 0x7f03007e;
		public static final int list_footer_btn = 0x7f03007f;
		public static final int list_item_yewu = 0x7f030080;
		public static final int listfooter = 0x7f030081;
		public static final int listview_apps = 0x7f030082;
		public static final int listview_product = 0x7f030083;
		public static final int listview_product2 = 0x7f030084;
		public static final int listview_product_nopre = 0x7f030085;
		public static final int load_url = 0x7f030086;
		public static final int login = 0x7f030087;
		public static final int logo = 0x7f030088;
		public static final int main = 0x7f030089;
		public static final int map_popupview = 0x7f03008a;
		public static final int mapview = 0x7f03008b;
		public static final int massedit = 0x7f03008c;
		public static final int massitem = 0x7f03008d;
		public static final int meifadetail = 0x7f03008e;
		public static final int meifaitem = 0x7f03008f;
		public static final int meiseitem = 0x7f030090;
		public static final int menu_app_item = 0x7f030091;
		public static final int menu_for_scenic = 0x7f030092;
		public static final int menu_for_scenic_item_a = 0x7f030093;
		public static final int menu_for_scenic_item_b = 0x7f030094;
		public static final int menu_scroll_for_4s = 0x7f030095;
		public static final int menu_scroll_for_fs = 0x7f030096;
		public static final int message = 0x7f030097;
		public static final int message_detail = 0x7f030098;
		public static final int message_item = 0x7f030099;
		public static final int mishu = 0x7f03009a;
		public static final int mishu1 = 0x7f03009b;
		public static final int moderm = 0x7f03009c;
		public static final int modermtab = 0x7f03009d;
		public static final int more_info = 0x7f03009e;
		public static final int more_loading = 0x7f03009f;
		public static final int morescustomer = 0x7f0300a0;
		public static final int moresty = 0x7f0300a1;
		public static final int mycaidan = 0x7f0300a2;
		public static final int mydate = 0x7f0300a3;
		public static final int myfaxing = 0x7f0300a4;
		public static final int mymenu_gallery_item = 0x7f0300a5;
		public static final int mynoteedit = 0x7f0300a6;
		public static final int mynotelist = 0x7f0300a7;
		public static final int mysecret = 0x7f0300a8;
		public static final int mytimedetail = 0x7f0300a9;
		public static final int myyuyue = 0x7f0300aa;
		public static final int net_error = 0x7f0300ab;
		public static final int network = 0x7f0300ac;
		public static final int note_edit = 0x7f0300ad;
		public static final int note_edit_list_item = 0x7f0300ae;
		public static final int note_item = 0x7f0300af;
		public static final int note_list = 0x7f0300b0;
		public static final int note_list_dropdown_menu = 0x7f0300b1;
		public static final int note_list_footer = 0x7f0300b2;
		public static final int one2onedetail = 0x7f0300b3;
		public static final int online_consult_detail = 0x7f0300b4;
		public static final int online_consult_detail_ser_item = 0x7f0300b5;
		public static final int online_consult_detail_user_item = 0x7f0300b6;
		public static final int online_consult_item = 0x7f0300b7;
		public static final int orderitem = 0x7f0300b8;
		public static final int page_auth = 0x7f0300b9;
		public static final int page_auth2 = 0x7f0300ba;
		public static final int page_customer = 0x7f0300bb;
		public static final int page_demo = 0x7f0300bc;
		public static final int page_get_access_token = 0x7f0300bd;
		public static final int page_get_friend_list = 0x7f0300be;
		public static final int page_get_friend_list_item = 0x7f0300bf;
		public static final int page_get_user_info = 0x7f0300c0;
		public static final int page_show_user_info = 0x7f0300c1;
		public static final int page_wechate = 0x7f0300c2;
		public static final int passw_layout = 0x7f0300c3;
		public static final int phb = 0x7f0300c4;
		public static final int pop = 0x7f0300c5;
		public static final int pop_item = 0x7f0300c6;
		public static final int pop_listview_new = 0x7f0300c7;
		public static final int popitem = 0x7f0300c8;
		public static final int popmenu = 0x7f0300c9;
		public static final int popview = 0x7f0300ca;
		public static final int popview_productlist = 0x7f0300cb;
		public static final int product = 0x7f0300cc;
		public static final int product_content = 0x7f0300cd;
		public static final int product_content_b = 0x7f0300ce;
		public static final int product_details = 0x7f0300cf;
		public static final int product_gallery = 0x7f0300d0;
		public static final int product_item = 0x7f0300d1;
		public static final int product_item_pay = 0x7f0300d2;
		public static final int product_matrix_item = 0x7f0300d3;
		public static final int progress_layout = 0x7f0300d4;
		public static final int promotion_list_item = 0x7f0300d5;
		public static final int ptr_header_new = 0x7f0300d6;
		public static final int publish = 0x7f0300d7;
		public static final int publish2 = 0x7f0300d8;
		public static final int pubu_item_layout = 0x7f0300d9;
		public static final int qiye = 0x7f0300da;
		public static final int reallylogin = 0x7f0300db;
		public static final int refresh_footer = 0x7f0300dc;
		public static final int refresh_header = 0x7f0300dd;
		public static final int regist = 0x7f0300de;
		public static final int renzhengsucccess = 0x7f0300df;
		public static final int routeplan_detial = 0x7f0300e0;
		public static final int routeplan_detial_item = 0x7f0300e1;
		public static final int routeplan_detial_item_footer = 0x7f0300e2;
		public static final int sales_promotion = 0x7f0300e3;
		public static final int savepic = 0x7f0300e4;
		public static final int se_ads_display = 0x7f0300e5;
		public static final int se_call = 0x7f0300e6;
		public static final int search = 0x7f0300e7;
		public static final int search_book_contents = 0x7f0300e8;
		public static final int search_book_contents_header = 0x7f0300e9;
		public static final int search_book_contents_list_item = 0x7f0300ea;
		public static final int search_layout = 0x7f0300eb;
		public static final int search_shop = 0x7f0300ec;
		public static final int seeelarge = 0x7f0300ed;
		public static final int seeelarge22 = 0x7f0300ee;
		public static final int seehuadong = 0x7f0300ef;
		public static final int seetext = 0x7f0300f0;
		public static final int sendsms = 0x7f0300f1;
		public static final int settings_header = 0x7f0300f2;
		public static final int setwake = 0x7f0300f3;
		public static final int setyuyue = 0x7f0300f4;
		public static final int share = 0x7f0300f5;
		public static final int share_page = 0x7f0300f6;
		public static final int share_submit = 0x7f0300f7;
		public static final int shenqingdingdan = 0x7f0300f8;
		public static final int shenqingma = 0x7f0300f9;
		public static final int shihe = 0x7f0300fa;
		public static final int shimingrenzheng = 0x7f0300fb;
		public static final int shimingrenzheng2 = 0x7f0300fc;
		public static final int shops_list_item = 0x7f0300fd;
		public static final int shoufei = 0x7f0300fe;
		public static final int showelse = 0x7f0300ff;
		public static final int single_product_listview_item = 0x7f030100;
		public static final int sixinlist = 0x7f030101;
		public static final int slot_item = 0x7f030102;
		public static final int slot_machine_layout = 0x7f030103;
		public static final int sms_public_get_auth_code = 0x7f030104;
		public static final int sms_public_input = 0x7f030105;
		public static final int sms_set_new_pass = 0x7f030106;
		public static final int speed1_layout = 0x7f030107;
		public static final int spenddetail = 0x7f030108;
		public static final int spendeditdetail = 0x7f030109;
		public static final int spendrecord = 0x7f03010a;
		public static final int spinneritem = 0x7f03010b;
		public static final int stylist = 0x7f03010c;
		public static final int test = 0x7f03010d;
		public static final int test_gridview = 0x7f03010e;
		public static final int time2_day = 0x7f03010f;
		public static final int time2_layout = 0x7f030110;
		public static final int time_item = 0x7f030111;
		public static final int time_layout = 0x7f030112;
		public static final int title = 0x7f030113;
		public static final int tongxun = 0x7f030114;
		public static final int tongxunitem = 0x7f030115;
		public static final int tousu = 0x7f030116;
		public static final int trans_list_item = 0x7f030117;
		public static final int units_item = 0x7f030118;
		public static final int update_alert_dialog = 0x7f030119;
		public static final int update_notification = 0x7f03011a;
		public static final int user_center = 0x7f03011b;
		public static final int view_feed_content = 0x7f03011c;
		public static final int view_feedback_item = 0x7f03011d;
		public static final int view_feedback_list = 0x7f03011e;
		public static final int web = 0x7f03011f;
		public static final int weizhuanji = 0x7f030120;
		public static final int weizhuanjidetail = 0x7f030121;
		public static final int wheel_text_item = 0x7f030122;
		public static final int widget_2x = 0x7f030123;
		public static final int widget_4x = 0x7f030124;
		public static final int wyx = 0x7f030125;
		public static final int xianxia = 0x7f030126;
		public static final int xlistview_footer = 0x7f030127;
		public static final int xlistview_footer_new = 0x7f030128;
		public static final int xlistview_header = 0x7f030129;
		public static final int xlistview_header_new = 0x7f03012a;
		public static final int yaoqingitem = 0x7f03012b;
		public static final int yewu = 0x7f03012c;
		public static final int yewu_detail = 0x7f03012d;
		public static final int yewu_detail_item = 0x7f03012e;
		public static final int yqcustomer = 0x7f03012f;
		public static final int yqmanager = 0x7f030130;
		public static final int yuyue = 0x7f030131;
		public static final int yuyueitem = 0x7f030132;
		public static final int zhifu = 0x7f030133;
		public static final int zmx_customer_register = 0x7f030134;
    }
    public static final class menu {
		public static final int call_note_edit = 0x7f0e0000;
		public static final int call_record_folder = 0x7f0e0001;
		public static final int note_edit = 0x7f0e0002;
		public static final int note_list = 0x7f0e0003;
		public static final int note_list_dropdown = 0x7f0e0004;
		public static final int note_list_options = 0x7f0e0005;
		public static final int sub_folder = 0x7f0e0006;
    }
    public static final class plurals {
		public static final int search_results_title = 0x7f0d0000;
    }
    public static final class raw {
		public static final int beep = 0x7f060000;
		public static final int cityid = 0x7f060001;
		public static final int citys = 0x7f060002;
		public static final int configure = 0x7f060003;
		public static final int introduction = 0x7f060004;
		public static final int province = 0x7f060005;
    }
    public static final class string {
		public static final int OLConsult_new_response = 0x7f0b009c;
		public static final int OLConsult_no_response = 0x7f0b009b;
		public static final int OLConsult_no_text = 0x7f0b009d;
		public static final int about = 0x7f0b0320;
		public static final int act_time = 0x7f0b00e7;
		public static final int ad_get_fail = 0x7f0b00cf;
		public static final int alert = 0x7f0b0252;
		public static final int alert_message_delete_folder = 0x7f0b02ee;
		public static final int alert_message_delete_note = 0x7f0b02f1;
		public static final int alert_message_delete_notes = 0x7f0b02f0;
		public static final int alert_title_delete = 0x7f0b02ef;
		public static final int alertmessage = 0x7f0b0253;
		public static final int api_error = 0x7f0b0124;
		public static final int api_fail = 0x7f0b0126;
		public static final int api_limi = 0x7f0b0125;
		public static final int api_server_fail = 0x7f0b0127;
		public static final int api_success = 0x7f0b0123;
		public static final int app_content_title_name = 0x7f0b0140;
		public static final int app_create_app = 0x7f0b013d;
		public static final int app_my_app = 0x7f0b013e;
		public static final int app_name = 0x7f0b0030;
		public static final int app_picker_name = 0x7f0b01d1;
		public static final int app_title_name = 0x7f0b013f;
		public static final int app_upload = 0x7f0b0286;
		public static final int app_upload_extinfo = 0x7f0b0287;
		public static final int app_widget2x2 = 0x7f0b02bd;
		public static final int app_widget4x4 = 0x7f0b02be;
		public static final int appa_completion = 0x7f0b0088;
		public static final int appa_completion_memo = 0x7f0b0089;
		public static final int appa_confirm = 0x7f0b008a;
		public static final int appa_content = 0x7f0b0086;
		public static final int appa_form_1 = 0x7f0b008d;
		public static final int appa_form_2 = 0x7f0b008e;
		public static final int appa_form_areas_spinner_title = 0x7f0b0096;
		public static final int appa_form_shops_spinner_title = 0x7f0b0095;
		public static final int appa_form_spinner_title = 0x7f0b008f;
		public static final int appa_name = 0x7f0b0084;
		public static final int appa_opt_fail = 0x7f0b008c;
		public static final int appa_opt_success = 0x7f0b008b;
		public static final int appa_please_right_num = 0x7f0b0093;
		public static final int appa_please_right_time = 0x7f0b0094;
		public static final int appa_status = 0x7f0b0087;
		public static final int appa_time = 0x7f0b0085;
		public static final int appa_time_set_error = 0x7f0b0090;
		public static final int appa_type_select = 0x7f0b0091;
		public static final int appa_yuyue = 0x7f0b0092;
		public static final int article_nonet = 0x7f0b00ca;
		public static final int article_scroll = 0x7f0b00c4;
		public static final int article_server_error = 0x7f0b00c9;
		public static final int auth_code_error = 0x7f0b01bd;
		public static final int auth_code_input_error = 0x7f0b01be;
		public static final int auth_code_input_right = 0x7f0b01a5;
		public static final int auth_code_send = 0x7f0b01bf;
		public static final int beijing = 0x7f0b0166;
		public static final int bookmark_picker_name = 0x7f0b01d2;
		public static final int business_address = 0x7f0b007b;
		public static final int business_info = 0x7f0b0248;
		public static final int business_intro = 0x7f0b003a;
		public static final int business_nodata = 0x7f0b0077;
		public static final int business_nonet = 0x7f0b0078;
		public static final int business_other = 0x7f0b0079;
		public static final int business_others = 0x7f0b007c;
		public static final int business_phone = 0x7f0b007a;
		public static final int button_add_calendar = 0x7f0b01d3;
		public static final int button_add_contact = 0x7f0b01d4;
		public static final int button_back = 0x7f0b01d5;
		public static final int button_book_search = 0x7f0b01d6;
		public static final int button_cancel = 0x7f0b01d7;
		public static final int button_clipboard_empty = 0x7f0b01d8;
		public static final int button_custom_product_search = 0x7f0b01d9;
		public static final int button_delete = 0x7f0b0318;
		public static final int button_dial = 0x7f0b01da;
		public static final int button_done = 0x7f0b01db;
		public static final int button_email = 0x7f0b01dc;
		public static final int button_get_directions = 0x7f0b01dd;
		public static final int button_google_shopper = 0x7f0b01de;
		public static final int button_mms = 0x7f0b01df;
		public static final int button_ok = 0x7f0b01e0;
		public static final int button_open_browser = 0x7f0b01e1;
		public static final int button_product_search = 0x7f0b01e2;
		public static final int button_read_book = 0x7f0b01e3;
		public static final int button_search_book_contents = 0x7f0b01e4;
		public static final int button_share_app = 0x7f0b01e5;
        public static final int button_share_bookmark=0x7f0b01e6;
        public static final int button_share_by_email=0x7f0b01e7;
        public static final int button_share_by_sms=0x7f0b01e8;
        public static final int button_share_clipboard=0x7f0b01e9;
        public static final int button_share_contact=0x7f0b01ea;
        public static final int button_show_map=0x7f0b01eb;
        public static final int button_sms=0x7f0b01ec;
        public static final int button_web_search=0x7f0b01ed;
        public static final int button_wifi=0x7f0b01ee;
        public static final int call_cancle=0x7f0b00c1;
        public static final int call_dial=0x7f0b00c0;
        public static final int call_hotline=0x7f0b0249;
        public static final int call_no_match_number=0x7f0b00c3;
        public static final int call_or_not=0x7f0b00c2;
        public static final int call_record_folder_name=0x7f0b0319;
        public static final int cancel=0x7f0b0009;
        public static final int cancel_install_alipay=0x7f0b02b3;
        public static final int cancel_install_msp=0x7f0b02b2;
        public static final int cane=0x7f0b0256;
        public static final int category_pro_list=0x7f0b00b5;
        public static final int cellphone_number=0x7f0b019a;
        public static final int cfg_getdata_error=0x7f0b00a1;
        public static final int cfg_nodata=0x7f0b00a0;
        public static final int cfg_scroll=0x7f0b00a2;
        public static final int change_password=0x7f0b0183;
        public static final int check_result_title=0x7f0b02a1;
        public static final int check_update=0x7f0b0293;
        public static final int choose=0x7f0b0254;
        public static final int chooseme=0x7f0b0255;
        public static final int classification=0x7f0b01af;
        public static final int confirm=0x7f0b02ad;
        public static final int confirm_title=0x7f0b02ab;
        public static final int content_description_icon=0x7f0b02ae;
        public static final int contents_contact=0x7f0b01ef;
        public static final int contents_email=0x7f0b01f0;
        public static final int contents_location=0x7f0b01f1;
        public static final int contents_phone=0x7f0b01f2;
        public static final int contents_sms=0x7f0b01f3;
        public static final int contents_text=0x7f0b01f4;
        public static final int coupons_all=0x7f0b006e;
        public static final int coupons_all_login=0x7f0b0070;
        public static final int coupons_get_error=0x7f0b006d;
        public static final int coupons_isgetover=0x7f0b0076;
        public static final int coupons_lingqu=0x7f0b0072;
        public static final int coupons_my=0x7f0b006f;
        public static final int coupons_no_data=0x7f0b0073;
        public static final int coupons_no_get=0x7f0b0245;
        public static final int coupons_push_to_get=0x7f0b0246;
        public static final int coupons_xianliang=0x7f0b0074;
        public static final int coupons_xianliang_zhang=0x7f0b0075;
        public static final int coupons_youxiaoqi=0x7f0b0071;
        public static final int current_passowrd_input_error=0x7f0b0189;
        public static final int customer_douban=0x7f0b026e;
        public static final int customer_facebook=0x7f0b026f;
        public static final int customer_kaixin=0x7f0b0276;
        public static final int customer_nemb=0x7f0b0270;
        public static final int customer_qzone=0x7f0b0273;
        public static final int customer_renren=0x7f0b0271;
        public static final int customer_sina=0x7f0b0272;
        public static final int customer_sohu=0x7f0b0277;
        public static final int customer_suishenkan=0x7f0b0279;
        public static final int customer_tencent=0x7f0b0274;
        public static final int customer_twitter=0x7f0b0275;
        public static final int customer_youdao=0x7f0b0278;
        public static final int datetime_dialog_cancel=0x7f0b031f;
        public static final int datetime_dialog_ok=0x7f0b031e;
        public static final int delete_remind_time_message=0x7f0b02c3;
        public static final int delete_store_if=0x7f0b00d6;
        public static final int delete_store_ing=0x7f0b00dc;
        public static final int demo_get_access_token=0x7f0b0269;
        public static final int demo_get_my_info=0x7f0b026a;
        public static final int demo_get_other_info=0x7f0b026b;
        public static final int demo_share_all=0x7f0b0268;
        public static final int demo_share_all_gui=0x7f0b0267;
        public static final int detail_info=0x7f0b00e8;
        public static final int douban=0x7f0b0020;
        public static final int down_pic_alsave=0x7f0b01c6;
        public static final int down_pic_error=0x7f0b01c8;
        public static final int down_pic_success=0x7f0b01c7;
        public static final int down_refresh=0x7f0b0120;
        public static final int download=0x7f0b0294;
        public static final int download_fail=0x7f0b02b1;
        public static final int downloading_failure=0x7f0b0055;
        public static final int downloading_success=0x7f0b0057;
        public static final int dropbox=0x7f0b002a;
        public static final int email=0x7f0b001b;
        public static final int empty_password=0x7f0b0188;
        public static final int ensure=0x7f0b02ac;
        public static final int enter_again_password=0x7f0b0187;
        public static final int enter_current_password_error=0x7f0b01c1;
        public static final int error_note_empty_for_clock=0x7f0b02f6;
        public static final int error_note_empty_for_send_to_desktop=0x7f0b02f7;
        public static final int error_note_not_exist=0x7f0b02f5;
        public static final int error_sdcard_export=0x7f0b02f4;
        public static final int error_sdcard_unmounted=0x7f0b02f3;
        public static final int error_sync_cancelled=0x7f0b0302;
        public static final int error_sync_internal=0x7f0b0301;
        public static final int error_sync_network=0x7f0b0300;
        public static final int evenote_title=0x7f0b027d;
        public static final int evernote=0x7f0b0022;
        public static final int exit=0x7f0b00cb;
        public static final int extern_partner=0x7f0b02aa;
        public static final int external_token_title=0x7f0b02a2;
        public static final int facebook=0x7f0b0017;
        public static final int failed_sdcard_export=0x7f0b02f9;
        public static final int fav_category=0x7f0b00d8;
        public static final int fav_error=0x7f0b00da;
        public static final int fav_nonet=0x7f0b00d7;
        public static final int feed_commit=0x7f0b00a8;
        public static final int feed_fail=0x7f0b00aa;
        public static final int feed_input=0x7f0b00a7;
        public static final int feed_new_data=0x7f0b00ab;
        public static final int feed_no=0x7f0b00ac;
        public static final int feed_refer=0x7f0b00ad;
        public static final int file_name_txt_format=0x7f0b02cf;
        public static final int file_path=0x7f0b02ce;
        public static final int file_upload=0x7f0b0288;
        public static final int find_psd=0x7f0b01b8;
        public static final int finish=0x7f0b0000;
        public static final int first_page=0x7f0b00c5;
        public static final int flickr=0x7f0b0028;
        public static final int folder_exist=0x7f0b02e7;
        public static final int forgot_psd=0x7f0b01b1;
        public static final int format_date_ymd=0x7f0b02c6;
        public static final int format_datetime_mdhm=0x7f0b02c7;
        public static final int format_exported_file_location=0x7f0b02fa;
        public static final int format_folder_files_count=0x7f0b02d0;
        public static final int format_move_notes_to_folder=0x7f0b02f2;
        public static final int foursquare=0x7f0b0025;
        public static final int friend_remind=0x7f0b00c7;
        public static final int friend_remind_msg=0x7f0b00c8;
        public static final int get_SMS_error=0x7f0b009e;
        public static final int get_auth_code=0x7f0b01b4;
        public static final int get_auth_out_limit=0x7f0b01b5;
        public static final int get_other_info_format=0x7f0b0265;
        public static final int get_sina_friends_list=0x7f0b026c;
        public static final int get_tencent_friends_list=0x7f0b026d;
        public static final int get_token_format=0x7f0b0263;
        public static final int get_user_info_format=0x7f0b0264;
        public static final int global_preference=0x7f0b0299;
        public static final int global_preference_summary=0x7f0b029a;
        public static final int google_plus_client_inavailable=0x7f0b000f;
        public static final int googleplus=0x7f0b0024;
        public static final int hello=0x7f0b002f;
        public static final int hint_foler_name=0x7f0b031a;
        public static final int history_clear_text=0x7f0b01f5;
        public static final int history_email_title=0x7f0b01f6;
        public static final int history_send=0x7f0b01f7;
        public static final int history_title=0x7f0b01f8;
        public static final int i_know=0x7f0b00a4;
        public static final int i_konw=0x7f0b0191;
        public static final int image_upload=0x7f0b027e;
        public static final int image_upload_bitmap=0x7f0b027f;
        public static final int image_upload_url=0x7f0b0280;
        public static final int info=0x7f0b00ce;
        public static final int info_note_enter_desktop=0x7f0b02ed;
        public static final int ing_refresh=0x7f0b0121;
        public static final int input_10=0x7f0b0194;
        public static final int input_answer=0x7f0b0195;
        public static final int input_answer_again=0x7f0b0196;
        public static final int input_null_no=0x7f0b0197;
        public static final int input_number_reset_pass=0x7f0b01b2;
        public static final int input_only=0x7f0b0193;
        public static final int install=0x7f0b0295;
        public static final int install_alipay=0x7f0b02b6;
        public static final int install_msp=0x7f0b02b5;
        public static final int is_submiting=0x7f0b01ac;
        public static final int just=0x7f0b0128;
        public static final int kaixin=0x7f0b001a;
        public static final int last_page=0x7f0b00de;
        public static final int launch_preferences=0x7f0b0297;
        public static final int linkedin=0x7f0b0023;
        public static final int list_friends=0x7f0b0007;
        public static final int load_fail=0x7f0b006a;
        public static final int load_fail_net=0x7f0b00e9;
        public static final int load_pro_content_fail=0x7f0b00b7;
        public static final int loading_wait=0x7f0b00cd;
        public static final int login_a=0x7f0b0290;
        public static final int login_disable=0x7f0b01a1;
        public static final int login_fail=0x7f0b019d;
        public static final int login_fail_commit=0x7f0b01a3;
        public static final int login_fail_msg=0x7f0b01a2;
        public static final int login_in=0x7f0b01ad;
        public static final int login_ing=0x7f0b01a0;
        public static final int login_out=0x7f0b01ae;
        public static final int login_out_success=0x7f0b01b0;
        public static final int login_password_hint=0x7f0b0171;
        public static final int login_success=0x7f0b019c;
        public static final int login_title=0x7f0b016f;
        public static final int login_user=0x7f0b019e;
        public static final int login_username_5=0x7f0b01a4;
        public static final int login_username_hint=0x7f0b0170;
        public static final int login_username_pass_no=0x7f0b01a6;
        public static final int logo_huadong_pic=0x7f0b009f;
        public static final int logo_toast=0x7f0b0037;
        public static final int logo_toast_first_page=0x7f0b0038;
        public static final int look_activity_list=0x7f0b00ea;
        public static final int look_activity_list01=0x7f0b00eb;
        public static final int look_detail=0x7f0b00e5;
        public static final int loosen_refresh=0x7f0b011f;
        public static final int main_menu_home=0x7f0b0032;
        public static final int main_menu_menu=0x7f0b0031;
        public static final int main_menu_more=0x7f0b0035;
        public static final int main_menu_order=0x7f0b0034;
        public static final int main_menu_shopcart=0x7f0b0033;
        public static final int map_businesser_address=0x7f0b014d;
        public static final int map_center_company=0x7f0b0165;
        public static final int map_chakan=0x7f0b016c;
        public static final int map_decimalformat=0x7f0b0164;
        public static final int map_delete_msg=0x7f0b014f;
        public static final int map_destination=0x7f0b0152;
        public static final int map_dirver_adapter=0x7f0b0161;
        public static final int map_index_str1=0x7f0b0162;
        public static final int map_index_str2=0x7f0b0163;
        public static final int map_km=0x7f0b0153;
        public static final int map_loading_txt=0x7f0b0154;
        public static final int map_mudidi=0x7f0b016b;
        public static final int map_mypos=0x7f0b0151;
        public static final int map_no_nav=0x7f0b0150;
        public static final int map_rrans_biaoshi=0x7f0b015f;
        public static final int map_rrans_plan=0x7f0b015d;
        public static final int map_rrans_plan_p=0x7f0b015e;
        public static final int map_title_name=0x7f0b014c;
        public static final int map_trans_detial_des1=0x7f0b0155;
        public static final int map_trans_detial_des2=0x7f0b0156;
        public static final int map_trans_detial_des3=0x7f0b0157;
        public static final int map_trans_detial_des4=0x7f0b0158;
        public static final int map_trans_detial_des5=0x7f0b0159;
        public static final int map_trans_detial_des6=0x7f0b015a;
        public static final int map_trans_detial_des7=0x7f0b015b;
        public static final int map_trans_detial_des8=0x7f0b015c;
        public static final int map_walk_adapter=0x7f0b0160;
        public static final int memo_title=0x7f0b029f;
        public static final int menu_about=0x7f0b01f9;
        public static final int menu_alert=0x7f0b02e9;
        public static final int menu_create_folder=0x7f0b02d1;
        public static final int menu_delete=0x7f0b02d7;
        public static final int menu_deselect_all=0x7f0b02dc;
        public static final int menu_export_text=0x7f0b02d2;
        public static final int menu_folder_change_name=0x7f0b02e6;
        public static final int menu_folder_delete=0x7f0b02e5;
        public static final int menu_folder_view=0x7f0b02e4;
        public static final int menu_font_large=0x7f0b02e0;
        public static final int menu_font_normal=0x7f0b02df;
        public static final int menu_font_size=0x7f0b02dd;
        public static final int menu_font_small=0x7f0b02de;
        public static final int menu_font_super=0x7f0b02e1;
        public static final int menu_get_fail=0x7f0b00d1;
        public static final int menu_help=0x7f0b01fa;
        public static final int menu_history=0x7f0b01fb;
        public static final int menu_list_mode=0x7f0b02e2;
        public static final int menu_more=0x7f0b01fe;
        public static final int menu_move=0x7f0b02d8;
        public static final int menu_move_parent_folder=0x7f0b02ec;
        public static final int menu_normal_mode=0x7f0b02e3;
        public static final int menu_remove_remind=0x7f0b02ea;
        public static final int menu_scenic_alert=0x7f0b016a;
        public static final int menu_search=0x7f0b02d6;
        public static final int menu_select_all=0x7f0b02db;
        public static final int menu_select_none=0x7f0b02da;
        public static final int menu_select_title=0x7f0b02d9;
        public static final int menu_send_to_desktop=0x7f0b02e8;
        public static final int menu_setting=0x7f0b02d5;
        public static final int menu_settings=0x7f0b01fc;
        public static final int menu_share=0x7f0b01fd;
        public static final int menu_sync=0x7f0b02d3;
        public static final int menu_sync_cancel=0x7f0b02d4;
        public static final int menu_title_select_folder=0x7f0b02eb;
        public static final int message=0x7f0b014e;
        public static final int minute_before=0x7f0b0129;
        public static final int more=0x7f0b0258;
        public static final int more_msg=0x7f0b01c2;
        public static final int msg_about=0x7f0b01ff;
        public static final int msg_buggy=0x7f0b0200;
        public static final int msg_bulk_mode_scanned=0x7f0b0201;
        public static final int msg_camera_framework_bug=0x7f0b0202;
        public static final int msg_default_contents=0x7f0b0203;
        public static final int msg_default_format=0x7f0b0204;
        public static final int msg_default_meta=0x7f0b0205;
        public static final int msg_default_mms_subject=0x7f0b0206;
        public static final int msg_default_status=0x7f0b0207;
        public static final int msg_default_time=0x7f0b0208;
        public static final int msg_default_type=0x7f0b0209;
        public static final int msg_encode_barcode_failed=0x7f0b020a;
        public static final int msg_encode_contents_failed=0x7f0b020b;
        public static final int msg_google_shopper_missing=0x7f0b020c;
        public static final int msg_install_google_shopper=0x7f0b020d;
        public static final int msg_intent_failed=0x7f0b020e;
        public static final int msg_loading_apps=0x7f0b020f;
        public static final int msg_not_our_results=0x7f0b0210;
        public static final int msg_sbc_book_not_searchable=0x7f0b0211;
        public static final int msg_sbc_failed=0x7f0b0212;
        public static final int msg_sbc_no_page_returned=0x7f0b0213;
        public static final int msg_sbc_page=0x7f0b0214;
        public static final int msg_sbc_searching_book=0x7f0b0215;
        public static final int msg_sbc_snippet_unavailable=0x7f0b0216;
        public static final int msg_sbc_unknown_page=0x7f0b0217;
        public static final int msg_share_explanation=0x7f0b0218;
        public static final int msg_share_subject_line=0x7f0b0219;
        public static final int msg_unmount_usb=0x7f0b021a;
        public static final int multi_share=0x7f0b0003;
        public static final int music_upload=0x7f0b0281;
        public static final int myorder_net_server_error=0x7f0b0061;
        public static final int net_pormpt=0x7f0b006c;
        public static final int net_set=0x7f0b00c6;
        public static final int net_setting=0x7f0b006b;
        public static final int net_store=0x7f0b00e6;
        public static final int neteasemicroblog=0x7f0b001f;
        public static final int network_break_off=0x7f0b005c;
        public static final int network_exception=0x7f0b005d;
        public static final int network_no_connect=0x7f0b0059;
        public static final int network_no_data=0x7f0b0058;
        public static final int network_try_again=0x7f0b005b;
        public static final int network_unuseful=0x7f0b005a;
        public static final int new_user_register=0x7f0b018f;
        public static final int no_area_info=0x7f0b0097;
        public static final int no_data=0x7f0b005e;
        public static final int no_question_no_psd=0x7f0b01b6;
        public static final int no_shop_info=0x7f0b0098;
        public static final int no_store=0x7f0b00d4;
        public static final int no_update=0x7f0b00f4;
        public static final int nodata=0x7f0b0068;
        public static final int nonet=0x7f0b0069;
        public static final int noreply=0x7f0b00a9;
        public static final int not_null=0x7f0b02a9;
        public static final int not_yet_authorized=0x7f0b027a;
        public static final int note_alert_expired=0x7f0b02c5;
        public static final int note_link_email=0x7f0b02cb;
        public static final int note_link_other=0x7f0b02cd;
        public static final int note_link_tel=0x7f0b02ca;
        public static final int note_link_web=0x7f0b02cc;
        public static final int notealert_enter=0x7f0b02c9;
        public static final int notealert_ok=0x7f0b02c8;
        public static final int notelist_menu_new=0x7f0b02c2;
        public static final int notelist_string_info=0x7f0b02c1;
        public static final int num_isnull=0x7f0b00dd;
        public static final int olc_detail_me=0x7f0b0145;
        public static final int olc_detail_shanghu=0x7f0b0144;
        public static final int olc_detail_title=0x7f0b0143;
        public static final int olc_no_feedback=0x7f0b0148;
        public static final int olc_no_text=0x7f0b0142;
        public static final int olc_send_fail=0x7f0b0147;
        public static final int olc_submit=0x7f0b0146;
        public static final int order_mode=0x7f0b029c;
        public static final int password_must_be_6=0x7f0b0181;
        public static final int password_must_be_7=0x7f0b0182;
        public static final int password_reset_fail=0x7f0b0186;
        public static final int password_reset_successfully=0x7f0b0185;
        public static final int payPhaseId_title=0x7f0b02a4;
        public static final int pic=0x7f0b0257;
        public static final int pinterest=0x7f0b0027;
        public static final int pinterest_client_inavailable=0x7f0b0011;
        public static final int please_agree=0x7f0b0198;
        public static final int please_input_mobile=0x7f0b0190;
        public static final int plz_choose_wechat=0x7f0b0262;
        public static final int popup_result=0x7f0b029d;
        public static final int preference_attributes=0x7f0b0298;
        public static final int preferences_account_summary=0x7f0b0308;
        public static final int preferences_account_title=0x7f0b0307;
        public static final int preferences_actions_title=0x7f0b021b;
        public static final int preferences_add_account=0x7f0b030b;
        public static final int preferences_bg_random_appear_title=0x7f0b0317;
        public static final int preferences_bulk_mode_summary=0x7f0b021c;
        public static final int preferences_bulk_mode_title=0x7f0b021d;
        public static final int preferences_button_sync_cancel=0x7f0b0310;
        public static final int preferences_button_sync_immediately=0x7f0b030f;
        public static final int preferences_copy_to_clipboard_title=0x7f0b021e;
        public static final int preferences_custom_product_search_summary=0x7f0b021f;
        public static final int preferences_custom_product_search_title=0x7f0b0220;
        public static final int preferences_decode_1D_title=0x7f0b0221;
        public static final int preferences_decode_Data_Matrix_title=0x7f0b0222;
        public static final int preferences_decode_QR_title=0x7f0b0223;
        public static final int preferences_dialog_change_account_title=0x7f0b0311;
        public static final int preferences_dialog_change_account_warn_msg=0x7f0b0312;
        public static final int preferences_dialog_select_account_tips=0x7f0b0314;
        public static final int preferences_dialog_select_account_title=0x7f0b0313;
        public static final int preferences_front_light_summary=0x7f0b0224;
        public static final int preferences_front_light_title=0x7f0b0225;
        public static final int preferences_general_title=0x7f0b0226;
        public static final int preferences_last_sync_time=0x7f0b0309;
        public static final int preferences_last_sync_time_format=0x7f0b030a;
        public static final int preferences_menu_cancel=0x7f0b030e;
        public static final int preferences_menu_change_account=0x7f0b030c;
        public static final int preferences_menu_remove_account=0x7f0b030d;
        public static final int preferences_name=0x7f0b0227;
        public static final int preferences_play_beep_title=0x7f0b0228;
        public static final int preferences_result_title=0x7f0b0229;
        public static final int preferences_scanning_title=0x7f0b022a;
        public static final int preferences_title=0x7f0b0306;
        public static final int preferences_toast_cannot_change_account=0x7f0b0315;
        public static final int preferences_toast_success_set_accout=0x7f0b0316;
        public static final int preferences_vibrate_title=0x7f0b022b;
        public static final int press_long_msg=0x7f0b00d3;
        public static final int processing=0x7f0b02b0;
        public static final int product_category=0x7f0b00b4;
        public static final int product_cost=0x7f0b00b9;
        public static final int product_detail=0x7f0b024b;
        public static final int product_error=0x7f0b00bd;
        public static final int product_fav=0x7f0b00bc;
        public static final int product_norms=0x7f0b00b8;
        public static final int product_spe_data=0x7f0b00ba;
        public static final int product_zai=0x7f0b00bb;
        public static final int progressbar_str=0x7f0b005f;
        public static final int ptr_last_updated=0x7f0b002e;
        public static final int ptr_pull_to_refresh=0x7f0b002b;
        public static final int ptr_refreshing=0x7f0b002d;
        public static final int ptr_release_to_refresh=0x7f0b002c;
        public static final int pull_to_refresh_footer_pull_label=0x7f0b02bb;
        public static final int pull_to_refresh_footer_refreshing_label=0x7f0b02bc;
        public static final int pull_to_refresh_footer_release_label=0x7f0b02ba;
        public static final int pull_to_refresh_pull_label=0x7f0b02b7;
        public static final int pull_to_refresh_refreshing_label=0x7f0b02b9;
        public static final int pull_to_refresh_release_label=0x7f0b02b8;
        public static final int qq=0x7f0b0026;
        public static final int qq_client_inavailable=0x7f0b0010;
        public static final int qzone=0x7f0b0014;
        public static final int qzone_add_blog_sample=0x7f0b028b;
        public static final int redo=0x7f0b02b4;
        public static final int refresh=0x7f0b02af;
        public static final int reg_fail=0x7f0b01b9;
        public static final int reg_fail_more=0x7f0b01ba;
        public static final int registe_prorocol=0x7f0b01c9;
        public static final int register=0x7f0b01a7;
        public static final int register_fail=0x7f0b0192;
        public static final int register_info=0x7f0b0199;
        public static final int register_success=0x7f0b01a8;
        public static final int relate_content=0x7f0b00b6;
        public static final int remind=0x7f0b00a5;
        public static final int remind_feed_msg=0x7f0b00a6;
        public static final int remote_call_failed=0x7f0b029b;
        public static final int renren=0x7f0b0019;
        public static final int result=0x7f0b0296;
        public static final int result_address_book=0x7f0b022c;
        public static final int result_calendar=0x7f0b022d;
        public static final int result_email_address=0x7f0b022e;
        public static final int result_geo=0x7f0b022f;
        public static final int result_isbn=0x7f0b0230;
        public static final int result_product=0x7f0b0231;
        public static final int result_sms=0x7f0b0232;
        public static final int result_status_title=0x7f0b029e;
        public static final int result_tel=0x7f0b0233;
        public static final int result_text=0x7f0b0234;
        public static final int result_title=0x7f0b02a0;
        public static final int result_uri=0x7f0b0235;
        public static final int result_wifi=0x7f0b0236;
        public static final int sbc_name=0x7f0b0237;
        public static final int se_call=0x7f0b00bf;
        public static final int search=0x7f0b01d0;
        public static final int search_hint=0x7f0b031c;
        public static final int search_label=0x7f0b031b;
        public static final int search_result=0x7f0b01cf;
        public static final int search_scanle=0x7f0b032d;
        public static final int search_search=0x7f0b032e;
        public static final int search_setting_description=0x7f0b031d;
        public static final int select_one_plat_at_least=0x7f0b0006;
        public static final int send_pass_to_server=0x7f0b01b3;
        public static final int send_weibo=0x7f0b011e;
        public static final int service=0x7f0b0109;
        public static final int set_account=0x7f0b01c4;
        public static final int set_input_pass=0x7f0b01aa;
        public static final int set_pass=0x7f0b01a9;
        public static final int set_remind_time_message=0x7f0b02c4;
        public static final int set_reset_succeed=0x7f0b01ab;
        public static final int settings=0x7f0b0292;
        public static final int share=0x7f0b000a;
        public static final int share_canceled=0x7f0b0005;
        public static final int share_completed=0x7f0b0004;
        public static final int share_content=0x7f0b027b;
        public static final int share_content_short=0x7f0b027c;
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
    public static final class xml {
		public static final int preferences = 2131034112;
		public static final int products = 2131034113;
		public static final int searchable = 2131034114;
		public static final int widget_2x_info = 2131034115;
		public static final int widget_4x_info = 2131034116;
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
