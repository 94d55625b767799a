package com.dorvaria.quan.videowzproject;

public final class R {
  public static final class layout {
    public static final int _xpopup_adapter_text = 0x7f0b0000;

    public static final int _xpopup_adapter_text_match = 0x7f0b0001;

    public static final int _xpopup_attach_impl_list = 0x7f0b0002;

    public static final int _xpopup_attach_popup_view = 0x7f0b0003;

    public static final int _xpopup_bottom_impl_list = 0x7f0b0004;

    public static final int _xpopup_bottom_popup_view = 0x7f0b0005;

    public static final int _xpopup_bubble_attach_popup_view = 0x7f0b0006;

    public static final int _xpopup_center_impl_confirm = 0x7f0b0007;

    public static final int _xpopup_center_impl_list = 0x7f0b0008;

    public static final int _xpopup_center_impl_loading = 0x7f0b0009;

    public static final int _xpopup_center_popup_view = 0x7f0b000a;

    public static final int _xpopup_divider = 0x7f0b000b;

    public static final int _xpopup_drawer_popup_view = 0x7f0b000c;

    public static final int _xpopup_fullscreen_popup_view = 0x7f0b000d;

    public static final int _xpopup_image_viewer_popup_view = 0x7f0b000e;

    public static final int _xpopup_partshadow_popup_view = 0x7f0b000f;

    public static final int _xpopup_position_popup_view = 0x7f0b0010;

    public static final int abc_action_bar_title_item = 0x7f0b0011;

    public static final int abc_action_bar_up_container = 0x7f0b0012;

    public static final int abc_action_menu_item_layout = 0x7f0b0013;

    public static final int abc_action_menu_layout = 0x7f0b0014;

    public static final int abc_action_mode_bar = 0x7f0b0015;

    public static final int abc_action_mode_close_item_material = 0x7f0b0016;

    public static final int abc_activity_chooser_view = 0x7f0b0017;

    public static final int abc_activity_chooser_view_list_item = 0x7f0b0018;

    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0019;

    public static final int abc_alert_dialog_material = 0x7f0b001a;

    public static final int abc_alert_dialog_title_material = 0x7f0b001b;

    public static final int abc_cascading_menu_item_layout = 0x7f0b001c;

    public static final int abc_dialog_title_material = 0x7f0b001d;

    public static final int abc_expanded_menu_layout = 0x7f0b001e;

    public static final int abc_list_menu_item_checkbox = 0x7f0b001f;

    public static final int abc_list_menu_item_icon = 0x7f0b0020;

    public static final int abc_list_menu_item_layout = 0x7f0b0021;

    public static final int abc_list_menu_item_radio = 0x7f0b0022;

    public static final int abc_popup_menu_header_item_layout = 0x7f0b0023;

    public static final int abc_popup_menu_item_layout = 0x7f0b0024;

    public static final int abc_screen_content_include = 0x7f0b0025;

    public static final int abc_screen_simple = 0x7f0b0026;

    public static final int abc_screen_simple_overlay_action_mode = 0x7f0b0027;

    public static final int abc_screen_toolbar = 0x7f0b0028;

    public static final int abc_search_dropdown_item_icons_2line = 0x7f0b0029;

    public static final int abc_search_view = 0x7f0b002a;

    public static final int abc_select_dialog_material = 0x7f0b002b;

    public static final int abc_tooltip = 0x7f0b002c;

    public static final int activity_home = 0x7f0b002d;

    public static final int activity_setting = 0x7f0b002e;

    public static final int activity_simulate = 0x7f0b002f;

    public static final int activity_splash = 0x7f0b0030;

    public static final int activity_start = 0x7f0b0031;

    public static final int activity_take_money_his = 0x7f0b0032;

    public static final int activity_web = 0x7f0b0033;

    public static final int adapter_bind_friend_info = 0x7f0b0034;

    public static final int adapter_daily_task_type_0 = 0x7f0b0035;

    public static final int adapter_daily_task_type_1 = 0x7f0b0036;

    public static final int adapter_daily_task_v2 = 0x7f0b0037;

    public static final int adapter_danmu = 0x7f0b0038;

    public static final int adapter_date_desc = 0x7f0b0039;

    public static final int adapter_drama = 0x7f0b003a;

    public static final int adapter_drama_episode = 0x7f0b003b;

    public static final int adapter_drama_history = 0x7f0b003c;

    public static final int adapter_drama_history_normal = 0x7f0b003d;

    public static final int adapter_sign = 0x7f0b003e;

    public static final int adapter_withdraw_history = 0x7f0b003f;

    public static final int adapter_withdraw_info = 0x7f0b0040;

    public static final int adapter_withdraw_level = 0x7f0b0041;

    public static final int applog_activity_simulate = 0x7f0b0042;

    public static final int avtivity_spad = 0x7f0b0043;

    public static final int baidu_mobads_notification_layout = 0x7f0b0044;

    public static final int brvah_quick_view_load_more = 0x7f0b0045;

    public static final int custom_dialog = 0x7f0b0046;

    public static final int design_bottom_navigation_item = 0x7f0b0047;

    public static final int design_bottom_sheet_dialog = 0x7f0b0048;

    public static final int design_layout_snackbar = 0x7f0b0049;

    public static final int design_layout_snackbar_include = 0x7f0b004a;

    public static final int design_layout_tab_icon = 0x7f0b004b;

    public static final int design_layout_tab_text = 0x7f0b004c;

    public static final int design_menu_item_action_area = 0x7f0b004d;

    public static final int design_navigation_item = 0x7f0b004e;

    public static final int design_navigation_item_header = 0x7f0b004f;

    public static final int design_navigation_item_separator = 0x7f0b0050;

    public static final int design_navigation_item_subheader = 0x7f0b0051;

    public static final int design_navigation_menu = 0x7f0b0052;

    public static final int design_navigation_menu_item = 0x7f0b0053;

    public static final int design_text_input_end_icon = 0x7f0b0054;

    public static final int design_text_input_start_icon = 0x7f0b0055;

    public static final int dialog_box = 0x7f0b0056;

    public static final int dialog_box2 = 0x7f0b0057;

    public static final int dialog_get_red_tip = 0x7f0b0058;

    public static final int dialog_loading = 0x7f0b0059;

    public static final int dialog_money = 0x7f0b005a;

    public static final int dialog_money2 = 0x7f0b005b;

    public static final int dialog_rule2 = 0x7f0b005c;

    public static final int dialog_rule3 = 0x7f0b005d;

    public static final int dialog_take_money = 0x7f0b005e;

    public static final int dialog_user_give = 0x7f0b005f;

    public static final int dialog_wechat = 0x7f0b0060;

    public static final int download_confirm_dialog = 0x7f0b0061;

    public static final int downloading_layout = 0x7f0b0062;

    public static final int empty_withdraw_history = 0x7f0b0063;

