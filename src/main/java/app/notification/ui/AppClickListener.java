/*
 * A single-method interface, so a lambda can implement it.
 */
package app.notification.ui;

import com.ralrefen.openlauncher.model.App;

/** Told which app was tapped in an AppListAdapter. */
public interface AppClickListener {
    void onAppClick(App app);
}
