/*
 * Binds the settings screen: a RelativeLayout root with a header icon and texts, a banner view, a
 * card, a content container, two RecyclerViews, six option rows with three checkboxes, a switch
 * and a footer text. inflate builds the layout and passes its root to bind. bind looks up all
 * nineteen children in a fixed order and returns a binding only when every one exists. The first
 * missing child ends bind with an exception naming its id. All fields are final and filled by the
 * private constructor, so the binding cannot be re-pointed at other views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import androidx.viewbinding.ViewBindings;

/** ViewBinding for settings layout. */
public final class SettingsBinding {
    /**
     * Root view. bind casts it to RelativeLayout only after all nineteen lookups succeed.
     */
    private final RelativeLayout rootView;

    public final ImageViewExt iconImage;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    /**
     * Held as its declared banner class. The lookup in bind throws ClassCastException if the view
     * under this id has an incompatible type.
     */
    public final AdsBanner adBanner;

    public final androidx.cardview.widget.CardView card;

    public final LinearLayout contentLayout;

    /**
     * This field and secondaryList are separate RecyclerViews found under two different ids, and
     * bind requires both.
     */
    public final RecyclerView listView;

    public final RecyclerView secondaryList;

    public final RelativeLayout option1Row;

    public final RelativeLayout option2Row;

    public final RelativeLayout option3Row;

    /**
     * Only rows 1, 5 and 6 have a checkbox field here. The other option rows are exposed as bare
     * RelativeLayouts.
     */
    public final AppCompatCheckBox option1Check;

    public final RelativeLayout option4Row;

    public final RelativeLayout option5Row;

    public final AppCompatCheckBox option5Check;

    public final RelativeLayout option6Row;

    public final AppCompatCheckBox option6Check;

    /**
     * The platform Switch, not an AppCompat widget. The lookup must find a view assignable to
     * android.widget.Switch.
     */
    public final Switch toggle;

    public final TextViewExt footerText;

    /**
     * Private, so bind is the only way to create a binding, and it passes a non-null view for
     * every parameter.
     */
    private SettingsBinding(
            final RelativeLayout rootView,
            final ImageViewExt iconImage,
            final TextViewExt titleText,
            final TextViewExt subtitleText,
            final AdsBanner adBanner,
            final androidx.cardview.widget.CardView card,
            final LinearLayout contentLayout,
            final RecyclerView listView,
            final RecyclerView secondaryList,
            final RelativeLayout option1Row,
            final RelativeLayout option2Row,
            final RelativeLayout option3Row,
            final AppCompatCheckBox option1Check,
            final RelativeLayout option4Row,
            final RelativeLayout option5Row,
            final AppCompatCheckBox option5Check,
            final RelativeLayout option6Row,
            final AppCompatCheckBox option6Check,
            final Switch toggle,
            final TextViewExt footerText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.adBanner = adBanner;
        this.card = card;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.secondaryList = secondaryList;
        this.option1Row = option1Row;
        this.option2Row = option2Row;
        this.option3Row = option3Row;
        this.option1Check = option1Check;
        this.option4Row = option4Row;
        this.option5Row = option5Row;
        this.option5Check = option5Check;
        this.option6Row = option6Row;
        this.option6Check = option6Check;
        this.toggle = toggle;
        this.footerText = footerText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root is detached,
        // and its layout parameters from the layout file have no parent to build them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(
            @NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent,
            final boolean
                    attachToParent) {
        // Inflating against the parent without attaching lets it supply layout parameters.
        // Attaching is then done only when attachToParent is true, and that case requires a
        // non-null parent.
        final View root = inflater.inflate(2131558462, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsBinding bind(@NonNull final View rootView) {
        // On a missing view, id holds the id that was looked up last.
        int id;
        // Every lookup sets id before searching, and a null result breaks out of this labeled
        // block to the throw after it. For example, if option5Check is missing, the thirteen views
        // before it were found and id holds option5Check's id.
        missingId:
        {
            id = 2131361846;
            final ImageViewExt iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131361811;
            final TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131361848;
            final TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362097;
            // Looked up like any other view and equally required, so a layout without this banner
            // makes bind throw rather than leave the field null.
            final AdsBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = 2131362277;
            final androidx.cardview.widget.CardView card =
                    ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = 2131363036;
            final LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363569;
            final RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = 2131363571;
            // Found under its own id, separately from listView. Both lists must exist, so either
            // one missing ends bind.
            final RecyclerView secondaryList = ViewBindings.findChildViewById(rootView, id);
            if (secondaryList == null) {
                break missingId;
            }

            id = 2131363620;
            final RelativeLayout option1Row = ViewBindings.findChildViewById(rootView, id);
            if (option1Row == null) {
                break missingId;
            }

            id = 2131363621;
            final RelativeLayout option2Row = ViewBindings.findChildViewById(rootView, id);
            if (option2Row == null) {
                break missingId;
            }

            id = 2131363635;
            final RelativeLayout option3Row = ViewBindings.findChildViewById(rootView, id);
            if (option3Row == null) {
                break missingId;
            }

            id = 2131363636;
            // Like the other two checkboxes, this one is looked up by its own id rather than
            // through its row. A row that is present does not make its checkbox optional.
            final AppCompatCheckBox option1Check = ViewBindings.findChildViewById(rootView, id);
            if (option1Check == null) {
                break missingId;
            }

            id = 2131363640;
            final RelativeLayout option4Row = ViewBindings.findChildViewById(rootView, id);
            if (option4Row == null) {
                break missingId;
            }

            id = 2131363655;
            final RelativeLayout option5Row = ViewBindings.findChildViewById(rootView, id);
            if (option5Row == null) {
                break missingId;
            }

            id = 2131363656;
            final AppCompatCheckBox option5Check = ViewBindings.findChildViewById(rootView, id);
            if (option5Check == null) {
                break missingId;
            }

            id = 2131363657;
            final RelativeLayout option6Row = ViewBindings.findChildViewById(rootView, id);
            if (option6Row == null) {
                break missingId;
            }

            id = 2131363658;
            final AppCompatCheckBox option6Check = ViewBindings.findChildViewById(rootView, id);
            if (option6Check == null) {
                break missingId;
            }

            id = 2131363914;
            // The switch is the second-to-last lookup, so a message naming its id means every
            // earlier child, up to option6Check, was found.
            final Switch toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = 2131364129;
            final TextViewExt footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Reached only after all nineteen children pass their null checks. The root cast here
            // is the last step that can fail.
            return new SettingsBinding(
                    (RelativeLayout) rootView,
                    iconImage,
                    titleText,
                    subtitleText,
                    adBanner,
                    card,
                    contentLayout,
                    listView,
                    secondaryList,
                    option1Row,
                    option2Row,
                    option3Row,
                    option1Check,
                    option4Row,
                    option5Row,
                    option5Check,
                    option6Row,
                    option6Check,
                    toggle,
                    footerText);
        }
        // Reached only by a break. id is the first missing view's id, and getResourceName turns it
        // into a readable name for the message, throwing Resources.NotFoundException itself if
        // these resources do not know the id.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
