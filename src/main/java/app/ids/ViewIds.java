/*
 * Gives view ids, plus one action id, int names, so code can look views up by a field such as
 * ViewIds.lapButton rather than by a bare number. Most fields are literal numbers: letter-named
 * pairs and triples, a run of 184 consecutive mbridge_ ids, then more letter-named pairs. The
 * final group is read from the generated R.id class. The class is abstract, declares no methods
 * and keeps no state beyond these static finals, so reads need no setup or order.
 */
package app.ids;

import com.ralrefen.openlauncher.R;

/** Resource ids of views. */
public abstract class ViewIds {
    /**
     * Letter fields are declared in pairs, but their values belong to two separate rising runs:
     * viewIdA, viewIdB and viewIdC are 2131362343, 2131362344 and 2131362345, while viewIdA0 is
     * 2131363757, far above viewIdZ at 2131363436. Value order therefore does not follow line
     * order, so checking a new number against the neighbouring line is not enough to rule out a
     * clash.
     */
    public static final int viewIdA = 2131362343;
    /**
     * The 0-suffixed run climbs from viewIdA0 at 2131363757 to viewIdZ0 at 2131364243, each step
     * upward, e.g. viewIdB0 at 2131363759 and then viewIdC0 at 2131363864.
     */
    public static final int viewIdA0 = 2131363757;
    public static final int viewIdB = 2131362344;
    public static final int viewIdB0 = 2131363759;
    public static final int viewIdC = 2131362345;
    public static final int viewIdC0 = 2131363864;
    public static final int viewIdD = 2131362362;
    public static final int viewIdD0 = 2131363865;
    public static final int viewIdE = 2131362367;
    public static final int viewIdE0 = 2131363866;
    public static final int viewIdF = 2131362389;
    public static final int viewIdF0 = 2131363917;
    public static final int viewIdG = 2131362423;
    public static final int viewIdG0 = 2131363937;
    public static final int viewIdH = 2131362466;
    public static final int viewIdH0 = 2131363988;
    public static final int viewIdI = 2131362562;
    public static final int viewIdI0 = 2131363991;
    public static final int viewIdJ = 2131362573;
    public static final int viewIdJ0 = 2131363992;
    public static final int viewIdK = 2131362588;
    public static final int viewIdK0 = 2131363998;
    public static final int viewIdL = 2131362788;
    public static final int viewIdL0 = 2131364049;
    public static final int viewIdM = 2131362842;
    public static final int viewIdM0 = 2131364050;
    public static final int viewIdN = 2131362885;
    public static final int viewIdN0 = 2131364051;
    public static final int viewIdO = 2131362886;
    public static final int viewIdO0 = 2131364052;
    public static final int viewIdP = 2131362887;
    public static final int viewIdP0 = 2131364208;
    public static final int viewIdQ = 2131362979;
    public static final int viewIdQ0 = 2131364209;
    public static final int viewIdR = 2131362981;
    public static final int viewIdR0 = 2131364210;
    public static final int viewIdS = 2131363001;
    public static final int viewIdS0 = 2131364213;
    public static final int viewIdT = 2131363100;
    public static final int viewIdT0 = 2131364219;
    public static final int viewIdU = 2131363103;
    public static final int viewIdU0 = 2131364221;
    public static final int viewIdV = 2131363112;
    public static final int viewIdV0 = 2131364225;
    /**
     * The gap from viewIdV at 2131363112 to viewIdW at 2131363410 holds the mbridge_ run declared
     * further down, 2131363144 through 2131363327, so by value that run sits between these two
     * lines.
     */
    public static final int viewIdW = 2131363410;
    public static final int viewIdW0 = 2131364226;
    public static final int viewIdX = 2131363411;
    public static final int viewIdX0 = 2131364238;
    public static final int viewIdY = 2131363417;
    public static final int viewIdY0 = 2131364241;
    /**
     * viewIdZ at 2131363436 is exactly one below viewIdLa0 at 2131363437, and viewIdZ0 at
     * 2131364243 is one below viewIdLa1 at 2131364244, so viewIdLa0 and viewIdLa1 continue
     * straight on from the ends of the lettered runs.
     */
    public static final int viewIdZ = 2131363436;
    public static final int viewIdZ0 = 2131364243;
    /**
     * L-named ids repeat the scheme with a second letter: viewIdLa to viewIdLm rise from
     * 2131361854 to 2131362199, all below viewIdA, and their 0-suffixed partners rise from
     * 2131363437 to 2131363732. Only La, Lb and Lc also carry a 1-suffixed third id; from Ld
     * onward, here and in the later L group, there are pairs alone.
     */
    public static final int viewIdLa = 2131361854;
    public static final int viewIdLa0 = 2131363437;
    /**
     * viewIdLa1 and viewIdLb1 are consecutive at 2131364244 and 2131364245, while viewIdLc1 is
     * 2131364247, and no field in this class holds 2131364246.
     */
    public static final int viewIdLa1 = 2131364244;
    public static final int viewIdLb = 2131361869;
    public static final int viewIdLb0 = 2131363438;
    public static final int viewIdLb1 = 2131364245;
    public static final int viewIdLc = 2131361873;
    public static final int viewIdLc0 = 2131363439;
    public static final int viewIdLc1 = 2131364247;
    public static final int viewIdLd = 2131361874;
    public static final int viewIdLd0 = 2131363440;
    public static final int viewIdLe = 2131361875;
    public static final int viewIdLe0 = 2131363441;
    public static final int viewIdLf = 2131361876;
    public static final int viewIdLf0 = 2131363448;
    /**
     * No field here takes a value between viewIdLf at 2131361876 and viewIdLg at 2131362089, and
     * viewIdLf0 at 2131363448 to viewIdLg0 at 2131363590 leaves a similar gap; a number inside
     * such a gap is unused only within this class.
     */
    public static final int viewIdLg = 2131362089;
    public static final int viewIdLg0 = 2131363590;
    public static final int viewIdLh = 2131362097;
    public static final int viewIdLh0 = 2131363617;
    public static final int viewIdLi = 2131362107;
    public static final int viewIdLi0 = 2131363618;
    public static final int viewIdLj = 2131362108;
    public static final int viewIdLj0 = 2131363619;
    public static final int viewIdLk = 2131362109;
    public static final int viewIdLk0 = 2131363653;
    public static final int viewIdLl = 2131362180;
    public static final int viewIdLl0 = 2131363705;
    public static final int viewIdLm = 2131362199;
    public static final int viewIdLm0 = 2131363732;
    /**
     * From here to mbridge_windwv_content_rl, 184 fields rise by exactly one per line from
     * 2131363144 to 2131363327, in character-code order of their names. The field for a given id
     * can be found by offset: mbridge_progressBar1 is 88 lines after this one and holds 2131363144
     * + 88 = 2131363232. A name inserted into this run has no free number beside its neighbours.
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
     * LayoutIds also declares mbridge_bt_container, as 2131558709, so one simple name stands for
     * two different ids. Code that statically imports the members of both classes must qualify it
     * with its class, since Java rejects an ambiguous simple name where it is used.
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
    /**
     * Character-code order puts mbridge_textView before mbridge_text_layout because uppercase
     * letters sort before the underscore, and mbridge_textureview comes next because the
     * underscore sorts before lowercase letters.
     */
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
    public static final int mbridge_windwv_content_rl = 2131363327;
    /**
     * viewIdLn to viewIdLz resume the L-named run after viewIdLm, from 2131362241 up to
     * 2131362342, one below viewIdA, though they are declared after the mbridge_ run rather than
     * beside viewIdLm.
     */
    public static final int viewIdLn = 2131362241;
    /**
     * Their partners climb from 2131363733, one above viewIdLm0, to viewIdLz0 at 2131363756, one
     * below viewIdA0 at 2131363757.
     */
    public static final int viewIdLn0 = 2131363733;
    public static final int viewIdLo = 2131362249;
    public static final int viewIdLo0 = 2131363734;
    public static final int viewIdLp = 2131362251;
    public static final int viewIdLp0 = 2131363735;
    public static final int viewIdLq = 2131362252;
    public static final int viewIdLq0 = 2131363736;
    public static final int viewIdLr = 2131362253;
    public static final int viewIdLr0 = 2131363737;
    public static final int viewIdLs = 2131362273;
    public static final int viewIdLs0 = 2131363738;
    public static final int viewIdLt = 2131362275;
    public static final int viewIdLt0 = 2131363739;
    public static final int viewIdLu = 2131362334;
    public static final int viewIdLu0 = 2131363740;
    public static final int viewIdLv = 2131362335;
    public static final int viewIdLv0 = 2131363742;
    public static final int viewIdLw = 2131362338;
    public static final int viewIdLw0 = 2131363751;
    public static final int viewIdLx = 2131362340;
    public static final int viewIdLx0 = 2131363752;
    public static final int viewIdLy = 2131362341;
    public static final int viewIdLy0 = 2131363753;
    public static final int viewIdLz = 2131362342;
    public static final int viewIdLz0 = 2131363756;

