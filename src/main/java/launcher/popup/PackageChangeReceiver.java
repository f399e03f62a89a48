/*
 * Handles package broadcasts by asking AppManager to reload the apps. When loading finishes, it
 * has Home rebuild its icons on the UI thread if Home is open.
 */
package launcher.popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrefen.openlauncher.activity.Home;

/**
 * Registered by Application for installed and fully removed packages: reloads the app list and
 * then lets Home rebuild its app icons.
 */
public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppManager.getInstance(context).loadApps(apps -> {
            Home home = Home.instance;
            // The loaded list is not passed on; runOnUiThread moves the rebuild to the UI thread
            // whatever thread the callback runs on.
            if (home != null) home.runOnUiThread(home::reloadApps);
        });
    }
}
