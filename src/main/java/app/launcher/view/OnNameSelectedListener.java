package app.launcher.view;

/**
 * Callback that receives the selected name as title.
 */
public interface OnNameSelectedListener {
    void onNameSelected(String title);
}
