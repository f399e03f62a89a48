/*
 * Gives string resource ids int names: four literal ids, then clock labels taken from the
 * generated R.string class, all read statically.
 */
package app.ids;

import com.ralrefen.openlauncher.R;

/** Resource ids of strings. */
public abstract class StringIds {
    /**
     * The literal ids rise from A to D and, as compile-time constants, are copied into each class
     * that reads them.
     */
    public static final int stringIdA = 2131886087;
    public static final int stringIdB = 2131886095;
    public static final int stringIdC = 2131886105;
    public static final int stringIdD = 2131886111;

    /** Labels of the clock's stopwatch and timer pages. */
    public static final int start = R.string.clock_start;
    public static final int stop = R.string.clock_stop;
    public static final int lap = R.string.clock_lap;
    public static final int reset = R.string.clock_reset;
    public static final int pause = R.string.clock_pause;
    public static final int resume = R.string.clock_resume;
    public static final int defaultName = R.string.clock_default_sound;
    public static final int notificationsDisabled = R.string.clock_notifications_disabled;
}
