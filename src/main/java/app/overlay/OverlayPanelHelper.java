/*
 * Keeps one static overlay state for the whole process and pushes it to Home's status bar on every
 * change. setState stores the value it is given, while refresh works the value out from the
 * visibility of Home's overlay background. When no Home instance exists, the state is still stored
 * and takes effect on the next call that finds one.
 */
package app.overlay;

import android.view.View;

import com.ralrefen.openlauncher.activity.Home;

/**
 * Whether an overlay (control center, notification center, app library or slide menu) covers
 * Home. While one does (state 2), Home's own status bar is hidden, since the overlay shows its
 * own; state 0 shows it again.
 */
public final class OverlayPanelHelper {
    public static final int STATE_NONE = 0;
    public static final int STATE_PANEL = 2;

    private static int state = STATE_NONE;

    private OverlayPanelHelper() {
    }

    public static void setState(int newState) {
        state = newState;
        apply();
    }

    /** Called when a panel closes: still 2 while Home's own overlay (app library, slide menu) is shown, else 0. */
    public static void refresh() {
        Home home = Home.instance;
        state = home != null && home.binding.overlayBackground.getVisibility() == View.VISIBLE ? STATE_PANEL : STATE_NONE;
        apply();
    }

    private static void apply() {
        Home home = Home.instance;
        // Home may not exist yet or may already be gone.
        if (home == null) return;
        // INVISIBLE keeps the bar's space, so Home's layout does not shift; any state other than 2
        // shows the bar.
        home.binding.statusBar.setVisibility(state == STATE_PANEL ? View.INVISIBLE : View.VISIBLE);
    }
}
