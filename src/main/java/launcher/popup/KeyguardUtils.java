/*
 * Static checks that the lock screen combines before it listens for a fingerprint. isSupported
 * gates on the API level, hasHardware and hasEnrolled query FingerprintManager, and
 * isFingerprintAllowed adds the permission and secure-lock checks. FINGERPRINT_SERVICE and
 * FingerprintManager exist only from API 23, so isSupported belongs before the other two.
 */
package launcher.popup;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Fingerprint checks for the lock screen and the app lock.
 */
public final class KeyguardUtils {
    private KeyguardUtils() {
    }

    /** Fingerprint APIs exist from Android 6. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean hasHardware(Context context) {
        // getSystemService returns null when the device offers no fingerprint service, and that
        // counts as no hardware.
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.isHardwareDetected();
    }

    public static boolean hasEnrolled(Context context) {
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return manager != null && manager.hasEnrolledFingerprints();
    }

    /**
     * Whether the lock screen may listen for a fingerprint: supported, the permission is held and
     * the device has a secure lock (fingerprints can only be enrolled with one).
     */
    public static boolean isFingerprintAllowed(Context context) {
        if (!isSupported()) return false;
        // USE_FINGERPRINT is a normal permission, so this fails only when the manifest does not
        // declare it.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED)
            return false;
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Hardware and enrolment are not checked here; hasHardware and hasEnrolled cover those.
        return keyguardManager != null && keyguardManager.isKeyguardSecure();
    }
}
