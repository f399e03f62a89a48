/*
 * Wraps an already inflated LinearLayout and its two TextViewExt children, a title and a subtitle,
 * in one holder that never changes. bind fails at once if either child is missing or the root is
 * not a LinearLayout.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.View;
import android.widget.LinearLayout;

import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles for the item_card_overlay include. There is no inflate method: ItemCardBinding
 * binds it onto the included view.
 */
public final class OverlayBinding {
    private final LinearLayout rootView;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    /**
     * Private; bind is the only caller.
     */
    private OverlayBinding(LinearLayout rootView, TextViewExt titleText, TextViewExt subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The title is checked before the subtitle, so when both are missing the error names
     * overlay_title_text.
     */
    public static OverlayBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.overlay_title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.overlay_subtitle_text;
            TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only after both children are found; a root that is not a
            // LinearLayout throws ClassCastException here.
            return new OverlayBinding((LinearLayout) rootView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