    public static final int footer_daily_task = 0x7f0b0064;

    public static final int footer_drama_history = 0x7f0b0065;

    public static final int footer_drama_no_data = 0x7f0b0066;

    public static final int frag_about_us = 0x7f0b0067;

    public static final int frag_cash_history = 0x7f0b0068;

    public static final int frag_cash_v2 = 0x7f0b0069;

    public static final int frag_discover = 0x7f0b006a;

    public static final int frag_drama = 0x7f0b006b;

    public static final int frag_drama_by_label = 0x7f0b006c;

    public static final int frag_drama_episode = 0x7f0b006d;

    public static final int frag_drama_history_detail = 0x7f0b006e;

    public static final int frag_drama_search = 0x7f0b006f;

    public static final int frag_drama_show = 0x7f0b0070;

    public static final int frag_drama_show_ks = 0x7f0b0071;

    public static final int frag_friend_activity = 0x7f0b0072;

    public static final int frag_friend_bind = 0x7f0b0073;

    public static final int frag_friend_cash_history = 0x7f0b0074;

    public static final int frag_friend_withdraw = 0x7f0b0075;

    public static final int frag_ks_drama = 0x7f0b0076;

    public static final int frag_mime = 0x7f0b0077;

    public static final int frag_qa = 0x7f0b0078;

    public static final int frag_setting = 0x7f0b0079;

    public static final int frag_sign = 0x7f0b007a;

    public static final int frag_splash = 0x7f0b007b;

    public static final int frag_start = 0x7f0b007c;

    public static final int frag_task = 0x7f0b007d;

    public static final int frag_video = 0x7f0b007e;

    public static final int gromore_native_ad_express = 0x7f0b007f;

    public static final int head_task = 0x7f0b0080;

    public static final int header_drama = 0x7f0b0081;

    public static final int include_bottom_episode = 0x7f0b0082;

    public static final int include_cash_action = 0x7f0b0083;

    public static final int include_drama_episode = 0x7f0b0084;

    public static final int include_drama_float_view = 0x7f0b0085;

    public static final int include_look_video_red = 0x7f0b0086;

    public static final int include_look_video_red_progress = 0x7f0b0087;

    public static final int include_welfare = 0x7f0b0088;

    public static final int item_danmu = 0x7f0b0089;

    public static final int ksad_activity_active_webview = 0x7f0b008a;

    public static final int ksad_activity_ad_land_page = 0x7f0b008b;

    public static final int ksad_activity_ad_video_webview = 0x7f0b008c;

    public static final int ksad_activity_ad_webview = 0x7f0b008d;

    public static final int ksad_activity_apk_info_landscape = 0x7f0b008e;

    public static final int ksad_activity_feed_download = 0x7f0b008f;

    public static final int ksad_activity_feedback = 0x7f0b0090;

    public static final int ksad_activity_fullscreen_video = 0x7f0b0091;

    public static final int ksad_activity_home_tab = 0x7f0b0092;

    public static final int ksad_activity_land_page_horizontal = 0x7f0b0093;

    public static final int ksad_activity_landpage = 0x7f0b0094;

    public static final int ksad_activity_playable = 0x7f0b0095;

    public static final int ksad_activity_profile_home = 0x7f0b0096;

    public static final int ksad_activity_profile_video_detail = 0x7f0b0097;

    public static final int ksad_activity_reward_preview = 0x7f0b0098;

    public static final int ksad_activity_reward_video = 0x7f0b0099;

    public static final int ksad_activity_simple_ad_webview = 0x7f0b009a;

    public static final int ksad_activity_slide_related_video = 0x7f0b009b;

    public static final int ksad_activity_title_bar = 0x7f0b009c;

    public static final int ksad_activity_tube = 0x7f0b009d;

    public static final int ksad_ad_land_page_native = 0x7f0b009e;

    public static final int ksad_ad_landingpage_layout = 0x7f0b009f;

    public static final int ksad_ad_web_card_layout = 0x7f0b00a0;

    public static final int ksad_app_score = 0x7f0b00a1;

    public static final int ksad_author_icon = 0x7f0b00a2;

    public static final int ksad_auto_close = 0x7f0b00a3;

    public static final int ksad_card_tips = 0x7f0b00a4;

    public static final int ksad_comment_bottom_ad_panel_layout = 0x7f0b00a5;

    public static final int ksad_comment_bottom_ad_panel_layout_2 = 0x7f0b00a6;

    public static final int ksad_common_app_card = 0x7f0b00a7;

    public static final int ksad_common_app_card_land = 0x7f0b00a8;

    public static final int ksad_content_alliance_bottom_panel_2 = 0x7f0b00a9;

    public static final int ksad_content_alliance_bottom_panel_3 = 0x7f0b00aa;

    public static final int ksad_content_alliance_comment_like_button_2 = 0x7f0b00ab;

    public static final int ksad_content_alliance_comment_list_panel_2 = 0x7f0b00ac;

    public static final int ksad_content_alliance_detail_ad_2 = 0x7f0b00ad;

    public static final int ksad_content_alliance_detail_ad_bottom_left = 0x7f0b00ae;

    public static final int ksad_content_alliance_detail_bottom_bar = 0x7f0b00af;

    public static final int ksad_content_alliance_detail_photo_2 = 0x7f0b00b0;

    public static final int ksad_content_alliance_detail_photo_bottom_left = 0x7f0b00b1;

    public static final int ksad_content_alliance_detail_photo_common = 0x7f0b00b2;

    public static final int ksad_content_alliance_detail_title_bar = 0x7f0b00b3;

    public static final int ksad_content_alliance_detail_trend_mask = 0x7f0b00b4;

    public static final int ksad_content_alliance_detail_wallpaper = 0x7f0b00b5;

    public static final int ksad_content_alliance_func_button_2 = 0x7f0b00b6;

    public static final int ksad_content_alliance_home_ad_banner = 0x7f0b00b7;

    public static final int ksad_content_alliance_home_bottom_ad_banner = 0x7f0b00b8;

    public static final int ksad_content_alliance_home_fragment = 0x7f0b00b9;

    public static final int ksad_content_alliance_hot_shoot_refresh_view_2 = 0x7f0b00ba;

    public static final int ksad_content_alliance_loading_detail = 0x7f0b00bb;

    public static final int ksad_content_alliance_more_report_dislike_panel = 0x7f0b00bc;

    public static final int ksad_content_alliance_photo_comment_button_2 = 0x7f0b00bd;

    public static final int ksad_content_alliance_photo_like_button_2 = 0x7f0b00be;

    public static final int ksad_content_alliance_photo_more_button_2 = 0x7f0b00bf;

    public static final int ksad_content_alliance_shoot_refresh_view = 0x7f0b00c0;

    public static final int ksad_content_alliance_toast = 0x7f0b00c1;

    public static final int ksad_content_alliance_toast_2 = 0x7f0b00c2;

