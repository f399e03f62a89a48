package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.huyanh.base.view.TextViewExt;

import views.ViewLookup;

/**
 * Typed handles for an included theme-background layout. There is no inflate method, so it is only
 * bound onto an existing view, such as the include in NotificationItemBinding.
 */
public final class ThemeBackgroundsBinding {
    private final LinearLayout rootView;

    public final ThemeBackground firstBackground;

    public final ThemeBackground secondBackground;

    public final TextViewExt firstText;

    public final TextViewExt secondText;

    private ThemeBackgroundsBinding(LinearLayout rootView, ThemeBackground firstBackground,
            ThemeBackground secondBackground, TextViewExt firstText, TextViewExt secondText) {
        this.rootView = rootView;
        this.firstBackground = firstBackground;
        this.secondBackground = secondBackground;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ThemeBackgroundsBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        // Each result is cast to its field type. A view of another class under one of these ids
        // throws ClassCastException.
        missingId: {
            id = R.id.first_background;
            ThemeBackground firstBackground = (ThemeBackground) ViewLookup.findById(rootView, id);
            if (firstBackground == null) {
                break missingId;
            }

            id = R.id.second_background;
            ThemeBackground secondBackground = (ThemeBackground) ViewLookup.findById(rootView, id);
            if (secondBackground == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextViewExt firstText = (TextViewExt) ViewLookup.findById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextViewExt secondText = (TextViewExt) ViewLookup.findById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The root must be a LinearLayout. That cast runs only after all four children are
            // found.
            return new ThemeBackgroundsBinding((LinearLayout) rootView, firstBackground,
                    secondBackground, firstText, secondText);
        }
        // Only the first missing id is named. When bound through NotificationItemBinding, this is
        // the error its bind surfaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
