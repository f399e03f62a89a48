/*
 * Binds one item_language row to typed fields for its divider, two icons and two name labels under
 * a RelativeLayout root. inflate creates the row unattached, optionally adds it to a parent and
 * passes the root to bind. bind resolves each id in order and throws on the first one it cannot
 * find.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of item_language, one row of the language list. */
public final class LanguageItemBinding {
    private final RelativeLayout rootView;

    public final View divider;

    /**
     * Filled from R.id.language_progress_icon. Field names and id names differ in this binding, so
     * trace a field by the constant used in bind.
     */
    public final ImageViewExt ivProgress;

    public final ImageViewExt ivSelected;

    public final TextViewExt tvEnglishName;

    public final TextViewExt tvName;

    private LanguageItemBinding(RelativeLayout rootView, View divider, ImageViewExt ivProgress,
            ImageViewExt ivSelected, TextViewExt tvEnglishName, TextViewExt tvName) {
        this.rootView = rootView;
        this.divider = divider;
        this.ivProgress = ivProgress;
        this.ivSelected = ivSelected;
        this.tvEnglishName = tvEnglishName;
        this.tvName = tvName;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the row's own root for bind. attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LanguageItemBinding bind(View rootView) {
        int id;
        missingId: {
            // Lookups run divider, progress icon, selected icon, English name, then name, and the
            // first absent one in that order is the one reported.
            id = R.id.language_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.language_progress_icon;
            ImageViewExt ivProgress = ViewBindings.findChildViewById(rootView, id);
            if (ivProgress == null) {
                break missingId;
            }

            id = R.id.language_selected_icon;
            ImageViewExt ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.language_english_name;
            TextViewExt tvEnglishName = ViewBindings.findChildViewById(rootView, id);
            if (tvEnglishName == null) {
                break missingId;
            }

            id = R.id.language_name;
            TextViewExt tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here, after every
            // lookup has already succeeded.
            return new LanguageItemBinding((RelativeLayout) rootView, divider, ivProgress, ivSelected,
                    tvEnglishName, tvName);
        }
        // For example, a row lacking both language_selected_icon and language_name reports
        // language_selected_icon, because id still holds it when the block is left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
