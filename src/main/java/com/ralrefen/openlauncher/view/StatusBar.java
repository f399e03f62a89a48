/*
 * Draws the launcher's own status bar: a clock with an optional date, a wifi icon or operator
 * label, a mobile signal icon, battery, notification and alarm icons, and a screen-recorder area.
 * The constructor inflates the bound layout and fills it once from Application and AppSettings
 * state. After that, outside callers push changes through updateStatus, updateBattery,
 * updateSignalIcon, applyTheme and updateMargins, several of which post their work to the UI
 * thread. Window insets measure the status bar height and display cutouts, store them in AppPrefs
 * and AppSettings, and shift the clock, the battery and Home's side layouts clear of a cutout.
 * Touches are consumed here, and a tap near the recorder stops a running recording.
 */
package com.ralrefen.openlauncher.view;

import common.AppPrefs;

import common.AppUtils;
import common.Logger;

import binding.StatusBarBinding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;

import anim.GestureHelper;
import anim.ScreenRecordState;

import java.util.Calendar;
import java.util.List;

import popup.RecordPopup;
import launcher.popup.StatusBarHelper;
import launcher.popup.AppSettings;

public class StatusBar extends RelativeLayout {

    /**
     * Inflated view binding, set once in initLayout; most view methods return early while it is
     * null.
     */
    private StatusBarBinding binding;
    /**
     * Whether the current gesture began in the recorder's hit zone and has not left it; set on
     * ACTION_DOWN, cleared on cancel or when a move leaves the zone, read on ACTION_UP.
     */
    private boolean touchInside = false;

