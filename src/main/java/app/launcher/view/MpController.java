/*
 * Abstract though it declares no abstract method, so it is always used through a subclass,
 * anonymous or named.
 */
package app.launcher.view;

/**
 * Callbacks of the notification list's media header. Every method is a no-op, so each user
 * overrides only the one it listens to.
 */
public abstract class MpController {

    /** The header's height after the mini player was shown or hidden. */
    public void onHeightMeasured(int height) {
    }

    public void onPageChanged(int page) {
    }

    public void onPosition(int position) {
    }
}
