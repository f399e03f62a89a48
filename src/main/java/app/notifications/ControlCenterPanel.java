/*
 * Shows a full-screen overlay control panel with quick toggles (airplane, mobile data, Wi-Fi,
 * Bluetooth, rotation, ringer), brightness and volume sliders, a media player card, SIM rows and
 * eight configurable shortcut slots. showPanel attaches the view to the WindowManager while it is
 * invisible, fills the slots from the database, and on a later main-loop pass binds listeners,
 * loads the blurred wallpaper, battery and SIM details, then leaves the view GONE. A caller makes
 * it VISIBLE, which repaints every toggle, and then moves it with setPanelVisible, setPanelOffset
 * or the drag handling in onTouchEvent. The cc* slot fields are shared state:
 * loadControlCenterItems and assignItemSlot write them, and bindClickListeners, getCCItems and
 * refreshQuickToggles read them. Bluetooth state, album art and wallpaper blurring run through
 * BackgroundTask and post their results back to the view's queue. Most actions that leave the
 * panel also close it through setPanelVisible(false).
 */
package app.notifications;

import common.AppPrefs;
import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import app.ui.binding.HomeBinding;
import app.ui.binding.ThemeSettingsBinding;

import app.overlay.OverlayPanelHelper;

import android.Manifest;
import android.accessibilityservice.AccessibilityService;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ScreenRecorderActivity;
import com.ralrefen.openlauncher.activity.StartRecordActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsControlCenter;
import com.ralrefen.openlauncher.activity.settings.SettingsDarkMode;
import com.ralrefen.openlauncher.activity.settings.SettingsWallpaper;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.ControlCenterItem;
import com.ralrefen.openlauncher.service.AccessibilityServiceExt;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.widget.CCItemDb;
import com.huyanh.base.view.TextViewExt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import launcher.popup.CameraHelper;
import launcher.popup.AppLauncher;
import launcher.popup.StatusBarHelper;
import launcher.popup.AppManager;
import launcher.popup.AppSettings;
import launcher.popup.MessageEvent;

import app.launcher.view.TutorialCallback;

import anim.LayoutFlags;
import anim.GestureHelper;
import anim.ScreenRecordState;

/**
 * The panel is its own window root. initView stores WindowManager parameters as this view's layout
 * params, and showPanel adds the view with them, so it is never nested in an activity layout.
 */
public class ControlCenterPanel extends FrameLayout {

    /**
     * Fetched in initView and used by showPanel to remove and re-add the panel.
     * removePanelFromWindow sets it to null and fetches it again when it is null.
     */
    private WindowManager windowManager;
    /**
     * Raw screen Y recorded at ACTION_DOWN. Every ACTION_MOVE measures the drag distance from this
     * value, not from the previous move event.
     */
    private float touchStartY;
    /**
     * Time of the last accepted recorder click. Clicks that arrive within 1200 ms of it are
     * dropped, so a double tap cannot start and then stop a recording.
     */
    private long lastItemClickTime = 0;

    /**
     * Each cc* field points at whichever of the eight slot views (itemThird to itemTenth) carries
     * that action. It stays null until assignItemSlot or the fallback in loadControlCenterItems
     * gives it a slot. Listeners, icon refreshes and animations are applied only to the non-null
     * fields.
     */
    CCItemDb ccFlashlight;
    private CCItemDb ccLocation;
    private CCItemDb ccAutoBrightness;
    private CCItemDb ccCamera;
    private CCItemDb ccAlarm;
    private CCItemDb ccCalendar;
    private CCItemDb ccBattery;
    private CCItemDb ccRecorder;
    private CCItemDb ccContacts;
    private CCItemDb ccDialer;
    private CCItemDb ccWebSearch;
    private CCItemDb ccEmail;
    private CCItemDb ccDateSettings;
    private CCItemDb ccLanguageSettings;
    private CCItemDb ccSecuritySettings;
    private CCItemDb ccStorageSettings;
    private CCItemDb ccCalculator;
    private CCItemDb ccCast;
    private CCItemDb ccDarkMode;
    private CCItemDb ccDesktop;

    /**
     * Inflated once in initView. Lambdas that are posted or run later check it for null before
     * they touch the views.
     */
    ThemeSettingsBinding binding;

    /**
     * Main-looper handler. updateMediaController clears every callback and message queued on it
     * before it reads the media session.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    boolean volumeDragBlocked = false;
    Runnable volumeSettingsRunnable = new VolumeSettingsRunnable(this);

    /**
     * The constructor only builds the views and window parameters. Nothing is shown until
     * showPanel adds the view to the window.
     */
    public ControlCenterPanel(Context context) {
        super(context);
        initView();
    }

    /**
     * Maps a signal level to an icon from the light or dark set, chosen by isCcLightContent.
     * Levels 1 to 4 each have their own icon; any other value, such as 0, a negative number or 5,
     * falls to the level-0 icon. Any failure is logged and the image is left as it was.
     */
    private void setSignalIcon(ImageView imgView, int level) {
        try {
            if (AppSettings.getInstance().isCcLightContent()) {
                switch (level) {
                    case 1:
                        imgView.setImageResource(R.drawable.hero_signal_level1_light);
                        break;

                    case 2:
                        imgView.setImageResource(R.drawable.hero_signal_level2_light);
                        break;

                    case 3:
                        imgView.setImageResource(R.drawable.hero_signal_level3_light);
                        break;

                    case 4:
                        imgView.setImageResource(R.drawable.hero_signal_level4_light);
                        break;

                    default:
                        imgView.setImageResource(R.drawable.hero_signal_level0_light);
                        break;
                }
            } else {
                switch (level) {
                    case 1:
                        imgView.setImageResource(R.drawable.hero_signal_level1_dark);
                        break;

                    case 2:
                        imgView.setImageResource(R.drawable.hero_signal_level2_dark);
                        break;

                    case 3:
                        imgView.setImageResource(R.drawable.hero_signal_level3_dark);
                        break;

                    case 4:
                        imgView.setImageResource(R.drawable.hero_signal_level4_dark);
                        break;

                    default:
                        imgView.setImageResource(R.drawable.hero_signal_level0_dark);
                        break;
                }
            }
        } catch (Exception e) {
            Logger.error("updateSignal", e);
        }
    }

