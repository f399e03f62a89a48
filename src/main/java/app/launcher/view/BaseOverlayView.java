package app.launcher.view;

import android.widget.FrameLayout;

public abstract class BaseOverlayView extends FrameLayout {
    /**
     * Abstract base whose constructor passes a null Context to FrameLayout.
     */
    protected BaseOverlayView() {
        super(null);
    }
}