    public static final int ksad_content_alliance_toast_light = 0x7f0b00c3;

    public static final int ksad_content_draw_ad_forcelook_title_info_layout = 0x7f0b00c4;

    public static final int ksad_content_feed_home_item_ad = 0x7f0b00c5;

    public static final int ksad_content_feed_home_item_ad_single_large = 0x7f0b00c6;

    public static final int ksad_content_feed_home_item_ad_single_small = 0x7f0b00c7;

    public static final int ksad_content_feed_home_item_photo = 0x7f0b00c8;

    public static final int ksad_content_feed_home_item_photo_single_large = 0x7f0b00c9;

    public static final int ksad_content_feed_home_item_photo_single_small = 0x7f0b00ca;

    public static final int ksad_content_feed_home_item_wallpaper_double_photo = 0x7f0b00cb;

    public static final int ksad_content_feed_home_item_wallpaper_double_radius_photo = 0x7f0b00cc;

    public static final int ksad_content_feed_home_layout = 0x7f0b00cd;

    public static final int ksad_content_feed_item_11_image = 0x7f0b00ce;

    public static final int ksad_content_feed_item_11_video = 0x7f0b00cf;

    public static final int ksad_content_feed_item_13_image = 0x7f0b00d0;

    public static final int ksad_content_feed_item_13_video = 0x7f0b00d1;

    public static final int ksad_content_half_page_loading = 0x7f0b00d2;

    public static final int ksad_content_interstitial_ad_layout = 0x7f0b00d3;

    public static final int ksad_content_more_report_dislike_item_layout = 0x7f0b00d4;

    public static final int ksad_content_page_ad_good = 0x7f0b00d5;

    public static final int ksad_content_page_load_more = 0x7f0b00d6;

    public static final int ksad_content_page_loading = 0x7f0b00d7;

    public static final int ksad_content_photo_related_bottom_button = 0x7f0b00d8;

    public static final int ksad_content_related_panel_layout = 0x7f0b00d9;

    public static final int ksad_content_related_video_item = 0x7f0b00da;

    public static final int ksad_content_slide_home_profile = 0x7f0b00db;

    public static final int ksad_content_slide_home_profile_bottom = 0x7f0b00dc;

    public static final int ksad_content_slide_home_profile_item = 0x7f0b00dd;

    public static final int ksad_content_slide_home_profile_loading_more = 0x7f0b00de;

    public static final int ksad_content_slide_left_guide = 0x7f0b00df;

    public static final int ksad_content_slide_up_guide = 0x7f0b00e0;

    public static final int ksad_coupon_entry_layout = 0x7f0b00e1;

    public static final int ksad_datail_webview_container = 0x7f0b00e2;

    public static final int ksad_detail_webview = 0x7f0b00e3;

    public static final int ksad_dialog_login = 0x7f0b00e4;

    public static final int ksad_dialog_panel_layout = 0x7f0b00e5;

    public static final int ksad_download_dialog_layout = 0x7f0b00e6;

    public static final int ksad_download_progress_bar = 0x7f0b00e7;

    public static final int ksad_download_progress_layout = 0x7f0b00e8;

    public static final int ksad_draw_card_app = 0x7f0b00e9;

    public static final int ksad_draw_card_h5 = 0x7f0b00ea;

    public static final int ksad_draw_download_bar = 0x7f0b00eb;

    public static final int ksad_draw_layout = 0x7f0b00ec;

    public static final int ksad_draw_video_tailframe = 0x7f0b00ed;

    public static final int ksad_endcard_close_view = 0x7f0b00ee;

    public static final int ksad_feed_app_download = 0x7f0b00ef;

    public static final int ksad_feed_content_text_right_image = 0x7f0b00f0;

    public static final int ksad_feed_item_news_no_imge = 0x7f0b00f1;

    public static final int ksad_feed_item_news_single_imge = 0x7f0b00f2;

    public static final int ksad_feed_item_news_three_imge = 0x7f0b00f3;

    public static final int ksad_feed_item_news_video = 0x7f0b00f4;

    public static final int ksad_feed_label_dislike = 0x7f0b00f5;

    public static final int ksad_feed_open_h5 = 0x7f0b00f6;

    public static final int ksad_feed_shake = 0x7f0b00f7;

    public static final int ksad_feed_text_above_group_image = 0x7f0b00f8;

    public static final int ksad_feed_text_above_image = 0x7f0b00f9;

    public static final int ksad_feed_text_above_video = 0x7f0b00fa;

    public static final int ksad_feed_text_below_image = 0x7f0b00fb;

    public static final int ksad_feed_text_below_video = 0x7f0b00fc;

    public static final int ksad_feed_text_immerse_image = 0x7f0b00fd;

    public static final int ksad_feed_text_left_image = 0x7f0b00fe;

    public static final int ksad_feed_text_right_image = 0x7f0b00ff;

    public static final int ksad_feed_video = 0x7f0b0100;

    public static final int ksad_feed_video_palyer_controller = 0x7f0b0101;

    public static final int ksad_feed_webview = 0x7f0b0102;

    public static final int ksad_fragment_empty_container = 0x7f0b0103;

    public static final int ksad_fragment_home_tab_layout = 0x7f0b0104;

    public static final int ksad_fullscreen_detail_top_toolbar = 0x7f0b0105;

    public static final int ksad_fullscreen_end_top_toolbar = 0x7f0b0106;

    public static final int ksad_horizontal_detail_activity = 0x7f0b0107;

    public static final int ksad_horizontal_detail_related_header_layout = 0x7f0b0108;

    public static final int ksad_horizontal_detail_video_desc_layout = 0x7f0b0109;

    public static final int ksad_horizontal_detail_video_fragment = 0x7f0b010a;

    public static final int ksad_horizontal_detail_video_related_item_layout = 0x7f0b010b;

    public static final int ksad_horizontal_detail_video_related_layout = 0x7f0b010c;

    public static final int ksad_horizontal_feed_home_layout = 0x7f0b010d;

    public static final int ksad_horizontal_feed_item_play_video = 0x7f0b010e;

    public static final int ksad_horizontal_feed_item_video = 0x7f0b010f;

    public static final int ksad_horizontal_refresh_view = 0x7f0b0110;

    public static final int ksad_horizontal_video_player_view_layout = 0x7f0b0111;

    public static final int ksad_hot_list_item = 0x7f0b0112;

    public static final int ksad_image_player_sweep = 0x7f0b0113;

    public static final int ksad_install_dialog = 0x7f0b0114;

    public static final int ksad_install_tips = 0x7f0b0115;

    public static final int ksad_install_tips_bottom = 0x7f0b0116;

    public static final int ksad_interstitial = 0x7f0b0117;

    public static final int ksad_interstitial_aggregate_manual_tips = 0x7f0b0118;

    public static final int ksad_interstitial_download = 0x7f0b0119;

    public static final int ksad_interstitial_exit_intercept_dialog = 0x7f0b011a;

