/*
 * A single-method interface, so a lambda can implement it.
 */
package app.launcher.view;

/**
 * Told by the lock screen when the user has unlocked it (swipe, PIN, pattern or fingerprint).
 */
public interface LockListener {
    void unLock();
}
