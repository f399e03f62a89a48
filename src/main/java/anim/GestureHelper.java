/*
 * Static helpers that drag launcher panels sideways while crossfading the home content against an
 * overlay background, move a notification or control panel with a vertical drag, and loop two hint
 * animations. moveAppLibrary and moveSlideMenu shift an open panel with a 36 px dead zone and one
 * damped side, while moveHome and moveSlideMenuHome pull a panel in from off screen.
 * processTouchCenter keeps one gesture in static fields that are written on ACTION_DOWN and read
 * on MOVE and UP, so it expects DOWN first.
 */
package anim;

import common.AppUtils;
import common.Logger;

import app.overlay.OverlayPanelHelper;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.al.AppLibrary;
import com.ralrefen.openlauncher.service.OverlayService;
import com.huyanh.base.view.TextViewExt;

import app.resources2.AppContextHolder;

public abstract class GestureHelper {
    public static final long animDuration = new ValueAnimator().getDuration();
    /**
     * Both thresholds are converted from dp at class load, so AppContextHolder must already hold a
     * context when this class is first used; openThreshold is the downward drag in px at which the
     * control panel fraction reaches 1.
     */
    public static final float openThreshold = AppUtils.dpToPx(AppContextHolder.getContext(), 57);
    public static final float closeThreshold = AppUtils.dpToPx(AppContextHolder.getContext(), 86);
    private static float touchStartX;
    private static float touchStartY;
    private static float touchStartOffset = 0;
    private static long touchTime;
    private static float maxY, deltaY;
    private static boolean isLeftSide;
    public static float scrollStep = 12f;

    public static void moveAppLibrary(AppLibrary appLibrary, float delta) {
        float dx;
        // Drags within 36 px either way leave the panel in place. Beyond that, leftward movement
        // is damped to 32% and rightward movement follows the finger: delta -136 gives dx = -100 *
        // 0.32 = -32, and delta 136 gives dx = 100.
        if (delta <= 36 && delta >= -36) {
            dx = 0;
        } else  if (delta < -36) {
            dx = (delta + 36) * 0.32f;
        } else  {
            dx = delta - 36;
        }

        try{
            appLibrary.setTranslationX(dx);
            if (Home.instance == null) return;
            // h is 1.0 when |dx| is a fifth of the width and falls to 0 at 1.2 widths, where the
            // max holds it; with width 1000, dx 700 gives h 0.5 for the overlay and 0.5 for the
            // home content.
            float h = Math.max(1.2f - Math.abs(dx) / appLibrary.getWidth(), 0);
            Home.instance.binding.overlayBackground.setAlpha(h);
            Home.instance.binding.homeContent.setAlpha(1f - h);
        }catch (Exception e){
            Logger.error("moveXAppLibrary", e);
        }
    }

    /**
     * Pulls the app library in from the right: delta is negative toward the left, and a
     * translation of width + delta puts the panel fully off screen at 0 and fully in at -width.
     */
    public static void moveHome(float delta){
        try{
            if (Home.instance == null) return;
            Home.instance.binding.appLibrary.setTranslationX(Home.instance.binding.appLibrary.getWidth() + delta);

            // The overlay fades in 1.4 times faster than the panel travels and is capped at 1;
            // with width 1000, delta -300 gives h = 0.42, and the cap is reached from about -714.
            float h = Math.min(-delta * 1.4f / Home.instance.binding.appLibrary.getWidth(), 1f);
            Home.instance.binding.overlayBackground.setAlpha(h);
            Home.instance.binding.homeContent.setAlpha(1f - h);

            // STATE_PANEL is set only on the first transition to visible, not on every move.
            if (Home.instance.binding.overlayBackground.getVisibility()!= View.VISIBLE) {
                Home.instance.binding.overlayBackground.setVisibility(View.VISIBLE);
                OverlayPanelHelper.setState(OverlayPanelHelper.STATE_PANEL);
            }
            Home.instance.binding.desktop.setSwipeEnable(false);

            Home.instance.state = -1;
            Home.instance.updateState();
        }catch (Exception e){
            Logger.error("moveXAppLibraryHome", e);
        }
    }

    public static void moveSlideMenu(float delta) {
        float dx = 0;

        // Mirrors moveAppLibrary with the same 36 px dead zone, but here rightward drags are
        // damped to 32% and leftward ones follow 1:1; delta 136 gives dx = 32, and delta -136
        // gives dx = -100.
        if (delta <= 36 && delta >= -36) {
            dx = 0;
        } else if (delta > 36) {
            dx = (delta - 36) * 0.32f;
        } else {
            dx = (delta + 36);
        }

        try{
            Home.instance.binding.slideMenu.setTranslationX(dx);
            if (Home.instance == null) return;

            float h = Math.max(1.2f - Math.abs(dx) / Home.instance.binding.slideMenu.getWidth(), 0);
            Home.instance.binding.overlayBackground.setAlpha(h);
            Home.instance.binding.homeContent.setAlpha(1f - h);
        }catch (Exception e){
            Logger.error("moveXSlideMenu", e);
        }
    }

    public static void moveSlideMenuHome(float delta){
        try{
            if (Home.instance == null) return;
            // Pulls the slide menu in from the left: -width + delta is fully off screen at delta 0
            // and fully in at delta = width, and alpha rises as delta * 1.4 / width, capped at 1.
            Home.instance.binding.slideMenu.setTranslationX(-Home.instance.binding.slideMenu.getWidth() + delta);

            float h = Math.min(delta * 1.4f / Home.instance.binding.slideMenu.getWidth(), 1f);
            Home.instance.binding.overlayBackground.setAlpha(h);
            Home.instance.binding.homeContent.setAlpha(1f - h);

            if (Home.instance.binding.overlayBackground.getVisibility()!= View.VISIBLE) {
                Home.instance.binding.overlayBackground.setVisibility(View.VISIBLE);
                OverlayPanelHelper.setState(OverlayPanelHelper.STATE_PANEL);
            }
            Home.instance.binding.desktop.setSwipeEnable(false);

            Home.instance.state = -1;
            Home.instance.updateState();
        }catch (Exception e){
            Logger.error("moveXSlideMenuHome", e);
        }
    }


