/*
 * Handles the screen on, screen off and once-a-minute time tick broadcasts, all on a background
 * task. A tick gathers time, date, network type, Wi-Fi level, airplane mode and GPS state, and
 * hands them to Home's status bar and to whichever overlay panels exist. Screen off puts up the
 * lock screen unless a phone or OTT call is in progress, and records whether the keyguard is
 * locked. Screen on wakes the desktop and starts the lock screen hint animation.
 */
package com.ralrefen.openlauncher;

import common.Logger;
import common.BackgroundTask;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;

import launcher.popup.AppSettings;
import launcher.popup.StatusBarHelper;
import launcher.popup.LockScreenHelper;
import launcher.popup.ScreenStateHolder;

class ScreenStateReceiver extends BroadcastReceiver {
    final Application app;

    ScreenStateReceiver(Application application) {
        this.app = application;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if ((intent == null) || (intent.getAction() == null)) return;
        BackgroundTask.execute(() -> {
            switch (intent.getAction()) {
                // Package actions reach no code here; they just break out of the switch.
                case Intent.ACTION_PACKAGE_ADDED:
                case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                    break;
                case Intent.ACTION_TIME_TICK:
                    try {
                        String timeText = AppSettings.getInstance().getTimeText();
                        // typeStatus is 0 for Wi-Fi, 1 for mobile data and -1 for neither. Wi-Fi
                        // wins when both report connected.
                        int wifiLevel = 0;
                        String mobileNetworkType = "";
                        int typeStatus = -1;
                        if (app.isWifiConnected()) {
                            WifiManager wifiManager = (WifiManager) app.getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            int rssi = wifiInfo.getRssi();
                            // With 4 levels, calculateSignalLevel maps the RSSI to a value from 0
                            // to 3.
                            wifiLevel = WifiManager.calculateSignalLevel(rssi, 4);
                            typeStatus = 0;
                        } else if (app.isMobileDataConnected()) {
                            mobileNetworkType = StatusBarHelper.getMobileNetworkName(app.getApplicationContext());
                            typeStatus = 1;
                        }
                        // A missing setting reads as 1, so airplane mode then counts as on.
                        boolean isAirplane = Settings.Global.getInt(app.getApplicationContext().getContentResolver(),
                                Settings.Global.AIRPLANE_MODE_ON, 1) == 1;
                        // GPS state is read only when Home is bound to show it.
                        if (Home.instance != null && Home.instance.binding != null) {
                            LocationManager lm = (LocationManager) app.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
                            boolean gps_enabled = false;

                            try {
                                gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                            } catch (Exception ex) {
                                Logger.warn("gps_enabled " + ex.getMessage());
                            }
                            Home.instance.binding.statusBar.updateStatus(timeText, typeStatus, mobileNetworkType, wifiLevel, gps_enabled, isAirplane);
                        }
                        String dateText = AppSettings.getInstance().getDateText();
                        if (OverlayService.overlayService != null) {
                            if (OverlayService.overlayService.lockScreen != null) {
                                // A visible lock screen gets the new values directly; a hidden one
                                // is refreshed through LockScreenHelper instead.
                                if (OverlayService.overlayService.lockScreen.getVisibility() == View.VISIBLE) {
                                    OverlayService.overlayService.lockScreen.updateClockInfo(
                                            timeText, dateText, typeStatus, wifiLevel, mobileNetworkType, isAirplane);
                                } else {
                                    LockScreenHelper.refresh(app);
                                }
                            }
                            // The panels are updated only while the screen is on, and the control
                            // center only while it is visible.
                            if (OverlayService.isScreenOn(app.getApplicationContext())) {
                                if (OverlayService.overlayService.notificationCenter != null) {
                                    OverlayService.overlayService.notificationCenter.updateNetworkStatus(
                                            timeText, dateText, typeStatus, wifiLevel, mobileNetworkType, isAirplane);
                                }

                                if (OverlayService.overlayService.controlCenter != null) {
                                    if (OverlayService.overlayService.controlCenter.getVisibility() == View.VISIBLE) {
                                        OverlayService.overlayService.controlCenter.updateCallStatus(typeStatus, mobileNetworkType, wifiLevel, isAirplane);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger.error("tik tak overlay service", e);
                    }
                    break;
                default:
                    // Turn screen on/off
                    ScreenStateHolder.screenOn = Intent.ACTION_SCREEN_ON.equals(intent.getAction());
                    Logger.info("action on/off: " + intent.getAction());
                    if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                        // No lock screen is added during a phone call flagged by
                        // PhoneSignalListener, or while NotificationServiceCustom reports an OTT
                        // call.
                        if (Application.getInstance().incomingCall) {
                            Logger.info("đang có cuộc gọi đến, không add LockScreen");
                            return;
                        }
                        NotificationServiceCustom service = NotificationServiceCustom.myService;
                        if (service != null && service.ottIncomingCall) {
                            Logger.info("đang có cuộc gọi đến OTT, không add LockScreen");
                            return;
                        }
                        if (OverlayService.overlayService != null) {
                            if (AppSettings.getInstance().isLockScreenEnabled()) {
                                OverlayService.overlayService.addLockScreen();
                                // The keyguard state is saved right after the lock screen is
                                // added.
                                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                                AppSettings.getInstance().setKeyguardLocked(keyguardManager.isKeyguardLocked());
                            }
                        }
                    } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                        // The desktop is woken only when Home's ready value is set.
                        if (Home.instance != null && Home.instance.ready != null) {
                            Home.instance.binding.desktop.onScreenOn();
                        }
                        if (OverlayService.overlayService != null && OverlayService.overlayService.lockScreen != null) {
                            OverlayService.overlayService.lockScreen.startHintAnimation();
                        }
                    }
            }
        });
    }
}
