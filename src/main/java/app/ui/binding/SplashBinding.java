/*
 * Wraps the activity_splash layout in an object that holds its title text and banner. Both inflate
 * overloads end in bind, which looks up the two required children in a fixed order. bind throws on
 * the first one that is absent, and only then casts the root to RelativeLayout.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of activity_splash, the splash screen: the title line and the splash banner. */
public final class SplashBinding {
    private final RelativeLayout rootView;

    public final TextViewExt titleText;

    public final AdsBanner adBanner;

    private SplashBinding(RelativeLayout rootView, TextViewExt titleText, AdsBanner adBanner) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.adBanner = adBanner;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the view is added to parent only when
        // attachToParent asks for it. In that case parent must not be null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashBinding bind(View rootView) {
        int id;
        // The lookups run in a fixed order: title, then banner. When both are missing, only the
        // title's id is reported.
        missingId: {
            id = R.id.splash_title_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.splash_ad_banner;
            AdsBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            // The cast comes after every lookup has succeeded. A root that is not a RelativeLayout
            // throws ClassCastException here, not the missing-view error.
            return new SplashBinding((RelativeLayout) rootView, titleText, adBanner);
        }
        // getResourceName turns the failing int id back into a readable name, which is then added
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
