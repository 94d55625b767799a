/*
 * Holds the integer IDs that Android resource lookups use to find this app's animation resources.
 * Each constant is a compile-time int constant. Code passes one to calls such as
 * AnimationUtils.loadAnimation or Activity.overridePendingTransition, which read the matching
 * entry from the packaged resource table. The class has no state and no behaviour. It only stores
 * values, so the one rule to keep is that every number agrees with the resource table built
 * alongside it. A value that names no existing resource makes the lookup throw
 * Resources.NotFoundException at run time, not at compile time.
 */
package com.dorvaria.quan.videowzproject;

/**
 * The class is final and has only static constants, so there is nothing to subclass or
 * instantiate. Callers reach each ID as a plain static field.
 */
public final class R$anim {
    /**
     * The first value is the base for the whole class, and each later constant is exactly one more
     * than the line before it. The values run in alphabetical order of the names. The base is a
     * multiple of 65536, so the low 16 bits of each value are its position in this list, counting
     * from zero. In Android's packed ID layout, the higher bits pick the package and the resource
     * type.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    /**
     * Because these are static final ints with literal values, javac copies each value into every
     * class that uses it. If a number here changes, classes compiled earlier keep the old value
     * until they are recompiled too.
     */
    public static final int alpha_in = 2130771980;
    public static final int alpha_out = 2130771981;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771982;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771983;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771984;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771985;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771986;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771987;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771988;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771989;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771990;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771991;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771992;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771993;
    public static final int bullet_bottom_dialog_enter = 2130771994;
    public static final int bullet_bottom_dialog_exit = 2130771995;
    public static final int cj_pay_activity_add_in_animation = 2130771996;
    public static final int cj_pay_activity_fade_in_animation = 2130771997;
    public static final int cj_pay_activity_fade_out_animation = 2130771998;
    public static final int cj_pay_activity_remove_out_animation = 2130771999;
    /**
     * Names in this list carry no type checking. An ID that points to an interpolator resource
     * must go to a loader that expects an interpolator, such as AnimationUtils.loadInterpolator.
     * Passing it to loadAnimation fails when the resource is inflated.
     */
    public static final int cj_pay_expo_easeout_interpolator = 2130772000;
    public static final int cj_pay_fragment_down_out_animation = 2130772001;
    public static final int cj_pay_fragment_up_in_animation = 2130772002;
    public static final int cj_pay_quadratic_easein_interpolator = 2130772003;
    public static final int cj_pay_slide_in_from_bottom_with_bezier = 2130772004;
    public static final int cj_pay_slide_out_to_bottom_with_bezier = 2130772005;
    public static final int cj_pay_slide_right_in = 2130772006;
    public static final int design_bottom_sheet_slide_in = 2130772007;
    public static final int design_bottom_sheet_slide_out = 2130772008;
    public static final int design_snackbar_in = 2130772009;
    public static final int design_snackbar_out = 2130772010;
    public static final int download_confirm_dialog_slide_right_in = 2130772011;
    public static final int download_confirm_dialog_slide_up = 2130772012;
    public static final int ec_alpha_in = 2130772013;
    public static final int ec_alpha_out = 2130772014;
    public static final int ec_base_enter = 2130772015;
    public static final int ec_base_exit = 2130772016;
    public static final int ec_bottom_in = 2130772017;
    public static final int ec_bottom_out = 2130772018;
    public static final int ec_commerce_activity_in = 2130772019;
    public static final int ec_commerce_activity_out = 2130772020;
    public static final int ec_commerce_pre_out = 2130772021;
    public static final int ec_pop_bottom_in = 2130772022;
    public static final int ec_pop_bottom_out = 2130772023;
    public static final int ec_pop_slide_in = 2130772024;
    public static final int ec_pop_slide_out = 2130772025;
    public static final int ec_slide_in = 2130772026;
    public static final int ec_slide_out = 2130772027;
    public static final int ec_zoom_in = 2130772028;
    public static final int ec_zoom_out = 2130772029;
    /**
     * Worked check of the layout: this is the 63rd constant, so its index is 62, and 2130771968 +
     * 62 = 2130772030, which matches the literal.
     */
    public static final int fragment_fast_out_extra_slow_in = 2130772030;
    public static final int mtrl_bottom_sheet_slide_in = 2130772031;
    public static final int mtrl_bottom_sheet_slide_out = 2130772032;
    public static final int mtrl_card_lowers_interpolator = 2130772033;
    public static final int popupwindow_alpha_out = 2130772034;
    public static final int shopping_popup_fade_in = 2130772035;
    public static final int shopping_popup_fade_out = 2130772036;
    public static final int sig_dialog_slide_in_bottom = 2130772037;
    public static final int sig_dialog_slide_out_bottom = 2130772038;
    public static final int slide_right_in = 2130772039;
    public static final int slide_up = 2130772040;
    public static final int tobid_dialog_slide_in_bottom = 2130772041;
    public static final int tobid_dialog_slide_out_bottom = 2130772042;
    public static final int translate_in = 2130772043;
    public static final int translate_out = 2130772044;
    public static final int ttdp_anim_comment_in = 2130772045;
    public static final int ttdp_anim_comment_out = 2130772046;
    public static final int ttdp_anim_no_anim = 2130772047;
    public static final int ttdp_anim_right_in = 2130772048;
    public static final int ttdp_anim_right_out = 2130772049;
    /**
     * No two constants in this class share a value. That uniqueness lets an ID stand for exactly
     * one resource, so a duplicated number would silently load the wrong animation.
     */
    public static final int ttdp_enter_live_btn_inner_stroke = 2130772050;
    public static final int ttdp_enter_live_btn_outer_stroke = 2130772051;
    public static final int ttdp_text_chain_in = 2130772052;
    public static final int ttdp_text_chain_out = 2130772053;
    public static final int ttlive_alpha_in = 2130772054;
    public static final int ttlive_alpha_out = 2130772055;
    public static final int ttlive_dialog_popup_enter = 2130772056;
    public static final int ttlive_dialog_popup_exit = 2130772057;
    public static final int ttlive_popup_enter = 2130772058;
    public static final int ttlive_popup_exit = 2130772059;
    public static final int ttlive_slide_in_bottom = 2130772060;
    public static final int ttlive_slide_in_bottom_fast = 2130772061;
    public static final int ttlive_slide_in_bottom_normal = 2130772062;
    public static final int ttlive_slide_in_left = 2130772063;
    public static final int ttlive_slide_in_right = 2130772064;
    public static final int ttlive_slide_in_top = 2130772065;
    public static final int ttlive_slide_out_bottom = 2130772066;
    public static final int ttlive_slide_out_bottom_fast = 2130772067;
    public static final int ttlive_slide_out_bottom_normal = 2130772068;
    public static final int ttlive_slide_out_left = 2130772069;
    public static final int ttlive_slide_out_right = 2130772070;
    /**
     * This is the last entry: 2130771968 + 103 = 2130772071, so the class holds 104 IDs with no
     * gaps between them.
     */
    public static final int ttlive_slide_out_top = 2130772071;

    /**
     * The private constructor stops anyone creating an instance, since the class is only a
     * namespace for its constants.
     */
    private R$anim() {
    }
}
