/*
 * Lists eleven dimension ids, each baseDimenId plus an offset from 1575 to 1585 in steps of one.
 * As inlined compile-time constants, the numbers reach readers only when those readers are
 * recompiled.
 */
package app.resource.ids;

/**
 * Dimen ID's for R class
 */
public abstract class DimenIds {

    public static final int baseDimenId = 2131165196;

    /**
     * Worked value: 2131165196 + 1575 = 2131166771. The last entry, at offset 1585, is 2131166781.
     */
    public static final int mbridge_video_common_alertview_bg_padding = baseDimenId + 1575;
    public static final int mbridge_video_common_alertview_button_height = baseDimenId + 1576;
    public static final int mbridge_video_common_alertview_button_margintop = baseDimenId + 1577;
    public static final int mbridge_video_common_alertview_button_radius = baseDimenId + 1578;
    public static final int mbridge_video_common_alertview_button_textsize = baseDimenId + 1579;
    public static final int mbridge_video_common_alertview_button_width = baseDimenId + 1580;
    public static final int mbridge_video_common_alertview_content_margintop = baseDimenId + 1581;
    public static final int mbridge_video_common_alertview_content_size = baseDimenId + 1582;
    public static final int mbridge_video_common_alertview_contentview_maxwidth = baseDimenId + 1583;
    public static final int mbridge_video_common_alertview_contentview_minwidth = baseDimenId + 1584;
    public static final int mbridge_video_common_alertview_title_size = baseDimenId + 1585;
}
