/*
 * Wraps the activity_start_language layout in an object that holds its four required views: the
 * language list, the next button, the ad container and the banner. inflate creates the tree and
 * defers to bind. bind also accepts a tree inflated elsewhere and checks every child before it
 * builds the object. No state is shared between instances; each call gives a new binding over the
 * views it was given.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of activity_start_language, the first-run language screen. */
public final class StartLanguageBinding {
    private final RelativeLayout rootView;

    public final RecyclerView languageList;

    public final TextViewExt nextButton;

    public final FrameLayout adContainer;

    public final AdsBanner adBanner;

    private StartLanguageBinding(RelativeLayout rootView, RecyclerView languageList, TextViewExt nextButton,
            FrameLayout adContainer, AdsBanner adBanner) {
        this.rootView = rootView;
        this.languageList = languageList;
        this.nextButton = nextButton;
        this.adContainer = adContainer;
        this.adBanner = adBanner;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static StartLanguageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps attachment under this method's control. parent, when present, still
        // sets the layout params the root is measured with.
        View root = inflater.inflate(R.layout.activity_start_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static StartLanguageBinding bind(View rootView) {
        int id;
        // Each step stores its id and then searches the views under rootView. If
        // language_ad_container is absent, for example, id holds R.id.language_ad_container when
        // the block is left, and the banner is never searched for.
        missingId: {
            id = R.id.language_list;
            RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
            if (languageList == null) {
                break missingId;
            }

            id = R.id.language_next_button;
            TextViewExt nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }

            id = R.id.language_ad_container;
            FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
            if (adContainer == null) {
                break missingId;
            }

            id = R.id.language_ad_banner;
            AdsBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null, so every public field of the
            // binding is non-null.
            return new StartLanguageBinding((RelativeLayout) rootView, languageList, nextButton, adContainer,
                    adBanner);
        }
        // The exception is always a NullPointerException that carries the resource name, never a
        // null field that is found later.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
