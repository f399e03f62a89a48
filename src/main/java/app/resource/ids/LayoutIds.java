/*
 * Publishes integer identifiers as named compile-time constants that other code references by
 * name; nothing here runs or holds changing state. The values fall in two runs. The letter-named
 * fields rise with uneven gaps from 2131558439 to 2131558664, then jump to 2131558885 at
 * layoutYId. The mbridge_ fields climb in steps of one from 2131558707 to 2131558753. No two
 * fields in the class share a value.
 */
package app.resource.ids;

/**
 * Abstract and made only of static fields, so it cannot be created with new; its members are read
 * as LayoutIds.fieldName.
 */
public abstract class LayoutIds {
	/**
	 * Each field is a public static final int set from a literal, which Java treats as a constant
	 * variable. Code that reads it copies the number into its own compiled class, so an edited
	 * value here reaches only callers that are recompiled. Being constants, the fields can also
	 * serve as switch case labels.
	 */
	public static final int layoutAId = 2131558439;
	public static final int layoutBId = 2131558526;
	public static final int layoutCId = 2131558562;
	public static final int layoutDId = 2131558563;
	public static final int layoutEId = 2131558565;
	public static final int layoutFId = 2131558566;
	public static final int layoutGId = 2131558572;
	public static final int layoutHId = 2131558602;
	public static final int layoutIId = 2131558603;
	public static final int layoutJId = 2131558606;
	public static final int layoutKId = 2131558607;
	public static final int layoutLId = 2131558608;
	public static final int layoutMId = 2131558609;
	public static final int layoutNId = 2131558610;
	public static final int layoutOId = 2131558614;
	public static final int layoutPId = 2131558632;
	public static final int layoutQId = 2131558644;
	public static final int layoutRId = 2131558648;
	public static final int layoutSId = 2131558650;
	public static final int layoutTId = 2131558652;
	public static final int layoutUId = 2131558654;
	public static final int layoutVId = 2131558655;
	public static final int layoutWId = 2131558659;
	public static final int layoutXId = 2131558664;
	/**
	 * layoutYId breaks the rising order of the lettered run. At 2131558885 it lies above the whole
	 * mbridge_ run, so value order and alphabetical name order part ways after layoutXId
	 * (2131558664).
	 */
	public static final int layoutYId = 2131558885;
	/**
	 * From here each value is exactly one above the previous field's, 2131558707 through
	 * 2131558753: 47 numbers with no gap, so no unused value lies inside this run.
	 */
	public static final int mbridge_activity = 2131558707;
	public static final int mbridge_alertview_layout = 2131558708;
	/**
	 * LayoutIds.mbridge_bt_container (2131558709) and ViewIds.mbridge_bt_container (2131363156)
	 * share a name but not a value. Both are plain int, so the compiler cannot flag one passed in
	 * place of the other, and statically importing both classes makes the bare name ambiguous.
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
	public static final int mbridge_splash_portrait = 2131558753;
}
