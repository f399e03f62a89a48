/*
 * Shared static flag for whether the screen is on; it starts as true.
 */
package launcher.popup;

/**
 * Screen state flag written by ScreenStateReceiver on every screen on/off broadcast.
 */
public final class ScreenStateHolder {
    public static boolean screenOn = true;

    private ScreenStateHolder() {
    }
}