    public static final int ksad_interstitial_horizontal = 0x7f0b011b;

    public static final int ksad_interstitial_left_slide_to_next = 0x7f0b011c;

    public static final int ksad_interstitial_multi_ad = 0x7f0b011d;

    public static final int ksad_interstitial_native = 0x7f0b011e;

    public static final int ksad_interstitial_native_above = 0x7f0b011f;

    public static final int ksad_interstitial_native_element = 0x7f0b0120;

    public static final int ksad_interstitial_right_slide_to_return = 0x7f0b0121;

    public static final int ksad_interstitial_toast_layout = 0x7f0b0122;

    public static final int ksad_interstitial_vertical = 0x7f0b0123;

    public static final int ksad_layout_splash_slideview = 0x7f0b0124;

    public static final int ksad_live_origin_dialog = 0x7f0b0125;

    public static final int ksad_live_subscribe_card = 0x7f0b0126;

    public static final int ksad_live_subscribe_dialog = 0x7f0b0127;

    public static final int ksad_live_subscribe_end_dialog = 0x7f0b0128;

    public static final int ksad_logo_layout = 0x7f0b0129;

    public static final int ksad_native_live_layout = 0x7f0b012a;

    public static final int ksad_native_video_layout = 0x7f0b012b;

    public static final int ksad_news_detail_actionbar = 0x7f0b012c;

    public static final int ksad_news_detail_fragment = 0x7f0b012d;

    public static final int ksad_news_detail_item_ad = 0x7f0b012e;

    public static final int ksad_news_detail_item_news = 0x7f0b012f;

    public static final int ksad_news_header_ad_layout = 0x7f0b0130;

    public static final int ksad_news_header_auhor_info_layout = 0x7f0b0131;

    public static final int ksad_news_header_feed_title_layout = 0x7f0b0132;

    public static final int ksad_news_header_webview_layout = 0x7f0b0133;

    public static final int ksad_no_title_common_dialog_content_layout = 0x7f0b0134;

    public static final int ksad_notification_download_completed = 0x7f0b0135;

    public static final int ksad_notification_download_progress_with_control = 0x7f0b0136;

    public static final int ksad_notification_download_progress_without_control = 0x7f0b0137;

    public static final int ksad_open_coupon_webview_layout = 0x7f0b0138;

    public static final int ksad_patch_ad_actionbar_layout = 0x7f0b0139;

    public static final int ksad_photo_comment_ad_item = 0x7f0b013a;

    public static final int ksad_photo_comment_item_2 = 0x7f0b013b;

    public static final int ksad_photo_comment_list_footer_2 = 0x7f0b013c;

    public static final int ksad_photo_comment_list_header = 0x7f0b013d;

    public static final int ksad_photo_newui_author_icon_view = 0x7f0b013e;

    public static final int ksad_playable_end_info = 0x7f0b013f;

    public static final int ksad_playable_pre_tips = 0x7f0b0140;

    public static final int ksad_profile_fragment_home = 0x7f0b0141;

    public static final int ksad_profile_fragment_tab_video = 0x7f0b0142;

    public static final int ksad_profile_fragment_tab_video_item_layout = 0x7f0b0143;

    public static final int ksad_profile_home_header_layout = 0x7f0b0144;

    public static final int ksad_profile_home_title_bar = 0x7f0b0145;

    public static final int ksad_profile_page_loading = 0x7f0b0146;

    public static final int ksad_profile_shielding = 0x7f0b0147;

    public static final int ksad_progress_panel_layout = 0x7f0b0148;

    public static final int ksad_promote_ad_click = 0x7f0b0149;

    public static final int ksad_push_ad_container = 0x7f0b014a;

    public static final int ksad_reward_actionbar_live_shop = 0x7f0b014b;

    public static final int ksad_reward_actionbar_origin_live_base = 0x7f0b014c;

    public static final int ksad_reward_apk_info_card = 0x7f0b014d;

    public static final int ksad_reward_apk_info_card_native = 0x7f0b014e;

    public static final int ksad_reward_apk_info_card_tag_item = 0x7f0b014f;

    public static final int ksad_reward_apk_info_card_tag_white_item = 0x7f0b0150;

    public static final int ksad_reward_coupon_dialog = 0x7f0b0151;

    public static final int ksad_reward_detail_top_toolbar = 0x7f0b0152;

    public static final int ksad_reward_end_top_toolbar = 0x7f0b0153;

    public static final int ksad_reward_jinniu_dialog = 0x7f0b0154;

    public static final int ksad_reward_jinniu_end = 0x7f0b0155;

    public static final int ksad_reward_live_end_page = 0x7f0b0156;

    public static final int ksad_reward_order_card = 0x7f0b0157;

    public static final int ksad_reward_order_card_coupon = 0x7f0b0158;

    public static final int ksad_reward_order_dialog = 0x7f0b0159;

    public static final int ksad_reward_order_end_dialog = 0x7f0b015a;

    public static final int ksad_reward_order_jinniu = 0x7f0b015b;

    public static final int ksad_reward_playend_native = 0x7f0b015c;

    public static final int ksad_reward_task_dialog_dash = 0x7f0b015d;

    public static final int ksad_reward_task_launch_app_dialog = 0x7f0b015e;

    public static final int ksad_reward_task_step_item_checked = 0x7f0b015f;

    public static final int ksad_reward_task_step_item_unchecked = 0x7f0b0160;

    public static final int ksad_reward_time_close_dialog = 0x7f0b0161;

    public static final int ksad_reward_video_area = 0x7f0b0162;

    public static final int ksad_shake_center = 0x7f0b0163;

    public static final int ksad_shake_tips_title = 0x7f0b0164;

    public static final int ksad_skip_view = 0x7f0b0165;

    public static final int ksad_splash_action_native = 0x7f0b0166;

    public static final int ksad_splash_bottom_view = 0x7f0b0167;

    public static final int ksad_splash_end_card_native = 0x7f0b0168;

    public static final int ksad_splash_left_top = 0x7f0b0169;

    public static final int ksad_splash_right_top = 0x7f0b016a;

    public static final int ksad_splash_rotate_layout = 0x7f0b016b;

    public static final int ksad_splash_screen_layout = 0x7f0b016c;

    public static final int ksad_splash_screen_skip_button_top_left = 0x7f0b016d;

    public static final int ksad_splash_screen_skip_button_top_right = 0x7f0b016e;

    public static final int ksad_splash_shake_layout = 0x7f0b016f;

    public static final int ksad_splash_slidelayout = 0x7f0b0170;

    public static final int ksad_split_land_page = 0x7f0b0171;

    public static final int ksad_split_mini_video = 0x7f0b0172;

    public static final int ksad_stay_dialog_layout = 0x7f0b0173;

    public static final int ksad_tk_page = 0x7f0b0174;

    public static final int ksad_toast_corner = 0x7f0b0175;

