/*
 * Adapts FingerprintManager's authentication callbacks to a FingerprintResultListener.
 * authenticate starts a scan with this object as the callback, and each system callback becomes
 * one listener call carrying plain strings. A rejected finger becomes an info message read from
 * resources, and errors keep the system's message id.
 */
package launcher.popup;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.ralrefen.openlauncher.R;

/**
 * Runs one fingerprint authentication and forwards its results to a FingerprintResultListener:
 * a match unlocks, the rest are messages for the lock screen.
 */
public class FingerprintHelper extends FingerprintManager.AuthenticationCallback {
    private final Context context;
    private final FingerprintResultListener listener;

    public FingerprintHelper(Context context, FingerprintResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void authenticate(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        // Flags are 0 and the handler is null, so results come on the main thread by default; the
        // CancellationSignal is the only way to stop the scan.
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // String.valueOf turns a null message into the text "null" instead of failing.
        listener.onError(errMsgId, String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        listener.onHelp(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationFailed() {
        listener.onInfo(context.getString(R.string.fingerprint_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        listener.unLock();
    }
}
