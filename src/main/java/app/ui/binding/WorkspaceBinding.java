package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.widget.PagerIndicatorNormal;
import com.huyanh.base.ads.AdsBanner;
import com.huyanh.base.view.TextViewExt;

import androidx.viewbinding.ViewBindings;

/**
 * Typed handles to the views of workspace_layout, with a RelativeLayout root. After a successful
 * bind, all eleven child fields are set and never null.
 */
public final class WorkspaceBinding {
    private final RelativeLayout rootView;

    public final AdsBanner adBanner;

    public final FrameLayout contentFrame;

    public final LinearLayout firstLayout;

    public final LinearLayout secondLayout;

    public final PagerIndicatorNormal pageIndicator;

    public final RelativeLayout thirdLayout;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    public final TextViewExt actionText;

    public final ViewPager pager;

    /**
     * The same LinearLayout as secondLayout (options_layout), under the name SettingsWallpaper uses
     * for the dark-theme background.
     */
    public final LinearLayout contentLayout;

    private WorkspaceBinding(RelativeLayout rootView, AdsBanner adBanner, FrameLayout contentFrame,
            LinearLayout firstLayout, LinearLayout secondLayout, PagerIndicatorNormal pageIndicator,
            RelativeLayout thirdLayout, TextViewExt titleText, TextViewExt subtitleText,
            TextViewExt actionText, ViewPager pager, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.contentFrame = contentFrame;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.pageIndicator = pageIndicator;
        this.thirdLayout = thirdLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.pager = pager;
        this.contentLayout = contentLayout;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    public static WorkspaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorkspaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // This inflates detached so that bind receives the layout root. Inflating attached would
        // return the parent.
        View root = inflater.inflate(R.layout.workspace_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here, after
            // inflation.
            parent.addView(root);
        }
        return bind(root);
    }

    public static WorkspaceBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            id = R.id.ad_banner;
            AdsBanner adBanner = (AdsBanner) ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            // The field names do not follow the ids. firstLayout is main_layout and secondLayout
            // is options_layout, so renaming an id means editing the lookup, not the field.
            id = R.id.main_layout;
            LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = R.id.options_layout;
            LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            PagerIndicatorNormal pageIndicator = (PagerIndicatorNormal) ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // thirdLayout is bound from title_bar, and titleText from header_text. title_text is
            // not used in this layout.
            id = R.id.title_bar;
            RelativeLayout thirdLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (thirdLayout == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextViewExt titleText = (TextViewExt) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextViewExt subtitleText = (TextViewExt) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextViewExt actionText = (TextViewExt) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // contentLayout looks up options_layout again, so it is the same view as secondLayout.
            id = R.id.options_layout;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all children are found. A root of
            // another type throws ClassCastException at this point.
            return new WorkspaceBinding((RelativeLayout) rootView, adBanner, contentFrame,
                    firstLayout, secondLayout, pageIndicator, thirdLayout, titleText, subtitleText,
                    actionText, pager, contentLayout);
        }
        // Only the first absent id in lookup order appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
