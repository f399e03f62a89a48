/*
 * Wraps an inflated splash layout whose root is a FrameLayout and keeps typed references to seven
 * of its child views, so callers do not repeat findViewById calls. inflate builds the view tree
 * with the given LayoutInflater and hands the root to bind. bind looks up each required child by
 * ID in a fixed order. It then either builds the binding or throws, naming the first ID it could
 * not find. The constructor is private, so instances come only from bind, and every public field
 * is non-null on any instance.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralrefen.openlauncher.widget.PagerIndicatorWeather;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.RlSplash;

/**
 * ViewBinding for the splash layout.
 */
public final class SplashLayoutBinding {
  /**
   * Private and exposed through getRoot. bind fills it with the same view it searched, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewExt imageLeft;

  @NonNull
  public final ImageViewExt imageCenter;

  @NonNull
  public final ImageViewExt imageRight;

  @NonNull
  public final PagerIndicatorWeather weatherIndicator;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RlSplash splashView;

  @NonNull
  public final ViewPager viewPager;

  private SplashLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageViewExt imageLeft,
      @NonNull ImageViewExt imageCenter, @NonNull ImageViewExt imageRight,
      @NonNull PagerIndicatorWeather weatherIndicator, @NonNull RelativeLayout contentLayout,
      @NonNull RlSplash splashView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.imageLeft = imageLeft;
    this.imageCenter = imageCenter;
    this.imageRight = imageRight;
    this.weatherIndicator = weatherIndicator;
    this.contentLayout = contentLayout;
    this.splashView = splashView;
    this.viewPager = viewPager;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no parent-based layout
   * parameters and is left for the caller to place.
   */
  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the inflater returns the layout root
    // itself rather than parent. A non-null parent is still used to build the root's layout
    // parameters.
    View root = inflater.inflate(2131558518, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id set to the
    // first required view that was not found, and the views after it are never searched.
    missingId: {
      id = R.id.image_left;
      ImageViewExt imageLeft = ViewBindings.findChildViewById(rootView, id);
      if (imageLeft == null) {
        break missingId;
      }

      id = R.id.image_center;
      ImageViewExt imageCenter = ViewBindings.findChildViewById(rootView, id);
      if (imageCenter == null) {
        break missingId;
      }

      id = R.id.image_right;
      ImageViewExt imageRight = ViewBindings.findChildViewById(rootView, id);
      if (imageRight == null) {
        break missingId;
      }

      id = R.id.weatherIndicator;
      PagerIndicatorWeather weatherIndicator = ViewBindings.findChildViewById(rootView, id);
      if (weatherIndicator == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.splashView;
      RlSplash splashView = ViewBindings.findChildViewById(rootView, id);
      if (splashView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. Any other root type ends in a
      // ClassCastException here rather than in the missing-view message.
      return new SplashLayoutBinding((FrameLayout) rootView, imageLeft, imageCenter, imageRight,
          weatherIndicator, contentLayout, splashView, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing image_center gives a message ending in the package name followed by
    // :id/image_center.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
