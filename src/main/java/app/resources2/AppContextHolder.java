/*
 * Acts as the process-wide Application object. attachBaseContext publishes the instance before
 * onCreate runs, so the static getters work from that point on. Screen sizes are read from the
 * current display metrics on each call, so they follow rotation. The config and the HTTP client
 * are each created on first use and then reused.
 */
package app.resources2;

import android.content.Context;
import android.util.DisplayMetrics;

import com.huyanh.base.dao.BaseConfig;

import okhttp3.OkHttpClient;

import common.Logger;

/**
 * The process's base Application: it keeps the static instance from attachBaseContext on, and
 * gives the screen size, the remote config and the shared HTTP client.
 */
public class AppContextHolder extends android.app.Application {
    private static AppContextHolder instance;

    /**
     * Nothing here assigns it, and log subtracts it, so it must be set before log is used or the
     * figure is milliseconds since the epoch.
     */
    public long startTime;
    public boolean skipAdsResume = false;

    private BaseConfig baseConfig;
    private OkHttpClient httpClient;

    public static AppContextHolder getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set here, not in onCreate, so that code running before onCreate can already reach the
        // instance.
        instance = this;
    }

    /** Subclasses register their runtime receivers here. */
    public void registerReceivers() {
    }

    public void log(String msg) {
        Logger.info(msg + " after " + (System.currentTimeMillis() - startTime) + " ms");
    }

    private DisplayMetrics metrics() {
        return getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The short side of the screen in pixels. */
    public int getScreenShortSide() {
        // A 1080 × 2340 screen gives 1080 in both portrait and landscape.
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    /** The long side of the screen in pixels. */
    public int getScreenLongSide() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public BaseConfig getBaseConfig() {
        // Loaded on the first call and kept for the rest of the process.
        if (baseConfig == null) baseConfig = BaseConfig.load(this);
        return baseConfig;
    }

    public OkHttpClient getHttpClient() {
        // A single shared client lets its connection pool and threads be reused across requests.
        if (httpClient == null) httpClient = new OkHttpClient();
        return httpClient;
    }
}
