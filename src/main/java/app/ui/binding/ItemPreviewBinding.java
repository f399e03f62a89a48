/*
 * Wraps an already-inflated preview row so that its icon, title and content container are
 * reachable as fields. There is no inflate method, so the caller must build the view tree and pass
 * its root to bind. bind checks two children in order and treats the root itself as the content
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for layout item preview. */
public final class ItemPreviewBinding {
    private final LinearLayout rootView;

    public final ImageViewExt iconImage;

    public final LinearLayout contentLayout;

    public final TextViewExt titleText;

    private ItemPreviewBinding(
            final LinearLayout rootView,
            final ImageViewExt iconImage,
            final LinearLayout contentLayout,
            final TextViewExt titleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPreviewBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        missingId:
        {
            id = 2131362956;
            final ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Not looked up: the root itself serves as contentLayout, so this field and getRoot
            // return the same object. The cast fails with ClassCastException if the root is not a
            // LinearLayout.
            final LinearLayout contentLayout = (LinearLayout) rootView;

            id = 2131364142;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new ItemPreviewBinding(
                    (LinearLayout) rootView, iconImage, contentLayout, titleText);
        }
        // At this point id holds whichever of the two looked-up ids was missing, first the icon's
        // and then the title's.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
