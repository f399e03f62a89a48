/*
 * Defines drawable resource ids as int constants in two groups: twelve standalone literals whose
 * names spell out their own hexadecimal value, and a run of named ids computed as
 * drawable_0x7f080400 plus offsets 105 through 258. That first standalone value therefore also
 * serves as the base of the whole named run, and altering it moves all 154 derived ids together.
 * Every field is static final with a constant initializer, so the compiler folds each sum and
 * inlines the result into readers, which see a change only after recompiling. The class is
 * abstract and only groups these values.
 */
package app.resource.ids;

/**
 * Drawable ID's for R class
 */
public abstract class DrawableIds {

    // Drawables whose resource names are not known, named by their hex id
    public static final int drawable_0x7f080400 = 2131231744;
    /**
     * Each standalone id is a plain literal, not a base plus offset. 2131231747 is 2131231744 + 3,
     * just as 0x7f080403 is 0x7f080400 + 3, so the hex in the name and the decimal value agree.
     */
    public static final int drawable_0x7f080403 = 2131231747;
    /**
     * The same agreement holds here: 0x412 minus 0x400 is 18, and 2131231744 + 18 = 2131231762.
     * The next value, 2131231763, is one higher to match 0x7f080413.
     */
    public static final int drawable_0x7f080412 = 2131231762;
    public static final int drawable_0x7f080413 = 2131231763;
    /**
     * 0x41d lies 29 above 0x400, giving 2131231744 + 29 = 2131231773. Editing either the name or
     * the literal alone would break that correspondence.
     */
    public static final int drawable_0x7f08041d = 2131231773;
    public static final int drawable_0x7f080420 = 2131231776;
    public static final int drawable_0x7f080423 = 2131231779;
    public static final int drawable_0x7f080425 = 2131231781;
    /**
     * At 2131231795, this is the highest standalone id below the derived run, which starts at
     * 2131231849, so the two groups share no number.
     */
    public static final int drawable_0x7f080433 = 2131231795;
    /**
     * This value and the two after it sit above the derived run's top of 2131232002. The named ids
     * therefore fit wholly in the gap between 2131231795 and 2131232186.
     */
    public static final int drawable_0x7f0805ba = 2131232186;
    /**
     * These two standalone ids are adjacent: 0x7f080680 and 0x7f080681 are 2131232384 and
     * 2131232385.
     */
    public static final int drawable_0x7f080680 = 2131232384;
    public static final int drawable_0x7f080681 = 2131232385;

