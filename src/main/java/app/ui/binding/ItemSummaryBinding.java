/*
 * Binds one inflated summary layout: a LinearLayout root holding an icon and three text views.
 * inflate creates the view tree and passes the root to bind. bind finds the four children in order
 * and builds an immutable holder, or throws, naming the first id it could not find. The
 * constructor is private, so every instance has passed all four checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for layout item summary. */
public final class ItemSummaryBinding {
    /**
     * Root passed to bind, held as a LinearLayout. A root of another type fails with
     * ClassCastException at construction.
     */
    private final LinearLayout rootView;

    public final ImageViewExt iconImage;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    public final TextViewExt valueText;

    private ItemSummaryBinding(
            final LinearLayout rootView,
            final ImageViewExt iconImage,
            final TextViewExt titleText,
            final TextViewExt subtitleText,
            final TextViewExt valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSummaryBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // inflate uses the parent for layout parameters only, and attaches the root afterwards
        // when attachToParent is true. A true flag with a null parent fails on the addView call.
        final View root = inflater.inflate(2131558520, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSummaryBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // Each null lookup breaks here and leaves id at the failing view's id. For example, if
        // valueText is missing, the three earlier views exist and the message names valueText's
        // id.
        missingId:
        {
            id = 2131362916;
            final ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131364151;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364188;
            final TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131364190;
            final TextViewExt valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // Built only after all four checks, so no field of the returned binding is null.
            return new ItemSummaryBinding(
                    (LinearLayout) rootView, iconImage, titleText, subtitleText, valueText);
        }
        // Converts the numeric id to its resource name for the message. That call throws
        // Resources.NotFoundException itself if the id is not in these resources.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
