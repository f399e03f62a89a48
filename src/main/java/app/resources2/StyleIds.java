/*
 * Holds named int constants: one letter-named value, then four consecutive values from 2132083970
 * in ascending name order.
 */
package app.resources2;

public abstract class StyleIds {
  public static final int styleIdA = 2132082986;
  public static final int mbridge_common_activity_style = 2132083970;
  public static final int mbridge_reward_theme = 2132083971;
  public static final int mbridge_transparent_common_activity_style = 2132083972;
  public static final int mbridge_transparent_theme = 2132083973;
}
