/*
 * Holds six attribute ids as one base plus fixed offsets 942 to 947, so mbridge_click is
 * 2130968685 + 942 = 2130969627 and the rest follow in steps of one.
 */
package app.resource.ids;

/**
 * Attr ID's for R class
 */
public abstract class AttrIds {

    public static final int baseAttrId = 2130968685;

    public static final int mbridge_click = baseAttrId + 942;
    public static final int mbridge_data = baseAttrId + 943;
    public static final int mbridge_effect = baseAttrId + 944;
    public static final int mbridge_effect_strategy = baseAttrId + 945;
    public static final int mbridge_report = baseAttrId + 946;
    public static final int mbridge_strategy = baseAttrId + 947;
}
