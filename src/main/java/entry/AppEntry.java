/*
 * Wraps one App as a list row and forwards icon loading to that app.
 */
package entry;

import com.ralrefen.openlauncher.model.App;

import icons.IconLoadListener;

/**
 * One row of the alphabetical app list.
 */
public class AppEntry {
    private final App app;

    public AppEntry(App app) {
        this.app = app;
    }

    public App getApp() {
        return app;
    }

    /** Loads the app's icon in the background; the listener runs on that thread. */
    public void loadIcon(IconLoadListener listener) {
        app.loadIconApp(listener);
    }
}
