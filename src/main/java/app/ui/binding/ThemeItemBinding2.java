/*
 * Binds the theme_item_2 resource, a FrameLayout with five icon ImageViews, a content LinearLayout
 * and a title text, to typed fields. inflate builds the tree and passes the root to bind. bind
 * looks up the seven children in field order and builds the binding only when all of them exist.
 * The icons use the platform ImageView rather than the extended image view the other bindings use.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

public final class ThemeItemBinding2 {
    private final FrameLayout rootView;

    /**
     * The five icons are found under first_icon through fifth_icon, one id each, and are kept as
     * separate fields rather than an array, so code that loops over them must list all five.
     */
    public final ImageView firstIcon;

    public final ImageView secondIcon;

    public final ImageView thirdIcon;

    public final ImageView fourthIcon;

    public final ImageView fifthIcon;

    public final LinearLayout contentLayout;

    /**
     * Found under title_text, the id name that CardItemBinding binds as subtitleText and
     * NotificationItemBinding binds as titleText.
     */
    public final TextViewExt titleText;

    private ThemeItemBinding2(FrameLayout rootView, ImageView firstIcon, ImageView secondIcon,
            ImageView thirdIcon, ImageView fourthIcon, ImageView fifthIcon,
            LinearLayout contentLayout, TextViewExt titleText) {
        this.rootView = rootView;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent with attachToParent false; the returned root is detached.
     */
    public static ThemeItemBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater receives parent only for layout params; attaching happens once, below, if
        // asked.
        View root = inflater.inflate(R.layout.theme_item_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeItemBinding2 bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            // Lookups run in field order, so the exception names the earliest missing view. With
            // first_icon and second_icon present but third_icon absent, the message ends with
            // third_icon's resource name.
            id = R.id.first_icon;
            ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = R.id.second_icon;
            ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = R.id.third_icon;
            ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = R.id.fourth_icon;
            ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = R.id.fifth_icon;
            ImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The FrameLayout cast comes last, and the constructor stores each reference exactly
            // as found.
            return new ThemeItemBinding2((FrameLayout) rootView, firstIcon, secondIcon, thirdIcon,
                    fourthIcon, fifthIcon, contentLayout, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
