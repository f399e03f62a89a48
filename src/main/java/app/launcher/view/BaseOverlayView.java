package app.launcher.view;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseOverlayView extends FrameLayout {
    /**
     * Abstract base for overlay views; the subclass passes the Context it is built with.
     */
    protected BaseOverlayView(Context context) {
        super(context);
    }
}