    /**
     * Derived ids begin here at 2131231744 + 105 = 2131231849, which is 0x7f080469 in the style of
     * the standalone names. From this line on, each offset is one more than the last, ending at
     * 258, so 154 constants fill a span with no gaps.
     */
    public static final int mbridge_arrow_down_white = drawable_0x7f080400 + 105;
    public static final int mbridge_arrow_down_white_blackbg = drawable_0x7f080400 + 106;
    public static final int mbridge_arrow_up_black = drawable_0x7f080400 + 107;
    public static final int mbridge_arrow_up_white = drawable_0x7f080400 + 108;
    public static final int mbridge_banner_close = drawable_0x7f080400 + 109;
    public static final int mbridge_bottom_media_control = drawable_0x7f080400 + 110;
    /**
     * Names are listed in alphabetical order and the offsets rise with them, so an id can be read
     * off from its place in the list. Here offset 111 gives 2131231855, and each cancel and
     * confirm variant that follows gets its own id.
     */
    public static final int mbridge_cm_alertview_bg = drawable_0x7f080400 + 111;
    public static final int mbridge_cm_alertview_cancel_bg = drawable_0x7f080400 + 112;
    public static final int mbridge_cm_alertview_cancel_bg_nor = drawable_0x7f080400 + 113;
    public static final int mbridge_cm_alertview_cancel_bg_pressed = drawable_0x7f080400 + 114;
    public static final int mbridge_cm_alertview_confirm_bg = drawable_0x7f080400 + 115;
    public static final int mbridge_cm_alertview_confirm_bg_nor = drawable_0x7f080400 + 116;
    public static final int mbridge_cm_alertview_confirm_bg_pressed = drawable_0x7f080400 + 117;
    /**
     * State variants are separate resources with their own ids. mbridge_cm_backward is 2131231862,
     * and its disabled, nor and selected variants are 2131231863 to 2131231865.
     */
    public static final int mbridge_cm_backward = drawable_0x7f080400 + 118;
    public static final int mbridge_cm_backward_disabled = drawable_0x7f080400 + 119;
    public static final int mbridge_cm_backward_nor = drawable_0x7f080400 + 120;
    public static final int mbridge_cm_backward_selected = drawable_0x7f080400 + 121;
    public static final int mbridge_cm_browser = drawable_0x7f080400 + 122;
    public static final int mbridge_cm_btn_shake = drawable_0x7f080400 + 123;
    /**
     * As compile-time constants, these can serve as case labels in a switch. This one folds to
     * 2131231744 + 124 = 2131231868.
     */
    public static final int mbridge_cm_circle_50black = drawable_0x7f080400 + 124;
    public static final int mbridge_cm_end_animation = drawable_0x7f080400 + 125;
    public static final int mbridge_cm_exits = drawable_0x7f080400 + 126;
    public static final int mbridge_cm_exits_nor = drawable_0x7f080400 + 127;
    public static final int mbridge_cm_exits_selected = drawable_0x7f080400 + 128;
    public static final int mbridge_cm_feedback_btn_bg = drawable_0x7f080400 + 129;
    public static final int mbridge_cm_feedback_choice_btn_bg = drawable_0x7f080400 + 130;
    public static final int mbridge_cm_feedback_choice_btn_bg_nor = drawable_0x7f080400 + 131;
    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = drawable_0x7f080400 + 132;
    public static final int mbridge_cm_feedback_dialog_view_bg = drawable_0x7f080400 + 133;
    public static final int mbridge_cm_feedback_dialog_view_btn_bg = drawable_0x7f080400 + 134;
    /**
     * The forward group mirrors the backward group 17 offsets later. mbridge_cm_forward is
     * 2131231879, and its three variants follow at 2131231880 to 2131231882.
     */
    public static final int mbridge_cm_forward = drawable_0x7f080400 + 135;
    public static final int mbridge_cm_forward_disabled = drawable_0x7f080400 + 136;
    public static final int mbridge_cm_forward_nor = drawable_0x7f080400 + 137;
    public static final int mbridge_cm_forward_selected = drawable_0x7f080400 + 138;
    public static final int mbridge_cm_head = drawable_0x7f080400 + 139;
    public static final int mbridge_cm_highlight = drawable_0x7f080400 + 140;
    public static final int mbridge_cm_progress = drawable_0x7f080400 + 141;
    /**
     * The eight numbered sound frames take offsets 170 to 177, which gives ids 2131231914 to
     * 2131231921. The digit at the end of each name plays no part in the value.
     */
    public static final int mbridge_cm_progress_drawable = drawable_0x7f080400 + 142;
    public static final int mbridge_cm_progress_icon = drawable_0x7f080400 + 143;
    public static final int mbridge_cm_refresh = drawable_0x7f080400 + 144;
    public static final int mbridge_cm_refresh_nor = drawable_0x7f080400 + 145;
    public static final int mbridge_cm_refresh_selected = drawable_0x7f080400 + 146;
    public static final int mbridge_cm_tail = drawable_0x7f080400 + 147;
    public static final int mbridge_demo_star_nor = drawable_0x7f080400 + 148;
    public static final int mbridge_demo_star_sel = drawable_0x7f080400 + 149;
    public static final int mbridge_finger_media_control = drawable_0x7f080400 + 150;
    public static final int mbridge_icon_click_circle = drawable_0x7f080400 + 151;
    public static final int mbridge_icon_click_hand = drawable_0x7f080400 + 152;
    public static final int mbridge_icon_play_bg = drawable_0x7f080400 + 153;
    /**
     * mbridge_interstitial_close and mbridge_interstitial_over, at offsets 154 and 155, resolve to
     * 2131231898 and 2131231899.
     */
    public static final int mbridge_interstitial_close = drawable_0x7f080400 + 154;
    public static final int mbridge_interstitial_over = drawable_0x7f080400 + 155;
    public static final int mbridge_native_advanced_close_icon = drawable_0x7f080400 + 156;
    public static final int mbridge_native_bg_loading_camera = drawable_0x7f080400 + 157;
    public static final int mbridge_nativex_close = drawable_0x7f080400 + 158;
    public static final int mbridge_nativex_cta_land_nor = drawable_0x7f080400 + 159;
    public static final int mbridge_nativex_cta_land_pre = drawable_0x7f080400 + 160;
    public static final int mbridge_nativex_cta_por_nor = drawable_0x7f080400 + 161;
    public static final int mbridge_nativex_cta_por_pre = drawable_0x7f080400 + 162;
    public static final int mbridge_nativex_full_land_close = drawable_0x7f080400 + 163;
    public static final int mbridge_nativex_full_protial_close = drawable_0x7f080400 + 164;
    public static final int mbridge_nativex_fullview_background = drawable_0x7f080400 + 165;
    public static final int mbridge_nativex_pause = drawable_0x7f080400 + 166;
    public static final int mbridge_nativex_play = drawable_0x7f080400 + 167;
    public static final int mbridge_nativex_play_bg = drawable_0x7f080400 + 168;
    public static final int mbridge_nativex_play_progress = drawable_0x7f080400 + 169;
    public static final int mbridge_nativex_sound1 = drawable_0x7f080400 + 170;
    public static final int mbridge_nativex_sound2 = drawable_0x7f080400 + 171;
    public static final int mbridge_nativex_sound3 = drawable_0x7f080400 + 172;
    public static final int mbridge_nativex_sound4 = drawable_0x7f080400 + 173;
    public static final int mbridge_nativex_sound5 = drawable_0x7f080400 + 174;
    public static final int mbridge_nativex_sound6 = drawable_0x7f080400 + 175;
    public static final int mbridge_nativex_sound7 = drawable_0x7f080400 + 176;
    public static final int mbridge_nativex_sound8 = drawable_0x7f080400 + 177;
    public static final int mbridge_nativex_sound_animation = drawable_0x7f080400 + 178;
    public static final int mbridge_nativex_sound_bg = drawable_0x7f080400 + 179;
    public static final int mbridge_nativex_sound_close = drawable_0x7f080400 + 180;
    public static final int mbridge_nativex_sound_open = drawable_0x7f080400 + 181;
    public static final int mbridge_order_layout_list_bg = drawable_0x7f080400 + 182;
    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = drawable_0x7f080400 + 183;
    public static final int mbridge_reward_close = drawable_0x7f080400 + 184;
    public static final int mbridge_reward_close_ec = drawable_0x7f080400 + 185;
    public static final int mbridge_reward_end_card_shape_bg = drawable_0x7f080400 + 186;
    public static final int mbridge_reward_end_close_shape_oval = drawable_0x7f080400 + 187;
    public static final int mbridge_reward_end_land_shape = drawable_0x7f080400 + 188;
    public static final int mbridge_reward_end_pager_logo = drawable_0x7f080400 + 189;
    public static final int mbridge_reward_end_shape_oval = drawable_0x7f080400 + 190;
    /**
     * The two flag entries take offsets 191 and 192, so they resolve to 2131231935 and 2131231936.
     */
    public static final int mbridge_reward_flag_cn = drawable_0x7f080400 + 191;
    public static final int mbridge_reward_flag_en = drawable_0x7f080400 + 192;
    public static final int mbridge_reward_more_offer_default_bg = drawable_0x7f080400 + 193;
    public static final int mbridge_reward_notice = drawable_0x7f080400 + 194;
    public static final int mbridge_reward_popview_close = drawable_0x7f080400 + 195;
    public static final int mbridge_reward_shape_choice = drawable_0x7f080400 + 196;
    public static final int mbridge_reward_shape_choice_rl = drawable_0x7f080400 + 197;
    public static final int mbridge_reward_shape_end_pager = drawable_0x7f080400 + 198;
    /**
     * At offset 199 this is 2131231943. It comes before the mof entries because "mf" sorts ahead
     * of "mof", which keeps the alphabetical order that the offsets follow.
     */
    public static final int mbridge_reward_shape_mf_selector = drawable_0x7f080400 + 199;
    public static final int mbridge_reward_shape_mof_like_normal = drawable_0x7f080400 + 200;
    public static final int mbridge_reward_shape_mof_like_pressed = drawable_0x7f080400 + 201;
    public static final int mbridge_reward_shape_order = drawable_0x7f080400 + 202;
    public static final int mbridge_reward_shape_order_history = drawable_0x7f080400 + 203;
    public static final int mbridge_reward_shape_progress = drawable_0x7f080400 + 204;
    public static final int mbridge_reward_shape_videoend_buttonbg = drawable_0x7f080400 + 205;
    public static final int mbridge_reward_sound_close = drawable_0x7f080400 + 206;
    public static final int mbridge_reward_sound_open = drawable_0x7f080400 + 207;
    /**
     * The localized title entries occupy offsets 208 to 223: sixteen consecutive ids from
     * 2131231952 to 2131231967, with each land and por variant holding a separate id.
     */
    public static final int mbridge_reward_two_title_arabia_land = drawable_0x7f080400 + 208;
    public static final int mbridge_reward_two_title_arabia_por = drawable_0x7f080400 + 209;
    public static final int mbridge_reward_two_title_en_land = drawable_0x7f080400 + 210;
    public static final int mbridge_reward_two_title_en_por = drawable_0x7f080400 + 211;
    public static final int mbridge_reward_two_title_france_land = drawable_0x7f080400 + 212;
    public static final int mbridge_reward_two_title_france_por = drawable_0x7f080400 + 213;
    public static final int mbridge_reward_two_title_germany_land = drawable_0x7f080400 + 214;
    public static final int mbridge_reward_two_title_germany_por = drawable_0x7f080400 + 215;
    public static final int mbridge_reward_two_title_japan_land = drawable_0x7f080400 + 216;
    public static final int mbridge_reward_two_title_japan_por = drawable_0x7f080400 + 217;
    public static final int mbridge_reward_two_title_korea_land = drawable_0x7f080400 + 218;
    public static final int mbridge_reward_two_title_korea_por = drawable_0x7f080400 + 219;
    public static final int mbridge_reward_two_title_russian_land = drawable_0x7f080400 + 220;
    public static final int mbridge_reward_two_title_russian_por = drawable_0x7f080400 + 221;
    public static final int mbridge_reward_two_title_zh = drawable_0x7f080400 + 222;
    public static final int mbridge_reward_two_title_zh_trad = drawable_0x7f080400 + 223;
    /**
     * After the sixteen title ids, offset 224 continues the run at 2131231968 with no gap.
     */
    public static final int mbridge_reward_user = drawable_0x7f080400 + 224;
    public static final int mbridge_reward_vast_end_close = drawable_0x7f080400 + 225;
    public static final int mbridge_reward_vast_end_ok = drawable_0x7f080400 + 226;
    public static final int mbridge_reward_video_icon = drawable_0x7f080400 + 227;
    /**
     * mbridge_reward_video_progress_bg at 228 comes before mbridge_reward_video_progressbar_bg at
     * 229 because the underscore sorts before the letter b in character order.
     */
    public static final int mbridge_reward_video_progress_bg = drawable_0x7f080400 + 228;
    public static final int mbridge_reward_video_progressbar_bg = drawable_0x7f080400 + 229;
    public static final int mbridge_reward_video_time_count_num_bg = drawable_0x7f080400 + 230;
    /**
     * The shape entries start at offset 231, which is 2131231975. Every value here stays under
     * Integer.MAX_VALUE of 2147483647, so none of these int additions overflows.
     */
    public static final int mbridge_shape_btn = drawable_0x7f080400 + 231;
    public static final int mbridge_shape_corners_bg = drawable_0x7f080400 + 232;
    public static final int mbridge_shape_line = drawable_0x7f080400 + 233;
    public static final int mbridge_shape_splash_circle_14 = drawable_0x7f080400 + 234;
    public static final int mbridge_shape_splash_corners_14 = drawable_0x7f080400 + 235;
    public static final int mbridge_shape_splash_rightbottom_corners_10 = drawable_0x7f080400 + 236;
    public static final int mbridge_slide_hand = drawable_0x7f080400 + 237;
    public static final int mbridge_slide_rightarrow = drawable_0x7f080400 + 238;
    /**
     * The splash entries cover offsets 239 to 255, ids 2131231983 to 2131231999. The en and zh
     * corner pair at 239 and 240 are two separate ids.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = drawable_0x7f080400 + 239;
    public static final int mbridge_splash_ad_right_bottom_corner_zh = drawable_0x7f080400 + 240;
    public static final int mbridge_splash_btn_arrow_right = drawable_0x7f080400 + 241;
    public static final int mbridge_splash_btn_circle = drawable_0x7f080400 + 242;
    public static final int mbridge_splash_btn_finger = drawable_0x7f080400 + 243;
    public static final int mbridge_splash_btn_go = drawable_0x7f080400 + 244;
    public static final int mbridge_splash_btn_light = drawable_0x7f080400 + 245;
    public static final int mbridge_splash_button_bg_gray = drawable_0x7f080400 + 246;
    public static final int mbridge_splash_button_bg_gray_55 = drawable_0x7f080400 + 247;
    public static final int mbridge_splash_button_bg_green = drawable_0x7f080400 + 248;
    public static final int mbridge_splash_close_bg = drawable_0x7f080400 + 249;
    public static final int mbridge_splash_m_circle = drawable_0x7f080400 + 250;
    public static final int mbridge_splash_notice = drawable_0x7f080400 + 251;
    public static final int mbridge_splash_pop_ad = drawable_0x7f080400 + 252;
    public static final int mbridge_splash_pop_ad_en = drawable_0x7f080400 + 253;
    public static final int mbridge_splash_popview_close = drawable_0x7f080400 + 254;
    public static final int mbridge_splash_popview_default = drawable_0x7f080400 + 255;
    public static final int mbridge_video_common_full_star = drawable_0x7f080400 + 256;
    public static final int mbridge_video_common_full_while_star = drawable_0x7f080400 + 257;
    /**
     * Final entry: 2131231744 + 258 = 2131232002, the top of the derived run. The next contiguous
     * offset, 259, would give 2131232003, still below the standalone 2131232186.
     */
    public static final int mbridge_video_common_half_star = drawable_0x7f080400 + 258;
}
