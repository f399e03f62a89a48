// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

import android.app.Activity;
import android.view.View;

import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.ads.AdsNative;

import java.util.List;

import app.resources2.AppContextHolder;

/**
 * Stand-in for the ad service (stubs/: this build has no ad service). Consent answers once that
 * ads may not be requested, preloads give empty ad views, and no ad slot is inserted.
 */
public final class AdsManager {
    public interface ConsentCallback {
        void onConsentResult(boolean canRequestAds);
    }

    private AdsManager() {
    }

    public static void requestConsent(Activity activity, ConsentCallback callback) {
        callback.onConsentResult(false);
    }

    public static View preloadNativeAd() {
        return new AdsNative(AppContextHolder.getContext());
    }

    public static View preloadBannerAd() {
        return new AdsBanner(AppContextHolder.getContext());
    }

    public static AdsNative getNativeAd() {
        return null;
    }

    public static void loadAppOpenAd() {
    }

    public static void releaseNativeAds() {
    }

    public static void releaseBannerAds() {
    }

    public static void destroy() {
    }

    public static void insertAds(List<?> list, boolean grid, int every) {
    }
}
