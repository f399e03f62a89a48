/*
 * Declares loading an ad object in a context, with a listener told of shows, error codes and error
 * messages.
 */
package app.ads.callback;

import android.content.Context;

public interface AdLoader {

    void loadAd(Context context, Object ad, AdListener adListener);

    interface AdListener {
        void onAdShow(Object ad, int action);

        void onAdError(Object ad, int error);

        void onAdErrorMessage(Object ad, int error, String message);
    }
}