    public static final int ksad_trend_list_panel_layout = 0x7f0b0176;

    public static final int ksad_trends_feed_title_info_layout = 0x7f0b0177;

    public static final int ksad_trends_rolling_container = 0x7f0b0178;

    public static final int ksad_tube_channel_card_item_layout = 0x7f0b0179;

    public static final int ksad_tube_channel_detail_fragment = 0x7f0b017a;

    public static final int ksad_tube_channel_detail_item = 0x7f0b017b;

    public static final int ksad_tube_channel_fragment = 0x7f0b017c;

    public static final int ksad_tube_channel_header_history_card_item = 0x7f0b017d;

    public static final int ksad_tube_channel_header_history_card_layout = 0x7f0b017e;

    public static final int ksad_tube_channel_header_other_channel_list_layout = 0x7f0b017f;

    public static final int ksad_tube_channel_header_title_layout = 0x7f0b0180;

    public static final int ksad_tube_channel_item_layout = 0x7f0b0181;

    public static final int ksad_tube_history_detail_fragment = 0x7f0b0182;

    public static final int ksad_tube_history_detail_item = 0x7f0b0183;

    public static final int ksad_tube_panel_episode_choose_fragment = 0x7f0b0184;

    public static final int ksad_tube_panel_episode_choose_item = 0x7f0b0185;

    public static final int ksad_tube_panel_episode_choose_loading = 0x7f0b0186;

    public static final int ksad_tube_panel_episode_tab_frgament = 0x7f0b0187;

    public static final int ksad_tube_photo_detail_enter_layout = 0x7f0b0188;

    public static final int ksad_tube_refresh_view = 0x7f0b0189;

    public static final int ksad_tube_reward_tip_dialog_layout = 0x7f0b018a;

    public static final int ksad_video_action_bar_landscape_layout = 0x7f0b018b;

    public static final int ksad_video_action_bar_portrait_layout = 0x7f0b018c;

    public static final int ksad_video_actionbar_app_landscape = 0x7f0b018d;

    public static final int ksad_video_actionbar_app_portrait = 0x7f0b018e;

    public static final int ksad_video_actionbar_h5 = 0x7f0b018f;

    public static final int ksad_video_close_dialog = 0x7f0b0190;

    public static final int ksad_video_close_extend_dialog = 0x7f0b0191;

    public static final int ksad_video_play_bar_app_portrait_for_live = 0x7f0b0192;

    public static final int ksad_video_tf_bar_app_landscape = 0x7f0b0193;

    public static final int ksad_video_tf_bar_app_portrait_horizontal = 0x7f0b0194;

    public static final int ksad_video_tf_bar_app_portrait_vertical = 0x7f0b0195;

    public static final int ksad_video_tf_bar_h5_landscape = 0x7f0b0196;

    public static final int ksad_video_tf_bar_h5_portrait_horizontal = 0x7f0b0197;

    public static final int ksad_video_tf_bar_h5_portrait_vertical = 0x7f0b0198;

    public static final int ksad_video_tf_view_landscape_horizontal = 0x7f0b0199;

    public static final int ksad_video_tf_view_landscape_vertical = 0x7f0b019a;

    public static final int ksad_video_tf_view_portrait_horizontal = 0x7f0b019b;

    public static final int ksad_video_tf_view_portrait_vertical = 0x7f0b019c;

    public static final int ksad_video_tk_dialog_layout = 0x7f0b019d;

    public static final int ksad_video_water_mark_2 = 0x7f0b019e;

    public static final int ksad_view_entry_gifviewpager = 0x7f0b019f;

    public static final int ksad_view_entry_tab = 0x7f0b01a0;

    public static final int ksad_view_entry_twophoto = 0x7f0b01a1;

    public static final int ksad_view_entry_viewpager = 0x7f0b01a2;

    public static final int ksad_view_entryphoto = 0x7f0b01a3;

    public static final int ksad_view_entryphoto4 = 0x7f0b01a4;

    public static final int ksad_view_entryphoto_ad_bottom_layout = 0x7f0b01a5;

    public static final int ksad_view_hotspot_entry_layout = 0x7f0b01a6;

    public static final int ksad_web_exit_intercept_content_layout = 0x7f0b01a7;

    public static final int layer_first = 0x7f0b01a8;

    public static final int layer_second = 0x7f0b01a9;

    public static final int layer_third = 0x7f0b01aa;

    public static final int layout_friend_invite = 0x7f0b01ab;

    public static final int layout_search = 0x7f0b01ac;

    public static final int layout_update_version = 0x7f0b01ad;

    public static final int material_chip_input_combo = 0x7f0b01ae;

    public static final int material_clock_display = 0x7f0b01af;

    public static final int material_clock_display_divider = 0x7f0b01b0;

    public static final int material_clock_period_toggle = 0x7f0b01b1;

    public static final int material_clock_period_toggle_land = 0x7f0b01b2;

    public static final int material_clockface_textview = 0x7f0b01b3;

    public static final int material_clockface_view = 0x7f0b01b4;

    public static final int material_radial_view_group = 0x7f0b01b5;

    public static final int material_textinput_timepicker = 0x7f0b01b6;

    public static final int material_time_chip = 0x7f0b01b7;

    public static final int material_time_input = 0x7f0b01b8;

    public static final int material_timepicker = 0x7f0b01b9;

    public static final int material_timepicker_dialog = 0x7f0b01ba;

    public static final int material_timepicker_textinput_display = 0x7f0b01bb;

    public static final int mobads_cutom_notification_layout = 0x7f0b01bc;

    public static final int mtrl_alert_dialog = 0x7f0b01bd;

    public static final int mtrl_alert_dialog_actions = 0x7f0b01be;

    public static final int mtrl_alert_dialog_title = 0x7f0b01bf;

    public static final int mtrl_alert_select_dialog_item = 0x7f0b01c0;

    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0b01c1;

    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0b01c2;

    public static final int mtrl_calendar_day = 0x7f0b01c3;

    public static final int mtrl_calendar_day_of_week = 0x7f0b01c4;

    public static final int mtrl_calendar_days_of_week = 0x7f0b01c5;

    public static final int mtrl_calendar_horizontal = 0x7f0b01c6;

    public static final int mtrl_calendar_month = 0x7f0b01c7;

    public static final int mtrl_calendar_month_labeled = 0x7f0b01c8;

    public static final int mtrl_calendar_month_navigation = 0x7f0b01c9;

    public static final int mtrl_calendar_months = 0x7f0b01ca;

    public static final int mtrl_calendar_vertical = 0x7f0b01cb;

    public static final int mtrl_calendar_year = 0x7f0b01cc;

    public static final int mtrl_layout_snackbar = 0x7f0b01cd;

    public static final int mtrl_layout_snackbar_include = 0x7f0b01ce;

    public static final int mtrl_navigation_rail_item = 0x7f0b01cf;

