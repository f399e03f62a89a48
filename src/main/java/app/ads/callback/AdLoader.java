package app.ads.callback;

import android.content.Context;

public interface AdLoader {

    /**
     * Outcomes are reported through adListener; AdListenerAdapter lets listeners leave onAdShow
     * empty.
     */
    void loadAd(Context context, com.bykv.vk.openvk.eli.eli.eli.Os.b_2 ad, AdListener adListener);

    interface AdListener {
        void onAdShow(com.bykv.vk.openvk.eli.eli.eli.Os.b_2 ad, int action);

        void onAdError(com.bykv.vk.openvk.eli.eli.eli.Os.b_2 ad, int error);

        void onAdErrorMessage(com.bykv.vk.openvk.eli.eli.eli.Os.b_2 ad, int error, String message);
    }
}