    public StatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating and populating here means the view is complete before any update call arrives.
        initLayout();
    }

    /**
     * Appends the weekday, day of month and month as short names in the AppPrefs locale to the
     * text already in the time view, so "10:30" becomes "10:30  <weekday> <day> <month>". It only
     * appends, so the clock text must be set just before each call or the date repeats. It runs
     * only when the boolean resource is true, the same flag that makes updateMargins skip its
     * work.
     */
    private void appendDate() {
        if (binding == null) return;
        if (getResources().getBoolean(2131034117)) {
            Calendar c = Calendar.getInstance();
            binding.time.append("  ");
            binding.time.append(c.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, AppPrefs.getInstance().getLocale()));
            binding.time.append(" ");
            binding.time.append(c.get(Calendar.DATE) + "");
            binding.time.append(" ");
            binding.time.append(c.getDisplayName(Calendar.MONTH, Calendar.SHORT, AppPrefs.getInstance().getLocale()));
        }
    }

    private void initLayout() {
        // Inflated without a parent and added below with explicit params, so the root's height
        // comes from the dimension resource and it is centred vertically.
        binding = StatusBarBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(2131167182));
        layoutParams.addRule(CENTER_VERTICAL);
        addView(binding.getRoot(), layoutParams);
        // Shows the current time at once, with the pattern chosen by the 24-hour setting;
        // appendDate follows because it appends to this text.
        binding.time.setText(AppUtils.formatDate(System.currentTimeMillis(), (AppSettings.getInstance().is24HourFormat() ? "kk:mm" : "hh:mm")));
        appendDate();

        // Type -1 with an empty operator means no connection, which updateSignal renders by hiding
        // both the wifi and operator views.
        int signalLevel = 0;
        int signalType = -1;
        String operatorName = "";
        if (Application.getInstance().isWifiConnected()) {
            signalType = 0;
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int numberOfLevels = 4;
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // calculateSignalLevel with 4 levels returns 0 to 3, matching the four wifi cases in
            // updateSignal.
            signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
        } else if (Application.getInstance().isMobileDataConnected()) {
            signalType = 1;
            operatorName = StatusBarHelper.getOperatorName(getContext());
        }
        updateSignal(signalType, signalLevel, operatorName);

        // The battery and signal icon updates are posted, so they run after construction returns;
        // applyTheme colors the text and battery immediately.
        updateBattery();
        updateSignalIcon();
        applyTheme();

        // hide or show status bar
        if (AppSettings.getInstance().isStatusBarVisible()) {
            // This goes through the overridden setVisibility: VISIBLE shows the indicator, and
            // INVISIBLE only hides it.
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }

        // apply saved left margin
        if (AppSettings.getInstance().getStatusBarLeftMargin() > 0) {
            // Restores margins saved by an earlier cutout measurement in onApplyWindowInsets. The
            // casts rely on the time view sitting in a RelativeLayout and the battery in a
            // LinearLayout.
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) binding.time.getLayoutParams();
            leftParams.leftMargin = AppSettings.getInstance().getStatusBarLeftMargin();
            binding.time.setLayoutParams(leftParams);
        }

        if (AppSettings.getInstance().getStatusBarRightMargin() > 0) {
            LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) binding.battery.getLayoutParams();
            rightParams.rightMargin = AppSettings.getInstance().getStatusBarRightMargin() + getResources().getDimensionPixelSize(2131167186);
            binding.battery.setLayoutParams(rightParams);
        }
        // Runs last, so when the boolean resource is false its desktop-margin values replace the
        // saved cutout margins applied just above.
        updateMargins();
    }

    private void hideIndicator() {
        if (binding == null) return;
        binding.indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Type 0 is wifi: it shows the wifi icon for level 0 to 3 from a dark or light set and hides
     * the operator; any other level leaves the previous image. Type 1 is mobile data: it hides
     * wifi and shows the operator name only if it is non-empty. Any other type, such as -1 from
     * initLayout, hides both views.
     */
    private void updateSignal(int signalType, int signalLevel, String operatorName) {
        if (binding == null) return;
        switch (signalType) {
            case 0:
                // wifi
                binding.wifi.setVisibility(View.VISIBLE);
                binding.operator.setVisibility(View.GONE);
                if (AppSettings.getInstance().isDarkMode()) {
                    switch (signalLevel) {
                        case 0:
                            binding.wifi.setImageResource(2131232487);
                            break;
                        case 1:
                            binding.wifi.setImageResource(2131232489);
                            break;
                        case 2:
                            binding.wifi.setImageResource(2131232491);
                            break;
                        case 3:
                            binding.wifi.setImageResource(2131232493);
                            break;
                    }
                } else {
                    switch (signalLevel) {
                        case 0:
                            binding.wifi.setImageResource(2131232488);
                            break;
                        case 1:
                            binding.wifi.setImageResource(2131232490);
                            break;
                        case 2:
                            binding.wifi.setImageResource(2131232492);
                            break;
                        case 3:
                            binding.wifi.setImageResource(2131232494);
                            break;
                    }
                }
                break;

            case 1:
                // mobile data
                binding.wifi.setVisibility(View.GONE);
                if (!operatorName.equals("")) {
                    binding.operator.setVisibility(View.VISIBLE);
                    binding.operator.setText(operatorName);
                } else {
                    binding.operator.setVisibility(View.GONE);
                }
                break;

            default:
                binding.wifi.setVisibility(View.GONE);
                binding.operator.setVisibility(View.GONE);
                break;
        }
    }

    private void showIndicator() {
        if (binding == null) return;
        binding.indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // GestureHelper sees every event first, even before the binding check, so bar gestures
        // work whatever the recorder state.
        GestureHelper.processTouchCenter(StatusBar.this, event);

        if (binding == null) return true;

        // Returning true without calling super consumes every touch, so child views never receive
        // events; the recorder tap is detected here instead.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                float sureX = event.getX();
                // The hit zone reaches one recorder width past each side of the recorder. For
                // example, x = 100 and width = 40 gives a zone from 60 to 180.
                if (sureX >= binding.recorder.getX() - binding.recorder.getWidth() && sureX <= binding.recorder.getX() + binding.recorder.getWidth() * 2) {
                    touchInside = true;
                } else {
                    touchInside = false;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // a cancelled gesture is no tap
                touchInside = false;
                break;
            case MotionEvent.ACTION_UP:
                // a tap on the recorder area stops a running recording
                if (touchInside && ScreenRecordState.state == 2) {
                    ScreenRecordState.stop(getContext(), false);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchInside) {
                    float x = event.getX();
                    float y = event.getY();
                    // Leaving the horizontal zone, or going above or below the bar, drops the tap
                    // so that a drag away does not stop recording.
                    if (x < binding.recorder.getX() - binding.recorder.getWidth() || x > binding.recorder.getX() + binding.recorder.getWidth() * 2 || y < 0 || y > getHeight()) {
                        touchInside = false;
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Dark mode uses white text and removes the battery tint; light mode tints the text and
     * battery with one color resource. An exception, such as a null binding, is logged instead of
     * thrown.
     */
    public void applyTheme() {
        try {
            if (AppSettings.getInstance().isDarkMode()) {
                binding.time.setTextColor(Color.WHITE);
                binding.operator.setTextColor(Color.WHITE);
                binding.battery.clearColorFilter();
            } else {
                binding.time.setTextColor(ContextCompat.getColor(getContext(), 2131100048));
                binding.operator.setTextColor(ContextCompat.getColor(getContext(), 2131100048));
                binding.battery.setColorFilter(ContextCompat.getColor(getContext(), 2131100048));
            }
        } catch (Exception e) {
            Logger.error("changeDarkLight " + e.getMessage());
        }
    }

    /**
     * Does nothing when the boolean resource is true. Otherwise the clock's left margin is twice
     * the desktop margin minus one dimension resource, and the battery's right margin is twice the
     * desktop margin minus half another. For example, a 20 px desktop margin and a 16 px resource
     * give a 24 px left margin. There is no binding check, so this must run after initLayout.
     */
    public void updateMargins() {
        if (getResources().getBoolean(2131034117)) return;
        RelativeLayout.LayoutParams timeParam = (LayoutParams) binding.time.getLayoutParams();
        timeParam.leftMargin = AppSettings.getInstance().getDesktopMargin() * 2 - getResources().getDimensionPixelSize(2131167186);
        binding.time.setLayoutParams(timeParam);

        LinearLayout.LayoutParams batteryParam = (LinearLayout.LayoutParams) binding.battery.getLayoutParams();
        batteryParam.rightMargin = AppSettings.getInstance().getDesktopMargin() * 2 - getResources().getDimensionPixelSize(2131167184) / 2;
        binding.battery.setLayoutParams(batteryParam);
    }

    /**
     * Hands the time view to the recorder, which is why updateStatus leaves the clock text alone
     * while the recorder is recording or busy.
     */
    public void setRecorder(RecordPopup r, boolean canEditTimeString) {
        if (binding == null) return;
        binding.recorder.attach(binding.time, r, canEditTimeString);
    }

    /**
     * Returns the time view from the recorder; later updateStatus calls rewrite the clock once the
     * recorder is neither recording nor busy.
     */
    public void detachRecorder() {
        if (binding == null) return;
        binding.recorder.detach(binding.time);
    }

    /**
     * Posted to the UI thread; reads the battery level and charging flag from Application and lets
     * StatusBarHelper draw them into the battery view. Failures are swallowed, which leaves the
     * icon unchanged.
     */
    public void updateBattery() {
        post(() -> {
            try {
                StatusBarHelper.apply(Application.getInstance().batteryLevel, Application.getInstance().isCharging, StatusBar.this.binding.battery);
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Levels 1 to 4 from Application select a bar icon from the dark or light set; any other
     * value, including 0, selects that set's fallback icon.
     */
    public void updateSignalIcon() {
        if (binding == null) return;
        post(() -> {
            try {
                if (AppSettings.getInstance().isDarkMode()) {
                    switch (Application.getInstance().signalLevel) {
                        case 1:
                            StatusBar.this.binding.signal.setImageResource(2131232477);
                            break;
                        case 2:
                            StatusBar.this.binding.signal.setImageResource(2131232479);
                            break;
                        case 3:
                            StatusBar.this.binding.signal.setImageResource(2131232481);
                            break;
                        case 4:
                            StatusBar.this.binding.signal.setImageResource(2131232483);
                            break;
                        default:
                            StatusBar.this.binding.signal.setImageResource(2131232485);
                            break;
                    }
                } else {
                    switch (Application.getInstance().signalLevel) {
                        case 1:
                            StatusBar.this.binding.signal.setImageResource(2131232478);
                            break;
                        case 2:
                            StatusBar.this.binding.signal.setImageResource(2131232480);
                            break;
                        case 3:
                            StatusBar.this.binding.signal.setImageResource(2131232482);
                            break;
                        case 4:
                            StatusBar.this.binding.signal.setImageResource(2131232484);
                            break;
                        default:
                            StatusBar.this.binding.signal.setImageResource(2131232486);
                            break;
                    }
                }
            } catch (Exception e) {
                Logger.error("updateSignal", e);
            }
        });
    }

    /**
     * A periodic refresh run in one posted block, so callers may be off the UI thread. The time is
     * replaced only while the recorder is idle, and appendDate then adds the date. The alarm and
     * signal icons share a slot: showing the alarm hides the signal, and the reverse.
     */
    public void updateStatus(String time, int signalType, String operatorName, int signalLevel, boolean isNotification, boolean isAlarm) {
        if (binding == null) return;
        post(() -> {
            try {
                if (!binding.recorder.recording && !binding.recorder.busy) {
                    binding.time.setText(time);
                    appendDate();
                }

                updateSignal(signalType, signalLevel, operatorName);

                if (isNotification) {
                    if (AppSettings.getInstance().isDarkMode()) {
                        StatusBar.this.binding.notification.setImageResource(2131232473);
                    } else {
                        StatusBar.this.binding.notification.setImageResource(2131232474);
                    }
                    StatusBar.this.binding.notification.setVisibility(View.VISIBLE);
                } else {
                    StatusBar.this.binding.notification.setVisibility(View.GONE);
                }

                if (isAlarm) {
                    if (AppSettings.getInstance().isDarkMode()) {
                        StatusBar.this.binding.alarm.setImageResource(2131232471);
                    } else {
                        StatusBar.this.binding.alarm.setImageResource(2131232472);
                    }
                    StatusBar.this.binding.alarm.setVisibility(View.VISIBLE);
                    StatusBar.this.binding.signal.setVisibility(View.GONE);
                } else {
                    StatusBar.this.binding.alarm.setVisibility(View.GONE);
                    StatusBar.this.binding.signal.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Logger.error("tik tak status bar", e);
            }
        });
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // The stored height only grows. It ends as the largest of its previous value, the stable
        // top inset, the system window top inset and the bottom of any top-edge cutout. For
        // example, stored 0, stable 63 and system 72 give 72.
        if (AppPrefs.getInstance().getStatusBarHeight() < insets.getStableInsetTop())
            AppPrefs.getInstance().setStatusBarHeight(insets.getStableInsetTop());
        if (AppPrefs.getInstance().getStatusBarHeight() < insets.getSystemWindowInsetTop())
            AppPrefs.getInstance().setStatusBarHeight(insets.getSystemWindowInsetTop());

        // Cutouts are read only on API 28 and above, where getDisplayCutout exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && insets.getDisplayCutout() != null) {
            List<Rect> rects = insets.getDisplayCutout().getBoundingRects();
            for (Rect rect : rects) {
                // A cutout touching the left edge pushes the clock and Home's left layout past its
                // right side. Insets can arrive before Home exists, so Home's layouts are then skipped.
                if (rect.left <= 0) {
                    AppSettings.getInstance().setStatusBarLeftMargin(rect.right);
                    RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) binding.time.getLayoutParams();
                    leftParams.leftMargin = AppSettings.getInstance().getStatusBarLeftMargin();
                    binding.time.setLayoutParams(leftParams);

                    if (Home.instance != null && Home.instance.binding != null) {
                        leftParams = (LayoutParams) Home.instance.binding.leftLayout.getLayoutParams();
                        leftParams.leftMargin = AppUtils.dpToPx(getContext(), 12) + AppSettings.getInstance().getStatusBarLeftMargin();
                        Home.instance.binding.leftLayout.setLayoutParams(leftParams);
                    }
                } else if (rect.left > Application.getInstance().getScreenWidth() * 2 / 3) {
                    AppSettings.getInstance().setStatusBarRightMargin(Application.getInstance().getScreenWidth() - rect.left);

                    LinearLayout.LayoutParams rightParams = (LinearLayout.LayoutParams) binding.battery.getLayoutParams();
                    rightParams.rightMargin = AppSettings.getInstance().getStatusBarRightMargin() + getResources().getDimensionPixelSize(2131167186);
                    binding.battery.setLayoutParams(rightParams);

                    if (Home.instance != null && Home.instance.binding != null) {
                        RelativeLayout.LayoutParams homeRightParams = (RelativeLayout.LayoutParams) Home.instance.binding.rightLayout.getLayoutParams();
                        homeRightParams.rightMargin = AppUtils.dpToPx(getContext(), 12) + AppSettings.getInstance().getStatusBarRightMargin();
                        Home.instance.binding.rightLayout.setLayoutParams(homeRightParams);
                    }

                }
                // Any cutout touching the top edge can raise the stored height to its bottom,
                // whichever side it sits on.
                if (rect.top == 0 && AppPrefs.getInstance().getStatusBarHeight() < rect.bottom) {
                    AppPrefs.getInstance().setStatusBarHeight(rect.bottom);
                }
            }
        }

        // Posted so that getHeight reflects the laid-out bar: when the stored maximum exceeds the
        // current height, the bar is resized to the stored height. Nothing happens until the bar
        // has layout params.
        post(() -> {
            if (AppPrefs.getInstance().getMaxStatusBarHeight(true) > 0 && AppPrefs.getInstance().getMaxStatusBarHeight(true) > getHeight() && getLayoutParams() != null) {
                RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams();
                params.height = AppPrefs.getInstance().getStatusBarHeight();
                setLayoutParams(params);
            }
        });

        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void setVisibility(int visibility) {
        // "invisible" only hides the indicator, the bar itself stays laid out
        if (visibility == View.INVISIBLE) {
            hideIndicator();
            return;
        } else if (visibility == View.VISIBLE) {
            showIndicator();
        }
        super.setVisibility(visibility);
    }
}
