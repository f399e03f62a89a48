/*
 * Binds the workspace_layout resource, a RelativeLayout holding an ad banner, content and option
 * layouts, a page indicator, a title bar with three text views, and a ViewPager. inflate builds
 * the tree and calls bind, which resolves the ten children by id in field order. bind throws a
 * NullPointerException naming the first child it cannot find. All fields are final and filled
 * once, so the binding reflects the tree at bind time, and views added later must be found
 * separately.
 */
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

public final class WorkspaceBinding {
    private final RelativeLayout rootView;

    /**
     * Found under ad_banner, the same id AdsBannerLayoutBinding uses, so both layouts carry a
     * banner under one id name.
     */
    public final AdsBanner adBanner;

    public final FrameLayout contentFrame;

    /**
     * Found under main_layout; WorkspacePagerBinding binds the same id as its contentLayout.
     */
    public final LinearLayout mainLayout;

    public final LinearLayout optionsLayout;

    public final PagerIndicatorNormal pageIndicator;

    public final RelativeLayout titleBar;

    public final TextViewExt titleText;

    public final TextViewExt subtitleText;

    /**
     * Found under action_text, which NotificationItemBinding binds as its timeText.
     */
    public final TextViewExt actionText;

    /**
     * Found under pager, not the view_pager id StatusPagerBinding uses.
     */
    public final ViewPager pager;

    private WorkspaceBinding(RelativeLayout rootView, AdsBanner adBanner, FrameLayout contentFrame,
            LinearLayout mainLayout, LinearLayout optionsLayout, PagerIndicatorNormal pageIndicator,
            RelativeLayout titleBar, TextViewExt titleText, TextViewExt subtitleText,
            TextViewExt actionText, ViewPager pager) {
        this.rootView = rootView;
        this.adBanner = adBanner;
        this.contentFrame = contentFrame;
        this.mainLayout = mainLayout;
        this.optionsLayout = optionsLayout;
        this.pageIndicator = pageIndicator;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.pager = pager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Leaves the root detached with no parent layout params; the caller adds it to a container
     * itself.
     */
    public static WorkspaceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must not be null when attachToParent is true, since addView is called on it.
     */
    public static WorkspaceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.workspace_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WorkspaceBinding bind(View rootView) {
        // Any missing view breaks out of the block with its id set for the error below.
        int id;
        missingId: {
            // Lookup order decides which id the error names. For example, a tree missing both
            // options_layout and pager reports options_layout, because the block breaks at the
            // first null.
            id = R.id.ad_banner;
            AdsBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.main_layout;
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainLayout == null) {
                break missingId;
            }

            id = R.id.options_layout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (optionsLayout == null) {
                break missingId;
            }

            id = R.id.page_indicator;
            PagerIndicatorNormal pageIndicator = ViewBindings.findChildViewById(rootView, id);
            if (pageIndicator == null) {
                break missingId;
            }

            // titleText is bound from header_text. title_text is not used in this layout.
            id = R.id.title_bar;
            RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.header_text;
            TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextViewExt actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The RelativeLayout cast runs only after all ten lookups have passed.
            return new WorkspaceBinding((RelativeLayout) rootView, adBanner, contentFrame,
                    mainLayout, optionsLayout, pageIndicator, titleBar, titleText, subtitleText,
                    actionText, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
