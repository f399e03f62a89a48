/*
 * Supplies named int constants that other code reads by name instead of writing out raw numbers.
 * Each value is a compile-time constant, so javac copies the number into every class that reads
 * it, and a change here reaches such a caller only after that caller is recompiled too. The fields
 * form two groups. Seven letter-named entries have ascending values with gaps between them. A
 * longer block of descriptively named entries has values that rise by exactly one per line.
 */
package app.resources2;

/**
 * Being abstract, the class cannot be created with new; it holds no instance state and serves only
 * as a namespace for the constants below.
 */
public abstract class LayoutIds {
  /**
   * The letter-named values ascend but with irregular steps, for example 2131558516 to 2131558528
   * is a step of 12, so no entry can be worked out from its neighbour.
   */
  public static final int layoutIdA = 2131558516;
  public static final int layoutIdB = 2131558528;
  public static final int layoutIdC = 2131558580;
  public static final int layoutIdD = 2131558626;
  public static final int layoutIdE = 2131558627;
  public static final int layoutIdF = 2131558629;
  /**
   * At 2131558898, this value lies above the whole consecutive block, which ends at 2131558753,
   * while the six letter-named entries before it all lie below that block.
   */
  public static final int layoutIdG = 2131558898;
  /**
   * From here to the end of the class, each value is one more than the line before, and the names
   * run in ascending character-code order. An entry's value is therefore 2131558707 plus its
   * zero-based position: mbridge_bt_container, at position 2, is 2131558709.
   */
  public static final int mbridge_activity = 2131558707;
  public static final int mbridge_alertview_layout = 2131558708;
  /**
   * ViewIds declares a field with this same name but value 2131363156, so code that statically
   * imports both classes has to qualify the name with its class to read it unambiguously.
   */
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
  /**
   * Last of the 47 consecutive entries, since 2131558753 - 2131558707 = 46; the next value,
   * 2131558754, is not used by any constant in this class.
   */
  public static final int mbridge_splash_portrait = 2131558753;
}
