/*
 * Publishes integer identifiers as named compile-time constants that other code reads by name;
 * nothing here runs or changes. The lettered fields form an upper and a lower series. Each letter
 * has Primary and Secondary values and most also have a Tertiary one, and within each series and
 * role the values rise strictly from A to Z. The roles occupy stacked bands that interleave the
 * two series, in this value order: lower primaries, upper primaries, lower secondaries, upper
 * secondaries, lower tertiaries, upper tertiaries. The mbridge_ fields fill one gap-free run
 * inside the secondary band, and no two fields in the class share a value.
 */
package app.resource.ids;

/**
 * Abstract and made only of static fields, so it cannot be created with new. Each field is a
 * constant variable whose number is copied at compile time into any class that reads it, so a
 * changed value reaches only callers that are recompiled. Every field can also serve as a switch
 * case label.
 */
public abstract class ViewIds {
	/**
	 * The upper primaries run from 2131362696 here to 2131362807 at upperZPrimaryId. They lie
	 * above the highest lower primary (2131362572) and below the lowest lower secondary
	 * (2131362808), so they fill the slot between two lower-series bands.
	 */
	public static final int upperAPrimaryId = 2131362696;
	/**
	 * The upper secondaries start at 2131363576, exactly one above lowerZSecondaryId, and climb to
	 * 2131364123 at upperZSecondaryId, still below the first lower tertiary at 2131364159.
	 */
	public static final int upperASecondaryId = 2131363576;
	/**
	 * The upper tertiaries start at 2131364251, one above lowerZTertiaryId, and end at 2131364444
	 * with upperVTertiaryId.
	 */
	public static final int upperATertiaryId = 2131364251;
	/**
	 * Steps between letters are uneven: upperAPrimaryId to upperBPrimaryId is 67 (2131362763 −
	 * 2131362696), but B to C is 9. One letter's identifier therefore cannot be computed from
	 * another's by adding a fixed offset; each must be read by name.
	 */
	public static final int upperBPrimaryId = 2131362763;
	public static final int upperBSecondaryId = 2131363577;
	public static final int upperBTertiaryId = 2131364252;
	public static final int upperCPrimaryId = 2131362772;
	public static final int upperCSecondaryId = 2131363578;
	public static final int upperCTertiaryId = 2131364253;
	public static final int upperDPrimaryId = 2131362778;
	public static final int upperDSecondaryId = 2131363579;
	public static final int upperDTertiaryId = 2131364254;
	public static final int upperEPrimaryId = 2131362779;
	public static final int upperESecondaryId = 2131363580;
	/**
	 * The upper tertiaries are consecutive from A to D (2131364251 to 2131364254), and
	 * upperETertiaryId then skips to 2131364257.
	 */
	public static final int upperETertiaryId = 2131364257;
	public static final int upperFPrimaryId = 2131362781;
	public static final int upperFSecondaryId = 2131363581;
	public static final int upperFTertiaryId = 2131364267;
	public static final int upperGPrimaryId = 2131362782;
	public static final int upperGSecondaryId = 2131363582;
	public static final int upperGTertiaryId = 2131364269;
	public static final int upperHPrimaryId = 2131362783;
	/**
	 * The upper secondaries run consecutively from A to G (2131363576 to 2131363582), then
	 * upperHSecondaryId jumps 62 to 2131363644. From here the gaps are irregular.
	 */
	public static final int upperHSecondaryId = 2131363644;
	public static final int upperHTertiaryId = 2131364270;
	public static final int upperIPrimaryId = 2131362784;
	public static final int upperISecondaryId = 2131363705;
	/**
	 * upperITertiaryId through upperPTertiaryId are eight consecutive numbers, 2131364272 to
	 * 2131364279; 2131364271, between H and I, is not used.
	 */
	public static final int upperITertiaryId = 2131364272;
	public static final int upperJPrimaryId = 2131362787;
	public static final int upperJSecondaryId = 2131363741;
	public static final int upperJTertiaryId = 2131364273;
	public static final int upperKPrimaryId = 2131362789;
	public static final int upperKSecondaryId = 2131363744;
	public static final int upperKTertiaryId = 2131364274;
	public static final int upperLPrimaryId = 2131362790;
	public static final int upperLSecondaryId = 2131363746;
	public static final int upperLTertiaryId = 2131364275;
	public static final int upperMPrimaryId = 2131362791;
	public static final int upperMSecondaryId = 2131363754;
	public static final int upperMTertiaryId = 2131364276;
	public static final int upperNPrimaryId = 2131362792;
	public static final int upperNSecondaryId = 2131363847;
	public static final int upperNTertiaryId = 2131364277;
	public static final int upperOPrimaryId = 2131362793;
	public static final int upperOSecondaryId = 2131363918;
	public static final int upperOTertiaryId = 2131364278;
	public static final int upperPPrimaryId = 2131362794;
	public static final int upperPSecondaryId = 2131363935;
	public static final int upperPTertiaryId = 2131364279;
	public static final int upperQPrimaryId = 2131362795;
	public static final int upperQSecondaryId = 2131363936;
	public static final int upperQTertiaryId = 2131364285;
	public static final int upperRPrimaryId = 2131362796;
	public static final int upperRSecondaryId = 2131364002;
	public static final int upperRTertiaryId = 2131364335;
	public static final int upperSPrimaryId = 2131362797;
	public static final int upperSSecondaryId = 2131364045;
	public static final int upperSTertiaryId = 2131364358;
	public static final int upperTPrimaryId = 2131362799;
	public static final int upperTSecondaryId = 2131364065;
	public static final int upperTTertiaryId = 2131364359;
	public static final int upperUPrimaryId = 2131362801;
	public static final int upperUSecondaryId = 2131364066;
	/**
	 * upperUTertiaryId and upperVTertiaryId jump 84 above upperTTertiaryId (2131364443 −
	 * 2131364359) and are the two largest values in the class.
	 */
	public static final int upperUTertiaryId = 2131364443;
	public static final int upperVPrimaryId = 2131362802;
	public static final int upperVSecondaryId = 2131364081;
	public static final int upperVTertiaryId = 2131364444;
	/**
	 * From W on, the upper series declares only Primary and Secondary fields. A per-letter table
	 * of upper tertiaries therefore covers A to V, 22 entries, while the upper primaries, the
	 * upper secondaries and all three lower roles each cover 26.
	 */
	public static final int upperWPrimaryId = 2131362804;
	public static final int upperWSecondaryId = 2131364088;
	public static final int upperXPrimaryId = 2131362805;
	public static final int upperXSecondaryId = 2131364089;
	public static final int upperYPrimaryId = 2131362806;
	public static final int upperYSecondaryId = 2131364096;
	/**
	 * upperZPrimaryId, 2131362807, is directly followed in value by lowerASecondaryId at
	 * 2131362808, so no number lies free between the upper primary band and the lower secondary
	 * band.
	 */
	public static final int upperZPrimaryId = 2131362807;
	public static final int upperZSecondaryId = 2131364123;
	/**
	 * The lower series is declared after the upper one, yet its primaries hold the smallest values
	 * in the class. They start at 2131361806 here and end at 2131362572 with lowerZPrimaryId, so
	 * declaration order says nothing about value order.
	 */
	public static final int lowerAPrimaryId = 2131361806;
	/**
	 * The lower secondaries span 2131362808 to 2131363575 (lowerZSecondaryId), the first band
	 * above the upper primaries.
	 */
	public static final int lowerASecondaryId = 2131362808;
	/**
	 * The lower tertiaries span 2131364159 to 2131364250 (lowerZTertiaryId), between
	 * upperZSecondaryId (2131364123) and upperATertiaryId (2131364251).
	 */
	public static final int lowerATertiaryId = 2131364159;
	/**
	 * lowerAPrimaryId, lowerBPrimaryId and lowerCPrimaryId take three consecutive numbers,
	 * 2131361806 to 2131361808, and lowerDPrimaryId then jumps 54 to 2131361862. The matching
	 * secondaries follow the same shape, 2131362808 to 2131362810, then 2131362839.
	 */
	public static final int lowerBPrimaryId = 2131361807;
	public static final int lowerBSecondaryId = 2131362809;
	public static final int lowerBTertiaryId = 2131364190;
	public static final int lowerCPrimaryId = 2131361808;
	public static final int lowerCSecondaryId = 2131362810;
	public static final int lowerCTertiaryId = 2131364195;
	public static final int lowerDPrimaryId = 2131361862;
	public static final int lowerDSecondaryId = 2131362839;
	public static final int lowerDTertiaryId = 2131364211;
	public static final int lowerEPrimaryId = 2131361895;
	public static final int lowerESecondaryId = 2131362840;
	public static final int lowerETertiaryId = 2131364212;
	/**
	 * lowerFPrimaryId leaps 194 above lowerEPrimaryId (2131362089 − 2131361895), the largest step
	 * between neighbouring lower primaries.
	 */
	public static final int lowerFPrimaryId = 2131362089;
	public static final int lowerFSecondaryId = 2131362958;
	public static final int lowerFTertiaryId = 2131364215;
	public static final int lowerGPrimaryId = 2131362090;
	public static final int lowerGSecondaryId = 2131362991;
	public static final int lowerGTertiaryId = 2131364216;
	public static final int lowerHPrimaryId = 2131362097;
	public static final int lowerHSecondaryId = 2131363104;
	public static final int lowerHTertiaryId = 2131364217;
	public static final int lowerIPrimaryId = 2131362192;
	public static final int lowerISecondaryId = 2131363106;
	public static final int lowerITertiaryId = 2131364220;
	public static final int lowerJPrimaryId = 2131362193;
	public static final int lowerJSecondaryId = 2131363111;
	public static final int lowerJTertiaryId = 2131364222;
	public static final int lowerKPrimaryId = 2131362225;
	/**
	 * The 302-number jump from lowerJSecondaryId (2131363111) to lowerKSecondaryId (2131363413)
	 * holds the whole mbridge_ run, 2131363144 to 2131363327, so those fields do not collide with
	 * the lower secondaries.
	 */
	public static final int lowerKSecondaryId = 2131363413;
	public static final int lowerKTertiaryId = 2131364223;
	public static final int lowerLPrimaryId = 2131362226;
	public static final int lowerLSecondaryId = 2131363414;
	/**
	 * lowerLTertiaryId through lowerRTertiaryId are seven consecutive numbers, 2131364227 to
	 * 2131364233.
	 */
	public static final int lowerLTertiaryId = 2131364227;
	public static final int lowerMPrimaryId = 2131362284;
	public static final int lowerMSecondaryId = 2131363415;
	public static final int lowerMTertiaryId = 2131364228;
	public static final int lowerNPrimaryId = 2131362322;
	public static final int lowerNSecondaryId = 2131363417;
	public static final int lowerNTertiaryId = 2131364229;
	public static final int lowerOPrimaryId = 2131362381;
	public static final int lowerOSecondaryId = 2131363421;
	public static final int lowerOTertiaryId = 2131364230;
	public static final int lowerPPrimaryId = 2131362382;
	public static final int lowerPSecondaryId = 2131363429;
	public static final int lowerPTertiaryId = 2131364231;
	public static final int lowerQPrimaryId = 2131362418;
	public static final int lowerQSecondaryId = 2131363432;
	public static final int lowerQTertiaryId = 2131364232;
	/**
	 * lowerRPrimaryId through lowerVPrimaryId are five consecutive numbers, 2131362424 to
	 * 2131362428.
	 */
	public static final int lowerRPrimaryId = 2131362424;
	public static final int lowerRSecondaryId = 2131363434;
	public static final int lowerRTertiaryId = 2131364233;
	public static final int lowerSPrimaryId = 2131362425;
	public static final int lowerSSecondaryId = 2131363442;
	public static final int lowerSTertiaryId = 2131364237;
	public static final int lowerTPrimaryId = 2131362426;
	public static final int lowerTSecondaryId = 2131363449;
	public static final int lowerTTertiaryId = 2131364239;
	public static final int lowerUPrimaryId = 2131362427;
	public static final int lowerUSecondaryId = 2131363512;
	public static final int lowerUTertiaryId = 2131364240;
	public static final int lowerVPrimaryId = 2131362428;
	public static final int lowerVSecondaryId = 2131363523;
	public static final int lowerVTertiaryId = 2131364242;
	public static final int lowerWPrimaryId = 2131362430;
	public static final int lowerWSecondaryId = 2131363545;
	public static final int lowerWTertiaryId = 2131364246;
	public static final int lowerXPrimaryId = 2131362432;
	public static final int lowerXSecondaryId = 2131363573;
	public static final int lowerXTertiaryId = 2131364248;
	/**
	 * lowerYPrimaryId jumps 110 above lowerXPrimaryId (2131362542 − 2131362432), and
	 * lowerZPrimaryId adds 30 more, ending the lower primaries at 2131362572.
	 */
	public static final int lowerYPrimaryId = 2131362542;
	public static final int lowerYSecondaryId = 2131363574;
	public static final int lowerYTertiaryId = 2131364249;
	public static final int lowerZPrimaryId = 2131362572;
	/**
	 * lowerZSecondaryId and lowerZTertiaryId are each exactly one below upperASecondaryId and
	 * upperATertiaryId. The lower and upper series therefore abut in both roles, with no spare
	 * number at either seam.
	 */
	public static final int lowerZSecondaryId = 2131363575;
	public static final int lowerZTertiaryId = 2131364250;
	/**
	 * From here each value is exactly one above the previous field's, 2131363144 through
	 * 2131363327: 184 numbers with no gap. The order of these names matches their value order, and
	 * no unused number lies inside the run.
	 */
	public static final int mbridge_alertview_close_button = 2131363144;
	public static final int mbridge_alertview_contentview = 2131363145;
	public static final int mbridge_alertview_continue_button = 2131363146;
	public static final int mbridge_alertview_titleview = 2131363147;
	public static final int mbridge_animation_click_view = 2131363148;
	public static final int mbridge_bottom_finger_bg = 2131363149;
	public static final int mbridge_bottom_icon_iv = 2131363150;
	public static final int mbridge_bottom_item_rl = 2131363151;
	public static final int mbridge_bottom_iv = 2131363152;
	public static final int mbridge_bottom_play_bg = 2131363153;
	public static final int mbridge_bottom_ration = 2131363154;
	public static final int mbridge_bottom_title_tv = 2131363155;
	/**
	 * ViewIds.mbridge_bt_container (2131363156) and LayoutIds.mbridge_bt_container (2131558709)
	 * share a name but not a value. Both are plain int, so nothing at compile time stops one being
	 * passed where the other is meant; only the class qualifier picks between them. The next
	 * field, mbridge_bt_container_root, is a distinct value, 2131363157.
	 */
	public static final int mbridge_bt_container = 2131363156;
	public static final int mbridge_bt_container_root = 2131363157;
	public static final int mbridge_center_view = 2131363158;
	public static final int mbridge_choice_frl = 2131363159;
	public static final int mbridge_choice_one_countdown_tv = 2131363160;
	public static final int mbridge_cta_layout = 2131363161;
	public static final int mbridge_ec_layout_center = 2131363162;
	public static final int mbridge_ec_layout_top = 2131363163;
	public static final int mbridge_full_animation_content = 2131363164;
	public static final int mbridge_full_animation_player = 2131363165;
	public static final int mbridge_full_iv_close = 2131363166;
	public static final int mbridge_full_pb_loading = 2131363167;
	public static final int mbridge_full_player_parent = 2131363168;
	public static final int mbridge_full_rl_close = 2131363169;
	public static final int mbridge_full_rl_playcontainer = 2131363170;
	public static final int mbridge_full_tv_display_content = 2131363171;
	public static final int mbridge_full_tv_display_description = 2131363172;
	public static final int mbridge_full_tv_display_icon = 2131363173;
	public static final int mbridge_full_tv_display_title = 2131363174;
	public static final int mbridge_full_tv_feeds_star = 2131363175;
	public static final int mbridge_full_tv_install = 2131363176;
	public static final int mbridge_interstitial_iv_close = 2131363177;
	public static final int mbridge_interstitial_pb = 2131363178;
	public static final int mbridge_interstitial_wv = 2131363179;
	public static final int mbridge_iv_adbanner = 2131363180;
	public static final int mbridge_iv_adbanner_bg = 2131363181;
	public static final int mbridge_iv_appicon = 2131363182;
	public static final int mbridge_iv_close = 2131363183;
	public static final int mbridge_iv_flag = 2131363184;
	public static final int mbridge_iv_icon = 2131363185;
	public static final int mbridge_iv_iconbg = 2131363186;
	public static final int mbridge_iv_link = 2131363187;
	public static final int mbridge_iv_logo = 2131363188;
	public static final int mbridge_iv_pause = 2131363189;
	public static final int mbridge_iv_play = 2131363190;
	public static final int mbridge_iv_playend_pic = 2131363191;
	public static final int mbridge_iv_sound = 2131363192;
	public static final int mbridge_iv_sound_animation = 2131363193;
	public static final int mbridge_iv_vastclose = 2131363194;
	public static final int mbridge_iv_vastok = 2131363195;
	public static final int mbridge_layout_bottomLayout = 2131363196;
	public static final int mbridge_ll_loading = 2131363197;
	public static final int mbridge_ll_playerview_container = 2131363198;
	public static final int mbridge_lv_desc_tv = 2131363199;
	public static final int mbridge_lv_icon_iv = 2131363200;
	public static final int mbridge_lv_item_rl = 2131363201;
	public static final int mbridge_lv_iv = 2131363202;
	public static final int mbridge_lv_iv_bg = 2131363203;
	public static final int mbridge_lv_iv_burl = 2131363204;
	public static final int mbridge_lv_iv_cover = 2131363205;
	public static final int mbridge_lv_sv_starlevel = 2131363206;
	public static final int mbridge_lv_title_tv = 2131363207;
	public static final int mbridge_lv_tv_install = 2131363208;
	public static final int mbridge_more_offer_ll_item = 2131363209;
	public static final int mbridge_moreoffer_hls = 2131363210;
	public static final int mbridge_my_big_img = 2131363211;
	public static final int mbridge_native_ec_controller = 2131363212;
	public static final int mbridge_native_ec_layer_layout = 2131363213;
	public static final int mbridge_native_ec_layout = 2131363214;
	public static final int mbridge_native_ec_rl = 2131363215;
	public static final int mbridge_native_endcard_feed_btn = 2131363216;
	public static final int mbridge_native_order_camp_controller = 2131363217;
	public static final int mbridge_native_order_camp_feed_btn = 2131363218;
	public static final int mbridge_native_pb = 2131363219;
	public static final int mbridge_native_rl_root = 2131363220;
	public static final int mbridge_nativex_webview_layout = 2131363221;
	public static final int mbridge_nativex_webview_layout_webview = 2131363222;
	public static final int mbridge_order_view_h_lv = 2131363223;
	public static final int mbridge_order_view_iv_close = 2131363224;
	public static final int mbridge_order_view_lv = 2131363225;
	public static final int mbridge_order_viewed_tv = 2131363226;
	public static final int mbridge_playercommon_ll_loading = 2131363227;
	public static final int mbridge_playercommon_ll_sur_container = 2131363228;
	public static final int mbridge_playercommon_rl_root = 2131363229;
	/**
	 * mbridge_progress, mbridge_progressBar and mbridge_progressBar1 are three distinct values,
	 * 2131363230 to 2131363232. The names differ only by suffix, so a slip among them still
	 * compiles and yields a neighbouring identifier.
	 */
	public static final int mbridge_progress = 2131363230;
	public static final int mbridge_progressBar = 2131363231;
	public static final int mbridge_progressBar1 = 2131363232;
	public static final int mbridge_reward_bottom_layout = 2131363233;
	public static final int mbridge_reward_bottom_widget = 2131363234;
	public static final int mbridge_reward_choice_one_like_iv = 2131363235;
	public static final int mbridge_reward_click_tv = 2131363236;
	public static final int mbridge_reward_cta_layout = 2131363237;
	public static final int mbridge_reward_desc_tv = 2131363238;
	public static final int mbridge_reward_end_card_item_iv = 2131363239;
	public static final int mbridge_reward_end_card_item_title_tv = 2131363240;
	public static final int mbridge_reward_end_card_like_tv = 2131363241;
	public static final int mbridge_reward_end_card_more_offer_rl = 2131363242;
	public static final int mbridge_reward_end_card_offer_title_rl = 2131363243;
	public static final int mbridge_reward_header_layout = 2131363244;
	public static final int mbridge_reward_icon_riv = 2131363245;
	public static final int mbridge_reward_logo_iv = 2131363246;
	public static final int mbridge_reward_popview = 2131363247;
	public static final int mbridge_reward_root_container = 2131363248;
	public static final int mbridge_reward_scale_webview_layout = 2131363249;
	public static final int mbridge_reward_segment_progressbar = 2131363250;
	public static final int mbridge_reward_stars_mllv = 2131363251;
	public static final int mbridge_reward_title_tv = 2131363252;
	public static final int mbridge_rl_content = 2131363253;
	public static final int mbridge_rl_mediaview_root = 2131363254;
	public static final int mbridge_rl_playing_close = 2131363255;
	public static final int mbridge_sound_switch = 2131363256;
	public static final int mbridge_splash_feedback = 2131363257;
	public static final int mbridge_splash_iv_foregroundimage = 2131363258;
	public static final int mbridge_splash_iv_icon = 2131363259;
	public static final int mbridge_splash_iv_image = 2131363260;
	public static final int mbridge_splash_iv_image_bg = 2131363261;
	public static final int mbridge_splash_iv_link = 2131363262;
	public static final int mbridge_splash_landscape_foreground = 2131363263;
	public static final int mbridge_splash_layout_appinfo = 2131363264;
	public static final int mbridge_splash_layout_foreground = 2131363265;
	public static final int mbridge_splash_topcontroller = 2131363266;
	public static final int mbridge_splash_tv_adcircle = 2131363267;
	public static final int mbridge_splash_tv_adrect = 2131363268;
	public static final int mbridge_splash_tv_app_desc = 2131363269;
	public static final int mbridge_splash_tv_appinfo = 2131363270;
	public static final int mbridge_splash_tv_click = 2131363271;
	public static final int mbridge_splash_tv_permission = 2131363272;
	public static final int mbridge_splash_tv_privacy = 2131363273;
	public static final int mbridge_splash_tv_skip = 2131363274;
	public static final int mbridge_splash_tv_title = 2131363275;
	public static final int mbridge_sv_starlevel = 2131363276;
	public static final int mbridge_tag_icon = 2131363277;
	public static final int mbridge_tag_title = 2131363278;
	public static final int mbridge_temp_container = 2131363279;
	public static final int mbridge_textView = 2131363280;
	public static final int mbridge_text_layout = 2131363281;
	public static final int mbridge_textureview = 2131363282;
	public static final int mbridge_title_layout = 2131363283;
	public static final int mbridge_top_control = 2131363284;
	public static final int mbridge_top_finger_bg = 2131363285;
	public static final int mbridge_top_icon_iv = 2131363286;
	public static final int mbridge_top_item_rl = 2131363287;
	public static final int mbridge_top_iv = 2131363288;
	public static final int mbridge_top_play_bg = 2131363289;
	public static final int mbridge_top_ration = 2131363290;
	public static final int mbridge_top_title_tv = 2131363291;
	public static final int mbridge_tv_appdesc = 2131363292;
	public static final int mbridge_tv_apptitle = 2131363293;
	public static final int mbridge_tv_count = 2131363294;
	public static final int mbridge_tv_cta = 2131363295;
	public static final int mbridge_tv_desc = 2131363296;
	public static final int mbridge_tv_flag = 2131363297;
	public static final int mbridge_tv_install = 2131363298;
	public static final int mbridge_tv_number = 2131363299;
	public static final int mbridge_tv_number_layout = 2131363300;
	public static final int mbridge_tv_reward_status = 2131363301;
	public static final int mbridge_tv_title = 2131363302;
	public static final int mbridge_tv_vasttag = 2131363303;
	public static final int mbridge_tv_vasttitle = 2131363304;
	public static final int mbridge_vec_btn = 2131363305;
	public static final int mbridge_vec_iv_close = 2131363306;
	public static final int mbridge_vec_iv_icon = 2131363307;
	public static final int mbridge_vec_tv_desc = 2131363308;
	public static final int mbridge_vec_tv_title = 2131363309;
	public static final int mbridge_vfpv = 2131363310;
	public static final int mbridge_vfpv_fl = 2131363311;
	/**
	 * The mbridge_video_common_alertview_ fields are a separate set from the mbridge_alertview_
	 * fields near the top of the run. For example, mbridge_alertview_contentview is 2131363145 and
	 * mbridge_video_common_alertview_contentview is 2131363314.
	 */
	public static final int mbridge_video_common_alertview_cancel_button = 2131363312;
	public static final int mbridge_video_common_alertview_confirm_button = 2131363313;
	public static final int mbridge_video_common_alertview_contentview = 2131363314;
	public static final int mbridge_video_common_alertview_contentview_scrollview = 2131363315;
	public static final int mbridge_video_common_alertview_private_action_button = 2131363316;
	public static final int mbridge_video_common_alertview_titleview = 2131363317;
	public static final int mbridge_video_progress_bar = 2131363318;
	public static final int mbridge_video_templete_container = 2131363319;
	public static final int mbridge_video_templete_progressbar = 2131363320;
	public static final int mbridge_video_templete_videoview = 2131363321;
	public static final int mbridge_video_templete_webview_parent = 2131363322;
	public static final int mbridge_videoview_bg = 2131363323;
	public static final int mbridge_view_cover = 2131363324;
	public static final int mbridge_viewgroup_ctaroot = 2131363325;
	public static final int mbridge_windwv_close = 2131363326;
	/**
	 * mbridge_windwv_content_rl, 2131363327, closes the run. The next number used in the class,
	 * lowerKSecondaryId at 2131363413, leaves the 85 numbers between them unassigned here.
	 */
	public static final int mbridge_windwv_content_rl = 2131363327;
}
