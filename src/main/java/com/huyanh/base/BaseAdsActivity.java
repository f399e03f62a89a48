/*
 * Base activity for the app's screens, with an app-open hook that here runs the next step at once
 * and an empty theme hook that subclasses can override.
 */
package com.huyanh.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's screens: the theme hook and the app-open step before moving on. */
public class BaseAdsActivity extends AppCompatActivity {
    /** Runs next once the app-open step is over; this build shows no app-open ad. */
    protected void showOpenAppAd(Runnable next) {
        next.run();
    }

    /** Screens that follow the dark or light theme recolour themselves here. */
    public void applyTheme() {
    }
}
