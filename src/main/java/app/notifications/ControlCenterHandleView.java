/*
 * Shows a thin overlay window on the right edge that opens the control center by a horizontal
 * drag. initWindow makes it a 16 dp wide, 130 dp tall, non-focusable overlay, centered vertically.
 * onTouchEvent shows the OverlayService panel and passes it an alpha and offset while the finger
 * moves left, and hides the panel when the finger moves right. On release the panel stays open
 * only if its alpha reached 0.2. A long press posted on the down widens the handle to 78 dp and
 * lets vertical moves reposition the window until the finger lifts.
 */
package app.notifications;

import common.Logger;
import common.AppUtils;

import app.ui.binding.ControlCenterBinding;

import app.resources2.AppContextHolder;

import app.overlay.OverlayPanelHelper;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;

import anim.GestureHelper;

public class ControlCenterHandleView extends FrameLayout {
    private WindowManager windowManager;
    private ControlCenterBinding binding;
    private WindowManager.LayoutParams layoutParams = null;
    private boolean expanded = false;
    private float touchStartX;
    private float touchStartY;
    private int startWindowY;
    public ControlCenterHandleView(Context context) {
        super(context);
        initWindow();
    }

    private void initWindow() {
        this.windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required for overlays from API 26. Older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams = new WindowManager.LayoutParams(AppUtils.dpToPx(getContext(), 16), AppUtils.dpToPx(getContext(), 130), WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(AppUtils.dpToPx(getContext(), 16), AppUtils.dpToPx(getContext(), 130), WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        }
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        layoutParams.x = 0;
        // With top gravity, this y centers the handle. For example, on a 2000 px screen where 130
        // dp is 390 px, y = 1000 - 195 = 805.
        layoutParams.y = AppContextHolder.getInstance().getScreenHeight() / 2 - AppUtils.dpToPx(getContext(), 130) / 2;
        setLayoutParams(layoutParams);
        binding = ControlCenterBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * pressOffset and deltaX are static, so every instance of this view shares them.
     */
    private static float pressOffset;

    private static float deltaX;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressOffset = 0;
                // The window's y at the down is saved so that vertical drags move it relative to
                // where it started.
                startWindowY = layoutParams.y;
                touchStartX = event.getRawX();
                touchStartY = event.getRawY();
                // Each press starts collapsed. The long press fires after twice the system
                // long-press timeout unless it is removed first.
                expanded = false;
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout() * 2L);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = event.getRawX() - touchStartX;

                // A horizontal move of 36 px or more before the long press fires cancels it, so a
                // swipe that far does not also expand the handle.
                if (!expanded && Math.abs(deltaX) >= 36) {
                    removeCallbacks(longPressRunnable);
                }
                if (expanded) {
                    // While expanded, the window follows the finger's vertical movement from its y
                    // at the down.
                    float y = event.getRawY() - touchStartY;

                    y = startWindowY + y;

                    layoutParams.y = (int) y;
                    windowManager.updateViewLayout(this, layoutParams);
                }
                // The panel handling below runs on every move, whether or not the handle is
                // expanded.
                if (OverlayService.overlayService != null) {
                    if (OverlayService.overlayService.controlCenter != null) {
                        // A move right, or back to the start, hides the panel and resets its
                        // offset to zero. OverlayPanelHelper.refresh runs only when the panel was
                        // visible and a Home instance exists.
                        if (deltaX >= 0) {
                            if (OverlayService.overlayService.controlCenter.getVisibility() != GONE) {
                                OverlayService.overlayService.controlCenter.setVisibility(GONE);
                                if (Home.instance != null) {
                                    OverlayPanelHelper.refresh();
                                }
                            }
                            OverlayService.overlayService.controlCenter.setPanelOffset(0, 0);
                            return true;
                        } else {
                            if (OverlayService.overlayService.controlCenter.getVisibility() != VISIBLE) {
                                OverlayService.overlayService.controlCenter.setVisibility(VISIBLE);
                                if (Home.instance != null) {
                                    OverlayPanelHelper.setState(OverlayPanelHelper.STATE_PANEL);
                                }
                            }
                            // deltaX is negated so that the leftward distance is positive. alpha
                            // reaches 1 at GestureHelper.openThreshold; with a threshold of 300, a
                            // 150 px pull gives 0.5.
                            deltaX = -deltaX;

                            float alpha = Math.min(deltaX / GestureHelper.openThreshold, 1f);

                            OverlayService.overlayService.controlCenter.setPanelOffset(alpha, deltaX);
                            return true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                expanded = false;
                removeCallbacks(longPressRunnable);
                // If the long press expanded the handle, its 16 dp width is restored. The icon is
                // hidden, given a new background, and shown again 200 ms later.
                if (binding.layout.getVisibility() != GONE) {
                    binding.layout.setVisibility(GONE);
                    binding.icon.setVisibility(GONE);
                    layoutParams.width = AppUtils.dpToPx(getContext(), 16);
                    windowManager.updateViewLayout(this, layoutParams);
                    binding.icon.setBackgroundResource(2131231150);
                    postDelayed(() -> binding.icon.setVisibility(VISIBLE), 200);
                }
                if (OverlayService.overlayService != null) {
                    if (OverlayService.overlayService.controlCenter != null) {
                        // The release decides the panel: an alpha of 0.2 or more opens it, and
                        // anything lower closes it. With a threshold of 300 that is 60 px of
                        // leftward drag.
                        if (OverlayService.overlayService.controlCenter.getAlpha() >= 0.2f) {
                            OverlayService.overlayService.controlCenter.setPanelVisible(true);
                        } else {
                            OverlayService.overlayService.controlCenter.setPanelVisible(false);
                        }
                    }
                }
                break;
        }

        // Every event is consumed, so this window receives the whole gesture.
        return true;
    }
    // A long press widens the handle and lets it be dragged vertically
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Any failure in vibrating or updating the window is logged instead of being thrown
            // from the posted runnable.
            try {
                AppUtils.vibrate(getContext(), 24);

                // expanded is set before the window is widened, so the moves that follow drag the
                // window vertically.
                expanded = true;

                layoutParams.width = AppUtils.dpToPx(getContext(), 78);
                windowManager.updateViewLayout(ControlCenterHandleView.this, layoutParams);

                binding.layout.setVisibility(VISIBLE);
                binding.icon.setBackgroundResource(2131231152);
            } catch (Exception e) {
                Logger.error("runnableLongClick", e);
            }
        }
    };
}
