// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

/** Stand-in ad service (stubs/): the outcome of a banner load. */
public interface AdsBannerListener {
    void onAdFailed();

    void onAdLoaded();
}
