/*
 * Supplies named int constants in three groups. Two runs of letter-named entries have ascending
 * values with gaps. A block of descriptively named entries has values that increase by exactly one
 * in name order. As in the other holder classes, the values are compile-time constants copied into
 * callers, so callers must be recompiled after any change here. No value falls inside the range
 * used by another holder class, so constants from different classes can share one switch without
 * duplicate case labels.
 */
package app.resources2;

public abstract class StringIds {
  /**
   * The upper-case letter group sits above every other value in this class: its lowest,
   * 2132018377, exceeds stringIdZ's 2132018372 by 5. Within the group the steps vary widely, up to
   * 2132018395 to 2132018814.
   */
  public static final int stringIdUpperA = 2132018377;
  public static final int stringIdUpperB = 2132018385;
  public static final int stringIdUpperC = 2132018391;
  public static final int stringIdUpperD = 2132018392;
  public static final int stringIdUpperE = 2132018393;
  public static final int stringIdUpperF = 2132018395;
  public static final int stringIdUpperG = 2132018814;
  public static final int stringIdUpperH = 2132019145;
  /**
   * The plain letter group runs from 2132017154 to 2132018372 in ascending order, with gaps
   * between many neighbours, such as 2132017155 to 2132017218 for stringIdB to stringIdC.
   */
  public static final int stringIdA = 2132017154;
  public static final int stringIdB = 2132017155;
  public static final int stringIdC = 2132017218;
  public static final int stringIdD = 2132017222;
  public static final int stringIdE = 2132017223;
  public static final int stringIdF = 2132017224;
  public static final int stringIdG = 2132017225;
  public static final int stringIdH = 2132017226;
  public static final int stringIdI = 2132017228;
  public static final int stringIdJ = 2132017229;
  public static final int stringIdK = 2132017231;
  public static final int stringIdL = 2132017374;
  /**
   * stringIdM, at 2132017774, and stringIdN, at 2132018095, bracket the whole descriptively named
   * block from 2132017945 to 2132017987, so no letter-named value collides with it.
   */
  public static final int stringIdM = 2132017774;
  public static final int stringIdN = 2132018095;
  public static final int stringIdO = 2132018254;
  public static final int stringIdP = 2132018264;
  public static final int stringIdQ = 2132018349;
  public static final int stringIdR = 2132018350;
  public static final int stringIdS = 2132018354;
  public static final int stringIdT = 2132018360;
  public static final int stringIdU = 2132018362;
  public static final int stringIdV = 2132018363;
  public static final int stringIdW = 2132018364;
  public static final int stringIdX = 2132018366;
  public static final int stringIdY = 2132018371;
  public static final int stringIdZ = 2132018372;
  /**
   * The 43 entries from here to the end of the class take consecutive values in ascending name
   * order, so each is 2132017945 plus its zero-based position. For example,
   * mbridge_cm_feedback_dialog_title, the twelfth entry, is 2132017945 + 11 = 2132017956.
   */
  public static final int mbridge_cm_feedback_btn_text = 2132017945;
  public static final int mbridge_cm_feedback_dialog_close_close = 2132017946;
  public static final int mbridge_cm_feedback_dialog_close_submit = 2132017947;
  public static final int mbridge_cm_feedback_dialog_content_fraud = 2132017948;
  public static final int mbridge_cm_feedback_dialog_content_misleading = 2132017949;
  public static final int mbridge_cm_feedback_dialog_content_not_play = 2132017950;
  public static final int mbridge_cm_feedback_dialog_content_other = 2132017951;
  public static final int mbridge_cm_feedback_dialog_content_por_violence = 2132017952;
  public static final int mbridge_cm_feedback_dialog_content_sound_problems = 2132017953;
  public static final int mbridge_cm_feedback_dialog_privacy_des = 2132017954;
  public static final int mbridge_cm_feedback_dialog_submit_notice = 2132017955;
  public static final int mbridge_cm_feedback_dialog_title = 2132017956;
  public static final int mbridge_download_notify_cancel = 2132017957;
  public static final int mbridge_download_notify_continue = 2132017958;
  public static final int mbridge_download_notify_download_failed = 2132017959;
  public static final int mbridge_download_notify_download_finish_to_install = 2132017960;
  /**
   * Names sort by character code, and an underscore comes before lower-case letters. That is why
   * this entry precedes mbridge_download_notify_downloading and gets the smaller value,
   * 2132017961.
   */
  public static final int mbridge_download_notify_download_interrupt = 2132017961;
  public static final int mbridge_download_notify_downloading = 2132017962;
  public static final int mbridge_download_notify_ins = 2132017963;
  public static final int mbridge_download_notify_ins_progress_des = 2132017964;
  public static final int mbridge_download_notify_network_error = 2132017965;
  public static final int mbridge_download_notify_open = 2132017966;
  public static final int mbridge_download_notify_open_progress_des = 2132017967;
  public static final int mbridge_download_notify_pause = 2132017968;
  public static final int mbridge_download_notify_prefix_download = 2132017969;
  public static final int mbridge_download_notify_prefix_pause = 2132017970;
  public static final int mbridge_download_notify_start_download = 2132017971;
  public static final int mbridge_download_notify_update_finish_to_install = 2132017972;
  public static final int mbridge_download_notify_update_package = 2132017973;
  public static final int mbridge_reward_appdesc = 2132017974;
  public static final int mbridge_reward_apptitle = 2132017975;
  public static final int mbridge_reward_clickable_cta_btntext = 2132017976;
  public static final int mbridge_reward_endcard_ad = 2132017977;
  public static final int mbridge_reward_endcard_vast_notice = 2132017978;
  public static final int mbridge_reward_heat_count_unit = 2132017979;
  public static final int mbridge_reward_install = 2132017980;
  public static final int mbridge_reward_video_view_reward_time_complete = 2132017981;
  public static final int mbridge_reward_video_view_reward_time_left = 2132017982;
  public static final int mbridge_reward_video_view_reward_time_left_skip_time = 2132017983;
  public static final int mbridge_reward_viewed_text_str = 2132017984;
  public static final int mbridge_splash_count_time_can_skip = 2132017985;
  public static final int mbridge_splash_count_time_can_skip_not = 2132017986;
  /**
   * Last entry of the consecutive block, at 2132017987, which leaves a gap of 108 below stringIdN.
   */
  public static final int mbridge_splash_count_time_can_skip_s = 2132017987;
}
