/*
 * One method, so a lambda can implement it; the PIN arrives as a String.
 */
package app.launcher.view;

/**
 * Callback that receives the PIN entered on the keypad.
 */
public interface OnPinEnteredListener {
    void onPinEntered(String pin);
}
