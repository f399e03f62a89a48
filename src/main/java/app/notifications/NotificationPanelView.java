/*
 * Builds and drives a full-screen notification panel that lives in its own overlay window and
 * slides down from above the screen and back up out of view. showPanel attaches the view hidden
 * and parked one screen height up, setPanelVisible animates it in and out, and
 * refreshNotifications reads the active notifications from NotificationServiceCustom on a
 * background task and posts them into the adapter and the header. dispatchTouchEvent turns
 * vertical drags at the top of the list into clearing the list or expanding the header, and arms a
 * long-press timer that opens a wallpaper picker layer. A blurred, quarter-size copy of the
 * wallpaper is kept in a static field and painted into the blur views of the list rows and header
 * before each frame; blurEnabled turns that off while the whole panel is being dragged. Battery,
 * signal, carrier and network widgets are refreshed through calls that post their view work to
 * this view.
 */
package app.notifications;

import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import app.overlay.OverlayPanelHelper;

import app.ui.binding.NotificationPanelBinding;

import app.notification.animator.ItemAddAnimator;
import app.notification.animator.ItemRemoveAnimator;

import app.notification.ui.NotificationAdapter;
import app.notification.ui.NotificationCallback;
import app.notification.ui.ViewPagerLSAdapter;

import app.launcher.view.LockScreenExtListener;
import app.launcher.view.MpController;
import app.launcher.view.TutorialCallback;

import app.resources2.AppContextHolder;

import anim.LayoutFlags;

import launcher.popup.AppLauncher;
import launcher.popup.StatusBarHelper;
import launcher.popup.CameraHelper;
import launcher.popup.TorchStateCallback;
import launcher.popup.ItemTouchCallback;
import launcher.popup.NotificationItemDecoration;
import launcher.popup.NotificationAccessHelper;
import launcher.popup.AppSettings;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsLSLayout;
import com.ralrefen.openlauncher.activity.settings.SettingsWallpaper;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

import java.util.ArrayList;

/**
 * The touch state is split in two: touchStartY serves the whole-panel drag in handlePanelTouch,
 * while touchStartX, touchDownY and dragging serve the list gestures in dispatchTouchEvent. The
 * status update methods post their view work to this view's queue, so callers on other threads do
 * not touch views directly.
 */
public class NotificationPanelView extends FrameLayout {

    /**
     * Its items list is replaced wholesale by refreshNotifications and emptied by
     * clearNotificationList. Range notifications for it start at position 1, so position 0 is not
     * one of the items.
     */
    public NotificationAdapter notificationAdapter = null;
    NotificationPanelBinding binding;
    /**
     * Backs the wallpaper pager in the long-press layer. It is reloaded each time that layer opens
     * and after a wallpaper is deleted, and its callback writes the selection to the database.
     */
    ViewPagerLSAdapter wallpaperAdapter;
    /**
     * Static, so every instance shares one bitmap. updateBlurBackground writes it from a
     * background thread and preDrawListener reads it before each frame; while it is null, blur
     * drawing is skipped.
     */
    private static Bitmap blurBitmap;
    /**
     * Set to null by removeFromWindow after a removal and fetched again lazily by showPanel and
     * removeFromWindow, so it must be null-checked before use.
     */
    private WindowManager windowManager;
    /**
     * Raw Y of the last down seen by dispatchTouchEvent. Up and cancel reset it to 0, and a move
     * that finds 0 treats the current point as the start.
     */
    private float touchDownY = 0;
    private WrapContentLinearLayoutManager layoutManager;
    /**
     * Latches once a list drag crosses the 160 px threshold, so clearing or expanding fires at
     * most once per gesture; it is reset on up or cancel.
     */
    private boolean dragging = false;
    /**
     * Raw Y of the down seen by handlePanelTouch, kept apart from touchDownY because the two
     * handlers see separate event streams.
     */
    private float touchStartY;
    /**
     * Gate for the per-frame blur redraw. handlePanelTouch clears it on the first move of a panel
     * drag, and setPanelVisible(false) sets it again as the hide begins.
     */
    private boolean blurEnabled = true;

    /**
     * All setup happens in initViews, which needs this context for inflation and system services.
     */
    public NotificationPanelView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Posts a runnable that posts again, so the flags land two queue turns later instead of during
     * the current callback. The combined flags hide the navigation and status bars in sticky
     * immersive mode. It is called on focus change and on every system UI visibility change, so
     * bars the system brings back are hidden again. Any exception is swallowed.
     */
    private void hideSystemUi() {
        NotificationPanelView.this.post(() -> {
            try {
                NotificationPanelView.this.post(() -> NotificationPanelView.this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Reverses the long-press layer: the content layer returns to scale 1, zero translation and
     * full alpha, while the overlay fades to 0 and is then set GONE. With isActionFinish true, the
     * panel itself is hidden once the content animation ends. Because ViewPropertyAnimator keeps
     * its listener for later animations, this listener stays on contentLayer until replaced.
     */
    private void restoreScale(boolean isActionFinish) {
        binding.contentLayer.animate().scaleX(1).scaleY(1).translationY(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (isActionFinish) {
                    setPanelVisible(false);
                }
            }
        }).start();
        binding.overlayLayer.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.overlayLayer.setVisibility(GONE);
            }
        }).start();
    }

