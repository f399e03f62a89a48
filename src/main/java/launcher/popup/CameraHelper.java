/*
 * Switches the device flashlight through CameraManager torch mode and keeps one static torchOn
 * flag, which checkState reports. Every entry point first calls watch. That registers a single
 * torch callback on the application context and the main looper, so the flag also follows changes
 * made elsewhere. setTorch sets the flag itself right after setTorchMode, so the value is current
 * before the callback arrives.
 */
package launcher.popup;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;

import common.Logger;

/**
 * The flashlight, through CameraManager's torch mode. The torch state is followed with a torch
 * callback registered on first use, so a torch switched by another app is reported too.
 */
public final class CameraHelper {
    /**
     * Written by setTorch on the caller's thread and by the torch callback on the main thread;
     * volatile so every reader sees the latest write.
     */
    private static volatile boolean torchOn = false;
    /**
     * Non-null once watch has run; it stops the callback from being registered a second time.
     */
    private static CameraManager.TorchCallback torchCallback;

    private CameraHelper() {
    }

    /** Reports whether the torch is on (true) or off (false). */
    public static void checkState(Context context, TorchStateCallback callback) {
        watch(context);
        if (callback != null) {
            // On a first call this may still be the initial false, because the callback is
            // delivered through the main-looper handler after registration.
            callback.onResult(torchOn);
        }
    }

    public static void turnOn(Context context) {
        setTorch(context, true);
    }

    public static void turnOff(Context context) {
        setTorch(context, false);
    }

    private static void setTorch(Context context, boolean on) {
        watch(context);
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String id = flashCameraId(manager);
            // On a device with no flash unit nothing is switched and the flag keeps its value.
            if (id != null) {
                manager.setTorchMode(id, on);
                torchOn = on;
            }
        } catch (Exception e) {
            // Any failure is only logged and leaves the flag unchanged.
            Logger.error("torch " + on, e);
        }
    }

    /** The first camera that has a flash unit, or null. */
    private static String flashCameraId(CameraManager manager) throws Exception {
        for (String id : manager.getCameraIdList()) {
            Boolean flash = manager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            // The characteristic may be null, so the Boolean is checked before it is unboxed.
            if (flash != null && flash) {
                return id;
            }
        }
        return null;
    }

    /**
     * synchronized so that two first calls on different threads cannot both create and register a
     * callback.
     */
    private static synchronized void watch(Context context) {
        if (torchCallback != null) {
            return;
        }
        try {
            // The application context is used so that the long-lived registration does not keep
            // the caller's context.
            CameraManager manager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            torchCallback = new CameraManager.TorchCallback() {
                @Override
                public void onTorchModeChanged(String cameraId, boolean enabled) {
                    // Fires for any camera id, so with several flash units the last reported
                    // change wins.
                    torchOn = enabled;
                }
            };
            manager.registerTorchCallback(torchCallback, new Handler(Looper.getMainLooper()));
        } catch (Exception e) {
            Logger.error("torch callback", e);
        }
    }
}
