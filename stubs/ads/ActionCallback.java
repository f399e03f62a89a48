// Stand-in for the ad service (stubs/): this build has no ad service, so no ad ever loads or shows.
package ads;

/** Stand-in ad service (stubs/): called when an ad step is over and the screen may go on. */
public interface ActionCallback {
    void onComplete();
}
