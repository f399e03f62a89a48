/*
 * Abstract and holding only static constants, the class is used without instances, copying three
 * ids from the generated R class.
 */
package app.ids;

import com.ralrefen.openlauncher.R;

/** Resource ids of drawables: the backgrounds of the clock's start, stop and pause buttons. */
public abstract class DrawableIds {
    public static final int startBackground = R.drawable.clock_start_background;
    public static final int stopBackground = R.drawable.clock_stop_background;
    public static final int pauseBackground = R.drawable.clock_pause_background;
}