    public static final int mtrl_picker_actions = 0x7f0b01d0;

    public static final int mtrl_picker_dialog = 0x7f0b01d1;

    public static final int mtrl_picker_fullscreen = 0x7f0b01d2;

    public static final int mtrl_picker_header_dialog = 0x7f0b01d3;

    public static final int mtrl_picker_header_fullscreen = 0x7f0b01d4;

    public static final int mtrl_picker_header_selection_text = 0x7f0b01d5;

    public static final int mtrl_picker_header_title_text = 0x7f0b01d6;

    public static final int mtrl_picker_header_toggle = 0x7f0b01d7;

    public static final int mtrl_picker_text_input_date = 0x7f0b01d8;

    public static final int mtrl_picker_text_input_date_range = 0x7f0b01d9;

    public static final int notification_action = 0x7f0b01da;

    public static final int notification_action_tombstone = 0x7f0b01db;

    public static final int notification_media_action = 0x7f0b01dc;

    public static final int notification_media_cancel_action = 0x7f0b01dd;

    public static final int notification_template_big_media = 0x7f0b01de;

    public static final int notification_template_big_media_custom = 0x7f0b01df;

    public static final int notification_template_big_media_narrow = 0x7f0b01e0;

    public static final int notification_template_big_media_narrow_custom = 0x7f0b01e1;

    public static final int notification_template_custom_big = 0x7f0b01e2;

    public static final int notification_template_icon_group = 0x7f0b01e3;

    public static final int notification_template_lines_media = 0x7f0b01e4;

    public static final int notification_template_media = 0x7f0b01e5;

    public static final int notification_template_media_custom = 0x7f0b01e6;

    public static final int notification_template_part_chronometer = 0x7f0b01e7;

    public static final int notification_template_part_time = 0x7f0b01e8;

    public static final int open_mediation_splash = 0x7f0b01e9;

    public static final int permissionx_default_dialog_layout = 0x7f0b01ea;

    public static final int permissionx_permission_item = 0x7f0b01eb;

    public static final int pop_ad_loading = 0x7f0b01ec;

    public static final int pop_balance_insufficient = 0x7f0b01ed;

    public static final int pop_common_hint = 0x7f0b01ee;

    public static final int pop_drama_episode_hint = 0x7f0b01ef;

    public static final int pop_drama_red_envelope = 0x7f0b01f0;

    public static final int pop_exit = 0x7f0b01f1;

    public static final int pop_friend_balance_insufficient = 0x7f0b01f2;

    public static final int pop_friend_reward = 0x7f0b01f3;

    public static final int pop_guess_you_like_drama = 0x7f0b01f4;

    public static final int pop_home_box = 0x7f0b01f5;

    public static final int pop_input_invite_code = 0x7f0b01f6;

    public static final int pop_login_hint = 0x7f0b01f7;

    public static final int pop_lucky_bag = 0x7f0b01f8;

    public static final int pop_new_user = 0x7f0b01f9;

    public static final int pop_new_user_reward = 0x7f0b01fa;

    public static final int pop_normal_reward = 0x7f0b01fb;

    public static final int pop_permission_hint = 0x7f0b01fc;

    public static final int pop_protocol_hint = 0x7f0b01fd;

    public static final int pop_protocol_v2 = 0x7f0b01fe;

    public static final int pop_recommend_drama = 0x7f0b01ff;

    public static final int pop_video_reward = 0x7f0b0200;

    public static final int pop_video_watch_coin = 0x7f0b0201;

    public static final int pop_welfare = 0x7f0b0202;

    public static final int pop_withdraw_failed = 0x7f0b0203;

    public static final int pop_withdraw_suc = 0x7f0b0204;

    public static final int pop_withdraw_suc_reward = 0x7f0b0205;

    public static final int popup_message = 0x7f0b0206;

    public static final int popupwindow_reward = 0x7f0b0207;

    public static final int reward_again_dialog = 0x7f0b0208;

    public static final int select_dialog_item_material = 0x7f0b0209;

    public static final int select_dialog_multichoice_material = 0x7f0b020a;

    public static final int select_dialog_singlechoice_material = 0x7f0b020b;

    public static final int sig_ad_app_info_layout = 0x7f0b020c;

    public static final int sig_ad_app_info_small_layout = 0x7f0b020d;

    public static final int sig_ad_privacy_layout = 0x7f0b020e;

    public static final int sig_app_info_layout = 0x7f0b020f;

    public static final int sig_app_layout = 0x7f0b0210;

    public static final int sig_dislike_layout = 0x7f0b0211;

    public static final int sig_new_interstitial_endcard_layout = 0x7f0b0212;

    public static final int sig_new_interstitial_full_layout = 0x7f0b0213;

    public static final int sig_new_interstitial_header_layout = 0x7f0b0214;

    public static final int sig_new_interstitial_layout = 0x7f0b0215;

    public static final int sig_new_interstitial_small_layout = 0x7f0b0216;

    public static final int sig_shake_view_layout = 0x7f0b0217;

    public static final int sig_video_player_layout = 0x7f0b0218;

    public static final int support_simple_spinner_dropdown_item = 0x7f0b0219;

    public static final int tab_home_pager = 0x7f0b021a;

    public static final int tab_lable_item = 0x7f0b021b;

    public static final int test_action_chip = 0x7f0b021c;

    public static final int test_chip_zero_corner_radius = 0x7f0b021d;

    public static final int test_design_checkbox = 0x7f0b021e;

    public static final int test_design_radiobutton = 0x7f0b021f;

    public static final int test_navigation_bar_item_layout = 0x7f0b0220;

    public static final int test_reflow_chipgroup = 0x7f0b0221;

    public static final int test_toolbar = 0x7f0b0222;

    public static final int test_toolbar_custom_background = 0x7f0b0223;

    public static final int test_toolbar_elevation = 0x7f0b0224;

    public static final int test_toolbar_surface = 0x7f0b0225;

    public static final int text_view_with_line_height_from_appearance = 0x7f0b0226;

    public static final int text_view_with_line_height_from_layout = 0x7f0b0227;

    public static final int text_view_with_line_height_from_style = 0x7f0b0228;

    public static final int text_view_with_theme_line_height = 0x7f0b0229;

    public static final int text_view_without_line_height = 0x7f0b022a;

    public static final int title_custom_bar_layout = 0x7f0b022b;

    public static final int tl_drama_episode = 0x7f0b022c;

    public static final int toast_layout = 0x7f0b022d;

    public static final int toast_money_bg = 0x7f0b022e;

    public static final int toast_red_layout = 0x7f0b022f;

    public static final int tobid_layout_interstitial_model_4012001 = 0x7f0b0230;

    public static final int tobid_layout_interstitial_model_4012002 = 0x7f0b0231;

    public static final int tobid_layout_interstitial_model_4012003 = 0x7f0b0232;

