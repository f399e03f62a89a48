/*
 * A single-method interface, so a lambda can implement it.
 */
package app.launcher.view;

/**
 * Told when a TutorialView hint is dismissed.
 */
public interface TutorialCallback {
    void onDismiss();
}
