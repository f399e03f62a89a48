/*
 * Runs when the wallpaper editor has finished fading in after a long press. If the settings allow
 * this tutorial id, it shows a tutorial pointing at the wallpaper button.
 */
package app.notifications;

import common.AppUtils;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.content.res.ResourcesCompat;

import app.launcher.view.TutorialCallback;

import launcher.popup.AppSettings;

class TutorialAnimationListener extends AnimatorListenerAdapter {
    final LongPressRunnable longPress;

    TutorialAnimationListener(LongPressRunnable longPressRunnable) {
        longPress = longPressRunnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (AppSettings.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls1")) {
            int[] iconSize = {AppUtils.dpToPx(longPress.lockScreen.getContext(), 28), AppUtils.dpToPx(longPress.lockScreen.getContext(), 28)};
            // Both arrays are in pixels: a 28 dp icon placed 10 dp right of the wallpaper button's
            // x and 10 dp below the edit buttons bar's y. The positions are read after the fade
            // ends.
            int[] location = {(int) longPress.lockScreen.binding.wallpaperButton.getX() + AppUtils.dpToPx(longPress.lockScreen.getContext(), 10), (int) longPress.lockScreen.binding.editButtonsBar.getY() + AppUtils.dpToPx(longPress.lockScreen.getContext(), 10)};

            Logger.debug(longPress.lockScreen.binding.wallpaperButton.getX() + "  -  " + longPress.lockScreen.binding.wallpaperButton.getY());
            // The dismiss callback is empty, so closing the tutorial leaves the editor as it is.
            longPress.lockScreen.binding.tutorialView.show(ResourcesCompat.getDrawable(longPress.lockScreen.getResources(), 2131231678, null), longPress.lockScreen.getResources().getString(2132017828), "tutorial_id_ls_custom_ls1", iconSize, location, new TutorialCallback() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }
}
