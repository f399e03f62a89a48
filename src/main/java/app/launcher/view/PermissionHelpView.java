/*
 * Full-screen help view added directly to the WindowManager as a system overlay, so it can appear
 * above other apps. show adds it only when the overlay permission is granted and schedules its own
 * removal after five seconds. A tap removes it sooner through the same dismiss path.
 */
package app.launcher.view;

import common.Logger;

import binding.PermissionHelpBinding;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class PermissionHelpView extends FrameLayout {

    private PermissionHelpBinding binding;

    public PermissionHelpView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = PermissionHelpBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Hides the view first and then removes it from the window manager.
     */
    public void dismiss() {
        setVisibility(View.GONE);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            try {
                // A second dismiss, such as a tap followed by the timer, finds the view already
                // removed; the exception that removal throws is ignored.
                manager.removeView(this);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    public void show() {
        // Without the draw-over-apps permission the view is never added and no timer is set.
        if (!Settings.canDrawOverlays(getContext())) {
            return;
        }
        try {
            WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            if (manager != null) {
                WindowManager.LayoutParams params;
                // Android O and later require TYPE_APPLICATION_OVERLAY for such windows; older
                // versions use TYPE_SYSTEM_ALERT.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
                } else {
                    params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
                }
                manager.addView(this, params);
                // The timer is posted on this view and fires after 5000ms whether or not the user
                // has already tapped.
                postDelayed(() -> dismiss(), 5000);
            }
        } catch (Exception e) {
            Logger.error("show permission help", e);
        }
    }
}
