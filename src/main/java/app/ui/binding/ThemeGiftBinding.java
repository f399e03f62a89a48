/*
 * Wraps the activity_theme_gift layout in an object that holds a back button and two cards, each
 * with its own LinearLayout container. inflate creates the tree and defers to bind. bind finds the
 * five children in a fixed order, failing on the first absent one. The resulting binding is a set
 * of fields fixed at construction; it keeps no other state.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import com.huyanh.base.view.ImageViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of activity_theme_gift, the "more apps" screen: two cards of entries. */
public final class ThemeGiftBinding {
    private final LinearLayout rootView;

    /**
     * Typed as ImageViewExt, so the layout must declare that class under gift_back_button or the
     * lookup's cast fails.
     */
    public final ImageViewExt backButton;

    public final CardView moreAppsCard;

    public final CardView moreToolsCard;

    /**
     * moreAppsCard and moreToolsCard are separate from these containers: the cards come from their
     * own ids. The code does not require a container to sit inside a given card.
     */
    public final LinearLayout moreAppsContainer;

    public final LinearLayout moreToolsContainer;

    private ThemeGiftBinding(LinearLayout rootView, ImageViewExt backButton, CardView moreAppsCard,
            CardView moreToolsCard, LinearLayout moreAppsContainer, LinearLayout moreToolsContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.moreAppsCard = moreAppsCard;
        this.moreToolsCard = moreToolsCard;
        this.moreAppsContainer = moreAppsContainer;
        this.moreToolsContainer = moreToolsContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ThemeGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. When attachToParent is true, the root is added with
        // addView, so parent must be non-null.
        View root = inflater.inflate(R.layout.activity_theme_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ThemeGiftBinding bind(View rootView) {
        int id;
        // Cards are checked before containers. A layout missing gift_more_tools_card and
        // gift_more_apps_container reports the card, since that lookup comes first.
        missingId: {
            id = R.id.gift_back_button;
            ImageViewExt backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.gift_more_apps_card;
            CardView moreAppsCard = ViewBindings.findChildViewById(rootView, id);
            if (moreAppsCard == null) {
                break missingId;
            }

            id = R.id.gift_more_tools_card;
            CardView moreToolsCard = ViewBindings.findChildViewById(rootView, id);
            if (moreToolsCard == null) {
                break missingId;
            }

            id = R.id.gift_more_apps_container;
            LinearLayout moreAppsContainer = ViewBindings.findChildViewById(rootView, id);
            if (moreAppsContainer == null) {
                break missingId;
            }

            id = R.id.gift_more_tools_container;
            LinearLayout moreToolsContainer = ViewBindings.findChildViewById(rootView, id);
            if (moreToolsContainer == null) {
                break missingId;
            }

            // Every field passed here is non-null, because each null check above leaves the block
            // before this line. The LinearLayout cast is the last step that can fail.
            return new ThemeGiftBinding((LinearLayout) rootView, backButton, moreAppsCard, moreToolsCard,
                    moreAppsContainer, moreToolsContainer);
        }
        // id still holds the failing value from the step that broke out, and getResourceName makes
        // it readable for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
