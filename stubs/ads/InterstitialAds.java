// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

import android.app.Activity;

/** Stand-in for the second interstitial source (stubs/): never loaded; show goes on at once. */
public final class InterstitialAds {
    private static final InterstitialAds INSTANCE = new InterstitialAds();

    public static InterstitialAds getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, ActionCallback callback) {
        if (callback != null) callback.onComplete();
    }
}
