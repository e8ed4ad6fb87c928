package com.renmero;

public final class R {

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
  }


}
