/*
 * Holds the integer IDs for the app's mipmap image resources, the same way the animation ID class
 * does for animations. Callers pass a constant to image lookups such as Resources.getDrawable or
 * ContextCompat.getDrawable. They may also pass it to view setters that take a drawable resource
 * ID. The class keeps no state and runs no code. Its correctness depends only on each number
 * matching an entry in the packaged resource table. A stale or unknown ID raises
 * Resources.NotFoundException when it is looked up.
 */
package com.dorvaria.quan.videowzproject;

/**
 * The class is final with static int constants only. Javac inlines each value into the classes
 * that use it, so any change to a number needs those classes to be recompiled.
 */
public final class R$mipmap {
    /**
     * This starts the block, at a base that is a multiple of 65536. Each following constant adds
     * one, in alphabetical order of the names. The base differs from the animation block's base in
     * the bits above the low 16, which is how the two resource types stay apart while both
     * counting up from an index of zero.
     */
    public static final int app_icon_yz = 2131492864;
    public static final int app_name = 2131492865;
    public static final int banner_1 = 2131492866;
    public static final int bd = 2131492867;
    public static final int bg_daka = 2131492868;
    public static final int bg_money_sign = 2131492869;
    public static final int bg_money_top = 2131492870;
    public static final int bg_search = 2131492871;
    public static final int bg_sign_not_yet = 2131492872;
    public static final int bg_sign_seven_already = 2131492873;
    public static final int bg_sign_seven_not_yet = 2131492874;
    public static final int bg_task_dialog = 2131492875;
    public static final int bg_top_left = 2131492876;
    public static final int bg_top_right = 2131492877;
    public static final int bg_welfare = 2131492878;
    public static final int button_sign_off = 2131492879;
    public static final int button_sign_on = 2131492880;
    public static final int chahua = 2131492881;
    public static final int dialog_2play = 2131492882;
    public static final int dialog_bg2 = 2131492883;
    public static final int dialog_btn2 = 2131492884;
    public static final int dialog_guide_bg = 2131492885;
    public static final int dialog_guide_bg_1 = 2131492886;
    public static final int dialog_guide_btn = 2131492887;
    public static final int dialog_red_2 = 2131492888;
    public static final int dialog_top2 = 2131492889;
    public static final int dialog_w_select = 2131492890;
    public static final int dialog_w_selected = 2131492891;
    public static final int dialog_w_wein = 2131492892;
    public static final int doubled = 2131492893;
    public static final int down_bottom_icon = 2131492894;
    public static final int every_task_item_bg = 2131492895;
    public static final int every_task_item_bg_1 = 2131492896;
    public static final int every_task_item_icon = 2131492897;
    public static final int frag_bg_sign = 2131492898;
    public static final int guanbi = 2131492899;
    public static final int guess_you_like_bg = 2131492900;
    public static final int guess_you_like_btn = 2131492901;
    public static final int guess_you_like_title = 2131492902;
    /**
     * Worked check: this is entry index 39, and 2131492864 + 39 = 2131492903, which matches the
     * literal.
     */
    public static final int ic_launcher = 2131492903;
    public static final int ic_launcher_round = 2131492904;
    public static final int ic_yh_firework = 2131492905;
    public static final int ic_yh_friework_big = 2131492906;
    public static final int icon_bei = 2131492907;
    public static final int icon_bei2 = 2131492908;
    public static final int icon_everyday_task = 2131492909;
    public static final int icon_gift = 2131492910;
    public static final int icon_red_right = 2131492911;
    public static final int icon_sign_off = 2131492912;
    public static final int icon_sign_on = 2131492913;
    public static final int icon_sign_red_packet_off = 2131492914;
    public static final int icon_sign_red_packet_on = 2131492915;
    public static final int icon_welfare_red_packet = 2131492916;
    public static final int jiesuo_bg = 2131492917;
    public static final int jiesuo_jiangli1 = 2131492918;
    public static final int jiesuo_jiangli2 = 2131492919;
    public static final int md_bg = 2131492920;
    public static final int money_di_bu_shadow = 2131492921;
    public static final int pop_bg_tip = 2131492922;
    public static final int pop_bg_tip2 = 2131492923;
    public static final int progress_round = 2131492924;
    public static final int qd_bg_tip = 2131492925;
    public static final int recommend_pop_bg = 2131492926;
    public static final int recommend_pop_btn = 2131492927;
    public static final int recommend_pop_label = 2131492928;
    public static final int recommend_pop_title_icon = 2131492929;
    public static final int round = 2131492930;
    public static final int search_1 = 2131492931;
    public static final int search_2 = 2131492932;
    public static final int search_result_empty = 2131492933;
    public static final int sing_zs = 2131492934;
    public static final int splash_bg = 2131492935;
    public static final int splash_bg2 = 2131492936;
    public static final int task_bg = 2131492937;
    public static final int task_bg1 = 2131492938;
    public static final int task_bg2 = 2131492939;
    public static final int task_hb_item = 2131492940;
    public static final int task_hb_small = 2131492941;
    public static final int top_tan = 2131492942;
    public static final int top_tan_c = 2131492943;
    public static final int welfare_pop_bg = 2131492944;
    public static final int welfare_pop_btn = 2131492945;
    public static final int welfare_pop_icon = 2131492946;
    /**
     * This is the last ID: 2131492864 + 83 = 2131492947, so the class covers 84 consecutive values
     * with no gaps.
     */
    public static final int xuanzhong_on = 2131492947;

    /**
     * The private constructor keeps the class from being instantiated. It is only a holder for its
     * constants.
     */
    private R$mipmap() {
    }
}