    /**
     * The panel is chosen once, on ACTION_DOWN: a start in the left half of v drives the
     * notification panel and any other start drives the control panel; MOVE moves that panel, and
     * UP or CANCEL settles it open or closed.
     */
    public static void processTouchCenter(View v, MotionEvent e) {
        try{
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartX = e.getRawX();
                    touchStartY = e.getRawY();
                    touchStartOffset = 0;
                    maxY = 0;
                    touchTime = System.currentTimeMillis();
                    if (e.getRawX() <= v.getWidth() / 2f) isLeftSide = true;
                    else isLeftSide = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (isLeftSide) {
                        if (OverlayService.overlayService == null || OverlayService.overlayService.notificationCenter == null) return;
                        // touchTime becomes the gesture length in ms, and speedDown is in px per
                        // ms, so 300 px down in 200 ms gives 1.5 and opens the panel. A release in
                        // the same millisecond gives Infinity for a downward move, which opens,
                        // and NaN for no move, which falls through to the position check.
                        touchTime = System.currentTimeMillis() - touchTime;
                        float yDist = e.getRawY() - touchStartY;
                        float speedDown = (yDist) / touchTime;
                        if (speedDown > 1f) {
                            OverlayService.overlayService.notificationCenter.setPanelVisible(true);
                        } else {
                            // On a slow release the panel stays open only if more than half of it
                            // shows and the finger has come back up less than an eighth of its
                            // height from the lowest point; with height 1600, a translationY of
                            // -600 and a 150 px climb keep it open.
                            if (OverlayService.overlayService.notificationCenter.getTranslationY() > -OverlayService.overlayService.notificationCenter.getHeight()/2f
                                    && maxY - e.getRawY() < OverlayService.overlayService.notificationCenter.getHeight()/8f) {
                                OverlayService.overlayService.notificationCenter.setPanelVisible(true);
                            } else {
                                OverlayService.overlayService.notificationCenter.setPanelVisible(false);
                            }
                        }
                    } else {
                        if (OverlayService.overlayService == null || OverlayService.overlayService.controlCenter == null) return;
                        if (OverlayService.overlayService.controlCenter.getAlpha() >= 0.3f) {
                            OverlayService.overlayService.controlCenter.setPanelVisible(true);
                        } else {
                            OverlayService.overlayService.controlCenter.setPanelVisible(false);
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    float newY = (e.getRawY());
                    deltaY = newY - touchStartY;
                    if (maxY < newY) {
                        maxY = newY;
                    }
                    if (OverlayService.overlayService == null) return;
                    if (isLeftSide) {
                        if (OverlayService.overlayService.notificationCenter == null) return;

                        if (OverlayService.overlayService.notificationCenter.getVisibility() != View.VISIBLE) {
                            OverlayService.overlayService.notificationCenter.setVisibility(View.VISIBLE);
                            if (Home.instance != null) OverlayPanelHelper.setState(OverlayPanelHelper.STATE_PANEL);
                        }
                        // The notification panel starts one oriented screen height above its
                        // resting place and follows the finger; with a 2000 px screen height, a
                        // 500 px drag sets translationY to -1500, and a full-height drag brings it
                        // to 0.
                        float dy = deltaY - Application.getInstance().getOrientedScreenHeight();
                        OverlayService.overlayService.notificationCenter.setTranslationY(dy);
                    } else {
                        if (OverlayService.overlayService.controlCenter == null) return;
                        if (OverlayService.overlayService.controlCenter.getVisibility() != View.VISIBLE) {
                            OverlayService.overlayService.controlCenter.setVisibility(View.VISIBLE);
                            if (Home.instance != null) OverlayPanelHelper.setState(OverlayPanelHelper.STATE_PANEL);
                        }

                        // Upward drags clamp to 0, and the open fraction is offset / openThreshold
                        // capped at 1; with openThreshold at 171 px, an 85.5 px drag gives 0.5,
                        // and past 171 px the fraction stays at 1 while the raw offset keeps
                        // growing.
                        float newOffset = Math.max(0f, deltaY);
                        deltaY = newOffset;
                        float h = Math.min(newOffset / openThreshold, 1f);
                        OverlayService.overlayService.controlCenter.setPanelOffset(h, newOffset);
                    }
                    break;
            }
        }catch (Exception ex){
            Logger.error("processTouchCenterExt", ex);
        }
    }

    /**
     * Each animation restarts itself in onAnimationEnd, so both loop with no repeat count; the
     * label's alpha drops to 0 at each end and returns to 1 when the next run starts.
     */
    public static void startBottomAnimation(Context context, final TextViewExt label, final View icon){
        try{
            final Animation iconAnim = AnimationUtils.loadAnimation(context, R.anim.ls_swipe_hint_icon);
            iconAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    icon.startAnimation(iconAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            icon.startAnimation(iconAnim);

            final Animation labelAnim = AnimationUtils.loadAnimation(context, R.anim.ls_swipe_hint_label);
            labelAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    label.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    label.setAlpha(0f);
                    label.startAnimation(labelAnim);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
            label.startAnimation(labelAnim);
        }catch (Exception e){
            Logger.error("startBottomLS", e);
        }
    }

    public static void clearAnimations(TextViewExt label, View icon){
        icon.clearAnimation();
        label.clearAnimation();
    }
}
