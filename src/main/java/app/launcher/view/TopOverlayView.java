/*
 * Inflates its help layout into itself and sets no click listener, so unlike CenterOverlayView, a
 * tap on it does not remove it.
 */
package app.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.R;

/** Help strip at the top of the screen: pull down from the top edge to open the panels. */
public class TopOverlayView extends FrameLayout {
    public TopOverlayView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.overlay_help_top, this, true);
    }
}
