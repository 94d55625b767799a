/*
 * Holds the integer IDs for the app's raw resources, which are files packaged as they are. Callers
 * pass a constant to Resources.openRawResource to get an InputStream, or to
 * Resources.openRawResourceFd to get a file descriptor. The class has no state or logic. Each
 * value must match the packaged resource table, or the open call throws
 * Resources.NotFoundException.
 */
package com.dorvaria.quan.videowzproject;

public final class R$raw {
    /**
     * This is the block's base, a multiple of 65536, with each later constant adding one in
     * alphabetical order. The base sits 131072 above the mipmap block's base.
     */
    public static final int ad = 2131623936;
    public static final int coin = 2131623937;
    public static final int dialog_box_btn = 2131623938;
    public static final int dialog_box_content = 2131623939;
    public static final int firework_show = 2131623940;
    public static final int friend_contribute = 2131623941;
    public static final int home_box = 2131623942;
    public static final int home_hb = 2131623943;
    public static final int home_hb_finger = 2131623944;
    public static final int keep = 2131623945;
    public static final int ksad_coupon_status_2_anim = 2131623946;
    public static final int ksad_coupon_status_5_anim = 2131623947;
    public static final int ksad_detail_center_like_anim_new_ui = 2131623948;
    public static final int ksad_detail_comment_like_anim_2 = 2131623949;
    public static final int ksad_detail_comment_unlike_anim_2 = 2131623950;
    public static final int ksad_detail_guider_slide_left = 2131623951;
    public static final int ksad_detail_guider_slide_up_new = 2131623952;
    public static final int ksad_detail_loading_amin_bottom = 2131623953;
    public static final int ksad_detail_loading_amin_new = 2131623954;
    public static final int ksad_detail_right_button_like_anim_2 = 2131623955;
    public static final int ksad_detail_right_button_unlike_anim_2 = 2131623956;
    public static final int ksad_page_loading_light_anim = 2131623957;
    public static final int ksad_tube_playingdraw = 2131623958;
    public static final int kwaiplayer_fragment_shader = 2131623959;
    public static final int kwaiplayer_vertex_shader = 2131623960;
    public static final int news = 2131623961;
    public static final int red_rain = 2131623962;
    public static final int sdk_config = 2131623963;
    public static final int sig_keep = 2131623964;
    public static final int success = 2131623965;
    public static final int take_money_finger_lottie = 2131623966;
    public static final int tap_button = 2131623967;
    public static final int tixian = 2131623968;
    public static final int tobid_keep = 2131623969;
    public static final int withdraw_suc = 2131623970;
    public static final int zeus_keep_res_dpsdk = 2131623971;
    public static final int zeus_keep_res_live = 2131623972;
    /**
     * This is the last ID: 2131623936 + 37 = 2131623973, so the class holds 38 consecutive values.
     */
    public static final int zq_mj_js = 2131623973;

    /**
     * The private constructor prevents instances, since the class is only a namespace for its
     * constants.
     */
    private R$raw() {
    }
}
