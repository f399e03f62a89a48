// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

/**
 * Stand-in for the ad service's remote switches (stubs/: this build has no ad service). Every
 * ad placement is off.
 */
public final class AdsConfig {
    private static final AdsConfig INSTANCE = new AdsConfig();

    public static AdsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean isSplashAdEnabled() {
        return false;
    }

    public boolean isNativeLanguageEnabled() {
        return false;
    }

    public boolean isNativeAdEnabled() {
        return false;
    }

    public boolean isBannerEnabled() {
        return false;
    }

    public boolean isInterstitialEnabled() {
        return false;
    }
}
