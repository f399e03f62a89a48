/*
 * Callback for a changed float offset, passed together with a wave height.
 */
package app.launcher.view;

public interface OffsetListener {
    void onOffsetChanged(float offset, float waveHeight);
}
