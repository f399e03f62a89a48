/*
 * Turns telephony callbacks into shared state and view refreshes. Call-state changes hide the lock
 * screen while a call rings or is active and put it back when the call ends;
 * Application.incomingCall records that it was hidden. Signal changes compute a 0-to-4 level into
 * Application.signalLevel and refresh the status bar and overlay panels on a background task. A
 * separate task hands the control center a TelephonyManager for the second SIM. The listener is
 * attached by Application.registerPhoneStateListener.
 */
package com.ralrefen.openlauncher;

import common.Logger;
import common.BackgroundTask;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;

import launcher.popup.AppSettings;

class PhoneSignalListener extends PhoneStateListener {
    final Application app;

    PhoneSignalListener(Application application) {
        this.app = application;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        Logger.info("onCallStateChanged ------ " + state + "   " + phoneNumber);
        // Ringing and off-hook are handled alike. The flag is set and the lock screen removed only
        // when a lock screen is shown, so a call without one leaves the flag false and nothing is
        // restored afterward.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                if(OverlayService.overlayService != null) {
                    if(OverlayService.overlayService.lockScreen != null) {
                        app.incomingCall = true;
                        OverlayService.overlayService.removeLockScreen();
                    }
                }
                break;
            // The lock screen comes back only if a call removed it and the setting is still on.
            // The flag is cleared on every idle event.
            case TelephonyManager.CALL_STATE_IDLE:
                if (app.incomingCall) {
                    if (AppSettings.getInstance().isLockScreenEnabled()) {
                        if(OverlayService.overlayService != null) {
                            OverlayService.overlayService.addLockScreen();
                        }
                    }
                }
                app.incomingCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if(OverlayService.overlayService != null) {
                    if(OverlayService.overlayService.lockScreen != null) {
                        app.incomingCall = true;
                        OverlayService.overlayService.removeLockScreen();
                    }
                }
                break;
        }
        super.onCallStateChanged(state, phoneNumber);
    }

    @Override
    public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        BackgroundTask.executeNamed("onSignalStrengthsChanged", () -> {
            try {
                // getLevel() gives 0 to 4. A failure leaves the previous level, which the fallback
                // below may then replace if it is 0.
                app.signalLevel = signalStrength.getLevel();
            } catch (Exception e){}

            try {
                // fall back to the GSM signal strength when no level is known
                if (app.signalLevel == 0) {
                    int gsmSignalStrength = signalStrength.getGsmSignalStrength();

                    // GSM strength in ASU maps to bars: 4 to 10 gives 1, 11 to 17 gives 2, 18 to
                    // 24 gives 3, and 25 to 31 gives 4. For example, 15 gives 2. Any other value,
                    // including 99, gives 0.
                    if (gsmSignalStrength >= 4 && gsmSignalStrength <= 31) {
                        if (gsmSignalStrength <= 10) {
                            app.signalLevel = 1;
                        } else if (gsmSignalStrength <= 17) {
                            app.signalLevel = 2;
                        } else if (gsmSignalStrength <= 24) {
                            app.signalLevel = 3;
                        } else {
                            app.signalLevel = 4;
                        }
                    } else {
                        if (gsmSignalStrength == 99) {
                            app.signalLevel = 0;
                        } else {
                            app.signalLevel = 0;
                        }
                    }
                }

                // The views are refreshed only after the level is final, whichever way it was
                // found.
                if (Home.instance != null && Home.instance.binding != null) {
                    Home.instance.binding.statusBar.updateSignalIcon();
                }

                if(OverlayService.overlayService != null) {
                    if(OverlayService.overlayService.lockScreen != null) {
                        OverlayService.overlayService.lockScreen.updateSignal();
                    }
                    if(OverlayService.overlayService.controlCenter != null) {
                        OverlayService.overlayService.controlCenter.updateSimName();
                    }
                    if(OverlayService.overlayService.notificationCenter != null) {
                        OverlayService.overlayService.notificationCenter.updateSignalStatus();
                    }
                }

            } catch (Exception ex) {
                Logger.error("onSignalStrengthsChanged", ex);
            }
        });

        // Runs as a separate task, in no set order with the one above. With more than one active
        // subscription, it takes the subscription in SIM slot index 1 and gives the control center
        // a TelephonyManager bound to it. Any failure, such as a null subscription list or a null
        // slot, is dropped.
        BackgroundTask.execute(() -> {
            try {
                SubscriptionManager sm = (SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (sm.getActiveSubscriptionInfoList().size() > 1) {
                    SubscriptionInfo subscriptionInfo2 = sm.getActiveSubscriptionInfoForSimSlotIndex(1);
                    int subId2 = subscriptionInfo2.getSubscriptionId();

                    TelephonyManager tm1 = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                    TelephonyManager tm2 = tm1.createForSubscriptionId(subId2);

                    if(OverlayService.overlayService != null) {
                        if(OverlayService.overlayService.controlCenter != null) {
                            OverlayService.overlayService.controlCenter.updateSimSignal(tm2);
                        }
                    }
                }
            } catch (Throwable th) {
            }
        });
    }
}
