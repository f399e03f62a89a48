/*
 * Shows launcher overlays as system windows through the WindowManager: a dialog, top, left, bottom
 * or center help hints, and a notification banner. Each show method first calls removeViews,
 * builds a new view with LayoutParams (the overlay window type from O on, TYPE_PHONE before),
 * stores it in its field and posts that field's runnable on the handler, which attaches the view
 * when it runs. The top, bottom and notification views are detached again by their runnables after
 * a fixed time; the others stay until removeViews. getInstance hands out one shared object until
 * reset drops it.
 */
package anim;

import common.Logger;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import app.launcher.view.CenterOverlayView;
import app.launcher.view.ContentOverlayView;
import app.launcher.view.DialogOverlayView;
import app.launcher.view.DialogTextListener;
import app.launcher.view.HintOverlayView;
import app.launcher.view.OverlayNoticeView;
import app.launcher.view.TopOverlayView;

import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;

public class OverlayWindows {
    private static OverlayWindows instance;
    private Handler handler;
    private Context context;
    /**
     * Package-private, together with topView, bottomView and notificationView, so the helper
     * runnables in this package can attach, remove and compare them.
     */
    WindowManager windowManager;
    TopOverlayView topView;
    private HintOverlayView leftView;
    OverlayNoticeView bottomView;

    /**
     * Each runnable is one fixed object, so the removeCallbacks in its show method cancels a still
     * pending attach of the same kind; because the runnable reads the field when it runs, it
     * attaches whichever view was stored last.
     */
    private Runnable topRunnable = new TopHelpRunnable(this);

    /**
     * The left, center and dialog runnables only attach, so their views stay until removeViews.
     * Removing first lets a rerun attach the view again, since addView throws for a view already
     * added; on a first run the removal throws and is ignored.
     */
    private Runnable leftRunnable = new Runnable() {
        @Override
        public void run() {
            if (leftView == null) return;
            try{windowManager.removeView(leftView);}catch (Exception e){}
            try{windowManager.addView(leftView, leftView.getLayoutParams());}catch (Exception e){}
        }
    };

    private Runnable bottomRunnable = new BottomHelpRunnable(this);

    private CenterOverlayView centerView = null;
    private Runnable centerRunnable = new Runnable() {
        @Override
        public void run() {
            if (centerView == null) return;
            try{windowManager.removeView(centerView);}catch (Exception e){}
            try{windowManager.addView(centerView, centerView.getLayoutParams());}catch (Exception e){}
        }
    };

    private DialogOverlayView dialogView = null;
    private Runnable dialogRunnable = new Runnable() {
        @Override
        public void run() {
            if (dialogView == null) return;
            try{windowManager.removeView(dialogView);}catch (Exception e){}
            try{windowManager.addView(dialogView, dialogView.getLayoutParams());}catch (Exception e){}
        }
    };
    ContentOverlayView notificationView = null;

    private Runnable notificationRunnable = new NotificationRunnable(this);

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public OverlayWindows(Context context) {
        this.context = context;
        // new Handler() binds to the looper of the constructing thread, so the constructor must
        // run on a thread that has one, such as the main thread.
        this.handler = new Handler();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The first Context passed in is kept; the contexts of later calls are ignored until reset
     * clears the instance.
     */
    public static OverlayWindows getInstance(Context context){
        if (instance==null) instance = new OverlayWindows(context);
        return instance;
    }

    /**
     * type picks the dialog variant and what its buttons do: settings opens SettingsActivity with
     * xHomeBar only for type 3, and permission opens the write-settings screen for type 1 and
     * accessibility settings for any other type.
     */
    public void showDialog(String title, String text, final int type) {
        try{
            removeViews();
            dialogView = new DialogOverlayView(context, type);
            dialogView.setTitleAndText(title, text);
            dialogView.setDialogTextListener(new DialogTextListener() {
                @Override
                public void onDismiss() {
                    removeViews();
                }

                @Override
                public void onSettingsClick() {
                    removeViews();
                    if(type == 3){
                        Intent intent = new Intent(context, SettingsActivity.class);
                        // startActivity from a context that is not an activity requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("xHomeBar", true);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onPermissionClick() {
                    removeViews();
                    if(type == 1){
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:"+context.getPackageName()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity guards the launch, so a device with no matching settings
                        // screen gets no intent instead of an ActivityNotFoundException.
                        if (intent.resolveActivity(context.getPackageManager())!=null) context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(context.getPackageManager())!=null) context.startActivity(intent);

                        // After opening accessibility settings, a bottom notice of type 3 is
                        // shown; getInstance returns this same object unless reset ran.
                        OverlayWindows.getInstance(context).showBottomHelp(3);
                    }
                }
            });

            WindowManager.LayoutParams lp;
            // The dialog is full screen and, unlike the help views, lacks FLAG_NOT_FOCUSABLE, so
            // its window can take key focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,

                        PixelFormat.TRANSLUCENT);
            }else {
                lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }

            //Notch display
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Short-edges cutout mode lets the dialog window extend into a display cutout
                // along the short screen edges.
                LayoutFlags.setCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            }