    /** Views of the clock's stopwatch and timer pages, and the timer's settings action. */
    public static final int lapButton = R.id.lapButton;
    /**
     * The fields from here on copy their values from R.id, the class the Android resource build
     * generates, so they follow any renumbering there, unlike the literal fields above, which stay
     * as written.
     */
    public static final int toggleButton = R.id.toggleButton;
    public static final int lapList = R.id.lapList;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyText = R.id.emptyText;
    public static final int timeText = R.id.timeText;
    public static final int hourPicker = R.id.hourPicker;
    public static final int minutePicker = R.id.minutePicker;
    public static final int secondPicker = R.id.secondPicker;
    public static final int resetButton = R.id.resetButton;
    public static final int actionButton = R.id.actionButton;
    public static final int pickerLayout = R.id.pickerLayout;
    public static final int controlLayout = R.id.controlLayout;
    /**
     * progressBar is separate from mbridge_progressBar: one comes from R.id.progressBar, the other
     * is the literal 2131363231, and nothing in this class ties the two together.
     */
    public static final int progressBar = R.id.progressBar;
    public static final int settingsLayout = R.id.settingsLayout;
    public static final int nameText = R.id.nameText;
    /**
     * settingsAction names an action rather than a view, yet it sits in this class because Android
     * keeps ids declared for menu actions and for views in the same R.id table.
     */
    public static final int settingsAction = R.id.settingsAction;
}