    public static final int tobid_layout_native_privacy = 0x7f0b0233;

    public static final int tobid_layout_splash_model_2002001 = 0x7f0b0234;

    public static final int top_text_reward = 0x7f0b0235;

    public static final int topon_native_ad_item = 0x7f0b0236;

    public static final int tt_appdownloader_notification_layout = 0x7f0b0237;

    public static final int ttdownloader_activity_app_detail_info = 0x7f0b0238;

    public static final int ttdownloader_activity_app_privacy_policy = 0x7f0b0239;

    public static final int ttdownloader_dialog_appinfo = 0x7f0b023a;

    public static final int ttdownloader_dialog_select_operation = 0x7f0b023b;

    public static final int ttdownloader_item_permission = 0x7f0b023c;

    public static final int ttdp_act_author = 0x7f0b023d;

    public static final int ttdp_act_author2 = 0x7f0b023e;

    public static final int ttdp_act_browser = 0x7f0b023f;

    public static final int ttdp_act_drama_play = 0x7f0b0240;

    public static final int ttdp_act_draw_play = 0x7f0b0241;

    public static final int ttdp_act_fragment_container = 0x7f0b0242;

    public static final int ttdp_act_news_detail = 0x7f0b0243;

    public static final int ttdp_act_search = 0x7f0b0244;

    public static final int ttdp_activity_privacy_setting = 0x7f0b0245;

    public static final int ttdp_activity_report = 0x7f0b0246;

    public static final int ttdp_author_block_dialog_layout = 0x7f0b0247;

    public static final int ttdp_author_mix_item_view = 0x7f0b0248;

    public static final int ttdp_banner = 0x7f0b0249;

    public static final int ttdp_banner_view = 0x7f0b024a;

    public static final int ttdp_bubble_view = 0x7f0b024b;

    public static final int ttdp_comment_input_view = 0x7f0b024c;

    public static final int ttdp_comment_view = 0x7f0b024d;

    public static final int ttdp_cps_frag_one_tab = 0x7f0b024e;

    public static final int ttdp_cps_frag_tabs = 0x7f0b024f;

    public static final int ttdp_delete_commemt_confirm_layout = 0x7f0b0250;

    public static final int ttdp_delete_commemt_confirm_layout2 = 0x7f0b0251;

    public static final int ttdp_dialog_privacy = 0x7f0b0252;

    public static final int ttdp_dislike_dialog_index_layout = 0x7f0b0253;

    public static final int ttdp_dislike_dialog_index_layout_xl_font = 0x7f0b0254;

    public static final int ttdp_dislike_dialog_layout = 0x7f0b0255;

    public static final int ttdp_dislike_label = 0x7f0b0256;

    public static final int ttdp_dlg_author_follow_layout = 0x7f0b0257;

    public static final int ttdp_drama_card_layout = 0x7f0b0258;

    public static final int ttdp_drama_dialog_item_view = 0x7f0b0259;

    public static final int ttdp_drama_list_dialog_layout = 0x7f0b025a;

    public static final int ttdp_drama_reward_dialog_layout = 0x7f0b025b;

    public static final int ttdp_draw_ad_permission_dialog_layout = 0x7f0b025c;

    public static final int ttdp_draw_follow_succ_layout = 0x7f0b025d;

    public static final int ttdp_draw_mix_dialog_footer_item_view = 0x7f0b025e;

    public static final int ttdp_draw_mix_dialog_item_view = 0x7f0b025f;

    public static final int ttdp_draw_mix_dialog_layout = 0x7f0b0260;

    public static final int ttdp_draw_share_layout = 0x7f0b0261;

    public static final int ttdp_fav_invalid_layout = 0x7f0b0262;

    public static final int ttdp_feed_survey_option_view = 0x7f0b0263;

    public static final int ttdp_feed_survey_view = 0x7f0b0264;

    public static final int ttdp_frag_author2 = 0x7f0b0265;

    public static final int ttdp_frag_basic_recycler_view = 0x7f0b0266;

    public static final int ttdp_frag_detail_text = 0x7f0b0267;

    public static final int ttdp_frag_detail_video = 0x7f0b0268;

    public static final int ttdp_frag_drama_detail = 0x7f0b0269;

    public static final int ttdp_frag_drama_home = 0x7f0b026a;

    public static final int ttdp_frag_draw = 0x7f0b026b;

    public static final int ttdp_frag_draw_box = 0x7f0b026c;

    public static final int ttdp_frag_draw_comment = 0x7f0b026d;

    public static final int ttdp_frag_draw_comment2 = 0x7f0b026e;

    public static final int ttdp_frag_grid = 0x7f0b026f;

    public static final int ttdp_frag_home_page = 0x7f0b0270;

    public static final int ttdp_frag_live_card = 0x7f0b0271;

    public static final int ttdp_frag_report = 0x7f0b0272;

    public static final int ttdp_fragment_guide = 0x7f0b0273;

    public static final int ttdp_guide_view_for_follow_step1 = 0x7f0b0274;

    public static final int ttdp_guide_view_for_follow_step2 = 0x7f0b0275;

    public static final int ttdp_guide_view_for_follow_step3 = 0x7f0b0276;

    public static final int ttdp_icd_author2_header = 0x7f0b0277;

    public static final int ttdp_icd_draw_item_ringtone_title = 0x7f0b0278;

    public static final int ttdp_icd_draw_item_video_ad_big_card = 0x7f0b0279;

    public static final int ttdp_icd_draw_item_video_ad_big_card1 = 0x7f0b027a;

    public static final int ttdp_icd_draw_item_video_ad_coupon = 0x7f0b027b;

    public static final int ttdp_icd_draw_item_video_ad_small_card = 0x7f0b027c;

    public static final int ttdp_icd_draw_item_video_ad_small_card1 = 0x7f0b027d;

    public static final int ttdp_icd_draw_item_video_ad_small_card2 = 0x7f0b027e;

    public static final int ttdp_icd_item_draw_video_ad_shake_layout = 0x7f0b027f;

    public static final int ttdp_item_author2_video = 0x7f0b0280;

    public static final int ttdp_item_author_block_view = 0x7f0b0281;

    public static final int ttdp_item_drama_history = 0x7f0b0282;

    public static final int ttdp_item_drama_holder = 0x7f0b0283;

    public static final int ttdp_item_drama_horizontal_card = 0x7f0b0284;

    public static final int ttdp_item_drama_vertical_card = 0x7f0b0285;

    public static final int ttdp_item_draw_video = 0x7f0b0286;

    public static final int ttdp_item_draw_video_ad = 0x7f0b0287;

    public static final int ttdp_item_draw_video_ad_native = 0x7f0b0288;

    public static final int ttdp_item_draw_video_ad_over_layout = 0x7f0b0289;

    public static final int ttdp_item_draw_video_live = 0x7f0b028a;

    public static final int ttdp_item_empty_content = 0x7f0b028b;

