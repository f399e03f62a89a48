/*
 * Callback that receives one finished icon drawable.
 */
package icons;

import android.graphics.drawable.Drawable;

/**
 * Receives an app icon loaded in the background (on that background thread).
 */
public interface IconLoadListener {
    void onIconLoaded(Drawable drawable);
}