    /**
     * Reads live system state and repaints every toggle and slot icon. setVisibility calls it each
     * time the panel becomes VISIBLE. Colour filters are applied only when the theme's icon_style
     * is 0; with any other style the themed drawables keep their own colours.
     */
    private void refreshQuickToggles() {
        // If the airplane setting is missing, the default of 1 makes the button show as on. Both
        // branches set the same drawable, so only the background and the tint tell the two states
        // apart.
        if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1) == 1) {
            binding.airplaneButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_airplane_2));
            binding.airplaneButton.setBackgroundResource(2131231217);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.airplaneButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.airplaneButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_airplane_2));
            binding.airplaneButton.setBackgroundResource(2131231220);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.airplaneButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        // Mobile data and Wi-Fi state come from Application getters rather than from system
        // services queried here.
        if (Application.getInstance().isMobileDataEnabled()) {
            binding.mobileDataButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_local_phone_2));
            binding.mobileDataButton.setBackgroundResource(R.drawable.hero_auto_button_select_50);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.mobileDataButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.mobileDataButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_local_phone_2));
            binding.mobileDataButton.setBackgroundResource(2131231220);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.mobileDataButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }
        if (Application.getInstance().isWifiEnabled()) {
            binding.wifiButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_wifi2));
            binding.wifiButton.setBackgroundResource(R.drawable.hero_auto_button_select_50);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.wifiButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
            }
        } else {
            binding.wifiButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_wifi_2));
            binding.wifiButton.setBackgroundResource(2131231220);
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.wifiButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            }
        }

        // The Bluetooth adapter is queried on a background task, and each result is posted back
        // because views may only change on the main thread. A device without Bluetooth returns a
        // null adapter, and the button keeps whatever look it had.
        BackgroundTask.executeNamed("updateStateBt", () -> {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                return;
            }
            if (mBluetoothAdapter.isEnabled()) {
                post(() -> {
                    binding.bluetoothButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_bluetooth_2));
                    binding.bluetoothButton.setBackgroundResource(R.drawable.hero_auto_button_select_50);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        binding.bluetoothButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_select());
                    }
                });
            } else {
                post(() -> {
                    binding.bluetoothButton.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_bluetooth_disable_2));
                    binding.bluetoothButton.setBackgroundResource(2131231220);
                    if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                        binding.bluetoothButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                    }
                });
            }
        });

        // ACCELEROMETER_ROTATION equal to 1 means auto-rotate is on. A missing setting defaults to
        // 0 and shows as locked.
        if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
            binding.rotationLockButton.setImageResource(R.drawable.hero_auto_rotate);
            binding.rotationLockButton.setBackgroundResource(2131231207);
        } else {
            binding.rotationLockButton.setImageResource(R.drawable.hero_auto_rotate_disable);
            binding.rotationLockButton.setBackgroundResource(2131231208);
        }

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_SILENT shows the silent icon. Vibrate mode is drawn the same as normal.
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            binding.ringerButton.setImageResource(R.drawable.hero_auto_voice_silent);
            binding.ringerButton.setBackgroundResource(2131231208);
        } else {
            binding.ringerButton.setImageResource(R.drawable.hero_auto_voice_normal);
            binding.ringerButton.setBackgroundResource(2131231207);
        }

        if (ccAutoBrightness != null) {
            // A brightness mode of 1 is automatic. A missing setting defaults to automatic here.
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1) == 1) {
                ccAutoBrightness.setImageResource(R.drawable.hero_auto_brightness_auto);
            } else {
                ccAutoBrightness.setImageResource(R.drawable.hero_auto_brightness);
            }
        }

        LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = false;
        // If the GPS provider lookup throws, the failure is only logged and the location slot
        // shows the disabled icon.
        try {
            isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Logger.info("gps_enabled: " + ex.getMessage());
        }

        if (ccLocation != null) {
            if (isGpsEnabled) {
                ccLocation.setImageResource(2131231251);
            } else {
                ccLocation.setImageResource(2131231250);
            }
        }

        // The flashlight state arrives through a callback, so its icon may update after this method
        // returns.
        if (ccFlashlight != null) {
            CameraHelper.checkState(getContext(), new StateIconCallback(ControlCenterPanel.this));
        }

        // In classic style, a background_style of 0 keeps the built-in rounded drawables, and any
        // other style uses the theme's Background. Outside classic style the theme backgrounds are
        // applied unconditionally.
        if (AppSettings.getInstance().isCcClassicStyle()) {
            ThemeConfig.Background background_network = IconPackManager.get().themeConfig.cc.getBackground_network();
            if (background_network.background_style == 0) {
                binding.networkBackground.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_small_1);
            } else {
                binding.networkBackground.setBg(background_network);
            }

            ThemeConfig.Background background_mp = IconPackManager.get().themeConfig.cc.getBackground_mp();
            if (background_mp.background_style == 0) {
                binding.mediaBackground.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_small_1);
            } else {
                binding.mediaBackground.setBg(background_mp);
            }

            ThemeConfig.Background background_21 = IconPackManager.get().themeConfig.cc.getBackground_21();
            if (background_21.background_style == 0) {
                binding.backgroundFifth.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_1);
            } else {
                binding.backgroundFifth.setBg(background_21);
            }

            ThemeConfig.Background background_brightness = IconPackManager.get().themeConfig.cc.getBackground_brightness();
            if (background_brightness.background_style == 0) {
                binding.brightnessTrack.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_old_slider);
                binding.brightnessFill.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_old_slider);
                binding.volumeTrack.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_old_slider);
                binding.volumeFill.setBackgroundResource(R.drawable.hero_auto_button_background_rounded_old_slider);
                // The 32 dp card radius is set only in classic style with background_style 0. In
                // every other case the card keeps the radius that initView may have set to 0.
                binding.brightnessCard.setRadius(AppUtils.dpToPx(getContext(), 32));
                binding.volumeCard.setRadius(AppUtils.dpToPx(getContext(), 32));
            } else {
                binding.brightnessTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness());
                binding.brightnessFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness_select());
                binding.volumeTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume());
                binding.volumeFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume_select());
            }
        } else {
            binding.networkBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_network());

            binding.mediaBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp());

            binding.backgroundFifth.setBg(IconPackManager.get().themeConfig.cc.getBackground_21());

            binding.brightnessTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness());
            binding.brightnessFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness_select());

            binding.volumeTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume());
            binding.volumeFill.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume_select());
        }

        // The slider fills are sized as a fraction of each track's height. A track that has not
        // been laid out yet reports 0, so the work waits 100 ms to give layout a chance to run
        // first. Any failure inside is logged.
        postDelayed(() -> {
            try {
                updateVolumeSlider();
                // update brightness
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.brightnessFill.getLayoutParams();
                // Brightness is clamped to 255 before being scaled. Example: 128 gives 128/255 ≈
                // 0.502; on a 600 px track the fill is 301 px, which is above 200 (one third) and
                // below 400 (two thirds), so the third brightness icon is chosen.
                int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
                brightness = Math.min(brightness, 255);
                float percentage = brightness / 255.0f;

                params.height = (int) (binding.brightnessTrack.getHeight() * percentage);
                binding.brightnessFill.setLayoutParams(params);

                // The icon is chosen by fill height: up to one sixth of the track, up to one
                // third, up to two thirds, or above that. The bounds are inclusive, so a fill of
                // exactly one third still gets the second icon.
                if (params.height <= binding.brightnessTrack.getHeight() / 6.0f) {
                    binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_brightness_1));
                } else if (params.height <= binding.brightnessTrack.getHeight() / 3.0f) {
                    binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_brightness_2));
                } else if (params.height <= binding.brightnessTrack.getHeight() * 2.0f / 3.0f) {
                    binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_brightness_3));
                } else {
                    binding.brightnessIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_brightness_4));
                }
            } catch (Exception ex) {
                Logger.error("update layout brighness, volume", ex);
            }
        }, 100);

        if (ccRecorder != null) {
            // State 2 is the state in which the recorder click handler stops the recording. Every
            // other state gets the other background. postInvalidate asks for a redraw and may be
            // called from any thread.
            if (ScreenRecordState.state == 2) {
                ccRecorder.setBackgroundResource(2131231208);
                ccRecorder.postInvalidate();
            } else {
                ccRecorder.setBackgroundResource(2131231207);
                ccRecorder.postInvalidate();
            }
        }

        if (ccDarkMode != null) {
            // The dark mode slot is repainted from the stored setting, so a change made elsewhere
            // shows up the next time the panel opens.
            if (AppSettings.getInstance().isDarkMode()) {
                ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode_enable);
                ccDarkMode.setBackgroundResource(2131231208);
            } else {
                ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode);
                ccDarkMode.setBackgroundResource(2131231207);
            }
        }

        // The badge and its dismiss icon appear only while no accessibility service instance
        // exists and the user has not turned the hint off. Tapping imageIcon (bound in initView)
        // turns the hint off for good.
        if (AccessibilityServiceExt.instance == null && AppSettings.getInstance().showAccessibilityHint()) {
            binding.imageBadge.setVisibility(View.VISIBLE);
            binding.imageIcon.setVisibility(View.VISIBLE);
        } else {
            binding.imageBadge.setVisibility(View.GONE);
            binding.imageIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the volume fill to trackHeight × musicVolume / maxMusicVolume. Casting to float before
     * multiplying stops integer division from rounding low volumes to 0. Example: a 600 px track
     * at volume 5 of 15 gives 200 px, which is at most one third (200), so the second volume icon
     * is used. A height of exactly 0 gets its own muted icon.
     */
    final void updateVolumeSlider() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        // update volume slider
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.volumeFill.getLayoutParams();
        params.height = (int) ((float) binding.volumeTrack.getHeight() * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        binding.volumeFill.setLayoutParams(params);

        if (params.height == 0) {
            binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_volume_0));
        } else if (params.height <= binding.volumeTrack.getHeight() / 6.0f) {
            binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_volume_1));
        } else if (params.height <= binding.volumeTrack.getHeight() / 3.0f) {
            binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_volume_2));
        } else if (params.height <= binding.volumeTrack.getHeight() * 2.0f / 3.0f) {
            binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_volume_3));
        } else {
            binding.volumeIcon.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(R.drawable.hero_auto_volume_4));
        }
    }

    /**
     * Closes the panel first. If the cast tip is enabled and Home is alive and not paused, a
     * dialog offers two routes into cast settings; otherwise the settings are opened directly.
     */
    private void openCastSettings() {
        setPanelVisible(false);
        if (AppSettings.getInstance().showCastTip()) {
            Home home = Home.instance;
            if (home != null && !home.isPaused) {
                // The dialog is built on the Home activity, not on the panel's own context, which
                // is why a missing or paused Home skips the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(home);
                View customLayout = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_open_cast, null);
                builder.setView(customLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                TextViewExt tvTipCastLocal = customLayout.findViewById(R.id.tvTipCastLocal);
                TextViewExt tvTipCastChromecast = customLayout.findViewById(R.id.tvTipCastGoogle);
                // Each tip line gets a URLSpan over its whole text so it looks like a link. A
                // separate click listener then opens the same address through AppUtils.openUrl.
                SpannableString localCastText = new SpannableString(getContext().getString(R.string.what_is_cast));
                localCastText.setSpan(new URLSpan("https://support.google.com/androidtv/answer/9397760"), 0, localCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTipCastLocal.setText(localCastText);
                tvTipCastLocal.setOnClickListener(v -> {
                    AppUtils.openUrl(getContext(), "https://support.google.com/androidtv/answer/9397760");
                });
                SpannableString googleCastText = new SpannableString(getContext().getString(R.string.what_is_chromecast_google_tv));
                googleCastText.setSpan(new URLSpan("https://support.google.com/chromecast/answer/6006232"), 0, googleCastText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTipCastChromecast.setText(googleCastText);
                tvTipCastChromecast.setOnClickListener(v -> {
                    AppUtils.openUrl(getContext(), "https://support.google.com/chromecast/answer/6006232");
                });
                // The first option dismisses the dialog and opens cast settings but keeps the tip
                // enabled, so the dialog comes back next time.
                customLayout.findViewById(R.id.llLocalCast).setOnClickListener(v -> {
                    alertDialog.dismiss();
                    try {
                        Intent castIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                        castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(castIntent);
                    } catch (Exception ignored) {
                    }
                    try {
                        Intent castIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
                        castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(castIntent);
                    } catch (Exception ex) {
                        Logger.error("ivCast 1", ex);
                    }
                });

                // The second option also calls hideCastTip, so later calls to openCastSettings
                // skip the dialog and go straight to settings.
                customLayout.findViewById(R.id.llGoogleCast).setOnClickListener(v -> {
                    alertDialog.dismiss();
                    AppSettings.getInstance().hideCastTip();
                    try {
                        // Two settings actions are tried one after the other. Failure of the first
                        // is ignored silently, failure of the second is logged, and if both start,
                        // the later screen lands on top.
                        Intent castIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
                        castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(castIntent);
                    } catch (Exception ignored) {
                    }
                    try {
                        Intent castIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
                        castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(castIntent);
                    } catch (Exception ex) {
                        Logger.error("ivCast 1", ex);
                    }
                });

                // Returning here stops the direct launch below from running while the dialog is
                // still open.
                return;
            }
        }

        // Direct route, used when the tip is off or Home cannot host a dialog. It uses the same
        // two-step launch as the dialog options.
        try {
            Intent castIntent = new Intent("android.settings.WIFI_DISPLAY_SETTINGS");
            castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(castIntent);
        } catch (Exception ignored) {
        }
        try {
            Intent castIntent = new Intent(Settings.ACTION_CAST_SETTINGS);
            castIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(castIntent);
        } catch (Exception ex) {
            Logger.error("ivCast 1", ex);
        }
    }

    /**
     * Switches between silent and normal ringer modes. From Android N, changing into or out of
     * silent mode needs notification policy access, so without that access the method asks for it
     * instead and closes the panel.
     */
    private void toggleRingerMode() {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Home home = Home.instance;
            // The prompt needs the Home activity. Without Home no prompt appears, but the panel is
            // still closed and the ringer mode is left as it was.
            if (home != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(home);
                builder.setTitle(getContext().getString(R.string.grant_notification_access));
                builder.setMessage(getContext().getString(R.string.msg_grant_notification_access_for_sound_ringing));
                // The negative button only dismisses the dialog. setCancelable(false) below means
                // the user has to press one of the two buttons.
                builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity guards against devices with no activity for this action,
                        // which would otherwise throw on startActivity.
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            }
            setPanelVisible(false);
            return;
        }

        AudioManager mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null) return;
        // Any mode other than silent, vibrate included, goes to silent; silent goes to normal. The
        // mode is read back afterwards, so the icon shows what the system actually applied rather
        // than what was requested.
        mAudioManager.setRingerMode(mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            binding.ringerButton.setImageResource(R.drawable.hero_auto_voice_silent);
            binding.ringerButton.setBackgroundResource(2131231208);
        } else {
            binding.ringerButton.setImageResource(R.drawable.hero_auto_voice_normal);
            binding.ringerButton.setBackgroundResource(2131231207);
        }
        // The volume slider is recomputed as well, since a ringer change can alter the volume the
        // slider shows.
        updateVolumeSlider();
    }

    // Collects all assigned control center slot views
    private ArrayList<CCItemDb> getCCItems() {
        // The list follows field declaration order, not slot position, and skips null fields, so
        // it holds between zero and twenty views. Both item animations walk it so slots scale with
        // the fixed tiles.
        ArrayList<CCItemDb> list = new ArrayList<>();
        if (ccFlashlight != null) list.add(ccFlashlight);
        if (ccLocation != null) list.add(ccLocation);
        if (ccAutoBrightness != null) list.add(ccAutoBrightness);
        if (ccCamera != null) list.add(ccCamera);
        if (ccAlarm != null) list.add(ccAlarm);
        if (ccCalendar != null) list.add(ccCalendar);
        if (ccBattery != null) list.add(ccBattery);
        if (ccRecorder != null) list.add(ccRecorder);
        if (ccContacts != null) list.add(ccContacts);
        if (ccDialer != null) list.add(ccDialer);
        if (ccWebSearch != null) list.add(ccWebSearch);
        if (ccEmail != null) list.add(ccEmail);
        if (ccDateSettings != null) list.add(ccDateSettings);
        if (ccLanguageSettings != null) list.add(ccLanguageSettings);
        if (ccSecuritySettings != null) list.add(ccSecuritySettings);
        if (ccStorageSettings != null) list.add(ccStorageSettings);
        if (ccCalculator != null) list.add(ccCalculator);
        if (ccCast != null) list.add(ccCast);
        if (ccDarkMode != null) list.add(ccDarkMode);
        if (ccDesktop != null) list.add(ccDesktop);
        return list;
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. The inner post runs on a
     * later main-loop pass than the outer one. Both the system UI visibility listener and window
     * focus changes call this, so the bars are hidden again whenever they come back.
     */
    private void hideSystemUi() {
        post(() -> {
            try {
                post(() -> setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                        View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Pose of a hidden item: 60% scale and alpha 0. Both item animations move between this pose
     * and scale 1, alpha 1 over animDuration milliseconds.
     */
    private final float hiddenScale = 0.6f;
    private final long animDuration = 400;
    /**
     * Guards that stop the show and hide groups from restarting on every move event. Each is set
     * when its group starts and cleared only by networkBackground's end listener.
     */
    private boolean isShowAnimating = false;
    private boolean isHideAnimating = false;

    /**
     * With isReverse false, every item jumps to the hidden pose with no animation. showPanel does
     * this before the panel is drawn, so animateItemsIn later has something to grow from. With
     * isReverse true the same views animate to the hidden pose.
     */
    private void animateItemsScale(boolean isReverse) {
        if (!isReverse) {
            binding.networkBackground.setScaleX(hiddenScale);
            binding.networkBackground.setScaleY(hiddenScale);
            binding.networkBackground.setAlpha(0f);

            binding.mediaBackground.setScaleX(hiddenScale);
            binding.mediaBackground.setScaleY(hiddenScale);
            binding.mediaBackground.setAlpha(0f);

            binding.networkTopImage.setScaleX(hiddenScale);
            binding.networkTopImage.setScaleY(hiddenScale);
            binding.networkTopImage.setAlpha(0f);

            binding.mediaTopImage.setScaleX(hiddenScale);
            binding.mediaTopImage.setScaleY(hiddenScale);
            binding.mediaTopImage.setAlpha(0f);

            binding.rotationLockButton.setScaleX(hiddenScale);
            binding.rotationLockButton.setScaleY(hiddenScale);
            binding.rotationLockButton.setAlpha(0f);

            binding.ringerButton.setScaleX(hiddenScale);
            binding.ringerButton.setScaleY(hiddenScale);
            binding.ringerButton.setAlpha(0f);

            binding.backgroundFifth.setScaleX(hiddenScale);
            binding.backgroundFifth.setScaleY(hiddenScale);
            binding.backgroundFifth.setAlpha(0f);

            binding.brightnessTrack.setScaleX(hiddenScale);
            binding.brightnessTrack.setScaleY(hiddenScale);
            binding.brightnessTrack.setAlpha(0f);

            binding.volumeTrack.setScaleX(hiddenScale);
            binding.volumeTrack.setScaleY(hiddenScale);
            binding.volumeTrack.setAlpha(0f);

            ArrayList<CCItemDb> list = getCCItems();
            for (CCItemDb item : list) {
                item.setScaleX(hiddenScale);
                item.setScaleY(hiddenScale);
                item.setAlpha(0f);
            }

            binding.imageBadge.setScaleX(hiddenScale);
            binding.imageBadge.setScaleY(hiddenScale);
            binding.imageBadge.setAlpha(0f);

            binding.imageIcon.setScaleX(hiddenScale);
            binding.imageIcon.setScaleY(hiddenScale);
            binding.imageIcon.setAlpha(0f);
        } else {
            // networkBackground acts as the sentinel for the whole group. Only its listener clears
            // isHideAnimating. The hide starts only when no hide is running and networkBackground
            // is not already fully transparent, so repeated calls during a drag do not restart it.
            if (!isHideAnimating && binding.networkBackground.getAlpha() != 0) {
                isHideAnimating = true;
                binding.networkBackground.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isHideAnimating = false;
                            }
                        })
                        .start();

                // Each View.animate() returns the same ViewPropertyAnimator, which keeps its
                // listener between animations. Clearing it here stops a listener left from an
                // earlier animation on these views from firing.
                binding.mediaBackground.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.networkTopImage.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.mediaTopImage.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.rotationLockButton.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.ringerButton.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.backgroundFifth.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.brightnessTrack.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.volumeTrack.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                // Slot views shrink together with the fixed tiles. Only the slots known through
                // the cc* fields are included.
                ArrayList<CCItemDb> list = getCCItems();
                for (CCItemDb item : list) {
                    item.animate()
                            .setDuration(animDuration)
                            .scaleX(hiddenScale)
                            .scaleY(hiddenScale)
                            .alpha(0f)
                            .setListener(null)
                            .start();
                }

                binding.imageBadge.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();

                binding.imageIcon.animate()
                        .setDuration(animDuration)
                        .scaleX(hiddenScale)
                        .scaleY(hiddenScale)
                        .alpha(0f)
                        .setListener(null)
                        .start();
            }
        }
    }

    /**
     * Reads the stored, ordered item list and gives entry i to the i-th slot, itemThird through
     * itemTenth. Entries past the eighth are ignored. Slots with no entry become INVISIBLE, so
     * they keep their space in the grid. Example: three entries fill itemThird to itemFifth and
     * hide itemSixth to itemTenth.
     */
    private void loadControlCenterItems() {
        try {
            ArrayList<ControlCenterItem> controlCenterItems = Application.getInstance().getDatabase().getControlCenterItems();
            if (controlCenterItems.size() > 0) {
                assignItemSlot(binding.itemThird, controlCenterItems.get(0).getId());
            } else {
                binding.itemThird.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 1) {
                assignItemSlot(binding.itemFourth, controlCenterItems.get(1).getId());
            } else {
                binding.itemFourth.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 2) {
                assignItemSlot(binding.itemFifth, controlCenterItems.get(2).getId());
            } else {
                binding.itemFifth.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 3) {
                assignItemSlot(binding.itemSixth, controlCenterItems.get(3).getId());
            } else {
                binding.itemSixth.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 4) {
                assignItemSlot(binding.itemSeventh, controlCenterItems.get(4).getId());
            } else {
                binding.itemSeventh.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 5) {
                assignItemSlot(binding.itemEighth, controlCenterItems.get(5).getId());
            } else {
                binding.itemEighth.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 6) {
                assignItemSlot(binding.itemNinth, controlCenterItems.get(6).getId());
            } else {
                binding.itemNinth.setVisibility(View.INVISIBLE);
            }
            if (controlCenterItems.size() > 7) {
                assignItemSlot(binding.itemTenth, controlCenterItems.get(7).getId());
            } else {
                binding.itemTenth.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception, including one after some slots were already assigned, falls back to a
            // fixed set of eight actions and makes every slot visible again.
            Logger.error("initItemDb", e);

            ccFlashlight = binding.itemThird;
            ccFlashlight.setImageResource(R.drawable.hero_auto_flash);
            binding.itemThird.setVisibility(View.VISIBLE);
            ccLocation = binding.itemFourth;
            ccLocation.setImageResource(2131231251);
            binding.itemFourth.setVisibility(View.VISIBLE);
            ccAutoBrightness = binding.itemFifth;
            ccAutoBrightness.setImageResource(R.drawable.hero_auto_brightness);
            binding.itemFifth.setVisibility(View.VISIBLE);
            ccCamera = binding.itemSixth;
            ccCamera.setImageResource(R.drawable.hero_auto_camera);
            binding.itemSixth.setVisibility(View.VISIBLE);
            ccAlarm = binding.itemSeventh;
            ccAlarm.setImageResource(R.drawable.hero_auto_alarm_clock);
            binding.itemSeventh.setVisibility(View.VISIBLE);
            ccCalendar = binding.itemEighth;
            ccCalendar.setImageResource(R.drawable.hero_auto_calendar);
            binding.itemEighth.setVisibility(View.VISIBLE);
            ccBattery = binding.itemNinth;
            ccBattery.setImageResource(R.drawable.hero_auto_battery);
            binding.itemNinth.setVisibility(View.VISIBLE);
            ccRecorder = binding.itemTenth;
            // The recorder slot is set up through setType rather than an image, the same as case 8
            // in assignItemSlot.
            ccRecorder.setType(CCItemDb.TYPE_RECORDER);
            ccRecorder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs in showPanel's posted block after loadControlCenterItems, so the slot handlers attach
     * to whatever views the cc* fields point at by then. Each call replaces the earlier listeners
     * on the same views rather than adding to them.
     */
    private void bindClickListeners() {
        binding.castIcon.setOnClickListener(v -> openCastSettings());

        binding.mediaBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A live media session opens the app that owns it. Without one (or without the
                    // listener service), the default music app is started if one resolves. Any
                    // exception is swallowed, and the panel may then stay open.
                    if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null) {
                        setPanelVisible(false);
                        // The media session's package name is looked up in the AppManager list,
                        // and that app is launched rather than a media intent being sent.
                        App app = AppManager.getInstance(getContext()).findApp(NotificationServiceCustom.myService.getMediaController().getPackageName());
                        AppLauncher.launchApp(getContext(), app);
                    } else {
                        // With no session, an app in the music category is started if one
                        // resolves. If none resolves, the panel is still closed and nothing opens.
                        setPanelVisible(false);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_APP_MUSIC);
                        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });

        binding.airplaneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Airplane mode is not switched here. The button only opens the airplane settings
                // screen and closes the panel.
                Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                setPanelVisible(false);
            }
        });

        binding.mobileDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPanelVisible(false);

                // From Android Q a tap opens the internet connectivity settings panel. That launch
                // has no resolve check and no try block, so a missing handler throws from the
                // click. Older versions open wireless settings.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                    panelIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(panelIntent);
                } else {
                    Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        // Returning true consumes the long press, so the ordinary click handler does not also run.
        binding.mobileDataButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                setPanelVisible(false);
                return true;
            }
        });

        // The Wi-Fi and Bluetooth taps are handled by listener classes that receive this panel.
        // Their long presses open the matching settings screens here.
        binding.wifiButton.setOnClickListener(new WifiToggleListener(this));

        binding.wifiButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
                setPanelVisible(false);
                return true;
            }
        });

        binding.bluetoothButton.setOnClickListener(new BluetoothToggleListener(this));

        binding.bluetoothButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Any failure during the Bluetooth settings launch is swallowed, and the panel may
                // then stay open.
                try {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }

                    setPanelVisible(false);
                } catch (Exception ignored) {
                }
                return true;
            }
        });

        // The slot handlers below share one pattern. Each builds an intent with
        // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs in order to start an
        // activity, starts it only if resolveActivity finds a handler, and closes the panel
        // whether or not anything started.
        if (ccContacts != null) {
            ccContacts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccDialer != null) {
            ccDialer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tel: URI with no number opens the dialer with an empty field.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccWebSearch != null) {
            ccWebSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    // The web search is sent with an empty query, leaving the search app to show
                    // its own input.
                    intent.putExtra(SearchManager.QUERY, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccEmail != null) {
            ccEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // SENDTO with a bare mailto: URI limits the chooser to email apps. The empty
                    // recipient and subject extras leave the draft blank.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, "");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccDateSettings != null) {
            ccDateSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccLanguageSettings != null) {
            ccLanguageSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCALE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccSecuritySettings != null) {
            ccSecuritySettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccStorageSettings != null) {
            ccStorageSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccCalculator != null) {
            ccCalculator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The calculator is an activity named directly by class, so no resolve
                        // check is made. A launch failure is logged and the panel is closed
                        // anyway.
                        Intent intent = new Intent(getContext(), CalculatorActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    } catch (Exception ex) {
                        Logger.error("ivCalculator", ex);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccCast != null) {
            ccCast.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCastSettings();
                }
            });
        }

        if (ccDarkMode != null) {
            ccDarkMode.setOnClickListener(v -> {
                // The flag is flipped and an EventBus message is posted so other subscribers can
                // restyle. The icon and background are then set from the value read back, and a
                // hint is shown. The panel stays open so the change can be seen.
                AppSettings.getInstance().setDarkMode(!AppSettings.getInstance().isDarkMode());
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("action_change_darkmode"));
                if (AppSettings.getInstance().isDarkMode()) {
                    ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode_enable);
                    ccDarkMode.setBackgroundResource(2131231208);
                    showHintText(getResources().getString(R.string.mode_dark_enabled));
                } else {
                    ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode);
                    ccDarkMode.setBackgroundResource(2131231207);
                    showHintText(getResources().getString(R.string.mode_light_enabled));
                }
            });

            ccDarkMode.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(getContext(), SettingsDarkMode.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    setPanelVisible(false);
                    return true;
                }
            });
        }

        if (ccDesktop != null) {
            ccDesktop.setOnClickListener(v -> {
                // If goToDesktop returns false the panel stays open and shows a hint. If Home or
                // its binding is missing, the tap does nothing.
                Home home = Home.instance;
                if (home != null) {
                    HomeBinding homeBinding = home.binding;
                    if (homeBinding != null) {
                        if (homeBinding.desktop.goToDesktop()) {
                            setPanelVisible(false);
                        } else {
                            showHintText(getResources().getString(R.string.lbl_desktop_not_ready));
                        }
                    }
                }
            });
        }

        if (ccFlashlight != null) {
            ccFlashlight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleFlashlight();
                }
            });
        }

        if (ccLocation != null) {
            ccLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccAutoBrightness != null) {
            ccAutoBrightness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Changing brightness mode needs the write-settings permission. Without
                        // it, an overlay dialog explains this and the panel closes.
                        boolean settingsCanWrite = Settings.System.canWrite(getContext());
                        if (settingsCanWrite) {
                            // The mode flips between automatic and manual, with a missing value
                            // read as automatic, so the first tap then selects manual. The icon
                            // follows the value read back afterwards. The panel stays open after a
                            // successful change.
                            int brightnessMode = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                                if (ccAutoBrightness != null) {
                                    ccAutoBrightness.setImageResource(R.drawable.hero_auto_brightness_auto);
                                }
                            } else {
                                if (ccAutoBrightness != null) {
                                    ccAutoBrightness.setImageResource(R.drawable.hero_auto_brightness);
                                }
                            }
                        } else {
                            showPermissionOverlay("Auto Brightness Settings");
                            setPanelVisible(false);
                        }
                    } catch (Exception ex) {
                        Logger.error("ivBrightness", ex);
                    }
                }
            });

            ccAutoBrightness.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                    return true;
                }
            });
        }

        if (ccCamera != null) {
            ccCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // On a device with no camera the tap returns at once, and the panel is not
                        // closed.
                        if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                            return;
                        }

                        // Without the camera permission the request is made on the Home activity
                        // with request code 1255, and the panel closes. No camera is opened on
                        // this tap.
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            Home home = Home.instance;
                            if (home == null) {
                                setPanelVisible(false);
                                return;
                            }
                            ActivityCompat.requestPermissions(home, new String[]{Manifest.permission.CAMERA}, 1255);
                            setPanelVisible(false);
                            return;
                        } else {
                            Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                            cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(cameraIntent);
                        }
                    } catch (Exception ex) {
                        Logger.error("ivCamera", ex);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccAlarm != null) {
            ccAlarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccCalendar != null) {
            ccCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_EDIT);
                    intent.setData(CalendarContract.Events.CONTENT_URI);
                    intent.setType("vnd.android.cursor.item/event");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If any activity handles the calendar intent, the first match's package is
                    // looked up among known apps and launched as an app. Only when that package is
                    // not in the list is the intent itself started. Example: a calendar app listed
                    // in AppManager opens at its main screen rather than at an edit screen.
                    List<ResolveInfo> lsResolveInfo = getContext().getPackageManager().queryIntentActivities(intent, 0);
                    if (lsResolveInfo.size() > 0) {
                        String name = lsResolveInfo.get(0).activityInfo.packageName;
                        App app = AppManager.getInstance(getContext()).findApp(name);
                        if (app != null) AppLauncher.launchApp(getContext(), app);
                        else if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                            getContext().startActivity(intent);
                        }
                    } else if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }

                    setPanelVisible(false);
                }
            });
        }

        if (ccBattery != null) {
            ccBattery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    }
                    setPanelVisible(false);
                }
            });
        }

        if (ccRecorder != null) {
            // A long press opens StartRecordActivity. The tap handler below works from the current
            // recorder state instead.
            ccRecorder.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    Intent intent = new Intent(getContext(), StartRecordActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    setPanelVisible(false);
                    return true;
                }
            });
            ccRecorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops any tap within 1200 ms of the previous accepted one.
                    if (System.currentTimeMillis() - lastItemClickTime < 1200) return;
                    lastItemClickTime = System.currentTimeMillis();
                    // The tap counts only when the panel is fully opaque, so a touch during a drag
                    // or a fade does nothing.
                    if (ControlCenterPanel.this.getAlpha() == 1f) {
                        int recordState = ScreenRecordState.state;
                        // State 2 leads to stop(false). State 0 opens the recorder
                        // activity with type 1. Any other state is ignored.
                        if (recordState == 2) {
                            ccRecorder.setBackgroundResource(2131231207);
                            ccRecorder.invalidate();
                            ScreenRecordState.stop(getContext(), false);
                            setPanelVisible(false);
                        } else if (recordState == 0) {
                            Intent i = new Intent(getContext(), ScreenRecorderActivity.class);
                            i.putExtra("type", 1);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(i);
                            setPanelVisible(false);
                        }
                    }
                }
            });
        }

        binding.ringerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRingerMode();
            }
        });

        binding.rotationLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleAutoRotate();
            }
        });

        binding.castRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCastSettings();
            }
        });
        // Media buttons and both sliders are handled by listener classes that receive this panel.
        binding.playPauseButton.setOnClickListener(new MediaPlayPauseListener(this));

        binding.previousButton.setOnClickListener(new MediaPreviousListener(this));

        binding.nextButton.setOnClickListener(new MediaNextListener(this));

        binding.brightnessTrack.setOnTouchListener(new BrightnessSliderListener(this));

        binding.volumeTrack.setOnTouchListener(new VolumeSliderTouchListener(this));
    }

    /**
     * One-time construction: inflate the layout, set the overlay window parameters, apply theme
     * styling, and wire the fixed buttons that do not depend on slot assignment.
     */
    private void initView() {
        setBackgroundResource(R.drawable.hero_auto_button_background_dim);
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The binding is inflated without a parent, then added as the only child with MATCH_PARENT
        // in both directions, so it fills the overlay.
        binding = ThemeSettingsBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (AppSettings.getInstance().isCcClassicStyle()) {
            binding.imageBadge.setBackgroundResource(R.drawable.hero_auto_background_model_6);
        }

        // On tablets the main column gets a fixed width from resources instead of its layout
        // width.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            ((ConstraintLayout.LayoutParams) binding.layoutTwo.getLayoutParams()).width = getResources().getDimensionPixelSize(R.dimen.width_control_center);
        }

        WindowManager.LayoutParams params;
        // From Android O an overlay window must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission. TRANSLUCENT lets the
        // dimmed background show through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        }

        // From Android P the panel may extend into the short-edge display cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LayoutFlags.setCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }
        // These parameters are stored on the view, and showPanel passes getLayoutParams() to
        // addView, so setting them here is required before showPanel runs.
        setLayoutParams(params);
        setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                hideSystemUi();
            }
        });

        updateMediaController();

        updateTextColors();

        // Theme backgrounds are applied once here with a second argument of false.
        // refreshQuickToggles applies them again on each opening.
        binding.networkBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_network(), false);
        binding.mediaBackground.setBg(IconPackManager.get().themeConfig.cc.getBackground_mp(), false);
        binding.backgroundFifth.setBg(IconPackManager.get().themeConfig.cc.getBackground_21(), false);
        binding.brightnessTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_brightness(), false);
        binding.volumeTrack.setBg(IconPackManager.get().themeConfig.cc.getBackground_volume(), false);

        // All eight slots start with the same background resource. The dark mode and recorder
        // slots change theirs later according to state.
        binding.itemThird.setBackgroundResource(2131231207);
        binding.itemFourth.setBackgroundResource(2131231207);
        binding.itemFifth.setBackgroundResource(2131231207);
        binding.itemSixth.setBackgroundResource(2131231207);
        binding.itemSeventh.setBackgroundResource(2131231207);
        binding.itemEighth.setBackgroundResource(2131231207);
        binding.itemNinth.setBackgroundResource(2131231207);
        binding.itemTenth.setBackgroundResource(2131231207);

        // Posted so that mediaBackground has a measured height. layoutThree is then given exactly
        // that height.
        binding.mediaBackground.post(() -> {
            FrameLayout.LayoutParams mpLayoutParams = (FrameLayout.LayoutParams) binding.layoutThree.getLayoutParams();
            mpLayoutParams.height = binding.mediaBackground.getHeight();
            binding.layoutThree.setLayoutParams(mpLayoutParams);
        });

        if (IconPackManager.get().customIconPack()) {
            // When the theme's corner radius differs from the default dimension, the card radius
            // is set to 0, leaving the corners to the theme's own background.
            if (IconPackManager.get().themeConfig.cc.getBackground_brightness().getBackground_corner() != getResources().getDimension(R.dimen.theme_background_corner)) {
                binding.brightnessCard.setRadius(0);
            }
            if (IconPackManager.get().themeConfig.cc.getBackground_volume().getBackground_corner() != getResources().getDimension(R.dimen.theme_background_corner)) {
                binding.volumeCard.setRadius(0);
            }

            // A themed top image is moved within contentLayout so it is drawn below or above
            // layoutTwo. Example: with children [A, layoutTwo, B], layoutIndex is 1; "under"
            // inserts at 0, giving [image, A, layoutTwo, B], and otherwise it inserts at 2, giving
            // [A, layoutTwo, image, B]. Later children draw on top.
            if (IconPackManager.get().themeConfig.cc.top_network != null) {
                binding.contentLayout.removeView(binding.networkTopImage);
                int layoutIndex = binding.contentLayout.indexOfChild(binding.layoutTwo);
                if (IconPackManager.get().themeConfig.cc.top_network.under) {
                    binding.contentLayout.addView(binding.networkTopImage, layoutIndex - 1);
                } else {
                    binding.contentLayout.addView(binding.networkTopImage, layoutIndex + 1);
                }
                binding.networkTopImage.setImageDrawable(IconPackManager.get().themeConfig.cc.top_network.getDrawable());
                ConstraintLayout.LayoutParams topImageParams = (ConstraintLayout.LayoutParams) binding.networkTopImage.getLayoutParams();
                topImageParams.bottomMargin = IconPackManager.get().themeConfig.cc.top_network.getMargin();
                binding.networkTopImage.setLayoutParams(topImageParams);
            }

            if (IconPackManager.get().themeConfig.cc.top_mp != null) {
                binding.contentLayout.removeView(binding.mediaTopImage);
                int layoutIndex = binding.contentLayout.indexOfChild(binding.layoutTwo);
                if (IconPackManager.get().themeConfig.cc.top_mp.under) {
                    binding.contentLayout.addView(binding.mediaTopImage, layoutIndex - 1);
                } else {
                    binding.contentLayout.addView(binding.mediaTopImage, layoutIndex + 1);
                }
                binding.mediaTopImage.setImageDrawable(IconPackManager.get().themeConfig.cc.top_mp.getDrawable());
                ConstraintLayout.LayoutParams topImageParams = (ConstraintLayout.LayoutParams) binding.mediaTopImage.getLayoutParams();
                topImageParams.bottomMargin = IconPackManager.get().themeConfig.cc.top_mp.getMargin();
                binding.mediaTopImage.setLayoutParams(topImageParams);
            }

            // With icon_style 0 every fixed icon and the media text share one tint colour. With
            // any other style only iconSecond changes, taking the themed drawable for the resource
            // id that the cast slot also uses.
            if (IconPackManager.get().themeConfig.cc.icon_style == 0) {
                binding.iconSecond.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.hintSecond.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.airplaneButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.mobileDataButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.wifiButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.bluetoothButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.castIcon.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.songText.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.artistText.setTextColor(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.playPauseButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.previousButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
                binding.nextButton.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color());
            } else {
                binding.iconSecond.setImageDrawable(IconPackManager.get().themeConfig.cc.getIc(2131231240));
            }

            // Title and artist colours from the theme are applied after the shared tint, so they
            // override it when set.
            if (!TextUtils.isEmpty(IconPackManager.get().themeConfig.cc.mp_title_color))
                binding.songText.setTextColor(IconPackManager.get().themeConfig.cc.getMpTitle_color());

            if (!TextUtils.isEmpty(IconPackManager.get().themeConfig.cc.mp_artist_color))
                binding.artistText.setTextColor(IconPackManager.get().themeConfig.cc.getMpArtist_color());

            binding.songText.setCustomFont(IconPackManager.get().themeConfig.cc.mp_title_typeface, IconPackManager.get().themeConfig.cc.mp_title_typeface_ext);
            binding.artistText.setCustomFont(IconPackManager.get().themeConfig.cc.mp_artist_typeface, IconPackManager.get().themeConfig.cc.mp_artist_typeface_ext);

            // Slider icons have their own style and colour fields, separate from the main icon
            // style.
            if (IconPackManager.get().themeConfig.cc.icon_style_12 == 0) {
                binding.brightnessIcon.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
                binding.volumeIcon.setColorFilter(IconPackManager.get().themeConfig.cc.getIcon_color_12());
            }
        }

        // The frameFirst shortcut to wallpaper settings is made visible only from Android 13. On
        // older versions it keeps its layout visibility. setPanelVisible shows its tutorial only
        // while it is visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            binding.frameFirst.setVisibility(View.VISIBLE);
            binding.frameFirst.setOnClickListener(v -> {
                Intent intentWp = new Intent(getContext(), SettingsWallpaper.class);
                intentWp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intentWp);
                setPanelVisible(false);
            });
        }

        binding.buttonEnableAccessibility.setOnClickListener(v -> {
            // The overlay service draws a dialog of type 2 that asks the user to enable the
            // accessibility service. The panel closes so the dialog is not hidden behind it.
            OverlayService.startServiceExt(getContext(), OverlayService.ACTION_DRAW_DIALOG,
                    2, new String[][]{
                            {"title", getContext().getString(R.string.enable_accessibility_service)},
                            {"msg", getContext().getString(R.string.msg_enable_accessibility_service)}
                    });
            setPanelVisible(false);
        });

        binding.imageIcon.setOnClickListener(v -> {
            // Dismissing the hint hides both views at once and stores the choice, so
            // refreshQuickToggles keeps them hidden on later openings.
            binding.imageBadge.setVisibility(View.GONE);
            binding.imageIcon.setVisibility(View.GONE);
            AppSettings.getInstance().setShowAccessibilityHint(false);
        });

        binding.frameSecond.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SettingsControlCenter.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                getContext().startActivity(intent);
            }
            setPanelVisible(false);
        });

        binding.powerButton.setOnClickListener(v -> {
            // Opening the power menu needs the accessibility service's global action. Without the
            // service, a dialog asks for it instead. The panel closes in both cases.
            AccessibilityService accessibilityService = AccessibilityServiceExt.instance;
            if (accessibilityService != null) {
                accessibilityService.performGlobalAction(AccessibilityService.GLOBAL_ACTION_POWER_DIALOG);
            } else {
                OverlayService.startServiceExt(getContext(), OverlayService.ACTION_DRAW_DIALOG,
                        2, new String[][]{
                                {"title", getContext().getString(R.string.enable_accessibility_service)},
                                {"msg", getContext().getString(R.string.msg_enable_accessibility_service_simcard)}
                        });
            }
            setPanelVisible(false);
        });
    }

    /**
     * Everything runs on the main thread through post. Null metadata restores the placeholder
     * texts and clears the art. The title falls back from TITLE to DISPLAY_TITLE to "N/A", and the
     * artist from ARTIST to ALBUM_ARTIST to an empty string.
     */
    private void updateMediaInfo(MediaMetadata metadata) {
        post(() -> {
            try {
                if (metadata == null) {
                    binding.avatarImage.setImageDrawable(null);
                    binding.songText.setText(R.string.song_name);
                    binding.artistText.setText(R.string.singer_name);
                } else {
                    String sTitle = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                    if (!TextUtils.isEmpty(sTitle)) {
                        binding.songText.setText(sTitle);
                    } else {
                        sTitle = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
                        if (!TextUtils.isEmpty(sTitle)) {
                            binding.songText.setText(sTitle);
                        } else {
                            binding.songText.setText("N/A");
                        }
                    }
                    sTitle = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                    if (!TextUtils.isEmpty(sTitle)) {
                        binding.artistText.setText(sTitle);
                    } else {
                        sTitle = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                        if (!TextUtils.isEmpty(sTitle)) {
                            binding.artistText.setText(sTitle);
                        } else {
                            binding.artistText.setText("");
                        }
                    }

                    // The art is looked up off the main thread. It tries the ART, ALBUM_ART and
                    // DISPLAY_ICON bitmaps first, skipping null or recycled ones, then reads the
                    // ART_URI, ALBUM_ART_URI and DISPLAY_ICON_URI strings in that order and
                    // decodes the first non-empty one.
                    BackgroundTask.execute(() -> {
                        Bitmap bmpAlbumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                        if (bmpAlbumArt == null || bmpAlbumArt.isRecycled()) {
                            bmpAlbumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                        }
                        if (bmpAlbumArt == null || bmpAlbumArt.isRecycled()) {
                            bmpAlbumArt = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                        }
                        if (bmpAlbumArt == null || bmpAlbumArt.isRecycled()) {
                            try {
                                String uriString = metadata.getString(MediaMetadata.METADATA_KEY_ART_URI);
                                if (TextUtils.isEmpty(uriString)) {
                                    uriString = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
                                }
                                if (TextUtils.isEmpty(uriString)) {
                                    uriString = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI);
                                }
                                if (!TextUtils.isEmpty(uriString)) {
                                    Uri uri = Uri.parse(uriString);
                                    // try-with-resources closes the stream even if decoding fails.
                                    // decodeStream returns null for undecodable data, which leads
                                    // to the empty-music image below.
                                    try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                                        bmpAlbumArt = BitmapFactory.decodeStream(in);
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        Bitmap finalBmpAlbumArt = bmpAlbumArt;
                        post(() -> {
                            // The recycled check is made again on the main thread, because the
                            // bitmap may have been recycled after it was picked off the main
                            // thread.
                            if (finalBmpAlbumArt != null && !finalBmpAlbumArt.isRecycled()) {
                                binding.avatarImage.setImageBitmap(finalBmpAlbumArt);
                            } else {
                                binding.avatarImage.setImageResource(R.drawable.hero_auto_notify_music_ui_empty);
                            }
                        });
                    });
                }
            } catch (Exception e) {
                Logger.error("mpUpdateMediaData", e);
            }
        });
    }

    /**
     * Only STATE_PLAYING shows the pause icon with full-opacity skip buttons. Paused, stopped,
     * buffering and every other state show play with the skip buttons at 0.4 alpha.
     */
    private void updateMediaPlayState(int state) {
        post(() -> {
            if (binding == null) return;
            switch (state) {
                case PlaybackState.STATE_PLAYING:
                    binding.playPauseButton.setImageResource(R.drawable.hero_auto_pause);
                    binding.previousButton.setAlpha(1.0f);
                    binding.nextButton.setAlpha(1.0f);
                    break;

                default:
                    binding.playPauseButton.setImageResource(R.drawable.hero_auto_play);
                    binding.previousButton.setAlpha(0.4f);
                    binding.nextButton.setAlpha(0.4f);
                    break;
            }
        });
    }

    /**
     * Turns a stored item id into an icon and records the view in the matching cc* field. Ids 1 to
     * 20 each map to one action. Any other id shows a fallback image and sets no field, so
     * bindClickListeners gives that view no handler. Example: id 10 sets the dialer icon and makes
     * this view ccDialer.
     */
    private void assignItemSlot(CCItemDb itemView, int itemId) {
        switch (itemId) {
            case 1:
                itemView.setImageResource(R.drawable.hero_auto_flash);
                ccFlashlight = itemView;
                break;
            case 2:
                itemView.setImageResource(2131231251);
                ccLocation = itemView;
                break;
            case 3:
                itemView.setImageResource(R.drawable.hero_auto_brightness);
                ccAutoBrightness = itemView;
                break;
            case 4:
                itemView.setImageResource(R.drawable.hero_auto_camera);
                ccCamera = itemView;
                break;
            case 5:
                itemView.setImageResource(R.drawable.hero_auto_alarm_clock);
                ccAlarm = itemView;
                break;
            case 6:
                itemView.setImageResource(R.drawable.hero_auto_calendar);
                ccCalendar = itemView;
                break;
            case 7:
                itemView.setImageResource(R.drawable.hero_auto_battery);
                ccBattery = itemView;
                break;
            case 8:
                // The recorder sets no image here; setType(TYPE_RECORDER) is used instead, the same
                // call as the fallback path.
                ccRecorder = itemView;
                itemView.setType(CCItemDb.TYPE_RECORDER);
                break;
            case 9:
                itemView.setImageResource(R.drawable.hero_auto_contacts);
                ccContacts = itemView;
                break;
            case 10:
                itemView.setImageResource(R.drawable.hero_auto_call);
                ccDialer = itemView;
                break;
            case 11:
                itemView.setImageResource(R.drawable.hero_auto_search);
                ccWebSearch = itemView;
                break;
            case 12:
                itemView.setImageResource(R.drawable.hero_auto_mail);
                ccEmail = itemView;
                break;
            case 13:
                itemView.setImageResource(R.drawable.hero_auto_calendar_setting);
                ccDateSettings = itemView;
                break;
            case 14:
                itemView.setImageResource(R.drawable.hero_auto_languege_setting);
                ccLanguageSettings = itemView;
                break;
            case 15:
                itemView.setImageResource(R.drawable.hero_auto_security_setting);
                ccSecuritySettings = itemView;
                break;
            case 16:
                itemView.setImageResource(R.drawable.hero_auto_disk_setting);
                ccStorageSettings = itemView;
                break;
            case 17:
                itemView.setImageResource(R.drawable.hero_auto_calculator);
                ccCalculator = itemView;
                break;
            case 18:
                itemView.setImageResource(2131231240);
                ccCast = itemView;
                break;
            case 19:
                // Dark mode also sets the slot background to match the current setting, unlike the
                // other cases, which keep the background from initView.
                ccDarkMode = itemView;
                if (AppSettings.getInstance().isDarkMode()) {
                    ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode_enable);
                    ccDarkMode.setBackgroundResource(2131231208);
                } else {
                    ccDarkMode.setImageResource(R.drawable.hero_auto_darkmode);
                    ccDarkMode.setBackgroundResource(2131231207);
                }
                break;
            case 20:
                itemView.setImageResource(2131231048);
                ccDesktop = itemView;
                break;
            default:
                itemView.setImageResource(2131755008);
                break;
        }
    }

    /**
     * Mirror of the hide path. It starts only when no show is running and networkBackground is not
     * already at alpha 1. Only networkBackground's end listener clears isShowAnimating, so the
     * group is judged by that single view.
     */
    private void animateItemsIn() {
        if (!isShowAnimating && binding.networkBackground.getAlpha() != 1.0f) {
            isShowAnimating = true;

            binding.networkBackground.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            isShowAnimating = false;
                        }
                    })
                    .start();

            // The remaining views mirror the hide path, growing to scale 1 and alpha 1. A null
            // listener again clears anything left on each view's shared animator.
            binding.mediaBackground.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.networkTopImage.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.mediaTopImage.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.rotationLockButton.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.ringerButton.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.backgroundFifth.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.brightnessTrack.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.volumeTrack.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            // Slot views grow with the fixed tiles, using the same list that the hide path uses.
            ArrayList<CCItemDb> list = getCCItems();
            for (CCItemDb item : list) {
                item.animate()
                        .setDuration(animDuration)
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .alpha(1.0f)
                        .setListener(null)
                        .start();
            }

            binding.imageBadge.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();

            binding.imageIcon.animate()
                    .setDuration(animDuration)
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .alpha(1.0f)
                    .setListener(null)
                    .start();
        }
    }

    /**
     * Asks the overlay service for a dialog of type 1. The "xxxxxx" marker in the message string
     * is replaced with permissionName; for example, "Rotation Settings" names the rotation setting
     * that could not be written.
     */
    final void showPermissionOverlay(String permissionName) {
        OverlayService.startServiceExt(getContext(), OverlayService.ACTION_DRAW_DIALOG,
                1, new String[][]{
                        {"title", getContext().getString(R.string.permission_not_granted)},
                        {"msg",
                                getContext().getString(R.string.msg_permission_to_allow_modify_setitng_xxxxxx).replace("xxxxxx", permissionName)}
                });
    }

    /**
     * Removing the view first lets showPanel be called again without an "already added" error.
     * Each failure is ignored, so a first call whose removal fails still goes on to addView.
     */
    public void showPanel(Runnable onReady) {
        try {
            windowManager.removeView(ControlCenterPanel.this);
        } catch (Exception ignored) {
        }
        // INVISIBLE views are still measured and laid out, unlike GONE ones, so the posted block
        // below can read real heights. setVisibility's refresh does not run, since the value is
        // not VISIBLE.
        setVisibility(INVISIBLE);
        try {
            windowManager.addView(ControlCenterPanel.this, getLayoutParams());
        } catch (Exception ignored) {
        }

        // Slots are assigned before the hide snap, so getCCItems includes the slots filled on this
        // call.
        loadControlCenterItems();
        animateItemsScale(false);

        post(() -> {
            try {
                // The side container takes the measured height of rotationLockButton, so the two
                // line up.
                LinearLayout.LayoutParams sideContainerParam = (LinearLayout.LayoutParams) binding.backgroundFifth.getLayoutParams();
                sideContainerParam.height = binding.rotationLockButton.getHeight();
                binding.backgroundFifth.setLayoutParams(sideContainerParam);
            } catch (Exception ex) {
                Logger.error("set up view CC", ex);
            }
            // Listeners are bound after slot assignment, so slot handlers land on the views picked
            // for this opening.
            bindClickListeners();

            updateBlurredBackground();
            updateBatteryText();
            updateSimName();

            try {
                // With more than one active subscription, the one in SIM slot index 1 feeds the
                // second SIM row. Any failure here, such as a missing phone-state permission, is
                // caught as Throwable, and that row is left as it was.
                SubscriptionManager subscriptionManager = (SubscriptionManager) getContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager.getActiveSubscriptionInfoList().size() > 1) {
                    int subscriptionId = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1).getSubscriptionId();
                    updateSimSignal(((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                            .createForSubscriptionId(subscriptionId));
                }
            } catch (Throwable ignored) {
            }

            // Sets the closed pose: fully transparent, with the content shifted up by
            // closeThreshold. setPanelVisible(true) and setPanelOffset both measure their movement
            // from this pose.
            setAlpha(0f);
            binding.layoutTwo.setTranslationY(-GestureHelper.closeThreshold);
            binding.networkTopImage.setTranslationY(-GestureHelper.closeThreshold);
            binding.mediaTopImage.setTranslationY(-GestureHelper.closeThreshold);

            binding.layoutFour.setTranslationY(-GestureHelper.closeThreshold);
            binding.sim2Row.getRoot().setTranslationY(-GestureHelper.closeThreshold);

            // The status row is resized only when the stored maximum status bar height exceeds the
            // row's current height. It is then set to the stored status bar height, and the side
            // margins apply only when they exceed the w_icon_cc dimension.
            if (AppPrefs.getInstance().getMaxStatusBarHeight(true) > 0 && AppPrefs.getInstance().getMaxStatusBarHeight(true) > binding.relativeSecond.getHeight()) {
                if (getLayoutParams() != null) {
                    ConstraintLayout.LayoutParams relativeSecondParams = (ConstraintLayout.LayoutParams) binding.relativeSecond.getLayoutParams();
                    relativeSecondParams.height = AppPrefs.getInstance().getStatusBarHeight();
                    binding.relativeSecond.setLayoutParams(relativeSecondParams);

                    if (AppSettings.getInstance().getStatusBarLeftMargin() > 0 && AppSettings.getInstance().getStatusBarLeftMargin() > getResources().getDimensionPixelSize(R.dimen.w_icon_cc)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.frameSecond.getLayoutParams();
                        layoutParams.leftMargin = AppSettings.getInstance().getStatusBarLeftMargin();
                        binding.frameSecond.setLayoutParams(layoutParams);
                    }

                    if (AppSettings.getInstance().getStatusBarRightMargin() > 0 && AppSettings.getInstance().getStatusBarRightMargin() > getResources().getDimensionPixelSize(R.dimen.w_icon_cc)) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.powerButton.getLayoutParams();
                        layoutParams.rightMargin = AppSettings.getInstance().getStatusBarRightMargin();
                        binding.powerButton.setLayoutParams(layoutParams);
                    }
                }
            }
            // The panel ends GONE, so it is attached but takes no touches. onReady runs last,
            // after all setup, so the caller can make the panel visible from it.
            setVisibility(GONE);
            if (onReady != null) onReady.run();
        });
    }

    /**
     * Light content uses white text and removes the battery icon tint. Otherwise the text and
     * battery icon both take the ctrl_text_color_light colour.
     */
    public void updateTextColors() {
        post(() -> {
            try {
                if (AppSettings.getInstance().isCcLightContent()) {
                    binding.batteryPercentText.setTextColor(Color.WHITE);
                    binding.hintFirst.setTextColor(Color.WHITE);
                    binding.sim1Row.operatorName.setTextColor(Color.WHITE);
                    binding.sim2Row.operatorName.setTextColor(Color.WHITE);

                    binding.statusBatteryIcon.clearColorFilter();
                } else {
                    binding.batteryPercentText.setTextColor(ContextCompat.getColor(getContext(), R.color.ctrl_text_color_light));
                    binding.hintFirst.setTextColor(ContextCompat.getColor(getContext(), R.color.ctrl_text_color_light));
                    binding.sim1Row.operatorName.setTextColor(ContextCompat.getColor(getContext(), R.color.ctrl_text_color_light));
                    binding.sim2Row.operatorName.setTextColor(ContextCompat.getColor(getContext(), R.color.ctrl_text_color_light));

                    binding.statusBatteryIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.ctrl_text_color_light));
                }
            } catch (Exception ex) {
                Logger.error("changeDarkLight", ex);
            }
        });

    }

    /**
     * Needs the write-settings permission. Without it, the method shows the permission dialog,
     * closes the panel and returns. If the permission check itself throws, that is logged and the
     * write below is still attempted.
     */
    public void toggleAutoRotate() {
        try {
            boolean settingsCanWrite = Settings.System.canWrite(getContext());
            if (!settingsCanWrite) {
                showPermissionOverlay("Rotation Settings");
                setPanelVisible(false);
                return;
            }
        } catch (Exception ex) {
            Logger.error("changeRotationSettings", ex);
        }

        try {
            int rotationEnabled = Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
            // Flips 0 and 1, with a missing value read as 0, so the first tap enables auto-rotate.
            // The icon follows the value read back afterwards.
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotationEnabled == 0 ? 1 : 0);
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
                binding.rotationLockButton.setImageResource(R.drawable.hero_auto_rotate);
                binding.rotationLockButton.setBackgroundResource(2131231207);
            } else {
                binding.rotationLockButton.setImageResource(R.drawable.hero_auto_rotate_disable);
                binding.rotationLockButton.setBackgroundResource(2131231208);
            }
        } catch (Exception ex) {
            Logger.error("ivRotation", ex);
        }
    }

    /**
     * Fades the hint out. The null check covers a run after the binding has gone.
     */
    private final Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            if (binding == null) return;
            binding.hintThird.animate().alpha(0f).setListener(null).start();
        }
    };

    /**
     * The text is always replaced, but the fade-in and the 3-second hide timer start only when the
     * hint is fully transparent. A hint that is visible or fading just changes its words: a second
     * message within 3 s shows for the rest of the first one's time.
     */
    final void showHintText(String hint) {
        binding.hintThird.setText(hint);

        if (binding.hintThird.getAlpha() == 0f) {
            binding.hintThird.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (binding == null) return;
                    // Cancelling before posting leaves at most one hide pending.
                    binding.hintThird.removeCallbacks(hideHintRunnable);
                    binding.hintThird.postDelayed(hideHintRunnable, 3000);
                }
            }).start();
        }
    }

    public void updateSimSignal(TelephonyManager telephonyManager) {
        post(() -> {
            // getSignalStrength is available from Android P. Older versions leave the second SIM
            // row untouched.
            if (binding != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                binding.sim2Row.container.setVisibility(View.VISIBLE);

                SignalStrength simSignalStrength = telephonyManager.getSignalStrength();
                int simLevel = 0;
                try {
                    // getSignalStrength can return null. The resulting exception is swallowed and
                    // the level stays 0, which sends it into the GSM fallback below.
                    simLevel = simSignalStrength.getLevel();
                } catch (Exception ignored) {
                }
                if (simLevel == 0) {
                    int simStrength = 0;
                    try {
                        simStrength = simSignalStrength.getGsmSignalStrength();
                    } catch (Exception ignored) {
                    }

                    // Map the GSM signal strength to a level when no level is reported
                    if (simStrength >= 4 && simStrength <= 31) {
                        if (simStrength <= 10) {
                            simLevel = 1;
                        } else if (simStrength <= 17) {
                            simLevel = 2;
                        } else if (simStrength <= 24) {
                            simLevel = 3;
                        } else {
                            simLevel = 4;
                        }
                    } else {
                        simLevel = 0;
                    }
                }

                setSignalIcon(binding.sim2Row.signalIcon, simLevel);

                // An empty operator name hides the label instead of showing blank space.
                String simName = telephonyManager.getSimOperatorName();
                if (!TextUtils.isEmpty(simName)) {
                    binding.sim2Row.operatorName.setVisibility(View.VISIBLE);
                    binding.sim2Row.operatorName.setText(simName);
                } else {
                    binding.sim2Row.operatorName.setVisibility(View.GONE);
                }
            }
        });
    }

    public void updateCallStatus(int displayType, String name, int drawableId, boolean showSimStatus) {
        post(() -> {
            try {
                // displayType 0 shows a Wi-Fi icon chosen by drawableId 0 to 3; any other id keeps
                // the previous image. displayType 1 hides the icon and shows name when it is
                // non-empty. Any other displayType hides both. A null name fails in equals and is
                // logged.
                if (displayType == 0) {
                    binding.wifiSignalIcon.setVisibility(View.VISIBLE);
                    binding.hintFirst.setVisibility(View.GONE);
                    if (AppSettings.getInstance().isCcLightContent()) {
                        switch (drawableId) {
                            case 0:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi1_light);
                                break;
                            case 1:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi2_light);
                                break;
                            case 2:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi3_light);
                                break;
                            case 3:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi4_light);
                                break;
                        }
                    } else {
                        switch (drawableId) {
                            case 0:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi1_dark);
                                break;
                            case 1:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi2_dark);
                                break;
                            case 2:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi3_dark);
                                break;
                            case 3:
                                binding.wifiSignalIcon.setImageResource(R.drawable.hero_signal_wifi4_dark);
                                break;
                        }
                    }
                } else if (displayType == 1) {
                    binding.wifiSignalIcon.setVisibility(View.GONE);
                    if (!name.equals("")) {
                        binding.hintFirst.setVisibility(View.VISIBLE);
                        binding.hintFirst.setText(name);
                    } else {
                        binding.hintFirst.setVisibility(View.GONE);
                    }
                } else {
                    binding.wifiSignalIcon.setVisibility(View.GONE);
                    binding.hintFirst.setVisibility(View.GONE);
                }

                // With showSimStatus, a single cellular icon replaces both SIM rows. Without it,
                // the icon is hidden and only the first SIM row is shown; the second row keeps its
                // current visibility.
                if (showSimStatus) {
                    if (!AppSettings.getInstance().isCcLightContent()) {
                        binding.simStateIcon.setImageResource(R.drawable.hero_status_cellular_dark);
                    } else {
                        binding.simStateIcon.setImageResource(R.drawable.hero_status_cellular_light);
                    }
                    binding.simStateIcon.setVisibility(View.VISIBLE);

                    binding.sim1Row.container.setVisibility(View.GONE);
                    binding.sim2Row.container.setVisibility(View.GONE);
                } else {
                    binding.simStateIcon.setVisibility(View.GONE);

                    binding.sim1Row.container.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.error("tik tak CC", e);
            }
        });
    }

    public void updateBatteryVisibility() {
        // Applies only the percent visibility preference. The text itself is set in
        // updateBatteryText.
        if (AppSettings.getInstance().showBatteryPercent()) {
            binding.batteryPercentText.setVisibility(View.VISIBLE);
        } else {
            binding.batteryPercentText.setVisibility(View.GONE);
        }
    }

    public void setPanelVisible(boolean show) {
        // Opening acts only when the control center is enabled. It does not change visibility, so
        // the view must already be VISIBLE for the fade to be seen.
        if (show) {
            if (AppSettings.getInstance().isControlCenterEnabled()) {
                animateItemsIn();
                // setStartDelay(0) is needed because the close path sets a 120 ms delay on the
                // same shared animator, and that delay would otherwise carry over to this fade-in.
                animate().alpha(1f).setStartDelay(0).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                    }
                }).start();
                binding.layoutTwo.animate().translationY(0).setListener(null).start();
                binding.networkTopImage.animate().translationY(0).setListener(null).start();
                binding.mediaTopImage.animate().translationY(0).setListener(null).start();
                binding.layoutFour.animate().translationY(0).setListener(null).start();
                binding.sim2Row.getRoot().animate().translationY(0).setListener(null).start();
                // The tutorial is anchored to frameFirst, offset 10 dp into it with a 28 dp icon,
                // and shows only while frameFirst is visible and the tutorial id has not been used
                // up.
                if (binding.frameFirst.getVisibility() == View.VISIBLE
                        && AppSettings.getInstance().shouldShowTutorial("tutorial_id_ls_custom_cc")) {
                    int[] customIconSize = {AppUtils.dpToPx(getContext(), 28), AppUtils.dpToPx(getContext(), 28)};
                    int[] customIconPos = {(int) binding.frameFirst.getX() + AppUtils.dpToPx(getContext(), 10), (int) binding.frameFirst.getY() + AppUtils.dpToPx(getContext(), 10)};
                    binding.tutorialView.show(
                            ResourcesCompat.getDrawable(getResources(), R.drawable.hero_auto_prev_off, null),
                            getResources().getString(R.string.tutorial_custom_cc), "tutorial_id_ls_custom_cc", customIconSize, customIconPos, new TutorialCallback() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                }
            }
        } else {
            // Closing does nothing once the panel is GONE, so repeated close requests from taps
            // and gesture ends are harmless.
            if (getVisibility() != GONE) {
                animateItemsScale(true);
                // The items start shrinking at once, and the panel fade waits 120 ms. When the
                // fade ends, the view becomes GONE and the overlay helper and Home are told about
                // the change.
                animate().alpha(0f).setStartDelay(120L).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ControlCenterPanel.this.setVisibility(GONE);
                        if (Home.instance != null) {
                            OverlayPanelHelper.refresh();
                        }
                        Home home = Home.instance;
                        if (home != null) {
                            home.updateState();
                        }
                    }
                }).start();

                // The content slides back to the same closed offset that showPanel sets, so the
                // next opening starts from a matching pose.
                binding.layoutTwo.animate().translationY(-GestureHelper.closeThreshold).setListener(null).start();
                binding.networkTopImage.animate().translationY(-GestureHelper.closeThreshold).setListener(null).start();
                binding.mediaTopImage.animate().translationY(-GestureHelper.closeThreshold).setListener(null).start();
                binding.layoutFour.animate().translationY(-GestureHelper.closeThreshold).setListener(null).start();
                binding.sim2Row.getRoot().animate().translationY(-GestureHelper.closeThreshold).setListener(null).start();
            }
        }
    }

    public CCItemDb getCcRecorder() {
        return ccRecorder;
    }

    /**
     * Removing a view that is not attached throws, and the failure is ignored. windowManager is
     * cleared afterwards and fetched again on the next call to this method.
     */
    public void removePanelFromWindow() {
        try {
            if (windowManager == null) {
                windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(this);
            windowManager = null;
        } catch (Exception ignored) {
        }
    }

    /**
     * Applies the same placeholders as null metadata. It runs directly rather than through post,
     * so the caller must already be on the main thread.
     */
    public void resetMediaControls() {
        try {
            binding.avatarImage.setImageDrawable(null);
            binding.songText.setText(R.string.song_name);
            binding.artistText.setText(R.string.singer_name);
            binding.playPauseButton.setImageResource(R.drawable.hero_auto_play);
            binding.previousButton.setAlpha(0.4f);
            binding.nextButton.setAlpha(0.4f);
        } catch (Exception e) {
            Logger.error("goneMpController", e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // When the detach came from removeView itself, this second removal fails and the exception
        // is swallowed.
        removePanelFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event, including ACTION_DOWN, is what keeps the move and up
        // events of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive diff drags down and a negative one drags up, and it is applied
                // directly as translation. Items grow back once diff reaches 0 and shrink once it
                // falls to openThreshold minus closeThreshold.
                float diff = event.getRawY() - touchStartY;
                binding.layoutTwo.setTranslationY(diff);
                binding.networkTopImage.setTranslationY(diff);
                binding.mediaTopImage.setTranslationY(diff);

                binding.layoutFour.setTranslationY(diff);
                binding.sim2Row.getRoot().setTranslationY(diff);
                if (diff >= 0) {
                    animateItemsIn();
                } else if (diff <= GestureHelper.openThreshold - GestureHelper.closeThreshold) {
                    animateItemsScale(true);
                }
                // Alpha ramps linearly, equal to (diff + closeThreshold) / openThreshold, between
                // -closeThreshold (alpha 0) and openThreshold - closeThreshold (alpha 1). Example:
                // if openThreshold were 200 and closeThreshold 300, a diff of -200 would give
                // (−200 + 300) / 200 = 0.5.
                if (diff >= GestureHelper.openThreshold - GestureHelper.closeThreshold) {
                    setAlpha(1f);
                } else if (diff <= -GestureHelper.closeThreshold) {
                    setAlpha(0f);
                } else {
                    setAlpha(1 - (diff + GestureHelper.closeThreshold - GestureHelper.openThreshold) /
                            -GestureHelper.openThreshold);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any lift or cancel closes the panel, however far the drag went.
                setPanelVisible(false);
                break;
        }
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining or losing window focus re-applies immersive mode, so the system bars stay
        // hidden over the panel.
        hideSystemUi();
    }

    /**
     * Acts only when the flashlight slot has been assigned. The work is done in ToggleCallback once the
     * flashlight helper answers.
     */
    public void toggleFlashlight() {
        if (ccFlashlight != null) {
            CameraHelper.checkState(getContext(), new ToggleCallback(ControlCenterPanel.this));
        }
    }

    /**
     * Lets an outside gesture drive the panel: percentOpen becomes the alpha, and translation is
     * added to the closed offset. Example: a translation equal to closeThreshold puts layoutTwo at
     * 0, which also triggers animateItemsIn.
     */
    public void setPanelOffset(float percentOpen, float translation) {
        setAlpha(percentOpen);
        binding.layoutTwo.setTranslationY(-GestureHelper.closeThreshold + translation);
        binding.networkTopImage.setTranslationY(-GestureHelper.closeThreshold + translation);
        binding.mediaTopImage.setTranslationY(-GestureHelper.closeThreshold + translation);

        binding.layoutFour.setTranslationY(-GestureHelper.closeThreshold + translation);
        binding.sim2Row.getRoot().setTranslationY(-GestureHelper.closeThreshold + translation);
        if (binding.layoutTwo.getTranslationY() >= 0) {
            animateItemsIn();
        } else if (binding.layoutTwo.getTranslationY() <= GestureHelper.openThreshold - GestureHelper.closeThreshold) {
            animateItemsScale(true);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every change to VISIBLE repaints the toggles, so the panel always opens with current
        // state. INVISIBLE and GONE skip the refresh.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            refreshQuickToggles();
        }
    }

    public void updateBatteryText() {
        post(() -> {
            try {
                // The text uses the cached battery level from Application. StatusBarHelper then
                // draws the battery icon from that level and the charging flag.
                binding.batteryPercentText.setText(Application.getInstance().batteryLevel + "%");
                if (AppSettings.getInstance().showBatteryPercent()) {
                    binding.batteryPercentText.setVisibility(View.VISIBLE);
                } else {
                    binding.batteryPercentText.setVisibility(View.GONE);
                }
                StatusBarHelper.apply(Application.getInstance().batteryLevel, Application.getInstance().isCharging, binding.statusBatteryIcon);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Runs off the main thread. A cached, unrecycled blurred wallpaper is used as it is. Otherwise
     * the wallpaper is blurred here, and with no wallpaper the dim drawable is used.
     */
    public void updateBlurredBackground() {
        BackgroundTask.execute(() -> {
            try {
                if (Application.getInstance().wallpaperBlur != null && !Application.getInstance().wallpaperBlur.isRecycled()) {
                    post(() -> {
                        binding.contentLayout.setBackground(new BitmapDrawable(getResources(), Application.getInstance().wallpaperBlur));
                    });
                } else {
                    Bitmap wallpaper = AppLauncher.getWallpaperBitmap(getContext());
                    if (wallpaper != null) {
                        // Blurring at a quarter of the screen size keeps the cost down. Example: a
                        // 1080×2400 screen gives a 270×600 bitmap, which is blurred and then
                        // stretched back up by the background drawable.
                        wallpaper = Bitmap.createScaledBitmap(wallpaper, Application.getInstance().getScreenWidth() / 4, Application.getInstance().getScreenHeight() / 4, true);

                        // A separate bitmap of the same size receives the blur output, so input
                        // and output allocations do not share pixels.
                        final Bitmap bitmapBlurred = Bitmap.createBitmap(wallpaper);

                        RenderScript rsc = RenderScript.create(getContext());
                        Allocation input = Allocation.createFromBitmap(rsc, wallpaper);
                        Allocation output = Allocation.createTyped(rsc, input.getType());

                        // Use the ScriptIntrinsicBlur
                        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(rsc, Element.U8_4(rsc));

                        // 25 is the largest radius that ScriptIntrinsicBlur accepts.
                        scriptIntrinsicBlur.setRadius(25f);

                        // Set the input for the intrinsic
                        scriptIntrinsicBlur.setInput(input);

                        // Perform for each output element
                        scriptIntrinsicBlur.forEach(output);

                        // Copy the allocated memory to the bitmap object
                        output.copyTo(bitmapBlurred);

                        // Release the RenderScript resources
                        input.destroy();
                        // Every RenderScript object is destroyed after the copy. The blurred
                        // bitmap is used only after output.copyTo has finished.
                        output.destroy();
                        scriptIntrinsicBlur.destroy();
                        rsc.destroy();

                        post(() -> {
                            binding.contentLayout.setBackground(new BitmapDrawable(getResources(), bitmapBlurred));
                        });
                    } else {
                        post(() -> {
                            binding.contentLayout.setBackgroundResource(R.drawable.hero_auto_button_background_dim);
                        });
                    }
                }
            } catch (Exception ex) {
                Logger.error("updateBG CC", ex);
            }
        });
    }

    public void updateMediaController() {
        if (mainHandler != null) {
            // Clears every callback and message queued on mainHandler before the session is read.
            mainHandler.removeCallbacksAndMessages(null);
        }
        try {
            if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null) {
                if (NotificationServiceCustom.myService.getMediaController().getPlaybackState() != null) {
                    updateMediaPlayState(NotificationServiceCustom.myService.getMediaController().getPlaybackState().getState());
                }
                // updateMediaPlayState posts its changes, so these immediate alpha values hold
                // only until the posted state is applied. For a paused session they end at 0.4.
                binding.previousButton.setAlpha(1f);
                binding.nextButton.setAlpha(1f);
                updateMediaInfo(NotificationServiceCustom.myService.getMediaController().getMetadata());
                return;
            }
        } catch (Exception e) {
            Logger.info("update mediaController New" + e.getMessage());
        }

        // Without a media session, the placeholders are shown and the play icon follows
        // AudioManager.isMusicActive, which says whether any music is playing, not which app is
        // playing it.
        try {
            binding.avatarImage.setImageDrawable(null);
            binding.songText.setText(R.string.song_name);
            binding.artistText.setText(R.string.singer_name);
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isMusicActive()) {
                    post(() -> {
                        if (binding != null) {
                            binding.playPauseButton.setImageResource(R.drawable.hero_auto_pause);
                            binding.previousButton.setAlpha(1f);
                            binding.nextButton.setAlpha(1f);
                        }
                    });
                } else {
                    post(() -> {
                        if (binding != null) {
                            binding.playPauseButton.setImageResource(R.drawable.hero_auto_play);
                            binding.previousButton.setAlpha(0.4f);
                            binding.nextButton.setAlpha(0.4f);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Logger.error("update mp controller", ex);
        }
    }

    /**
     * Shows the first SIM row and hides the single cellular icon. The row's level comes from
     * Application.signalLevel, and an empty operator name hides its label.
     */
    public void updateSimName() {
        post(() -> {
            if (binding != null) {
                binding.sim1Row.container.setVisibility(View.VISIBLE);
                binding.simStateIcon.setVisibility(View.GONE);

                setSignalIcon(binding.sim1Row.signalIcon, Application.getInstance().signalLevel);

                TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                String simName = telephonyManager.getSimOperatorName();
                if (!TextUtils.isEmpty(simName)) {
                    binding.sim1Row.operatorName.setVisibility(View.VISIBLE);
                    binding.sim1Row.operatorName.setText(simName);
                } else {
                    binding.sim1Row.operatorName.setVisibility(View.GONE);
                }
            }
        });
    }
}
