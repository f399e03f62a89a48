/*
 * Binds the card_item resource, whose root is a CardView, to an image, a layout and two text
 * views. inflate creates the tree and delegates to bind, which checks the four children in order
 * and builds the binding only when all are present. Unlike several sibling bindings it offers no
 * parent-less inflate overload.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
    private final CardView rootView;

    public final ImageViewExt image;

    public final LinearLayout layout;

    /**
     * Found under the name_text id, not title_text.
     */
    public final TextViewExt titleText;

    /**
     * Found under the title_text id.
     */
    public final TextViewExt subtitleText;

    private CardItemBinding(CardView rootView, ImageViewExt image, LinearLayout layout,
            TextViewExt titleText, TextViewExt subtitleText) {
        this.rootView = rootView;
        this.image = image;
        this.layout = layout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public CardView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true parent must not be null. The inflater gets parent only for
     * layout params, and addView does the attaching.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardItemBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.image;
            ImageViewExt image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The CardView cast happens last, so a wrong root type surfaces as ClassCastException
            // only after every child lookup has passed.
            return new CardItemBinding((CardView) rootView, image, layout, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
