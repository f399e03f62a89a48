/*
 * Full-screen lock view with a main panel holding the clock header and notifications, a code panel
 * with a PIN keyboard or pattern, and a wallpaper editor. Drags on the touch area slide the view
 * up to unlock when no PIN or pattern is set, or cross-fade to the code panel when one is. A
 * correct code or fingerprint calls LockListener.unLock. refreshNotifications groups the service's
 * notifications and promotes the first three into the recent group a second later, and
 * updateNotificationList rebuilds the adapter from both. A blurred quarter-size wallpaper, built
 * off the main thread, is redrawn into the blur views before each frame.
 */
package app.notifications;

import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;

import com.andrognito.patternlockview.utils.PatternLockUtils;

import app.notification.animator.ItemAddAnimator;
import app.notification.animator.ItemRemoveAnimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;

import app.launcher.view.LockListener;
import app.launcher.view.LockScreenExtListener;
import app.launcher.view.MpController;
import app.launcher.view.OnPinEnteredListener;
import app.notification.ui.NotificationAdapter;
import app.notification.ui.NotificationCallback;
import app.notification.ui.ViewPagerLSAdapter;
import app.resources2.AppContextHolder;
import app.ui.binding.LockScreenBinding;

import anim.GestureHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.settings.SettingsWallpaper;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.ralrefen.openlauncher.widget.BlurViewNotification;

import java.security.Key;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.CameraHelper;
import launcher.popup.FingerprintHelper;
import launcher.popup.ItemTouchCallback;
import launcher.popup.KeyguardUtils;
import launcher.popup.StatusBarHelper;
import launcher.popup.NotificationItemDecoration;
import launcher.popup.NotificationAccessHelper;

public class LockScreenView extends FrameLayout {
    /**
     * Inflated once in initViews. The other classes in this package reach the views through it.
     */
    LockScreenBinding binding;
    /**
     * Called on every successful unlock path: PIN, pattern, fingerprint, and the end of a swipe-up
     * slide. May be null, and each call site checks for that.
     */
    LockListener lockListener;
    public NotificationAdapter notificationAdapter = null;
    /**
     * Older grouped notifications, minus the ones moved into the recent group. It is refilled by
     * refreshNotifications and read when the adapter list is rebuilt.
     */
    private ArrayList notifications = new ArrayList();
    /** The one pending promotion into the recent group; a newer reload replaces it. */
    private Runnable promoteRecent;
    /**
     * Pager adapter for the wallpaper editor. LongPressRunnable reloads it each time the editor
     * opens.
     */
    ViewPagerLSAdapter wallpaperAdapter;
    /**
     * True only while an authentication has been started and not cancelled. onWindowFocusChanged
     * checks it so a focus gain does not start a second one.
     */
    private boolean fingerprintActive = false;

    /**
     * True when drags slide the whole view to unlock. False when a PIN or pattern lock means drags
     * reveal the code panel. It is recomputed on every touch down and in hidePanel.
     */
    private boolean isSwipeUp = true;
    /**
     * Cleared on a swipe-up touch down and set again when the slide animation ends. While it is
     * false the pre-draw listener skips blur redraws.
     */
    private boolean canTouch = true;

    /**
     * Blurred quarter-size wallpaper from updateBackground. It is null until the first build
     * completes, which keeps pre-draw blurring off.
     */
    private Bitmap blurBitmap;

    /**
     * Registered only while attached. Returning true lets every frame draw. Before each frame it
     * redraws the blur into every blur view getListBlur finds in the list and the recent group.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (canTouch && isShown() && blurBitmap != null) {
                ArrayList<BlurViewNotification> listView = getListBlur();
                for (BlurViewNotification blurView : listView) {
                    blurView.drawBlur(false, blurBitmap); // draw ở Main thread
                }
            }
            return true;
        }
    };

    /**
     * Raw down position for dispatchTouchEvent. A downY of 0 means unset, and the first move
     * re-captures it.
     */
    private float downY = 0, touchDownX;
    /**
     * Set once a pull passes 160 px and fires its action, so one gesture clears or expands only
     * once. It is reset on release.
     */
    private boolean isDragging = false;

    /**
     * Opens the wallpaper editor. It is posted on a touch down and removed by movement of 36 px or
     * more, by release, and by touches on either shortcut.
     */
    Runnable longPressRunnable = new LongPressRunnable(this);
    /**
     * Loaded by generateKey and read by initCipher, so the key must be generated before the cipher
     * is set up.
     */
    private KeyStore keyStore;
    /**
     * Signal for the running authentication. cancelFingerprint cancels it and sets it back to
     * null.
     */
    private CancellationSignal cancellationSignal;
    /**
     * AES/CBC/PKCS7 cipher bound to the keystore key and wrapped in the CryptoObject passed to
     * authentication.
     */
    private Cipher cipher;
    /**
     * Builds the whole view tree at once. A null listener makes the unlock paths do nothing beyond
     * their animations.
     */
    public LockScreenView(Context context, LockListener lockListener) {
        super(context);
        this.lockListener = lockListener;
        initViews();
    }

    /**
     * Runs as a background task. Any earlier authentication is cancelled first so a restart
     * replaces it. Each failed check leaves fingerprintActive false, and success starts
     * authentication with a fresh key and cipher and sets it true.
     */
    private void startFingerprint() {
        BackgroundTask.execute(() -> {
            cancelFingerprint();
            if (!KeyguardUtils.isFingerprintAllowed(getContext())) {
                fingerprintActive = false;
                return;
            }
            KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
            FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            if (keyguardManager == null || fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
                fingerprintActive = false;
                return;
            }
            // The key comes before the cipher because initCipher reads the keystore that
            // generateKey loads. Without it, initCipher fails on a null keystore and returns
            // false.
            if (!generateKey()) {
                fingerprintActive = false;
                return;
            }
            if (initCipher()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                FingerprintHelper helper = new FingerprintHelper(getContext(), new FingerprintCallback(this));
                // A new signal for each attempt, kept so cancelFingerprint can stop this one.
                cancellationSignal = new CancellationSignal();
                helper.authenticate(fingerprintManager, cryptoObject, cancellationSignal);
                fingerprintActive = true;
            } else {
                fingerprintActive = false;
            }
        });
    }

    private void clearHintAnimations() {
        GestureHelper.clearAnimations(binding.hintLabel, binding.hintIcon);
    }