    public static final int ttdp_item_favaorite_video = 0x7f0b028c;

    public static final int ttdp_item_focus = 0x7f0b028d;

    public static final int ttdp_item_grid_ad = 0x7f0b028e;

    public static final int ttdp_item_grid_ad_card = 0x7f0b028f;

    public static final int ttdp_item_grid_product_card = 0x7f0b0290;

    public static final int ttdp_item_grid_video = 0x7f0b0291;

    public static final int ttdp_item_grid_video_card = 0x7f0b0292;

    public static final int ttdp_item_live_card = 0x7f0b0293;

    public static final int ttdp_item_live_card_ad = 0x7f0b0294;

    public static final int ttdp_item_live_follow_list = 0x7f0b0295;

    public static final int ttdp_item_news_ad = 0x7f0b0296;

    public static final int ttdp_item_news_ad_mix = 0x7f0b0297;

    public static final int ttdp_item_news_big_image = 0x7f0b0298;

    public static final int ttdp_item_news_big_image_xl_font = 0x7f0b0299;

    public static final int ttdp_item_news_no_image = 0x7f0b029a;

    public static final int ttdp_item_news_no_image_xl_font = 0x7f0b029b;

    public static final int ttdp_item_news_related_ad = 0x7f0b029c;

    public static final int ttdp_item_news_related_image = 0x7f0b029d;

    public static final int ttdp_item_news_related_image_xl_font = 0x7f0b029e;

    public static final int ttdp_item_news_related_video = 0x7f0b029f;

    public static final int ttdp_item_news_related_video_xl_font = 0x7f0b02a0;

    public static final int ttdp_item_news_small_image = 0x7f0b02a1;

    public static final int ttdp_item_news_small_image_xl_font = 0x7f0b02a2;

    public static final int ttdp_item_news_small_video = 0x7f0b02a3;

    public static final int ttdp_item_news_small_video_xl_font = 0x7f0b02a4;

    public static final int ttdp_item_news_three_image = 0x7f0b02a5;

    public static final int ttdp_item_news_three_image_xl_font = 0x7f0b02a6;

    public static final int ttdp_item_news_video = 0x7f0b02a7;

    public static final int ttdp_item_news_video_xl_font = 0x7f0b02a8;

    public static final int ttdp_item_report_list = 0x7f0b02a9;

    public static final int ttdp_item_search_word = 0x7f0b02aa;

    public static final int ttdp_item_share_dialog = 0x7f0b02ab;

    public static final int ttdp_item_video_card_ad = 0x7f0b02ac;

    public static final int ttdp_layer_bottom = 0x7f0b02ad;

    public static final int ttdp_layer_bottom_progress = 0x7f0b02ae;

    public static final int ttdp_layer_error = 0x7f0b02af;

    public static final int ttdp_layer_fullscreen_title = 0x7f0b02b0;

    public static final int ttdp_layout_default_footer = 0x7f0b02b1;

    public static final int ttdp_layout_dislike_label_dialog = 0x7f0b02b2;

    public static final int ttdp_layout_dmt_loading = 0x7f0b02b3;

    public static final int ttdp_layout_grid_loading = 0x7f0b02b4;

    public static final int ttdp_layout_grid_loading_card = 0x7f0b02b5;

    public static final int ttdp_layout_history_drama = 0x7f0b02b6;

    public static final int ttdp_layout_hot_drama = 0x7f0b02b7;

    public static final int ttdp_layout_like_guide_view = 0x7f0b02b8;

    public static final int ttdp_news_banner_item = 0x7f0b02b9;

    public static final int ttdp_news_comment_icon_view = 0x7f0b02ba;

    public static final int ttdp_news_detail_like_layout = 0x7f0b02bb;

    public static final int ttdp_news_error_view = 0x7f0b02bc;

    public static final int ttdp_news_frag_one_tab = 0x7f0b02bd;

    public static final int ttdp_news_frag_tabs = 0x7f0b02be;

    public static final int ttdp_news_item_banner = 0x7f0b02bf;

    public static final int ttdp_news_item_stick_view = 0x7f0b02c0;

    public static final int ttdp_news_item_video_card = 0x7f0b02c1;

    public static final int ttdp_news_loadmore_view = 0x7f0b02c2;

    public static final int ttdp_news_refresh_view2 = 0x7f0b02c3;

    public static final int ttdp_news_status_view = 0x7f0b02c4;

    public static final int ttdp_push_view = 0x7f0b02c5;

    public static final int ttdp_report_dialog_link_guide = 0x7f0b02c6;

    public static final int ttdp_text_chain_item = 0x7f0b02c7;

    public static final int ttdp_text_chain_view = 0x7f0b02c8;

    public static final int ttdp_video_card_empty_item = 0x7f0b02c9;

    public static final int ttdp_video_card_item = 0x7f0b02ca;

    public static final int ttdp_video_card_item_footer = 0x7f0b02cb;

    public static final int ttdp_video_card_item_header = 0x7f0b02cc;

    public static final int ttdp_video_card_view = 0x7f0b02cd;

    public static final int ttdp_video_card_view_xl_font = 0x7f0b02ce;

    public static final int ttdp_video_single_card_news_view = 0x7f0b02cf;

    public static final int ttdp_video_single_card_view = 0x7f0b02d0;

    public static final int ttdp_view_author_follow = 0x7f0b02d1;

    public static final int ttdp_view_author_hover = 0x7f0b02d2;

    public static final int ttdp_view_controller_layout = 0x7f0b02d3;

    public static final int ttdp_view_dmt_load = 0x7f0b02d4;

    public static final int ttdp_view_dmt_refresh = 0x7f0b02d5;

    public static final int ttdp_view_draw_ad_comm_layout = 0x7f0b02d6;

    public static final int ttdp_view_draw_follow_no_data = 0x7f0b02d7;

    public static final int ttdp_view_draw_follow_tip1 = 0x7f0b02d8;

    public static final int ttdp_view_draw_guide = 0x7f0b02d9;

    public static final int ttdp_view_draw_line_bar = 0x7f0b02da;

    public static final int ttdp_view_draw_seek = 0x7f0b02db;

    public static final int ttdp_view_draw_title_bar = 0x7f0b02dc;

    public static final int ttdp_view_draw_title_refresh = 0x7f0b02dd;

    public static final int ttdp_view_error = 0x7f0b02de;

    public static final int ttdp_view_like_layout = 0x7f0b02df;

    public static final int ttdp_view_loadmore = 0x7f0b02e0;

    public static final int ttdp_view_music_layout = 0x7f0b02e1;

    public static final int ttdp_view_refresh = 0x7f0b02e2;

    public static final int ttdp_view_refresh_empty = 0x7f0b02e3;

    public static final int ttdp_view_toast = 0x7f0b02e4;

    public static final int ttdp_view_toast_draw = 0x7f0b02e5;

    private layout() {
    }
  }
}