            // The runnable reads these params back with getLayoutParams when it calls addView.
            dialogView.setLayoutParams(lp);

            // The dialog is attached on the next handler turn with no delay, unlike the 400 ms and
            // 2000 ms waits of the help views.
            handler.removeCallbacks(dialogRunnable);
            handler.post(dialogRunnable);
        }catch (Exception e){}
    }

    public void showTopHelp() {
        try{
            removeViews();
            topView = new TopOverlayView(context);

            LayoutParams lp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }else {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_PHONE,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            lp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            topView.setLayoutParams(lp);

            handler.removeCallbacks(topRunnable);
            // Attached after 400 ms, then removed by TopHelpRunnable 4000 ms later.
            handler.postDelayed(topRunnable, 400);
        }catch (Exception e){}
    }

    public void pause(){
    }

    public void stop(){
    }

    public void showLeftHelp(){
        try{
            removeViews();
            leftView = new HintOverlayView(context);

            LayoutParams lp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }else {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        LayoutParams.TYPE_PHONE,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            lp.gravity = Gravity.TOP|Gravity.LEFT;
            leftView.setLayoutParams(lp);

            handler.removeCallbacks(leftRunnable);
            // The left hint has no timed removal; it stays until removeViews runs.
            handler.postDelayed(leftRunnable, 400);
        }catch (Exception e){}
    }

    public void showBottomHelp(int type){
        Logger.info("drawHelpExt "+type);
        try{
            removeViews();
            bottomView = new OverlayNoticeView(context);
            // type is handed to OverlayNoticeView.setUp; showDialog passes 3.
            bottomView.setUp(type);

            LayoutParams lp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }else {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_PHONE,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            lp.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
            bottomView.setLayoutParams(lp);

            handler.removeCallbacks(bottomRunnable);
            // Attached after 400 ms; BottomHelpRunnable keeps it for 8000 ms.
            handler.postDelayed(bottomRunnable, 400);
        }catch (Exception e){}
    }

    public void showCenterHelp(){
        try{
            removeViews();
            centerView = new CenterOverlayView(context);

            LayoutParams lp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }else{
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                        LayoutParams.TYPE_PHONE,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            // No gravity is set because the window fills the screen; attachment waits 2000 ms, and
            // nothing here removes the view later.
            centerView.setLayoutParams(lp);
            handler.removeCallbacks(centerRunnable);
            handler.postDelayed(centerRunnable, 2000);
        }catch (Exception e){}
    }

    /** icon is a drawable id, shown with title and text in a top banner for four seconds. */
    public void showNotification(int icon, String title, String text){
        try{
            removeViews();
            notificationView = new ContentOverlayView(context);
            notificationView.setContent(icon, title, text);

            LayoutParams lp;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_APPLICATION_OVERLAY,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }else{
                lp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                        LayoutParams.TYPE_PHONE,
                        LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            lp.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
            notificationView.setLayoutParams(lp);

            handler.removeCallbacks(notificationRunnable);
            handler.post(notificationRunnable);
        }catch (Exception e){
            // This is the only show method that logs a failure; the others ignore theirs.
            Logger.error("notification", e);
        }
    }

    /**
     * Each removal has its own try: a view whose attach is still pending is not attached yet, so
     * its removeView throws; its field is cleared all the same and the views after it are removed.
     */
    public void removeViews() {
        try{
            if (topView!=null){
                // Each view is set GONE before its removal, so a view whose removal throws is at
                // least not drawn.
                topView.setVisibility(View.GONE);
                try{windowManager.removeView(topView);}catch (Exception e){}
                topView = null;
            }
            if (leftView!=null){
                leftView.setVisibility(View.GONE);
                try{windowManager.removeView(leftView);}catch (Exception e){}
                leftView = null;
            }
            // The accessibility service's own help is removed on every call while that service is
            // running, even if no overlay here is shown.
            if(AccessibilityServiceExt.instance!=null) AccessibilityServiceExt.instance.removeHelp();
            if (bottomView!=null){
                bottomView.setVisibility(View.GONE);
                try{windowManager.removeView(bottomView);}catch (Exception e){}
                bottomView = null;
            }
            if (centerView!=null){
                centerView.setVisibility(View.GONE);
                try{windowManager.removeView(centerView);}catch (Exception e){}
                centerView = null;
            }
            if (dialogView!=null){
                dialogView.setVisibility(View.GONE);
                try{windowManager.removeView(dialogView);}catch (Exception e){}
                dialogView = null;
            }

            // The static pendingIntent of ContentOverlayView is cleared on every call, whether or
            // not a notification banner is shown.
            ContentOverlayView.pendingIntent = null;
            if (notificationView!=null){
                notificationView.setVisibility(View.GONE);
                try{windowManager.removeView(notificationView);}catch (Exception e){}
                notificationView = null;
            }
        }catch (Exception e){}
    }

}
