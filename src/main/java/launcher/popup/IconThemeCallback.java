package launcher.popup;

/**
 * Answer of CameraHelper.checkState: true when the torch is on.
 */
public interface IconThemeCallback {
    void onResult(boolean torchOn);
}
