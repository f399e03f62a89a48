/*
 * A FrameLayout that inflates the help layout into itself and ends on a tap.
 */
package app.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

/**
 * Full-screen help over a dimmed screen: swipe down from the top left for notifications, top
 * right for the control center. It stays until tapped; a tap removes the overlays.
 */
public class CenterOverlayView extends FrameLayout {
    public CenterOverlayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.overlay_help_center, this, true);
        // The view does not remove itself; it asks OverlayService, through a command, to remove
        // all overlays.
        setOnClickListener(v -> OverlayService.startServiceExt(getContext(), OverlayService.ACTION_REMOVE_ALL_EXT));
    }
}
