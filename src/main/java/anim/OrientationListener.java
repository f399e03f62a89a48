/*
 * Maps raw device angles to four ActivityInfo orientations and calls the listener only when the
 * mapped orientation changes, starting from the saved orientation setting.
 */
package anim;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import launcher.popup.AppSettings;

public class OrientationListener extends OrientationEventListener {
    public interface OnRotationListener {
        void onRotation(int orientation);
    }

    private int lastOrientation = AppSettings.getInstance().getScreenOrientation();
    private OnRotationListener listener;

    public OrientationListener(Context context, int samplingPeriodUs, OnRotationListener listener) {
        super(context, samplingPeriodUs);
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        // Unknown readings, as when the device lies flat, are dropped without touching
        // lastOrientation.
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int tempOrientation;

        // Bands share their edges and the first match wins, so 140 is reverse landscape and 220 is
        // reverse portrait; anything under 60 or over 300, such as 30 or 330, counts as portrait.
        if (degrees >= 60 && degrees <= 140)
            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        else if (degrees >= 140 && degrees <= 220)
            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        else if (degrees >= 220 && degrees <= 300)
            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        else
            tempOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;


        if (tempOrientation != lastOrientation) {
            lastOrientation = tempOrientation;
            if (listener != null) {
                listener.onRotation(tempOrientation);
            }
        }
    }
}
