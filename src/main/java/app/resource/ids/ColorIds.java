/*
 * Defines color resource ids as int constants, each the shared baseColorId plus a fixed offset.
 * The offsets run from 855 to 914 with no gaps, one per constant in declaration order, so the
 * sixty values form a contiguous block. Every field is static final with a constant initializer,
 * so Java folds each sum and inlines the number into any class that reads it. A changed base or
 * offset therefore reaches those classes only after they are recompiled. The class is abstract and
 * has no instance state; it only groups the values under one name.
 */
package app.resource.ids;

/**
 * Color ID's for R class
 */
public abstract class ColorIds {

    /**
     * Every color id below is derived from this value, so changing it shifts all sixty ids by the
     * same amount and keeps their spacing.
     */
    public static final int baseColorId = 2131099805;

    /**
     * First entry of the block: 2131099805 + 855 = 2131100660, well inside the int range, so the
     * addition cannot overflow.
     */
    public static final int mbridge_black = baseColorId + 855;
    public static final int mbridge_black_66 = baseColorId + 856;
    public static final int mbridge_black_alpha_50 = baseColorId + 857;
    public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = baseColorId + 858;
    public static final int mbridge_cm_feedback_rb_text_color_color_list = baseColorId + 859;
    public static final int mbridge_color_999999 = baseColorId + 860;
    public static final int mbridge_color_cc000000 = baseColorId + 861;
    /**
     * Offsets must stay unique within the class; this constant sits at 862, one after
     * mbridge_color_cc000000 at 861, so the two resolve to different ids even though their names
     * are close.
     */
    public static final int mbridge_color_cc0000001 = baseColorId + 862;
    public static final int mbridge_common_white = baseColorId + 863;
    public static final int mbridge_cpb_blue = baseColorId + 864;
    public static final int mbridge_cpb_blue_dark = baseColorId + 865;
    public static final int mbridge_cpb_green = baseColorId + 866;
    public static final int mbridge_cpb_green_dark = baseColorId + 867;
    public static final int mbridge_cpb_grey = baseColorId + 868;
    public static final int mbridge_cpb_red = baseColorId + 869;
    public static final int mbridge_cpb_red_dark = baseColorId + 870;
    public static final int mbridge_cpb_white = baseColorId + 871;
    public static final int mbridge_dd_grey = baseColorId + 872;
    public static final int mbridge_ee_grey = baseColorId + 873;
    public static final int mbridge_interstitial_black = baseColorId + 874;
    public static final int mbridge_interstitial_white = baseColorId + 875;
    public static final int mbridge_more_offer_list_bg = baseColorId + 876;
    public static final int mbridge_nativex_cta_txt_nor = baseColorId + 877;
    public static final int mbridge_nativex_cta_txt_pre = baseColorId + 878;
    public static final int mbridge_nativex_land_cta_bg_nor = baseColorId + 879;
    public static final int mbridge_nativex_por_cta_bg_nor = baseColorId + 880;
    public static final int mbridge_nativex_por_cta_bg_pre = baseColorId + 881;
    public static final int mbridge_nativex_sound_bg = baseColorId + 882;
    /**
     * The number in a name does not enter the value; mbridge_purple_200 is simply 2131099805 + 883
     * = 2131100688.
     */
    public static final int mbridge_purple_200 = baseColorId + 883;
    public static final int mbridge_purple_500 = baseColorId + 884;
    public static final int mbridge_purple_700 = baseColorId + 885;
    public static final int mbridge_reward_black = baseColorId + 886;
    public static final int mbridge_reward_cta_bg = baseColorId + 887;
    public static final int mbridge_reward_desc_textcolor = baseColorId + 888;
    public static final int mbridge_reward_endcard_hor_bg = baseColorId + 889;
    public static final int mbridge_reward_endcard_land_bg = baseColorId + 890;
    public static final int mbridge_reward_endcard_line_bg = baseColorId + 891;
    public static final int mbridge_reward_endcard_vast_bg = baseColorId + 892;
    public static final int mbridge_reward_kiloo_background = baseColorId + 893;
    public static final int mbridge_reward_layer_text_bg = baseColorId + 894;
    public static final int mbridge_reward_minicard_bg = baseColorId + 895;
    public static final int mbridge_reward_six_black_transparent = baseColorId + 896;
    public static final int mbridge_reward_six_black_transparent1 = baseColorId + 897;
    public static final int mbridge_reward_six_black_transparent2 = baseColorId + 898;
    public static final int mbridge_reward_title_textcolor = baseColorId + 899;
    public static final int mbridge_reward_white = baseColorId + 900;
    public static final int mbridge_splash_count_time_skip_text_color = baseColorId + 901;
    public static final int mbridge_teal_200 = baseColorId + 902;
    public static final int mbridge_teal_700 = baseColorId + 903;
    public static final int mbridge_video_common_alertview_bg = baseColorId + 904;
    public static final int mbridge_video_common_alertview_cancel_button_bg_default = baseColorId + 905;
    public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = baseColorId + 906;
    public static final int mbridge_video_common_alertview_cancel_button_textcolor = baseColorId + 907;
    public static final int mbridge_video_common_alertview_confirm_button_bg_default = baseColorId + 908;
    public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = baseColorId + 909;
    public static final int mbridge_video_common_alertview_confirm_button_textcolor = baseColorId + 910;
    public static final int mbridge_video_common_alertview_content_textcolor = baseColorId + 911;
    public static final int mbridge_video_common_alertview_feedback_rb_bg = baseColorId + 912;
    public static final int mbridge_video_common_alertview_title_textcolor = baseColorId + 913;
    /**
     * Last entry: 2131099805 + 914 = 2131100719. Keeping the block contiguous means the next
     * offset is 915.
     */
    public static final int mbridge_white = baseColorId + 914;
}
