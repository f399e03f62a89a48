// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad service (stubs/): never ready; show runs the callback at once
 * so the screen goes on.
 */
public final class InterstitialAdManager {
    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity, ActionCallback callback, boolean force, boolean reload) {
        if (callback != null) callback.onComplete();
    }
}
