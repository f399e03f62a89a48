package app.launcher.view;

/** The buttons of a DialogOverlayView. */
public interface DialogTextListener {
    /** The dialog was cancelled (the negative button or a tap outside the card). */
    void onDismiss();

    /** The settings button of a type-3 dialog. */
    void onSettingsClick();

    /** The grant button of the other types. */
    void onPermissionClick();
}
