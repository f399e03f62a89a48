/*
 * Gives layout resource ids int names, so other code can pass a field such as
 * LayoutIds.timerFragment wherever a layout id is wanted instead of a bare number. The class is
 * abstract and holds nothing but public static final int fields, read statically with no setup or
 * call order. Most values are literal numbers fixed in this file, while the last two are taken
 * from the generated R class.
 */
package app.ids;

import com.ralrefen.openlauncher.R;

/** Resource ids of layouts. */
public abstract class LayoutIds {
    /**
     * The letter fields A through O rise with their letters, from 2131558440 to 2131558657, with
     * gaps between neighbours such as 2131558442 to 2131558505. A static final int set from a
     * literal is a compile-time constant, so javac copies its value into each class that reads it,
     * and a changed number here reaches those readers only when they are recompiled too.
     */
    public static final int layoutIdA = 2131558440;
    public static final int layoutIdB = 2131558442;
    public static final int layoutIdC = 2131558505;
    public static final int layoutIdD = 2131558600;
    public static final int layoutIdE = 2131558604;
    public static final int layoutIdF = 2131558605;
    public static final int layoutIdG = 2131558611;
    public static final int layoutIdH = 2131558615;
    public static final int layoutIdI = 2131558616;
    public static final int layoutIdJ = 2131558617;
    public static final int layoutIdK = 2131558618;
    public static final int layoutIdL = 2131558621;
    public static final int layoutIdM = 2131558647;
    public static final int layoutIdN = 2131558653;
    public static final int layoutIdO = 2131558657;
    /**
     * The mbridge_ block rises by exactly one per line over its 47 fields, from 2131558707 to
     * 2131558753, in name order, and starts above every letter field, whose highest is layoutIdO
     * at 2131558657. Java does not reject two fields with the same value, so a new entry needs a
     * number no other field here holds, or two names would stand for one layout.
     */
    public static final int mbridge_activity = 2131558707;
    public static final int mbridge_alertview_layout = 2131558708;
    public static final int mbridge_bt_container = 2131558709;
    public static final int mbridge_cm_alertview = 2131558710;
    public static final int mbridge_cm_feedback_notice_layout = 2131558711;
    public static final int mbridge_cm_feedbackview = 2131558712;
    public static final int mbridge_cm_loading_layout = 2131558713;
    public static final int mbridge_interstitial_activity = 2131558714;
    public static final int mbridge_more_offer_activity = 2131558715;
    public static final int mbridge_nativex_fullbasescreen = 2131558716;
    public static final int mbridge_nativex_fullscreen_top = 2131558717;
    public static final int mbridge_nativex_mbmediaview = 2131558718;
    public static final int mbridge_nativex_playerview = 2131558719;
    public static final int mbridge_order_layout_item = 2131558720;
    public static final int mbridge_order_layout_list_landscape = 2131558721;
    public static final int mbridge_order_layout_list_portrait = 2131558722;
    public static final int mbridge_playercommon_player_view = 2131558723;
    public static final int mbridge_reward_activity_video_templete = 2131558724;
    public static final int mbridge_reward_activity_video_templete_transparent = 2131558725;
    public static final int mbridge_reward_clickable_cta = 2131558726;
    public static final int mbridge_reward_end_card_layout_landscape = 2131558727;
    public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558728;
    public static final int mbridge_reward_end_card_layout_portrait = 2131558729;
    public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558730;
    public static final int mbridge_reward_end_card_more_offer_item = 2131558731;
    public static final int mbridge_reward_endcard_h5 = 2131558732;
    public static final int mbridge_reward_endcard_native_half_landscape = 2131558733;
    public static final int mbridge_reward_endcard_native_half_portrait = 2131558734;
    public static final int mbridge_reward_endcard_native_hor = 2131558735;
    public static final int mbridge_reward_endcard_native_land = 2131558736;
    public static final int mbridge_reward_endcard_vast = 2131558737;
    public static final int mbridge_reward_layer_floor = 2131558738;
    public static final int mbridge_reward_layer_floor_302 = 2131558739;
    public static final int mbridge_reward_layer_floor_5002010 = 2131558740;
    public static final int mbridge_reward_layer_floor_802 = 2131558741;
    public static final int mbridge_reward_layer_floor_902 = 2131558742;
    public static final int mbridge_reward_layer_floor_904 = 2131558743;
    public static final int mbridge_reward_layer_floor_bottom = 2131558744;
    public static final int mbridge_reward_layer_floor_half_portrait = 2131558745;
    public static final int mbridge_reward_more_offer_view = 2131558746;
    public static final int mbridge_reward_videoend_cover = 2131558747;
    public static final int mbridge_reward_videoview_item = 2131558748;
    public static final int mbridge_reward_view_tag_item = 2131558749;
    public static final int mbridge_same_choice_one_layout_landscape = 2131558750;
    public static final int mbridge_same_choice_one_layout_portrait = 2131558751;
    public static final int mbridge_splash_landscape = 2131558752;
    public static final int mbridge_splash_portrait = 2131558753;

    /** Layouts of the clock's stopwatch and timer pages. */
    public static final int stopwatchFragment = R.layout.fragment_stopwatch;
    /**
     * Like stopwatchFragment, this takes its value from R.layout rather than from a literal, so it
     * follows whatever id the resource build gives the layout without an edit here.
     */
    public static final int timerFragment = R.layout.fragment_timer;
}