    /**
     * Slides bottomPanel down by its own height, then sets it GONE. Only when isActionFinish is
     * true does it chain into restoreScale(true), giving the order: bottom panel out, content
     * restored, panel hidden.
     */
    final void hideNotificationList(boolean isActionFinish) {
        binding.bottomPanel.animate().translationY(binding.bottomPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.bottomPanel.setVisibility(GONE);
                if (isActionFinish) {
                    restoreScale(isActionFinish);
                }
            }
        }).start();
    }

    /**
     * Posted by dispatchTouchEvent after the long-press timeout when the header is visible. It is
     * cancelled by a move of 36 px or more, by up or cancel, and by any touch on the flashlight or
     * camera buttons. The early return keeps a second long press from rebuilding the layer while
     * it is already shown.
     */
    Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding.overlayLayer.getVisibility() == VISIBLE) {
                return;
            }
            Logger.debug("runnableLongClick --------");
            try {
                AppUtils.vibrate(getContext(), 48);
                // Both button listeners are set each time the layer opens. FLAG_ACTIVITY_NEW_TASK
                // is required when startActivity is called from a context that is not an Activity.
                // After launching, the bottom panel slides away and the panel is hidden.
                binding.wallpaperButton.setOnClickListener(view -> {
                    Intent i = new Intent(getContext(), SettingsWallpaper.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(i);
                    hideNotificationList(true);
                });
                // Passes a style extra of 0. The launch is skipped if no activity resolves, but
                // the list is hidden and the panel closed either way.
                binding.lsLayoutButton.setOnClickListener(view -> {
                    Intent i = new Intent(getContext(), SettingsLSLayout.class);
                    i.putExtra("style", 0);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (i.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(i);
                    }
                    hideNotificationList(true);
                });
                // The adapter is reloaded and set on the pager again so the pages are rebuilt from
                // the current database. The pager then opens at the position of the wallpaper the
                // database reports as selected.
                wallpaperAdapter.reload();
                wallpaperAdapter.notifyDataSetChanged();
                binding.pager.setAdapter(wallpaperAdapter);
                binding.pager.setCurrentItem(wallpaperAdapter.getItems().indexOf(Application.getInstance().getDatabase().getSelectedWallpaper()));
                // The overlay is made visible at alpha 0 first so it can fade in rather than
                // appear at once.
                binding.overlayLayer.setAlpha(0);
                binding.overlayLayer.setVisibility(VISIBLE);
                binding.pageIndicator.setViewPager(binding.pager);
                // Posting to the pager runs the animations after the work already queued on it.
                binding.pager.post(() -> {
                    // setListener(null) clears a listener that restoreScale may have left on
                    // contentLayer; with isActionFinish true, that listener would hide the whole
                    // panel when this shrink ends. The content layer shrinks to 0.6 and fades out
                    // while the overlay fades in.
                    binding.contentLayer.animate().scaleX(0.6f).scaleY(0.6f).alpha(0).setListener(null).start();
                    binding.overlayLayer.animate().alpha(1).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animator) {
                            // The highlight is shown only when shouldShowTutorial returns true for
                            // this id. It is 28 dp square, placed 10 dp in from the wallpaper
                            // button's x and the anchor view's y.
                            if (AppSettings.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls1")) {
                                int sizeOverlay = AppUtils.dpToPx(getContext(), 28);
                                int overlayMargin = AppUtils.dpToPx(getContext(), 10);
                                int[] size = new int[]{sizeOverlay, sizeOverlay};
                                int[] position = new int[]{(int) binding.wallpaperButton.getX() + overlayMargin, (int) binding.anchorView.getY() + overlayMargin};
                                Logger.info(binding.wallpaperButton.getX() + "  -  " + binding.wallpaperButton.getY());
                                binding.tutorialView.show(ResourcesCompat.getDrawable(getResources(), R.drawable.highlight, null), getResources().getString(R.string.lock_screen_layout_settings_tutorial_1), "tutorial_id_ls_custom_ls1", size, position, new TutorialCallback() {
                                    @Override
                                    public void onDismiss() {
                                    }
                                });
                            }
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animator) {
                        }
                    }).start();
                });
            } catch (Exception e) {
                // Any failure in the layer setup is logged, and the gesture goes no further.
                Logger.error("runnableLongClick", e);
            }
        }

    };

    private void setupPlaceholder() {
    }

    /**
     * Touches on the touch area go to the same handler as touches the panel itself receives in
     * onTouchEvent.
     */
    private void setupTouchListener() {
        binding.touchArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return handlePanelTouch(event);
            }
        });
    }

    /**
     * Swaps the list's item animator between the add and remove variants, but only when the
     * current one is a different type, so repeated calls leave a running animator in place. The
     * add variant doubles the add duration: with an animationDuration of 200, adds take 400 ms and
     * the other three take 200 ms. The remove variant uses the same duration for all four.
     */
    private void applyItemAnimator(boolean animateAdd) {
        if (animateAdd) {
            if (!(binding.notificationList.getItemAnimator() instanceof ItemAddAnimator)) {
                binding.notificationList.setItemAnimator(new ItemAddAnimator());
                binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animationDuration * 2);
                binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animationDuration);
            }
        } else {
            if (!(binding.notificationList.getItemAnimator() instanceof ItemRemoveAnimator)) {
                binding.notificationList.setItemAnimator(new ItemRemoveAnimator());
                binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animationDuration);
            }
        }
    }

    /**
     * Order matters: the binding is inflated and added first because every later step reads its
     * views. The steps that follow theme the buttons, set up the list, touch handlers, window
     * parameters, wallpaper pager, header listener and status bar margins, and finish by saving
     * settings.
     */
    private void initViews() {
        // Kept for showPanel and removeFromWindow.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = NotificationPanelBinding.inflate(inflater);
        // The inflated root fills this frame in both directions.
        addView(binding.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (AppSettings.getInstance().isDarkMode()) {
            binding.overlayButton.setBackgroundResource(R.drawable.shape_oval_dark);
        }
        // Icon pack drawables take precedence over dark mode. Without an icon pack, dark mode
        // picks the dark-theme icons, and with neither the layout's own icons stay.
        if (IconPackManager.get().customIconPack()) {
            binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_state_flashlight_on_dark));
            binding.cameraButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_camera_dark));
        } else {
            if (AppSettings.getInstance().isDarkMode()) {
                binding.flashlightButton.setImageResource(R.drawable.ic_state_flashlight_on_dark_theme);
                binding.cameraButton.setImageResource(R.drawable.ic_camera_dark_theme);
            }
        }

        // For tall screens only, the flashlight and camera buttons take the same edge margin and a
        // square size from dimension resources, as both width and height use the height dimension.
        // Example: 2700 / 1080 = 2.5 qualifies, while 2400 / 1080 ≈ 2.22 keeps the layout sizes.
        float ratio = (float) AppContextHolder.getInstance().getScreenHeight() / AppContextHolder.getInstance().getScreenWidth();
        if (ratio >= 2.5f) {
            int margin = getResources().getDimensionPixelSize(R.dimen.notification_center_flashlight_margin);
            int height = getResources().getDimensionPixelSize(R.dimen.notification_center_flashlight_height);
            RelativeLayout.LayoutParams flashlightParams = (RelativeLayout.LayoutParams) binding.flashlightButton.getLayoutParams();
            flashlightParams.leftMargin = margin;
            flashlightParams.width = height;
            flashlightParams.height = height;
            binding.flashlightButton.setLayoutParams(flashlightParams);
            RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) binding.cameraButton.getLayoutParams();
            cameraParams.rightMargin = margin;
            cameraParams.width = height;
            cameraParams.height = height;
            binding.cameraButton.setLayoutParams(cameraParams);
        }
        notificationAdapter = new NotificationAdapter(getContext(), new NotificationCallback() {
            @Override
            public void onSettingsClick(StatusBarNotification data) {
                // On O and later, the package goes in the "android.provider.extra.APP_PACKAGE"
                // extra. Older releases get it under app_package, with the value of getUserId
                // under app_uid. The panel is hidden whether or not a settings activity resolves.
                Intent i = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    i.putExtra("android.provider.extra.APP_PACKAGE", data.getPackageName());
                } else {
                    i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    i.putExtra("app_package", data.getPackageName());
                    i.putExtra("app_uid", data.getUserId());
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (i.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(i);
                }
                setPanelVisible(false);
            }

            @Override
            public void onNotificationClick(StatusBarNotification item) {
                try {
                    if (item.getNotification().contentIntent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Bundle bundle = ActivityOptions.makeBasic()
                                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                    .toBundle();
                            item.getNotification().contentIntent.send(bundle);
                        } else {
                            item.getNotification().contentIntent.send();
                        }
                    }
                    setPanelVisible(false);
                    NotificationServiceCustom.myService.cancelNotification(item.getKey());
                } catch (Exception e) {
                    Logger.error("send pending intent", e);
                }
            }

            @Override
            public void onItemsChanged() {
                applyItemAnimator(false);
            }
        }, true);
        // Passes the page number the adapter reports to the header.
        notificationAdapter.setMpController(new MpController() {
            @Override
            public void onHeightMeasured(int page) {
                binding.header.onPosition(page);
            }
        });
        // Kept in a field because dispatchTouchEvent asks it whether the first item is fully
        // visible before starting a list drag.
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        binding.notificationList.setLayoutManager(layoutManager);
        binding.notificationList.setAdapter(notificationAdapter);
        // The first animator is the remove type but gets the doubled add duration of the add
        // variant. A later applyItemAnimator(false) leaves it in place because its type already
        // matches.
        binding.notificationList.setItemAnimator(new ItemRemoveAnimator());
        binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animationDuration * 2);
        binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animationDuration);
        binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animationDuration);
        binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animationDuration);
        // Swipe gestures on rows are handled by ItemTouchCallback, which is given the adapter.
        ItemTouchHelper.Callback callback = new ItemTouchCallback(notificationAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(binding.notificationList);

        // Row spacing comes from the icon pack's top and bottom margins, or from the context
        // otherwise.
        if (IconPackManager.get().customIconPack()) {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(IconPackManager.get().themeConfig.notification.getItem_margin_top(), IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        } else {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(getContext()));
        }

        setupPlaceholder();
        setupTouchListener();

        // Each event cancels a pending long press. Down starts a 240 ms grow to 1.1. Only if the
        // grow completes, which means the finger is held that long, does the toggle run: an
        // optional toast, a vibration, a 120 ms shrink back, then a torch state check. An earlier
        // release cancels the grow instead, so a short tap never toggles the torch. The event is
        // always consumed.
        binding.flashlightButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeCallbacks(longPressRunnable);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Stored in the shared animator field so the matching up or cancel can
                        // cancel this same grow.
                        animator = binding.flashlightButton.animate();
                        animator.scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(@NonNull Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(@NonNull Animator animation) {
                                        if (AppSettings.getInstance().isToastOnEnd()) {
                                            Toast.makeText(getContext(), getContext().getString(R.string.notification_center_toggle_flash_light), Toast.LENGTH_SHORT).show();
                                        }
                                        AppUtils.vibrate(getContext(), 60);
                                        // The listener is cleared before shrinking so the end of
                                        // the shrink does not run the toggle a second time.
                                        animator.setListener(null).scaleX(1.f).scaleY(1f).setDuration(120).start();
                                        // A true result means the torch is on, so this switches
                                        // it off, and the other way round. The icon change is
                                        // posted so it runs on this view's thread.
                                        CameraHelper.checkState(getContext(), new TorchStateCallback() {
                                            @Override
                                            public void onResult(boolean isSuccess) {
                                                post(() -> {
                                                    if (isSuccess) {
                                                        CameraHelper.turnOff(getContext());
                                                        binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_state_flashlight_off_dark));
                                                    } else {

                                                        CameraHelper.turnOn(getContext());
                                                        binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_state_flashlight_on_dark));
                                                    }
                                                });
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAnimationCancel(@NonNull Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(@NonNull Animator animator) {
                                    }
                                }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The listener is replaced before cancel() because ViewPropertyAnimator
                        // reports to whichever listener is current. The cancelled grow then
                        // reaches this listener, whose onAnimationEnd does nothing and whose
                        // onAnimationCancel only shows an optional toast, instead of the toggle.
                        // The shrink that follows runs with no listener.
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animator) {
                                if (AppSettings.getInstance().isToastOnCancel()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.notification_center_toggle_flash_light), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animator) {

                            }
                        });
                        animator.cancel();
                        animator.setListener(null).scaleX(1.f).scaleY(1f).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Follows the same hold-to-trigger pattern as the flashlight button, with a 240 ms grow
        // and a 120 ms shrink.
        binding.cameraButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                removeCallbacks(longPressRunnable);
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        animator = binding.cameraButton.animate();
                        animator.scaleX(1.1f)
                                .scaleY(1.1f)
                                .setDuration(240)
                                .setListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(@NonNull Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(@NonNull Animator animation) {
                                        try {
                                            if (AppSettings.getInstance().isToastOnEnd()) {
                                                Toast.makeText(getContext(), getContext().getString(R.string.notification_center_camera), Toast.LENGTH_SHORT).show();
                                            }
                                            AppUtils.vibrate(getContext(), 60);
                                            animator.setListener(null).scaleX(1.f).scaleY(1f).setDuration(120).start();
                                            // Without camera permission, a request goes through
                                            // Home.instance with request code 1255 and the panel
                                            // is hidden. If Home.instance is null, nothing happens
                                            // beyond the animation.
                                            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                                if (Home.instance == null) {
                                                    return;
                                                }
                                                ActivityCompat.requestPermissions(Home.instance, new String[]{Manifest.permission.CAMERA}, 1255);
                                                setPanelVisible(false);
                                                return;
                                            }
                                            // The panel is hidden before the still-image camera
                                            // starts. If no activity handles the intent, a toast
                                            // is shown instead and the panel stays open.
                                            Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                                            if (i.resolveActivity(getContext().getPackageManager()) != null) {
                                                setPanelVisible(false);
                                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                getContext().startActivity(i);
                                            } else {
                                                Toast.makeText(getContext(), getContext().getString(R.string.notification_center_camera_not_resolve), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                            Logger.error("onAnimationEnd", e);
                                        }
                                    }

                                    @Override
                                    public void onAnimationCancel(@NonNull Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(@NonNull Animator animator) {
                                    }
                                }).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animator) {

                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(@NonNull Animator animator) {
                                if (AppSettings.getInstance().isToastOnCancel()) {
                                    Toast.makeText(getContext(), getContext().getString(R.string.notification_center_camera), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(@NonNull Animator animator) {

                            }
                        });
                        animator.cancel();
                        animator.setListener(null).scaleX(1.f).scaleY(1f).setDuration(120).start();
                        break;
                }
                return true;
            }
        });
        // The panel is hidden first; settings open only if Home.instance exists.
        binding.settingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPanelVisible(false);
                if (Home.instance != null) {
                    Home.instance.openSettings();
                }
            }
        });
        // refreshServiceState shows this button only while notifications are enabled and
        // notification access is missing. Pressing it hides the panel and asks for that access.
        binding.overlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setPanelVisible(false);
                NotificationAccessHelper.requestPermission(getContext());
            }
        });
        // A full-screen window. APPLICATION_OVERLAY is the overlay type apps must use from O
        // onward, and TYPE_PHONE is used before that. FLAG_LAYOUT_IN_SCREEN lays the window out
        // against the whole screen. showPanel passes these parameters to addView by reading them
        // back through getLayoutParams.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // On P and later, SHORT_EDGES lets the window extend into a display cutout on the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LayoutFlags.setCutoutMode(layoutParams, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        setLayoutParams(layoutParams);

        // Any change in system UI visibility re-applies the immersive flags.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });

        // A null item stands for the "add new" page: it opens the wallpaper settings with addNew
        // set, then restoreScale(true) closes the layer and the panel. Otherwise, each listed
        // wallpaper with status 1 is reset to 0 before the chosen one is set to 1, leaving it the
        // only selected entry among those listed. The blur background is then rebuilt, and
        // restoreScale(false) returns to the panel without hiding it.
        wallpaperAdapter = new ViewPagerLSAdapter(getContext(), new ViewPagerLSAdapter.WallpaperCallback() {
            @Override
            public void onSelected(WallpaperDBItem item) {
                if (item == null) {
                    Intent i = new Intent(getContext(), SettingsWallpaper.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("addNew", true);
                    getContext().startActivity(i);
                    restoreScale(true);
                } else {
                    ArrayList<WallpaperDBItem> list = Application.getInstance().getDatabase().getAllWallpapers();
                    for (WallpaperDBItem wallpaperDBItem : list) {
                        if (wallpaperDBItem.getStatus() == 1) {
                            wallpaperDBItem.setStatus(0);
                            Application.getInstance().getDatabase().updateWallpaperStatus(wallpaperDBItem, 0);
                        }
                    }
                    item.setStatus(1);
                    Application.getInstance().getDatabase().updateWallpaperStatus(item, 1);
                    updateBlurBackground();
                    restoreScale(false);
                }
            }

            @Override
            public void onDeleted(WallpaperDBItem item) {
                // The index is read before deleting. If the deleted wallpaper was the selected
                // one, the first remaining wallpaper, if one remains, becomes selected.
                int index = wallpaperAdapter.getItems().indexOf(item);
                Application.getInstance().getDatabase().deleteWallpaper(item);
                if (item.getStatus() == 1 && !Application.getInstance().getDatabase().getAllWallpapers().isEmpty()) {
                    Application.getInstance().getDatabase().updateWallpaperStatus(Application.getInstance().getDatabase().getAllWallpapers().get(0), 1);
                }
                wallpaperAdapter.reload();
                wallpaperAdapter.notifyDataSetChanged();
                binding.pager.setAdapter(wallpaperAdapter);
                binding.pager.setCurrentItem(index - 1);
                binding.pageIndicator.setViewPager(binding.pager);
            }
        });

        // With clipToPadding off, 68 dp of side padding lets the neighbouring pages show at both
        // edges, and the pages are spaced 32 dp apart.
        binding.pager.setAdapter(wallpaperAdapter);
        binding.pager.setClipToPadding(false);
        binding.pager.setPadding(AppUtils.dpToPx(getContext(), 68), 0, AppUtils.dpToPx(getContext(), 68), 0);
        binding.pager.setPageMargin(AppUtils.dpToPx(getContext(), 32));
        binding.pageIndicator.setViewPager(binding.pager);

        // Mirrors the adapter callbacks for items shown in the header. The difference is that
        // changes here switch to the add animator and reload the whole list.
        binding.header.setLockScreenExtListener(new LockScreenExtListener() {
            @Override
            public void onSettingsClick(StatusBarNotification data) {
                Intent i = new Intent();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    i.putExtra("android.provider.extra.APP_PACKAGE", data.getPackageName());
                } else {
                    i.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                    i.putExtra("app_package", data.getPackageName());
                    i.putExtra("app_uid", data.getUserId());
                }
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if (i.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(i);
                }
                setPanelVisible(false);
            }

            @Override
            public void onNotificationClick(StatusBarNotification item) {
                try {
                    if (item.getNotification().contentIntent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            Bundle bundle = ActivityOptions.makeBasic()
                                    .setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
                                    .toBundle();
                            item.getNotification().contentIntent.send(bundle);
                        } else {
                            item.getNotification().contentIntent.send();
                        }
                    }
                    setPanelVisible(false);
                    NotificationServiceCustom.myService.cancelNotification(item.getKey());
                } catch (Exception e) {
                    // Unlike the adapter callback, a failure here is logged as a warning with only
                    // its message.
                    Logger.warn("send pending intent " + e.getMessage());
                }
            }

            @Override
            public void onItemsChanged() {
                applyItemAnimator(true);
                refreshNotifications();
            }
        });
        // Each status bar margin setting moves the matching widget only when it is above 0, adding
        // 5 dp. For example, a left margin of 40 px at density 3 gives the carrier text 40 + 15 =
        // 55 px.
        if (AppSettings.getInstance().getStatusBarLeftMargin() > 0) {
            RelativeLayout.LayoutParams simTextParams = (RelativeLayout.LayoutParams) binding.simText.getLayoutParams();
            simTextParams.leftMargin = AppSettings.getInstance().getStatusBarLeftMargin() + AppUtils.dpToPx(getContext(), 5);
            binding.simText.setLayoutParams(simTextParams);
        }
        if (AppSettings.getInstance().getStatusBarRightMargin() > 0) {
            LinearLayout battery = binding.getRoot().findViewById(R.id.notification_center_battery);
            RelativeLayout.LayoutParams batteryParams = (RelativeLayout.LayoutParams) battery.getLayoutParams();
            batteryParams.rightMargin = AppSettings.getInstance().getStatusBarRightMargin() + AppUtils.dpToPx(getContext(), 5);
            battery.setLayoutParams(batteryParams);
        }
        // Saves AppSettings once setup has read from it.
        persistSettings();
    }

    /**
     * Drags the whole panel, but only upward: the delta is clamped so downward motion leaves it at
     * 0. For example, a down at 900 and a move to 700 give -200, while a move to 950 gives 0. The
     * first move also stops per-frame blur redraws. On release with the wallpaper layer GONE, the
     * panel hides whatever the distance; with the layer showing, it springs back to 0. All events
     * are consumed.
     */
    private boolean handlePanelTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getRawY() - touchStartY;
                setTranslationY(delta > 0 ? 0 : delta);
                blurEnabled = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (binding.overlayLayer.getVisibility() == GONE) {
                    setPanelVisible(false);
                } else {
                    animate().translationY(0).setListener(null).start();
                }
                break;
        }
        return true;
    }

    /**
     * The torch icon is set from the current torch state, posted to this view. The access button
     * is shown only when notifications are enabled and access is not granted, and that case
     * returns before the service check. With access granted and no running service instance,
     * NotificationServiceCustom is started.
     */
    private void refreshServiceState() {
        CameraHelper.checkState(getContext(), new TorchStateCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                post(() -> {
                    if (isSuccess) {
                        binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_state_flashlight_on_dark));
                    } else {
                        binding.flashlightButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(R.drawable.ic_state_flashlight_off_dark));
                    }
                });
            }
        });
        if (AppSettings.getInstance().isNotificationEnabled()) {
            if (!NotificationAccessHelper.isGranted(getContext())) {
                binding.overlayButton.setVisibility(VISIBLE);
                return;
            }
            if (NotificationServiceCustom.myService == null) {
                Intent serviceIntent = new Intent(getContext(), NotificationServiceCustom.class);
                getContext().startService(serviceIntent);
            }
            binding.overlayButton.setVisibility(GONE);
        } else {
            binding.overlayButton.setVisibility(GONE);
        }
    }

    /**
     * If the view is not attached, removeView throws and the exception is swallowed. windowManager
     * is nulled only after a successful removal, so the next showPanel fetches a fresh one.
     */
    public void removeFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    public void persistSettings() {
        AppSettings.getInstance().save();
    }

    /**
     * Runs before each frame while attached. Only when blur is enabled, the view is shown and a
     * blurred bitmap exists does it repaint every blur view found by getListBlur. Returning true
     * lets the frame draw in all cases.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (blurEnabled && isShown()) {
                if (blurBitmap == null) {
                    return true;
                }
                for (BlurViewNotification blur : getListBlur()) {
                    blur.drawBlur(true, blurBitmap);
                }
            }
            return true;
        }
    };

    /**
     * synchronized covers only handing the work to BackgroundTask; the fetch itself runs later on
     * that task. Active notifications are grouped by NotificationAdapter.groupNotifications. If
     * the service instance is null, only a debug line is logged and the list keeps its old
     * contents.
     */
    public synchronized void refreshNotifications() {
        BackgroundTask.executeNamed("initNotification", () -> {
            if (NotificationServiceCustom.myService != null) {
                try {
                    ArrayList<SbnExtNew> listNotificationNew = new ArrayList<>();

                    StatusBarNotification[] activeNotifications = NotificationServiceCustom.myService.getActiveNotifications();
                    if (activeNotifications != null && activeNotifications.length > 0) {
                        listNotificationNew.addAll(NotificationAdapter.groupNotifications(activeNotifications));
                    }
                    post(() -> {
                        try {
                            // A list that was empty gets its new rows inserted after the header
                            // row; otherwise the adapter is fully reset.
                            boolean isFreshList = notificationAdapter.items.size() == 0;
                            // The adapter now holds this very list object, so later changes to
                            // items change it too.
                            notificationAdapter.items = listNotificationNew;
                            if (isFreshList) {
                                notificationAdapter.notifyItemRangeInserted(1, listNotificationNew.size());
                            } else {
                                notificationAdapter.notifyDataSetChanged();
                            }
                            // Posted again so the header updates after the adapter has processed
                            // its change. At most 3 header items are taken: plain notifications as
                            // they are, groups by their first child, and other types skipped.
                            // Example: [group(a, b), n1, n2, n3] gives [a, n1, n2]. The header is
                            // then refreshed and made fully opaque.
                            post(() -> {
                                binding.header.shownItems.clear();
                                for (SbnExtNew item : listNotificationNew) {
                                    if (binding.header.shownItems.size() >= 3) {
                                        break;
                                    }
                                    if (item.getType() == SbnExtNew.ITEM_TYPE.NOTIFICATION) {
                                        binding.header.shownItems.add(item);
                                    } else if (item.getType() == SbnExtNew.ITEM_TYPE.GROUP) {
                                        binding.header.shownItems.add(item.getListSbnExtNew().get(0));
                                    }
                                }
                                binding.header.refresh();
                                binding.header.setAlpha(1f);
                            });
                        } catch (Exception e) {
                            Logger.error("notify nc", e);
                        }
                    });
                } catch (Throwable e) {
                    Logger.warn("init notification nc " + e.getMessage());
                }
            } else {
                Logger.debug("NotificationServiceCustom null");
            }
        });
    }

    public synchronized void onNotificationChanged(StatusBarNotification sbn) {
    }

    /**
     * Clears the header first. Removal is reported from position 1 with the old count, e.g. 4
     * items report positions 1 to 4. If the ranged notify throws, it falls back to a full reset.
     */
    public void clearNotificationList(boolean withAnim) {
        if (binding == null) {
            return;
        }
        // The header is cleared before the list, and the old count is read before clearing so the
        // removal range can still be reported.
        binding.header.clear(withAnim);
        int size = notificationAdapter.items.size();
        notificationAdapter.items.clear();
        try {
            if (withAnim) {
                // The list switches to the add animator before the removal is reported.
                applyItemAnimator(true);
                notificationAdapter.notifyItemRangeRemoved(1, size);
            } else {
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the battery level and charging flag from Application on this view's thread; any
     * failure is swallowed.
     */
    public void updateBattery() {
        post(() -> {
            try {
                StatusBarHelper.apply(Application.getInstance().batteryLevel, Application.getInstance().isCharging, binding.batteryView);
            } catch (Exception e) {
            }
        });
    }

    /**
     * The wallpaper is read and blurred on a background thread. It is scaled to a quarter of the
     * screen size in each direction; for example, 1080 × 2400 becomes 270 × 600. Blurring the
     * small copy spreads the blur over more of the screen than the same radius would on the full
     * image. If there is no wallpaper or a step throws, the placeholder background is shown
     * instead.
     */
    public void updateBlurBackground() {
        BackgroundTask.execute(() -> {
            try {
                Bitmap bm = AppLauncher.getWallpaperBitmap(getContext());
                if (bm != null) {
                    Bitmap scaled = Bitmap.createScaledBitmap(bm, Application.getInstance().getScreenWidth() / 4, Application.getInstance().getScreenHeight() / 4, true);
                    Bitmap blurred = Bitmap.createBitmap(scaled);

                    RenderScript renderScript = RenderScript.create(getContext());

                    Allocation input = Allocation.createFromBitmap(renderScript, scaled);
                    Allocation output = Allocation.createTyped(renderScript, input.getType());

                    // 25 is the upper limit of ScriptIntrinsicBlur's radius. The U8_4 element
                    // matches four 8-bit channels per pixel.
                    ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
                    script.setRadius(25f);
                    script.setInput(input);
                    script.forEach(output);
                    output.copyTo(blurred);
                    // Published only once blurred, as the pre-draw listener reads it each frame.
                    blurBitmap = blurred;
                    // The RenderScript objects hold native resources, so they are destroyed once
                    // the result has been copied out.
                    input.destroy();
                    output.destroy();
                    script.destroy();
                    renderScript.destroy();

                    // The full-size wallpaper becomes the background, and the blur views get the
                    // shared small bitmap. A failure while updating the blur views is ignored.
                    post(() -> {
                        binding.backgroundImage.setImageBitmap(bm);
                        try {
                            for (BlurViewNotification blurView : getListBlur()) {
                                blurView.updateBlur(true, blurBitmap);
                            }
                        } catch (Exception ignored) {

                        }
                    });
                    // Returns so the placeholder below is used only when no wallpaper was shown.
                    return;
                }
            } catch (Exception e) {
                Logger.warn("update bg NC " + e.getMessage());
            }
            post(() -> binding.backgroundImage.setImageResource(R.drawable.place_holder_bg));
        });
    }

    /**
     * Signal levels 1 to 4 map to their icons, and any other value to the level 0 icon. The gray
     * set is used when dark icons are on. The SIM operator name then decides the carrier text: a
     * null or empty name hides it, and anything else shows it.
     */
    public void updateSignalStatus() {
        post(() -> {
            try {
                if (AppSettings.getInstance().isDarkIcons()) {
                    switch (Application.getInstance().signalLevel) {
                        case 1:
                            binding.signalIcon.setImageResource(R.drawable.signal_1_gray);
                            break;
                        case 2:
                            binding.signalIcon.setImageResource(R.drawable.signal_2_gray);
                            break;
                        case 3:
                            binding.signalIcon.setImageResource(R.drawable.signal_3_gray);
                            break;
                        case 4:
                            binding.signalIcon.setImageResource(R.drawable.signal_4_gray);
                            break;
                        default:
                            binding.signalIcon.setImageResource(R.drawable.signal_0_gray);
                    }
                } else {
                    switch (Application.getInstance().signalLevel) {
                        case 1:
                            binding.signalIcon.setImageResource(R.drawable.signal_1);
                            break;
                        case 2:
                            binding.signalIcon.setImageResource(R.drawable.signal_2);
                            break;
                        case 3:
                            binding.signalIcon.setImageResource(R.drawable.signal_3);
                            break;
                        case 4:
                            binding.signalIcon.setImageResource(R.drawable.signal_4);
                            break;
                        default:
                            binding.signalIcon.setImageResource(R.drawable.signal_0);
                    }
                }
            } catch (Exception e) {
                Logger.error("updateSignal 0", e);
            }
            try {
                TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    String carrierName = telephonyManager.getSimOperatorName();
                    if (TextUtils.isEmpty(carrierName)) {
                        binding.simText.setVisibility(GONE);
                        binding.simText.setText("");
                    } else {
                        binding.simText.setVisibility(VISIBLE);
                        binding.simText.setText(carrierName);
                    }
                }
            } catch (Exception e) {
                Logger.error("updateSignal 1", e);
            }

        });
    }

    /**
     * networkType is three-way: 0 shows the wifi icon, 1 shows mobileNetworkName as text, and any
     * other value hides both. Wifi levels outside 0 to 3 keep whatever icon was there, and
     * mobileNetworkName must not be null when networkType is 1.
     */
    public void updateNetworkStatus(String timeText, String dateText, int networkType, int wifiSignalLevel, String mobileNetworkName, boolean isInFlightMode) {
        post(() -> {
            try {
                // Time and date go to the adapter before the network branch, so they update even
                // when the icon logic throws.
                notificationAdapter.setHeaderInfo(timeText, dateText);
                if (networkType == 0) {
                    binding.networkIcon.setVisibility(VISIBLE);
                    binding.networkText.setVisibility(GONE);

                    if (AppSettings.getInstance().isDarkIcons()) {
                        switch (wifiSignalLevel) {
                            case 1:
                                binding.networkIcon.setImageResource(R.drawable.wifi_1_gray);
                                break;
                            case 2:
                                binding.networkIcon.setImageResource(R.drawable.wifi_2_gray);
                                break;
                            case 3:
                                binding.networkIcon.setImageResource(R.drawable.wifi_3_gray);
                                break;
                            case 0:
                                binding.networkIcon.setImageResource(R.drawable.wifi_0_gray);
                                break;
                        }
                    } else {
                        switch (wifiSignalLevel) {
                            case 1:
                                binding.networkIcon.setImageResource(R.drawable.wifi_1);
                                break;
                            case 2:
                                binding.networkIcon.setImageResource(R.drawable.wifi_2);
                                break;
                            case 3:
                                binding.networkIcon.setImageResource(R.drawable.wifi_3);
                                break;
                            case 0:
                                binding.networkIcon.setImageResource(R.drawable.wifi_0);
                                break;
                        }
                    }
                } else if (networkType == 1) {
                    binding.networkIcon.setVisibility(GONE);
                    if (!mobileNetworkName.equals("")) {
                        binding.networkText.setVisibility(VISIBLE);
                        binding.networkText.setText(mobileNetworkName);
                    } else {
                        binding.networkText.setVisibility(GONE);
                    }
                } else {
                    binding.networkIcon.setVisibility(GONE);
                    binding.networkText.setVisibility(GONE);
                }
                // The flight mode check is separate from networkType: in flight mode the flight
                // icon replaces the signal icon, otherwise the signal icon comes back.
                if (isInFlightMode) {
                    if (AppSettings.getInstance().isDarkIcons()) {
                        binding.tikTakIcon.setImageResource(R.drawable.flight_mode_gray);
                    } else {
                        binding.tikTakIcon.setImageResource(R.drawable.flight_mode_white);
                    }
                    binding.tikTakIcon.setVisibility(VISIBLE);
                    binding.signalIcon.setVisibility(GONE);
                } else {
                    binding.tikTakIcon.setVisibility(GONE);
                    binding.signalIcon.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                Logger.error("tik tak NC", e);
            }
        });
    }

    /**
     * Showing sets the view VISIBLE and animates translation back to 0; it does nothing while the
     * panel setting is off. Hiding slides the panel up by its own height, then sets it GONE.
     */
    public void setPanelVisible(boolean visible) {
        Logger.info("visibleOrGone NC " + visible);
        if (visible) {
            if (!AppSettings.getInstance().isPanelEnabled()) {
                return;
            }
            // Torch and access state are refreshed before the panel becomes visible, so the first
            // visible frame shows the current icons.
            refreshServiceState();
            setVisibility(VISIBLE);
            animate().translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // Once the slide-in ends, the list is reloaded and the overlay service's home
                    // bar is hidden; a failure there, for example when the service is not running,
                    // is swallowed.
                    refreshNotifications();
                    try {
                        OverlayService.overlayService.homeBar.setVisibility(GONE);
                    } catch (Exception e) {
                    }
                    if (AppSettings.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.ic_swipe_up);
                        int viewSize = AppUtils.dpToPx(getContext(), 28);
                        int[] size = new int[]{viewSize, viewSize};
                        // The icon is offset by half its 28 dp size so it sits centred. On a 1080
                        // px wide view at density 3, x = 540 - 42 = 498.
                        int[] position = new int[]{getWidth() / 2 - AppUtils.dpToPx(getContext(), 14), getHeight() / 2 - AppUtils.dpToPx(getContext(), 14)};
                        binding.tutorialView.show(drawable, getResources().getString(R.string.lock_screen_layout_settings_tutorial_0), "tutorial_id_ls_custom_ls", size, position, new TutorialCallback() {
                            @Override
                            public void onDismiss() {
                            }
                        });
                    }
                }
            }).start();
        } else {
            // Blur is re-enabled as soon as hiding starts, undoing the pause from a panel drag.
            // The panel slides up by its own height.
            blurEnabled = true;
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // After sliding out, the panel is set GONE. The overlay helper and Home state
                    // refresh only when Home.instance exists, and the home bar is shown again.
                    setVisibility(GONE);
                    if (Home.instance != null) {
                        OverlayPanelHelper.refresh();
                    }
                    try {
                        OverlayService.overlayService.homeBar.setVisibility(VISIBLE);
                    } catch (Exception e) {
                    }
                    if (Home.instance != null) {
                        Home.instance.updateState();
                    }
                    // The wallpaper layer is reset without animation, so the next show starts from
                    // the normal content view.
                    if (binding.overlayLayer.getVisibility() != GONE) {
                        binding.overlayLayer.setVisibility(GONE);
                    }
                    if (binding.contentLayer.getScaleX() != 1f) {
                        binding.contentLayer.setScaleX(1f);
                        binding.contentLayer.setScaleY(1f);
                        binding.contentLayer.setTranslationY(0f);
                        binding.contentLayer.setAlpha(1f);
                    }
                }
            }).start();
        }
    }

    private float touchStartX;
    /**
     * Shared by the flashlight and camera buttons. Each down replaces it, and the following up or
     * cancel acts on that same animator.
     */
    ViewPropertyAnimator animator;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the wallpaper layer is visible, events go straight to the children and skip the
        // list gestures. If that dispatch throws, the event continues through the gesture handling
        // below.
        if (binding.overlayLayer.getVisibility() == VISIBLE) {
            try {
                return super.dispatchTouchEvent(event);
            } catch (Exception e) {
            }
        }
        float diffY;
        float diffX;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getRawX();
                touchDownY = event.getRawY();
                // A pending long press is always cancelled, then re-armed only when the header is
                // visible, using the system long-press timeout.
                removeCallbacks(longPressRunnable);
                if (binding.header.getVisibility() == VISIBLE) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                diffX = event.getRawX() - touchStartX;
                diffY = event.getRawY() - touchDownY;

                // Moving 36 px or more on either axis counts as movement and cancels the long
                // press. The threshold is in raw pixels, not dp.
                if (Math.abs(diffX) >= 36 || Math.abs(diffY) >= 36) {
                    removeCallbacks(longPressRunnable);
                }
                // List gestures start only when no drag has latched and the first item is fully
                // visible, which means the list is at its top.
                if (!dragging) {
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (touchDownY == 0) {
                            touchDownY = event.getRawY();
                        }
                        // With the header GONE, a pull down moves the list at 0.4 of the finger.
                        // At 160 px, a 64 px list shift, the list is cleared with animation and
                        // the drag latches. An upward move keeps the list at 0.
                        if (binding.header.getVisibility() == GONE) {
                            if (diffY >= 0) {
                                binding.notificationList.setTranslationY(diffY * 0.4f);
                                if (diffY >= 160) {
                                    dragging = true;
                                    clearNotificationList(true);
                                }
                            } else {
                                binding.notificationList.setTranslationY(0);
                            }
                        } else {
                            // With the header visible, only header state 0 takes part. A pull up
                            // moves the list at 0.4 of the finger, and at -160 px the header
                            // expands and the drag latches.
                            if (binding.header.state != 0) {
                                break;
                            }
                            if (diffY <= 0) {
                                binding.notificationList.setTranslationY(diffY * 0.4f);
                                if (diffY <= -160) {
                                    dragging = true;
                                    if (binding != null) {
                                        binding.header.expand();
                                    }
                                }
                            } else {
                                binding.notificationList.setTranslationY(0);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the pending long press and both origins, springs the list back if
                // it moved, and unlatches the drag. Every event still reaches the children through
                // the call below, so taps keep working.
                removeCallbacks(longPressRunnable);
                touchStartX = 0;
                touchDownY = 0;
                if (binding.notificationList.getTranslationY() != 0) {
                    binding.notificationList.animate().translationY(0).start();
                }
                dragging = false;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Collects blur views from the rows currently attached to the list, then from the header,
     * skipping duplicates. Rows that are not attached are not included. An exception during the
     * row pass is ignored, and whatever was already gathered is returned.
     */
    public ArrayList<BlurViewNotification> getListBlur() {
        ArrayList<BlurViewNotification> rawBlurList = new ArrayList<>();
        try {
            ArrayList<BlurViewNotification> blurViewGroups;
            for (int i = 0; i < binding.notificationList.getChildCount(); i++) {
                if (binding.notificationList.getChildAt(i) instanceof ViewGroup) {
                    blurViewGroups = AppLauncher.findBlurViews((ViewGroup) binding.notificationList.getChildAt(i));
                    for (BlurViewNotification blur : blurViewGroups) {
                        if (!rawBlurList.contains(blur)) {
                            rawBlurList.add(blur);
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        try {
            ArrayList<BlurViewNotification> rawList = AppLauncher.findBlurViews(binding.header);
            for (BlurViewNotification blur : rawList) {
                if (!rawBlurList.contains(blur)) {
                    rawBlurList.add(blur);
                }
            }
        } catch (Exception e) {
            Logger.warn("getListBlur 1 " + e.getMessage());
        }
        return rawBlurList;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is registered only while attached. postInvalidate asks for a frame, so the
        // blur is drawn once even when nothing else changes.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The listener is removed before the tree is torn down, and then the view is taken off the
        // window manager.
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
        removeFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumed go to the panel drag handler, which consumes them.
        return handlePanelTouch(event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Focus changes re-apply the immersive flags, because the system can show the bars when
        // focus changes.
        hideSystemUi();
    }

    public void onNotificationDismissed(StatusBarNotification data) {

    }

    /**
     * Fetches the window manager again if removeFromWindow cleared it. Removing first makes sure
     * the view is attached only once, because adding an already added view throws. It is added
     * INVISIBLE and then, after being posted, parked one screen height above and set GONE.
     * Showing it later is left to setPanelVisible.
     */
    public void showPanel(Runnable callback) {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        try {
            windowManager.removeView(NotificationPanelView.this);
        } catch (Exception ignored) {
        }
        setVisibility(View.INVISIBLE);
        try {
            windowManager.addView(NotificationPanelView.this, getLayoutParams());
        } catch (Exception ignored) {
        }
        // The posted block runs after the add. The blur background, battery and signal are
        // refreshed while the panel is hidden, so they are already current when it is first shown,
        // and the callback runs last.
        post(() -> {
            setTranslationY(-AppContextHolder.getInstance().getScreenHeight());
            updateBlurBackground();
            updateBattery();
            updateSignalStatus();
            setVisibility(View.GONE);
            if (callback != null) {
                callback.run();
            }
        });
    }

}