    /**
     * Builds the blurred background off the main thread. The wallpaper is scaled to a quarter of
     * the screen in each dimension and blurred with RenderScript at radius 25, the largest the
     * intrinsic accepts. The result is stored in blurBitmap and then posted to the wallpaper
     * image, the blur overlay and each blur view. On any failure a fallback drawable is set
     * instead.
     */
    private void updateBackground() {
        Logger.info("LS updateBg");
        BackgroundTask.execute(() -> {
            try {
                Bitmap wp = AppLauncher.getWallpaperBitmap(getContext());
                // For example, a 1080 x 2400 screen gives a 270 x 600 bitmap. The blur works on
                // this small copy and spreads further when the overlay stretches it back to full
                // size.
                Bitmap bgSmall = Bitmap.createScaledBitmap(wp, Application.getInstance().getScreenWidth() / 4, Application.getInstance().getScreenHeight() / 4, true);

                Bitmap blurred = Bitmap.createBitmap(bgSmall);
                RenderScript rs = RenderScript.create(getContext());
                Allocation input = Allocation.createFromBitmap(rs, bgSmall);
                Allocation out = Allocation.createTyped(rs, input.getType());

                ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                script.setRadius(25f);
                script.setInput(input);
                script.forEach(out);
                out.copyTo(blurred);
                blurBitmap = blurred;

                // The RenderScript objects are released once the pixels are copied out.
                input.destroy();
                out.destroy();
                script.destroy();
                rs.destroy();

                // View updates run on the main thread. Blur views are updated in place with the
                // new bitmap, and errors there are ignored.
                post(() -> {
                    binding.wallpaperImage.setImageBitmap(wp);
                    binding.blurOverlay.setBackground(new BitmapDrawable(getResources(), blurBitmap));

                    try {
                        ArrayList<BlurViewNotification> listView = getListBlur();
                        for (BlurViewNotification blurView : listView) {
                            blurView.updateBlur(false, blurBitmap);
                        }
                    } catch (Exception ex) {
                    }

                });
            } catch (Exception e) {
                Logger.error("update bg ls" + e.getMessage());
                post(() -> binding.wallpaperImage.setImageResource(2131231110));
            }
        });
    }
    /**
     * Only notifications that StatusBarHelper.filter classifies as 0 reach the lock screen. Every
     * other class is dropped.
     */
    public void addNotification(StatusBarNotification notification) {
        if (StatusBarHelper.filter(getContext(), notification) != 0) {
            return;
        }
        // Accepted notifications go straight into the recent group without passing through
        // refreshNotifications.
        binding.recentNotifications.addNotification(notification);
    }

