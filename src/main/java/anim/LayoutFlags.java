/*
 * A static helper class with a private constructor, so it is never instantiated; it writes the
 * display cutout mode into window parameters.
 */
package anim;

import android.os.Build;
import android.view.WindowManager;

/** Window layout flags the overlays set. */
public final class LayoutFlags {
    private LayoutFlags() {
    }

    /** Sets layoutInDisplayCutoutMode (a LAYOUT_IN_DISPLAY_CUTOUT_MODE_* value); P and later only. */
    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        // Below API 28 the field does not exist, so params is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }
}
