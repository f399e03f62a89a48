/*
 * Receives the outcome of one fingerprint scan: unLock on a match, otherwise text to show.
 */
package launcher.popup;

/**
 * Results of a FingerprintHelper authentication.
 */
public interface FingerprintResultListener {
    void onInfo(String message);

    void unLock();

    void onError(int errMsgId, String errString);

    void onHelp(String helpString);
}