    /**
     * Can be called repeatedly, because a null or already cancelled signal is skipped. Clearing
     * fingerprintActive lets the next window focus gain start a new authentication.
     */
    public void cancelFingerprint() {
        try {
            if (cancellationSignal != null) {
                if (!cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
                cancellationSignal = null;
            }
            fingerprintActive = false;
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the adapter items from the recent group's shown items, followed, when older
     * notifications exist, by a TITLE_OLD header and those notifications. The lock is held only
     * while the task is handed to BackgroundTask. That task just checks the service and posts, so
     * all building happens on the main thread.
     */
    public synchronized void updateNotificationList() {
        BackgroundTask.execute(() -> {
            // Without the notification service nothing is built, and the list keeps its old items.
            if (NotificationServiceCustom.myService != null) {
                try {
                    // The list is built and replaced on the main thread, where its sources
                    // change, so none is read mid-change and the RecyclerView never sees it
                    // change during layout.
                    post(() -> {
                        try {
                            ArrayList list = new ArrayList();
                            list.addAll(binding.recentNotifications.shownItems);
                            if (notifications.size() > 0) {
                                list.add(new SbnExtNew(SbnExtNew.ITEM_TYPE.TITLE_OLD));
                                list.addAll(notifications);
                            }
                            // Changes are reported as ranges so the item animator can animate
                            // them. Positions shared by both lists are marked changed, and the
                            // difference is inserted or removed at the end. For example, 5 items
                            // becoming 7 changes positions 0 to 4 and inserts 2 at 5. Going from 7
                            // to 5 changes 0 to 4 and removes 2 at 5.
                            int oldCount = notificationAdapter.getItemCount();
                            notificationAdapter.items = list;
                            int newCount = notificationAdapter.getItemCount();
                            notificationAdapter.notifyItemRangeChanged(0, Math.min(oldCount, newCount));
                            if (newCount > oldCount) {
                                notificationAdapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
                            } else if (newCount < oldCount) {
                                notificationAdapter.notifyItemRangeRemoved(newCount, oldCount - newCount);
                            }
                        } catch (Exception ex) {
                            Logger.error("notify ls", ex);
                        }
                    });
                } catch (Throwable th) {
                    Logger.error("init notification ls", th);
                }
            } else {
                Logger.info("NotificationServiceCustom null");
            }
        });
    }

    /**
     * The argument is ignored. Every change triggers a full refresh from the service's active
     * list.
     */
    public synchronized void onNotificationChanged(StatusBarNotification notification) {
        refreshNotifications();
    }

    /**
     * Re-reads all active notifications, groups them, and schedules their promotion into the
     * recent group one second later. It also shows or hides the notice button and clears
     * everything when nothing remains. It does nothing without the service.
     */
    private void refreshNotifications() {
        if (NotificationServiceCustom.myService != null) {
            try {
                // The list is cleared before reading, so a failing read leaves it empty and the
                // steps below see no notifications.
                notifications.clear();
                StatusBarNotification[] allNotifications = NotificationServiceCustom.myService.getActiveNotifications();
                if (allNotifications != null && allNotifications.length > 0) {
                    notifications.addAll(NotificationAdapter.groupNotifications(allNotifications));
                }
            } catch (Exception e) {
                Logger.error("refresh notifications ls", e);
            }
            if (notifications.size() > 0) {
                // Only one promotion is ever pending. Each refresh removes the previous runnable
                // before posting a new one, so a burst of changes promotes once, a second after
                // the last change.
                removeCallbacks(promoteRecent);
                postDelayed(promoteRecent = () -> {
                    binding.recentNotifications.shownItems.clear();
                    // The first three grouped entries become the recent group, or fewer when fewer
                    // exist. For example, five entries give three recent and two older.
                    binding.recentNotifications.shownItems.addAll(notifications.subList(0, Math.min(3, notifications.size())));

                    // Moved items are taken out of the older list so none shows in both places.
                    notifications.removeAll(binding.recentNotifications.shownItems);

                    binding.recentNotifications.refresh();
                    // The adapter list is rebuilt after the recent group so it picks up the new
                    // shown items.
                    updateNotificationList();
                }, 1000);
            }
            // The notice button shows only while its setting is on and older notifications exist.
            // A tap turns the setting off and may open a tutorial.
            if (AppSettings.getInstance().isNoticeEnabled() && notifications.size() > 0) {
                binding.noticeButton.setVisibility(View.VISIBLE);
                binding.noticeButton.setOnClickListener(v -> {
                    AppSettings.getInstance().setNoticeEnabled(false);
                    binding.noticeButton.setVisibility(View.GONE);

                    if (AppSettings.getInstance().shouldShowTutorial("tutorial_id_ls_custom_ls")) {
                        Drawable drawable = getResources().getDrawable(2131231523);
                        int[] iconSize = {AppUtils.dpToPx(getContext(), 28), AppUtils.dpToPx(getContext(), 28)};
                        // The tutorial icon is 28 dp square and centred: its top-left corner is
                        // the view's centre minus 14 dp on each axis.
                        int[] location = {getWidth() / 2 - AppUtils.dpToPx(getContext(), 14), (getHeight() / 2) - AppUtils.dpToPx(getContext(), 14)};

                        binding.tutorialView.show(drawable, getResources().getString(2132017829), "tutorial_id_ls_custom_ls", iconSize, location, new TutorialDismissListener(this));
                    }
                });
            } else {
                binding.noticeButton.setVisibility(View.GONE);
            }
            // With no notification left, the recent group and the list are emptied.
            if (notifications.isEmpty()) {
                clearNotifications(false);
            }
        }
    }

    /**
     * Inflates the layout and wires every listener: notification callbacks, PIN and pattern
     * checks, the touch area, both shortcuts, the banner, the wallpaper pager and the recent
     * group. Sizes are adjusted from settings, resources and the screen ratio. The code screen is
     * then reset, the code panel hidden after a post, and notifications loaded.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = LockScreenBinding.inflate(inflater);
        addView(binding.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (AppSettings.getInstance().isRedStyle()) {
            binding.permissionBanner.setBackgroundResource(2131232095);
        }
        // When this boolean resource is set, the pattern view is made square, with one dimension
        // resource used for both sides.
        if (getResources().getBoolean(2131034117)) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.patternView.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(2131167085);
            lp.height = getResources().getDimensionPixelSize(2131167085);
            binding.patternView.setLayoutParams(lp);
        }

        // Back restores the main panel and, when the overlay service exists, clears its camera
        // waiting flag.
        binding.backButton.setOnClickListener(v -> {
            showPanel();
            if (OverlayService.overlayService != null)
                OverlayService.overlayService.isWaitingCamera = false;
        });


        NotificationCallback callback = new NotificationCallback() {
            @Override
            public void onSettingsClick(StatusBarNotification sbn) {
                Intent intent = new Intent();
                // From O the platform's package extra is used. Earlier releases receive the
                // package name and the notification's user id under string keys.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, sbn.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", sbn.getPackageName());
                    intent.putExtra("app_uid", sbn.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The activity starts only if one resolves, but the panel is hidden either way.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                hidePanel();
            }

            @Override
            public void onNotificationClick(StatusBarNotification noti) {
                try {
                    // From UPSIDE_DOWN_CAKE the content intent is sent with background activity
                    // starts allowed. Without a content intent, only the panel is hidden and the
                    // notification cancelled.
                    if (noti.getNotification().contentIntent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ActivityOptions options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                            noti.getNotification().contentIntent.send(options.toBundle());
                        } else {
                            noti.getNotification().contentIntent.send();
                        }
                    }
                    hidePanel();
                    // The notification is cancelled after its intent is sent. If sending fails,
                    // hiding and cancelling are skipped and the error is logged.
                    NotificationServiceCustom.myService.cancelNotification(noti.getKey());
                } catch (Exception e) {
                    Logger.error("send pending intent " + e.getMessage());
                }
            }

            @Override
            public void onItemsChanged() {
                // Changes in the older list switch to the remove animator. Changes in the recent
                // group switch to the add animator.
                updateItemAnimator(false);
            }

        };
        notificationAdapter = new NotificationAdapter(getContext(), callback, false);
        notificationAdapter.setMpController(new MpController() {
            @Override
            public void onHeightMeasured(int position) {
                binding.recentNotifications.onPosition(position);
            }
        });

        // Kept in a field because dispatchTouchEvent reads the first fully visible position to
        // decide whether a pull may start.
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        binding.notificationList.setLayoutManager(layoutManager);
        binding.notificationList.setAdapter(notificationAdapter);

        // Swiping list items is handled by ItemTouchCallback over the same adapter.
        ItemTouchCallback simpleItemCallBack = new ItemTouchCallback(notificationAdapter);
        new ItemTouchHelper(simpleItemCallBack).attachToRecyclerView(binding.notificationList);

        // A custom icon pack supplies the item margins. Otherwise they come from the context.
        if (IconPackManager.get().customIconPack()) {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(IconPackManager.get().themeConfig.notification.getItem_margin_top(), IconPackManager.get().themeConfig.notification.getItem_margin_bottom()));
        } else {
            binding.notificationList.addItemDecoration(new NotificationItemDecoration(getContext()));
        }

        binding.pinKeyboard.setKeyBoardPINListener(new OnPinEnteredListener() {
            @Override
            public void onPinEntered(String pin) {
                // The entered PIN is compared as a string with the stored passcode. A match
                // vibrates for 100 ms, clears the error and unlocks. A miss vibrates for 400 ms,
                // marks the keyboard with an error and clears the message line.
                if (pin.equals(AppSettings.getInstance().getPasscode())) {
                    AppUtils.vibrate(getContext(), 100);
                    binding.pinKeyboard.setError(false);
                    Logger.info("onDone keyboard");
                    if (lockListener != null) {
                        lockListener.unLock();
                    }
                } else {
                    AppUtils.vibrate(getContext(), 400);
                    binding.pinKeyboard.setError(true);
                    binding.pinKeyboard.setMsg(getContext().getString(2132018517));
                    binding.messageText.setText("");
                }
            }
        });

        binding.patternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onComplete(List nodes) {
                // The library turns the pattern into a string, which is compared with the same
                // stored passcode field the PIN uses. The lock type decides which of the two is
                // shown.
                if (PatternLockUtils.patternToString(binding.patternView, nodes).equals(AppSettings.getInstance().getPasscode())) {
                    AppUtils.vibrate(getContext(), 100);
                    binding.patternView.clearPattern();

                    Logger.info("onComplete pattern");
                    if (lockListener != null) {
                        lockListener.unLock();
                    }
                } else {
                    AppUtils.vibrate(getContext(), 400);
                    // On a wrong pattern, WRONG mode is set before the message. resetCodeScreen sets
                    // the same mode.
                    binding.patternView.setViewMode(PatternLockView.WRONG);
                    binding.messageText.setText(getContext().getString(2132018508));
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List nodes) {
            }

            @Override
            public void onCleared() {

            }
        });
        binding.touchArea.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return processTouch(event);
            }
        });

        // The left shortcut's press-and-hold comes from ScaleTouchListener. The camera button
        // below repeats the same pattern inline.
        binding.leftShortcut.setOnTouchListener(new ScaleTouchListener(this));

        binding.cameraButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the camera button cancels a pending long press, so holding it never
                // opens the wallpaper editor.
                LockScreenView.this.removeCallbacks(LockScreenView.this.longPressRunnable);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The shared animator field holds this button's animator so the up branch
                        // cancels the same one.
                        animator = binding.cameraButton.animate();
                        animator.scaleX(1.1F).scaleY(1.1F).setDuration(240).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                try {
                                    if (AppSettings.getInstance().isToastOnEnd()) {
                                        Toast.makeText(LockScreenView.this.getContext(), LockScreenView.this.getContext().getString(2132017797), Toast.LENGTH_SHORT).show();
                                    }
                                    AppUtils.vibrate(LockScreenView.this.getContext(), 60);
                                    animator.setListener(null).scaleX(1.0F).scaleY(1.0F).setDuration(120).start();
                                    // With a lock enabled and a passcode set, only a waiting flag
                                    // is set on the overlay service. Otherwise the camera opens at
                                    // once. In both cases hidePanel then unlocks or shows the code
                                    // panel.
                                    if (AppSettings.getInstance().isLockEnabled() && !AppSettings.getInstance().getPasscode().isEmpty()) {
                                        OverlayService.overlayService.isWaitingCamera = true;
                                    } else {
                                        OverlayService.overlayService.openCamera();
                                    }
                                    hidePanel();
                                } catch (Exception e) {
                                    Logger.error("camera open lockscreen", e);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }
                        }).start();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // The cancel toast listener is attached just before cancel so a release
                        // during the grow reports the cancel. It is removed again before the
                        // shrink starts.
                        animator.setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                if (AppSettings.getInstance().isToastOnCancel()) {
                                    Toast.makeText(getContext(), getContext().getString(2132017797), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        animator.cancel();
                        animator.setListener(null).scaleX(1).scaleY(1).setDuration(120).start();
                        break;
                }
                return true;
            }
        });

        // Closing the banner hides it and turns its setting off, so refresh keeps it hidden
        // afterward.
        binding.closeBannerButton.setOnClickListener(v -> {
            binding.permissionBanner.setVisibility(View.GONE);
            AppSettings.getInstance().setPermissionBannerEnabled(false);
        });
        // A tap on the banner hides the panel and asks for notification access.
        binding.permissionBanner.setOnClickListener(v -> {
            hidePanel();
            NotificationAccessHelper.requestPermission(getContext());
        });

        // Whenever the system bars change visibility, the full-screen flags are posted again.
        setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });
        wallpaperAdapter = new ViewPagerLSAdapter(getContext(), new ViewPagerLSAdapter.WallpaperCallback() {

            @Override
            public void onSelected(WallpaperDBItem item) {
                // A null item opens wallpaper settings to add a new one and animates back toward
                // unlock. A real item becomes the single active wallpaper: every entry with status
                // 1 is reset to 0 before the chosen one is set to 1. This view's background and,
                // when present, the notification center's blur are then rebuilt.
                if (item == null) {
                    Intent intent = new Intent(getContext(), SettingsWallpaper.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("addNew", true);
                    getContext().startActivity(intent);

                    animateTo(true);
                } else {
                    ArrayList<WallpaperDBItem> allWallpaper = Application.getInstance().getDatabase().getAllWallpapers();
                    for (WallpaperDBItem wallpaper : allWallpaper) {
                        if (wallpaper.getStatus() == 1) {
                            wallpaper.setStatus(0);
                            Application.getInstance().getDatabase().updateWallpaperStatus(wallpaper, 0);
                        }
                    }
                    item.setStatus(1);
                    Application.getInstance().getDatabase().updateWallpaperStatus(item, 1);
                    updateBackground();
                    if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
                        OverlayService.overlayService.notificationCenter.updateBlurBackground();
                    }
                    animateTo(false);
                }
            }

            @Override
            public void onDeleted(WallpaperDBItem item) {
                // The index is taken before the delete and reload, and afterward the pager moves
                // to the page before it.
                int index = wallpaperAdapter.getItems().indexOf(item);
                Application.getInstance().getDatabase().deleteWallpaper(item);
                // Deleting the active wallpaper makes the first remaining one, if any, active.
                if (item.getStatus() == 1 && !Application.getInstance().getDatabase().getAllWallpapers().isEmpty()) {
                    Application.getInstance().getDatabase().updateWallpaperStatus(Application.getInstance().getDatabase().getAllWallpapers().get(0), 1);
                }
                wallpaperAdapter.reload();
                wallpaperAdapter.notifyDataSetChanged();
                binding.wallpaperPager.setAdapter(wallpaperAdapter);
                binding.wallpaperPager.setCurrentItem(index - 1);
                binding.pageIndicator.setViewPager(binding.wallpaperPager);
            }
        });

        binding.wallpaperPager.setAdapter(wallpaperAdapter);
        // Padding of 68 dp on each side with clipping turned off lets neighbouring pages show at
        // the edges, 32 dp apart.
        binding.wallpaperPager.setClipToPadding(false);
        binding.wallpaperPager.setPadding(AppUtils.dpToPx(getContext(), 68), 0, AppUtils.dpToPx(getContext(), 68), 0);
        binding.wallpaperPager.setPageMargin(AppUtils.dpToPx(getContext(), 32));
        binding.pageIndicator.setViewPager(binding.wallpaperPager);

        // The recent group mirrors the list's callbacks, but its item changes also rebuild the
        // list, since its shown items are part of the list's contents.
        binding.recentNotifications.setLockScreenExtListener(new LockScreenExtListener() {
            @Override
            public void onSettingsClick(StatusBarNotification noti) {
                Intent intent = new Intent();
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, noti.getPackageName());
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra("app_package", noti.getPackageName());
                    intent.putExtra("app_uid", noti.getUserId());
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                hidePanel();
            }

            @Override
            public void onNotificationClick(StatusBarNotification noti) {
                try {
                    if (noti.getNotification().contentIntent != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ActivityOptions options = ActivityOptions.makeBasic().setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED);
                            noti.getNotification().contentIntent.send(options.toBundle());
                        } else {
                            noti.getNotification().contentIntent.send();
                        }
                    }
                    hidePanel();
                    NotificationServiceCustom.myService.cancelNotification(noti.getKey());
                } catch (Exception e) {
                    Logger.error("send pending intent " + e.getMessage());
                }
            }

            @Override
            public void onItemsChanged() {
                updateItemAnimator(true);
                updateNotificationList();
            }
        });

        // A status bar margin from settings pushes the operator text in by that margin plus 5 dp.
        // Zero or less keeps the layout's own margin. The right block follows the same rule.
        if (AppSettings.getInstance().getStatusBarLeftMargin() > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.operatorText.getLayoutParams();
            lp.leftMargin = AppSettings.getInstance().getStatusBarLeftMargin() + AppUtils.dpToPx(getContext(), 5);
            binding.operatorText.setLayoutParams(lp);
        }

        if (AppSettings.getInstance().getStatusBarRightMargin() > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.statusRight.getLayoutParams();
            lp.rightMargin = AppSettings.getInstance().getStatusBarRightMargin() + AppUtils.dpToPx(getContext(), 5);
            binding.statusRight.setLayoutParams(lp);
        }

        // Icon pack icons take precedence over the red style. With neither, the layout's own
        // images stay.
        if (IconPackManager.get().customIconPack()) {
            binding.leftShortcut.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232130));
            binding.cameraButton.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc1(2131232127));
        } else if (AppSettings.getInstance().isRedStyle()) {
            binding.leftShortcut.setImageResource(2131232131);
            binding.cameraButton.setImageResource(2131232128);
        }


        // Tall screens, with height at least 2.5 times the width (for example 1080 x 2700), take
        // the shortcut size and margin from dimension resources.
        if ((float) AppContextHolder.getInstance().getScreenHeight() / AppContextHolder.getInstance().getScreenWidth() >= 2.5f) {
            int margin = getResources().getDimensionPixelSize(2131167041);
            int size = getResources().getDimensionPixelSize(2131167042);

            RelativeLayout.LayoutParams leftLP = (RelativeLayout.LayoutParams) binding.leftShortcut.getLayoutParams();
            leftLP.leftMargin = margin;
            leftLP.width = size;
            leftLP.height = size;
            binding.leftShortcut.setLayoutParams(leftLP);

            RelativeLayout.LayoutParams rightLP = (RelativeLayout.LayoutParams) binding.cameraButton.getLayoutParams();
            rightLP.rightMargin = margin;
            rightLP.width = size;
            rightLP.height = size;
            binding.cameraButton.setLayoutParams(rightLP);
        }
        resetCodeScreen();

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.drawerIcon.getLayoutParams();
        // The drawer icon's width is the screen width divided by an integer resource.
        lp.width = AppContextHolder.getInstance().getScreenWidth() / getResources().getInteger(2131427409);
        binding.drawerIcon.setLayoutParams(lp);
        binding.drawerIcon.setImageResource(2131231801);

        // Run from a post after construction returns, so the height read here can come from a
        // layout. The code panel starts a third of its height lower and GONE, ready for
        // processTouch to slide it up.
        post(() -> {
            if (binding != null) {
                binding.codePanel.setTranslationY(binding.codePanel.getHeight() / 3.0F);
                binding.codePanel.setVisibility(GONE);
            }
        });
        // Notifications are loaded only once the views and the adapter exist.
        refreshNotifications();
    }

    /**
     * Handles drags on the touch area. A touch down picks the mode from the lock settings, moves
     * track the finger upward only, and release either completes the gesture or rolls it back by
     * distance or speed. Returns true to keep receiving the gesture, or false after an exception.
     */
    private boolean processTouch(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because in swipe-up mode the view itself
                    // moves under the finger, which would skew local coordinates.
                    touchStartY = event.getRawY();
                    touchStartTime = System.currentTimeMillis();
                    // Swipe-up mode applies unless the lock is on with type 0 or 1 and a non-empty
                    // passcode. hidePanel uses the same test.
                    if (!AppSettings.getInstance().isLockEnabled() || (AppSettings.getInstance().getLockType() != 0 && AppSettings.getInstance().getLockType() != 1) || AppSettings.getInstance().getPasscode().isEmpty()) {
                        isSwipeUp = true;
                        canTouch = false;
                    } else {
                        isSwipeUp = false;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // touchStartTime is reused to hold the gesture's duration in ms. Speed is
                    // upward pixels per ms: 600 px in 400 ms gives 1.5, which counts as a fling. A
                    // zero duration makes any upward move infinitely fast, so it also counts as a
                    // fling.
                    touchStartTime = System.currentTimeMillis() - touchStartTime;
                    float upwardDelta = touchStartY - event.getRawY();
                    float speed = upwardDelta / touchStartTime;
                    boolean shouldHide = speed > 1.0f;

                    if (isSwipeUp) {
                        // The slide completes when the view has moved at least 40% of its height
                        // (960 px on a 2400 px view) or on a fling. Otherwise it springs back and
                        // the blur fades.
                        if (Math.abs(getTranslationY()) >= getHeight() * 0.4F || shouldHide) {
                            // Unlock is reported only after the slide-out finishes, and canTouch
                            // is restored at the same point.
                            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (lockListener != null) {
                                        lockListener.unLock();
                                    }
                                    canTouch = true;
                                }
                            }).start();
                        } else {
                            animate().translationY(0.0F).setListener(new AnimatorListenerAdapter() {
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    canTouch = true;
                                }
                            }).start();
                            binding.blurOverlay.animate().alpha(0).setListener(null).start();
                        }
                    } else if (binding.mainPanel.getAlpha() < 0.4f || shouldHide) {
                        binding.mainPanel.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                binding.mainPanel.setVisibility(GONE);
                            }
                        }).start();
                        binding.codePanel.animate().alpha(1).translationY(0).setListener(null).start();

                        binding.blurOverlay.animate().alpha(1).setListener(null).start();
                        binding.dimOverlay.animate().alpha(1).setListener(null).start();
                    } else {
                        binding.mainPanel.animate().alpha(1).setListener(null).start();
                        binding.codePanel.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                binding.codePanel.setVisibility(GONE);
                            }
                        }).translationY(binding.codePanel.getHeight() / 3.0F).start();

                        binding.blurOverlay.animate().alpha(0).setListener(null).start();
                        binding.dimOverlay.animate().alpha(0).setListener(null).start();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // Downward movement is clamped to 0, so only upward drags move anything.
                    float deltaY = event.getRawY() - touchStartY;
                    deltaY = Math.min(deltaY, 0);
                    if (isSwipeUp) {
                        setTranslationY(deltaY);
                        // Progress is upward distance over a third of the main panel's height,
                        // capped at 1. On an 1800 px panel, 300 px up gives 0.5.
                        float alpha = Math.min(Math.abs(deltaY) / (binding.mainPanel.getHeight() / 3.0f), 1);
                        binding.blurOverlay.setAlpha(alpha);
                    } else {
                        float alpha = Math.min(Math.abs(deltaY) / (binding.mainPanel.getHeight() / 3.0f), 1);

                        if (binding.mainPanel.getVisibility() != View.VISIBLE) {
                            binding.mainPanel.setVisibility(VISIBLE);
                        }
                        // The main panel fades out by exactly the amount the code panel, blur and
                        // dim fade in.
                        binding.mainPanel.setAlpha(1f - alpha);

                        if (binding.codePanel.getVisibility() != View.VISIBLE) {
                            binding.codePanel.setVisibility(View.VISIBLE);
                        }
                        // The code panel rises from its resting offset of a third of its height
                        // toward 0 as the finger moves up, and never passes its final place.
                        float y = Math.max(0, deltaY + binding.codePanel.getHeight() / 3.0f);
                        binding.codePanel.setAlpha(alpha);
                        binding.codePanel.setTranslationY(Math.max(0, y));

                        binding.blurOverlay.setAlpha(alpha);
                        binding.dimOverlay.setAlpha(alpha);
                    }
                    break;
            }
            return true;
        } catch (Exception e) {
            Logger.error("processTouch LS", e);
            return false;
        }
    }


    /**
     * Empties the recent group and the adapter list. With recycle, the remove animator runs and a
     * range removal is reported. Otherwise, or if that notification throws, a full data change is
     * reported. It does nothing before the binding exists.
     */
    public void clearNotifications(boolean recycle) {
        if (binding == null) return;
        binding.recentNotifications.clear(recycle);
        // The size is read before clearing because it is the count passed to the removal
        // notification.
        int size = notificationAdapter.items.size();
        notificationAdapter.items.clear();
        try {
            if (recycle) {
                updateItemAnimator(true);
                notificationAdapter.notifyItemRangeRemoved(1, size);
            } else {
                notificationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            notificationAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Posted to the main thread. clearHintAnimations in refresh stops it again.
     */
    public void startHintAnimation() {
        post(() -> {
            GestureHelper.startBottomAnimation(getContext(), binding.hintLabel, binding.hintIcon);
        });
    }

    /**
     * Leaves the main panel the way a completed gesture would. Without a PIN or pattern lock it
     * slides the whole view up and unlocks; with one it fades to the code panel. It runs after
     * notification and settings taps, banner taps, camera use, and the editor closing toward
     * unlock.
     */
    public void hidePanel() {
        isSwipeUp = true;
        if (AppSettings.getInstance().isLockEnabled() && (AppSettings.getInstance().getLockType() == 0 || AppSettings.getInstance().getLockType() == 1) && !AppSettings.getInstance().getPasscode().isEmpty()) {
            isSwipeUp = false;
        }

        if (isSwipeUp) {
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (lockListener != null) {
                        lockListener.unLock();
                    }
                    canTouch = true;
                }
            }).start();
        } else {
            // A main panel already at alpha 0 returns early, so the code panel fade is not
            // restarted.
            if (binding.mainPanel.getAlpha() == 0) return;

            binding.mainPanel.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.mainPanel.setVisibility(GONE);
                }
            }).start();
            binding.codePanel.animate().alpha(1).translationY(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The code panel becomes visible at alpha 0 when the fade starts, since
                    // showPanel or a rollback may have left it GONE.
                    binding.codePanel.setVisibility(VISIBLE);
                    binding.codePanel.setAlpha(0);
                }
            }).start();

            binding.blurOverlay.animate().alpha(1).setListener(null).start();
            binding.dimOverlay.animate().alpha(1).setListener(null).start();
        }
    }

    /**
     * Brings the screen up to date: the background is rebuilt only when asked, then the status
     * icons, torch icon and permission banner are updated. It also closes the wallpaper editor and
     * undoes the content scale, offset and alpha left by the editor animation.
     */
    public void refresh(boolean needUpdate) {
        if (needUpdate) {
            updateBackground();
        }
        updateSignal();
        updateBattery();

        CameraHelper.checkState(getContext(), new IconUpdateCallback(this));

        // The banner shows while its setting is on and access is missing. Once access is granted,
        // the notification service is started if it has no instance, and the banner hides.
        if (AppSettings.getInstance().isPermissionBannerEnabled()) {
            if (!NotificationAccessHelper.isGranted(getContext())) {
                binding.permissionBanner.setVisibility(View.VISIBLE);
            } else {
                if (NotificationServiceCustom.myService == null) {
                    Intent notificationService = new Intent(getContext(), NotificationServiceCustom.class);
                    getContext().startService(notificationService);
                }
                binding.permissionBanner.setVisibility(View.GONE);
            }
        } else {
            binding.permissionBanner.setVisibility(View.GONE);
        }
        clearHintAnimations();
        if (binding.wallpaperEditor.getVisibility() != View.GONE) {
            binding.wallpaperEditor.setVisibility(View.GONE);
        }
        // A content scale of 1 is taken to mean nothing needs resetting. Otherwise scale, offset
        // and alpha are all reset together.
        if (binding.contentView.getScaleX() != 1.0) {
            binding.contentView.setScaleX(1.0f);
            binding.contentView.setScaleY(1.0f);
            binding.contentView.setTranslationY(0.0f);
            binding.contentView.setAlpha(1.0f);
        }
    }

    /**
     * Switches between the add animator, whose add duration is twice the adapter's animation
     * duration, and the remove animator, whose durations are all equal. The instanceof checks keep
     * the current animator when it already has the wanted type.
     */
    private void updateItemAnimator(boolean slideUp) {
        if (slideUp) {
            if (!(binding.notificationList.getItemAnimator() instanceof ItemAddAnimator)) {
                binding.notificationList.setItemAnimator(new ItemAddAnimator());
                binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animationDuration * 2);
                binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animationDuration);
                binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animationDuration);
            }
        } else if (!(binding.notificationList.getItemAnimator() instanceof ItemRemoveAnimator)) {
            binding.notificationList.setItemAnimator(new ItemRemoveAnimator());
            binding.notificationList.getItemAnimator().setAddDuration(NotificationAdapter.animationDuration);
            binding.notificationList.getItemAnimator().setRemoveDuration(NotificationAdapter.animationDuration);
            binding.notificationList.getItemAnimator().setMoveDuration(NotificationAdapter.animationDuration);
            binding.notificationList.getItemAnimator().setChangeDuration(NotificationAdapter.animationDuration);
        }
    }

    /**
     * Shows the entry for the lock type: nothing when the lock is off or the type is -1, the PIN
     * keyboard for 0, and the pattern with its message for 1. Any other type shows only the empty
     * container. Errors are logged.
     */
    private void resetCodeScreen() {
        try {
            if (!AppSettings.getInstance().isLockEnabled() || AppSettings.getInstance().getLockType() == -1) {
                binding.codeContainer.setVisibility(GONE);
                binding.messageText.setVisibility(GONE);

                binding.pinKeyboard.setVisibility(GONE);
                binding.patternView.setVisibility(GONE);
            } else {
                binding.codeContainer.setVisibility(VISIBLE);
                if (AppSettings.getInstance().getLockType() == 0) {
                    binding.messageText.setVisibility(GONE);

                    binding.pinKeyboard.setVisibility(VISIBLE);
                    binding.pinKeyboard.setMsg(getContext().getString(2132018518));
                    // The keyboard's length follows the four-digit setting.
                    binding.pinKeyboard.set4Digit(AppSettings.getInstance().isFourDigit());
                    binding.pinKeyboard.setError(false);
                    binding.patternView.setVisibility(GONE);
                } else if (AppSettings.getInstance().getLockType() == 1) {
                    binding.messageText.setVisibility(VISIBLE);

                    binding.pinKeyboard.setVisibility(GONE);
                    binding.messageText.setText(getContext().getString(2132018507));
                    binding.patternView.setVisibility(VISIBLE);
                    binding.patternView.setViewMode(PatternLockView.WRONG);
                    // The pattern is cleared so no earlier attempt stays drawn.
                    binding.patternView.clearPattern();
                }
            }
        } catch (Exception e) {
            Logger.error("resetCodeScreen", e);
        }
    }

    /**
     * Passes the time and date to the adapter's header and sets the network and flight mode
     * indicators. Everything runs on the main thread, and any exception is logged.
     */
    public void updateClockInfo(String timeText, String dateText, int networkType, int wifiSignalLevel,
                                String mobileNetworkName, boolean isInFlightMode) {
        post(() -> {
            try {
                notificationAdapter.setHeaderInfo(timeText, dateText);
                // networkType 0 shows an icon chosen by wifiSignalLevel from 0 to 3. Other levels
                // keep the previous image. 1 shows the text, hidden when empty. Any other value
                // hides both.
                if (networkType == 0) {
                    binding.weatherIcon.setVisibility(View.VISIBLE);
                    binding.weatherText.setVisibility(View.GONE);
                    switch (wifiSignalLevel) {
                        case 0:
                            binding.weatherIcon.setImageResource(2131232487);
                            break;
                        case 1:
                            binding.weatherIcon.setImageResource(2131232489);
                            break;
                        case 2:
                            binding.weatherIcon.setImageResource(2131232491);
                            break;
                        case 3:
                            binding.weatherIcon.setImageResource(2131232493);
                            break;

                    }
                } else if (networkType == 1) {
                    binding.weatherIcon.setVisibility(View.GONE);
                    // A null mobileNetworkName throws here. The error is logged and the remaining
                    // updates in this block are skipped.
                    if (!mobileNetworkName.equals("")) {
                        binding.weatherText.setVisibility(View.VISIBLE);
                        binding.weatherText.setText(mobileNetworkName);
                    } else {
                        binding.weatherText.setVisibility(View.GONE);
                    }
                } else {
                    binding.weatherIcon.setVisibility(View.GONE);
                    binding.weatherText.setVisibility(View.GONE);
                }

                // In flight mode the extra icon takes the place of the signal icon.
                if (isInFlightMode) {
                    binding.extraIcon.setImageResource(2131232471);
                    binding.extraIcon.setVisibility(View.VISIBLE);
                    binding.signalIcon.setVisibility(GONE);
                } else {
                    binding.extraIcon.setVisibility(View.GONE);
                    binding.signalIcon.setVisibility(VISIBLE);
                }
            } catch (Exception e) {
                Logger.error("tik tak LS", e);
            }
        });
    }

    /**
     * Signal levels 1 to 4 from the application each have an icon; any other value, including 0,
     * uses the fallback icon. The SIM operator name is then shown, or hidden when it is empty or
     * null. Each half logs its own errors, so a failure in one does not stop the other.
     */
    public void updateSignal() {
        post(() -> {
            try {
                switch (Application.getInstance().signalLevel) {
                    case 1:
                        binding.signalIcon.setImageResource(2131232477);
                        break;
                    case 2:
                        binding.signalIcon.setImageResource(2131232479);
                        break;
                    case 3:
                        binding.signalIcon.setImageResource(2131232481);
                        break;
                    case 4:
                        binding.signalIcon.setImageResource(2131232483);
                        break;
                    default:
                        binding.signalIcon.setImageResource(2131232485);
                }
            } catch (Exception e) {
                Logger.error("updateSignal", e);
            }
            try {
                TelephonyManager manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (manager != null) {
                    String opName = manager.getSimOperatorName();
                    if (TextUtils.isEmpty(opName)) {
                        binding.operatorText.setVisibility(GONE);
                        binding.operatorText.setText("");
                    } else {
                        binding.operatorText.setVisibility(VISIBLE);
                        binding.operatorText.setText(opName);
                    }
                }
            } catch (Exception e) {
                Logger.error("updateSignal 1", e);
            }
        });
    }

    /**
     * Battery level and charging state are read from the application and drawn by StatusBarHelper.
     * Failures are dropped.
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
     * Prepares an AES/CBC/PKCS7 cipher for encryption with the key stored under the fixed alias.
     * It needs generateKey to have set keyStore first. Any failure returns false, which keeps
     * fingerprint off.
     */
    private boolean initCipher() {
        try {
            this.cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + '/' + KeyProperties.BLOCK_MODE_CBC + '/' + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            this.keyStore.load(null);
            Key key = this.keyStore.getKey("vm launcher", null);
            this.cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) key);
            return true;
        } catch (Exception e) {
            Logger.error("cipherInit: " + e.getMessage());
            return false;
        }
    }

    //slide out panel
    final void slideOutPanel(boolean unlock) {
        // Slides the bottom edit panel down by its own height and hides it. With unlock, animateTo
        // then restores the content and calls hidePanel.
        binding.editBottomPanel.animate().translationY(binding.editBottomPanel.getHeight()).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.editBottomPanel.setVisibility(GONE);
                if (unlock) {
                    animateTo(unlock);
                }
            }
        }).start();
    }

    /**
     * Holds the animator of whichever shortcut was last pressed. It is set on each touch down and
     * cancelled and reused on the matching up. A listener set on it stays for later animations
     * until replaced, which is why the setListener(null) calls are needed.
     */
    ViewPropertyAnimator animator;

    /**
     * Returns the content to full size and opacity while fading the editor out. When done, unlock
     * calls hidePanel; otherwise showPanel restores the main panel.
     */
    private void animateTo(boolean unlock) {
        binding.contentView.animate().scaleX(1).scaleY(1).translationY(0).alpha(1).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (unlock) {
                    hidePanel();
                    return;
                }
                showPanel();
            }
        }).start();
        binding.wallpaperEditor.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.wallpaperEditor.setVisibility(GONE);
            }
        }).start();
    }

    /**
     * Posts immersive sticky flags that hide the status and navigation bars and lay the view out
     * as if they were absent.
     */
    private void hideSystemUi() {
        try {
            post(() -> setSystemUiVisibility(SYSTEM_UI_FLAG_IMMERSIVE_STICKY | SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        } catch (Exception e) {
        }
    }

    /**
     * Loads the platform keystore and creates an AES key under a fixed alias, using CBC with PKCS7
     * padding and usable only after user authentication. Returns false on any failure.
     */
    private boolean generateKey() {
        try {
            this.keyStore = KeyStore.getInstance("AndroidKeyStore");
            this.keyStore.load(null);

            // The key serves both encryption and decryption. It is generated again on every
            // fingerprint start.
            KeyGenParameterSpec spec = (new KeyGenParameterSpec.Builder("vm launcher", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)).setBlockModes(new String[]{KeyProperties.BLOCK_MODE_CBC}).setUserAuthenticationRequired(true).setEncryptionPaddings(new String[]{KeyProperties.ENCRYPTION_PADDING_PKCS7}).build();
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGen.init(spec);
            keyGen.generateKey();
            return true;
        } catch (Exception e) {
            Logger.error("generateKey: " + e.getMessage());
            return false;
        }
    }



    /**
     * Sees every touch before the children do. It schedules and cancels the long press and, when
     * the list is at its top, turns a pull on the notification list into clearing older
     * notifications or expanding the recent group. It then passes the event on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the wallpaper editor is shown, events go straight to the children. If that throws,
        // the code below runs and dispatches the event again.
        if (binding.wallpaperEditor.getVisibility() == View.VISIBLE) {
            try {
                return super.dispatchTouchEvent(event);
            } catch (Exception ignored) {
            }
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getRawX();
                downY = event.getRawY();
                removeCallbacks(longPressRunnable);
                // A long press is scheduled only while the recent group is visible.
                if (binding.recentNotifications.getVisibility() == View.VISIBLE) {
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - touchDownX;
                float deltaY = event.getRawY() - downY;

                // Movement of 36 raw pixels or more from the down point, on either axis, cancels
                // the long press.
                if (Math.abs(deltaX) >= 36 || Math.abs(deltaY) >= 36) {
                    removeCallbacks(longPressRunnable);
                }

                if (!isDragging) {
                    // Pulls start only while the first item is fully visible, which means the list
                    // is at its top.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        // If the touch down was missed, for example after a reset, the first move
                        // sets the origin.
                        if (downY == 0) downY = event.getRawY();

                        // Notification cũ (bên dưới), chỉ cho kéo xuống
                        if (binding.recentNotifications.getVisibility() == View.GONE) {
                            if (deltaY >= 0) {
                                // The list follows at 40% of the finger's movement: a 160 px pull
                                // moves it 64 px, and at that point the action fires once.
                                binding.notificationList.setTranslationY(deltaY * 0.4f);
                                if (deltaY >= 160) {
                                    isDragging = true;
                                    clearNotifications(true);
                                }
                            } else {
                                binding.notificationList.setTranslationY(0);
                            }
                        }
                        // Notification mới (phía trên), chỉ cho kéo lên
                        else if (binding.recentNotifications.state == 0) {
                            // A recent group state of 0 is the only state in which an upward pull
                            // expands it.
                            if (deltaY <= 0) {
                                binding.notificationList.setTranslationY(deltaY * 0.4f);
                                if (deltaY <= -160) {
                                    isDragging = true;
                                    binding.recentNotifications.expand();
                                }
                            } else {
                                binding.notificationList.setTranslationY(0);
                            }
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                // On release the list springs back and the drag state resets, so the next gesture
                // can trigger an action again.
                if (binding.notificationList.getTranslationY() != 0) {
                    binding.notificationList.animate().translationY(0).start();
                }
                isDragging = false;
                downY = 0;
                break;
        }

        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            return false;
        }
    }




    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The pre-draw listener is registered only while attached. postInvalidate requests a frame
        // so the blur is drawn once after attaching.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private float touchStartY;
    private long touchStartTime;

    private WrapContentLinearLayoutManager layoutManager;

    /**
     * Collects blur views, without duplicates, from the list's current children and from the
     * recent group. Each source has its own try, so a failure in one does not stop the other.
     */
    public ArrayList<BlurViewNotification> getListBlur() {

        ArrayList<BlurViewNotification> list = new ArrayList<>();

        try {
            // Only children currently attached to the RecyclerView are searched, so off-screen
            // items are not blurred.
            int childCount = binding.notificationList.getChildCount();
            ArrayList<BlurViewNotification> result = new ArrayList<>();

            for (int i = 0; i < childCount; i++) {
                View child = binding.notificationList.getChildAt(i);
                if (child instanceof ViewGroup) {
                    result.addAll(AppLauncher.findBlurViews((ViewGroup) child));
                }
            }

            for (BlurViewNotification v : result) {
                if (!list.contains(v)) {
                    list.add(v);
                }
            }
        } catch (Exception e) {
            Logger.error("getListBlur 0 " + e.getMessage());
        }

        try {
            ArrayList<BlurViewNotification> recentBlurViews = AppLauncher.findBlurViews(binding.recentNotifications);
            for (BlurViewNotification v : recentBlurViews) {
                if (!list.contains(v)) {
                    list.add(v);
                }
            }
        } catch (Exception e) {
            Logger.error("getListBlur 1 " + e.getMessage());
        }


        return list;
    }

    /**
     * Resets the view to its first locked state: visible at rest, main panel opaque, overlays
     * clear, code panel hidden a third of its height down, list at the top, drawer icon per
     * setting, and code entry reset.
     */
    public void showPanel() {
        this.setVisibility(View.VISIBLE);
        this.setTranslationY(0);

        binding.mainPanel.setVisibility(View.VISIBLE);
        binding.mainPanel.setAlpha(1);

        binding.blurOverlay.setAlpha(0);
        binding.dimOverlay.setAlpha(0);

        binding.codePanel.setAlpha(0);
        binding.codePanel.setVisibility(GONE);
        binding.codePanel.setTranslationY(binding.codePanel.getHeight() / 3.0F);

        if (binding != null) {
            binding.notificationList.scrollToPosition(0);
        }

        // INVISIBLE is used instead of GONE so the drawer icon keeps its space in the layout.
        if (!AppSettings.getInstance().isDrawerIconShown()) {
            binding.drawerIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.drawerIcon.setVisibility(View.VISIBLE);
        }

        resetCodeScreen();
    }

    /**
     * Every focus change reapplies the full-screen flags. Gaining focus starts fingerprint
     * listening unless it is already running.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        hideSystemUi();
        if (hasWindowFocus && !fingerprintActive) {
            startFingerprint();
        }
    }
}
