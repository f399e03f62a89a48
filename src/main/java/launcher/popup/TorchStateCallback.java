/*
 * Receives the cached torch flag from CameraHelper.checkState, called synchronously on the
 * caller's thread.
 */
package launcher.popup;

/**
 * Answer of CameraHelper.checkState: true when the torch is on.
 */
public interface TorchStateCallback {
    void onResult(boolean torchOn);
}
