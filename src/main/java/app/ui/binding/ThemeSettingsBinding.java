/*
 * Keeps typed references to the views of a theme settings screen whose root is a ConstraintLayout,
 * ranging over text, image, card, layout, custom and plain views. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by ID in one fixed order and wraps
 * the two sim rows in ItemFooterBinding objects. It then either calls the private constructor with
 * every result or throws, naming the first ID it could not find. Only bind constructs the class,
 * so every public field is non-null on any instance.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.ralrefen.openlauncher.theme.ImageTheme;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.widget.CCItemDb;
import com.ralrefen.openlauncher.widget.TutorialView;
import com.huyanh.base.view.ImageViewExt;
import com.huyanh.base.view.TextViewExt;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * ViewBinding for the theme settings layout.
 */
public final class ThemeSettingsBinding {
  /**
   * Private, so callers reach it through getRoot. It is the same object as contentLayout, because
   * bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Each public field is final and set once in the constructor, holding the view bind found under
   * the matching ID.
   */
  @NonNull
  public final ImageViewExt imageIcon;

  @NonNull
  public final TextViewExt titleText;

  @NonNull
  public final TextViewExt subtitleText;

  @NonNull
  public final CCItemDb ringerButton;

  @NonNull
  public final CCItemDb rotationLockButton;

  /**
   * Not a separate child: bind assigns the root view itself, cast to ConstraintLayout, so changes
   * made through this field affect the whole layout root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView brightnessCard;

  @NonNull
  public final CardView volumeCard;

  /**
   * itemThird through itemTenth are eight separate CCItemDb lookups. Removing any single one from
   * the layout makes bind fail, even if the others are present.
   */
  @NonNull
  public final CCItemDb itemThird;

  @NonNull
  public final CCItemDb itemFourth;

  @NonNull
  public final CCItemDb itemFifth;

  @NonNull
  public final CCItemDb itemSixth;

  @NonNull
  public final CCItemDb itemSeventh;

  @NonNull
  public final CCItemDb itemEighth;

  @NonNull
  public final CCItemDb itemNinth;

  @NonNull
  public final CCItemDb itemTenth;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageTheme airplaneButton;

  @NonNull
  public final ImageTheme bluetoothButton;

  @NonNull
  public final ImageViewExt previewFirst;

  @NonNull
  public final ImageViewExt previewSecond;

  @NonNull
  public final ImageTheme mobileDataButton;

  @NonNull
  public final ImageViewExt castIcon;

  @NonNull
  public final ImageViewExt iconSecond;

  @NonNull
  public final ImageViewExt mediaTopImage;

  @NonNull
  public final ImageViewExt networkTopImage;

  @NonNull
  public final ImageViewExt imageBadge;

  @NonNull
  public final ImageTheme wifiButton;

  /**
   * castRow and layoutTwo through layoutFour are held as-is. bind checks none of their children
   * except through the separate IDs it also looks up.
   */
  @NonNull
  public final LinearLayout castRow;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final LinearLayout layoutThree;

  @NonNull
  public final LinearLayout layoutFour;

  /**
   * Bindings over the views found at sim1_row and sim2_row. They wrap those subtrees
   * rather than plain views.
   */
  @NonNull
  public final ItemFooterBinding sim1Row;

  /**
   * A separate ItemFooterBinding from sim1Row. A footer's own children are reached through that
   * binding, not through a field of this class.
   */
  @NonNull
  public final ItemFooterBinding sim2Row;

  @NonNull
  public final ImageViewExt nextButton;

  @NonNull
  public final ImageViewExt playPauseButton;

  @NonNull
  public final ImageViewExt previousButton;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final TextViewExt artistText;

  @NonNull
  public final TextViewExt songText;

  @NonNull
  public final RelativeLayout relativeFirst;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final ImageViewExt imageTop;

  @NonNull
  public final ImageViewExt statusBatteryIcon;

  @NonNull
  public final ImageViewExt imageBottom;

  @NonNull
  public final TextViewExt batteryPercentText;

  @NonNull
  public final FrameLayout frameFirst;

  @NonNull
  public final FrameLayout frameSecond;

  @NonNull
  public final ImageViewExt imageCorner;

  @NonNull
  public final ImageViewExt imageCornerTwo;

  /**
   * brightnessTrack through volumeFill are seven ThemeBackground views. Each is required and is
   * looked up in the same order as declared here.
   */
  @NonNull
  public final ThemeBackground brightnessTrack;

  @NonNull
  public final ThemeBackground brightnessFill;

  @NonNull
  public final ThemeBackground mediaBackground;

  @NonNull
  public final ThemeBackground networkBackground;

  @NonNull
  public final ThemeBackground backgroundFifth;

  @NonNull
  public final ThemeBackground volumeTrack;

  @NonNull
  public final ThemeBackground volumeFill;

  @NonNull
  public final TutorialView tutorialView;

  /**
   * hintFirst, hintSecond and hintThird are three independent required lookups; a layout missing
   * any one of them cannot be bound.
   */
  @NonNull
  public final TextViewExt hintFirst;

  @NonNull
  public final TextViewExt hintSecond;

  @NonNull
  public final TextViewExt hintThird;

  @NonNull
  public final LinearLayout layoutTen;

  @NonNull
  public final LinearLayout layoutEleven;

  /**
   * The control center views below are looked up after layoutEleven. brightnessSlider and
   * volumeSlider are FrameLayouts because the slider listeners resize brightnessLevel and
   * volumeLevel through FrameLayout.LayoutParams. powerButton must sit in a RelativeLayout.
   */
  @NonNull
  public final ImageView brightnessIcon;

  @NonNull
  public final ImageView volumeIcon;

  @NonNull
  public final ImageView ivBrightness;

  @NonNull
  public final ImageView ivVolume;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView simStateIcon;

  @NonNull
  public final ImageView wifiSignalIcon;

  @NonNull
  public final FrameLayout brightnessSlider;

  @NonNull
  public final FrameLayout volumeSlider;

  /**
   * The last four fields are typed as plain View, so code that uses them must cast before calling
   * any subclass method.
   */
  @NonNull
  public final View brightnessLevel;

  @NonNull
  public final View volumeLevel;

  @NonNull
  public final View powerButton;

  @NonNull
  public final View buttonEnableAccessibility;

  /**
   * Private and called only from bind after all lookups succeed. The parameter order must match
   * bind's argument list exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ThemeSettingsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageViewExt imageIcon, @NonNull TextViewExt titleText,
      @NonNull TextViewExt subtitleText, @NonNull CCItemDb ringerButton,
      @NonNull CCItemDb rotationLockButton, @NonNull ConstraintLayout contentLayout,
      @NonNull CardView brightnessCard, @NonNull CardView volumeCard, @NonNull CCItemDb itemThird,
      @NonNull CCItemDb itemFourth, @NonNull CCItemDb itemFifth, @NonNull CCItemDb itemSixth,
      @NonNull CCItemDb itemSeventh, @NonNull CCItemDb itemEighth, @NonNull CCItemDb itemNinth,
      @NonNull CCItemDb itemTenth, @NonNull Guideline guideline, @NonNull ImageTheme airplaneButton,
      @NonNull ImageTheme bluetoothButton, @NonNull ImageViewExt previewFirst,
      @NonNull ImageViewExt previewSecond, @NonNull ImageTheme mobileDataButton,
      @NonNull ImageViewExt castIcon, @NonNull ImageViewExt iconSecond,
      @NonNull ImageViewExt mediaTopImage, @NonNull ImageViewExt networkTopImage,
      @NonNull ImageViewExt imageBadge, @NonNull ImageTheme wifiButton,
      @NonNull LinearLayout castRow, @NonNull LinearLayout layoutTwo,
      @NonNull LinearLayout layoutThree, @NonNull LinearLayout layoutFour,
      @NonNull ItemFooterBinding sim1Row, @NonNull ItemFooterBinding sim2Row,
      @NonNull ImageViewExt nextButton, @NonNull ImageViewExt playPauseButton,
      @NonNull ImageViewExt previousButton, @NonNull RoundedImageView avatarImage,
      @NonNull TextViewExt artistText, @NonNull TextViewExt songText,
      @NonNull RelativeLayout relativeFirst, @NonNull RelativeLayout relativeSecond,
      @NonNull ImageViewExt imageTop, @NonNull ImageViewExt statusBatteryIcon,
      @NonNull ImageViewExt imageBottom, @NonNull TextViewExt batteryPercentText,
      @NonNull FrameLayout frameFirst, @NonNull FrameLayout frameSecond,
      @NonNull ImageViewExt imageCorner, @NonNull ImageViewExt imageCornerTwo,
      @NonNull ThemeBackground brightnessTrack, @NonNull ThemeBackground brightnessFill,
      @NonNull ThemeBackground mediaBackground, @NonNull ThemeBackground networkBackground,
      @NonNull ThemeBackground backgroundFifth, @NonNull ThemeBackground volumeTrack,
      @NonNull ThemeBackground volumeFill, @NonNull TutorialView tutorialView,
      @NonNull TextViewExt hintFirst, @NonNull TextViewExt hintSecond,
      @NonNull TextViewExt hintThird, @NonNull LinearLayout layoutTen,
      @NonNull LinearLayout layoutEleven, @NonNull ImageView brightnessIcon,
      @NonNull ImageView volumeIcon, @NonNull ImageView ivBrightness, @NonNull ImageView ivVolume,
      @NonNull ImageView ivWifi, @NonNull ImageView ivBluetooth, @NonNull ImageView ivPlay,
      @NonNull ImageView simStateIcon, @NonNull ImageView wifiSignalIcon,
      @NonNull FrameLayout brightnessSlider, @NonNull FrameLayout volumeSlider,
      @NonNull View brightnessLevel, @NonNull View volumeLevel, @NonNull View powerButton,
      @NonNull View buttonEnableAccessibility) {
    this.rootLayout = rootLayout;
    this.imageIcon = imageIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.ringerButton = ringerButton;
    this.rotationLockButton = rotationLockButton;
    this.contentLayout = contentLayout;
    this.brightnessCard = brightnessCard;
    this.volumeCard = volumeCard;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.itemFifth = itemFifth;
    this.itemSixth = itemSixth;
    this.itemSeventh = itemSeventh;
    this.itemEighth = itemEighth;
    this.itemNinth = itemNinth;
    this.itemTenth = itemTenth;
    this.guideline = guideline;
    this.airplaneButton = airplaneButton;
    this.bluetoothButton = bluetoothButton;
    this.previewFirst = previewFirst;
    this.previewSecond = previewSecond;
    this.mobileDataButton = mobileDataButton;
    this.castIcon = castIcon;
    this.iconSecond = iconSecond;
    this.mediaTopImage = mediaTopImage;
    this.networkTopImage = networkTopImage;
    this.imageBadge = imageBadge;
    this.wifiButton = wifiButton;
    this.castRow = castRow;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.layoutFour = layoutFour;
    this.sim1Row = sim1Row;
    this.sim2Row = sim2Row;
    this.nextButton = nextButton;
    this.playPauseButton = playPauseButton;
    this.previousButton = previousButton;
    this.avatarImage = avatarImage;
    this.artistText = artistText;
    this.songText = songText;
    this.relativeFirst = relativeFirst;
    this.relativeSecond = relativeSecond;
    this.imageTop = imageTop;
    this.statusBatteryIcon = statusBatteryIcon;
    this.imageBottom = imageBottom;
    this.batteryPercentText = batteryPercentText;
    this.frameFirst = frameFirst;
    this.frameSecond = frameSecond;
    this.imageCorner = imageCorner;
    this.imageCornerTwo = imageCornerTwo;
    this.brightnessTrack = brightnessTrack;
    this.brightnessFill = brightnessFill;
    this.mediaBackground = mediaBackground;
    this.networkBackground = networkBackground;
    this.backgroundFifth = backgroundFifth;
    this.volumeTrack = volumeTrack;
    this.volumeFill = volumeFill;
    this.tutorialView = tutorialView;
    this.hintFirst = hintFirst;
    this.hintSecond = hintSecond;
    this.hintThird = hintThird;
    this.layoutTen = layoutTen;
    this.layoutEleven = layoutEleven;
    this.brightnessIcon = brightnessIcon;
    this.volumeIcon = volumeIcon;
    this.ivBrightness = ivBrightness;
    this.ivVolume = ivVolume;
    this.ivWifi = ivWifi;
    this.ivBluetooth = ivBluetooth;
    this.ivPlay = ivPlay;
    this.simStateIcon = simStateIcon;
    this.wifiSignalIcon = wifiSignalIcon;
    this.brightnessSlider = brightnessSlider;
    this.volumeSlider = volumeSlider;
    this.brightnessLevel = brightnessLevel;
    this.volumeLevel = volumeLevel;
    this.powerButton = powerButton;
    this.buttonEnableAccessibility = buttonEnableAccessibility;
  }

  /**
   * Returns the root that bind passed in, which is the same instance as contentLayout.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and without attaching, leaving placement and layout parameters to the
   * caller.
   */
  @NonNull
  public static ThemeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root rather than parent. A non-null parent still supplies the root's layout parameters.
    View root = inflater.inflate(2131558878, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is invoked on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view is reported only after the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts a root from any source, not only inflate, as long as it is a ConstraintLayout that
   * holds every required ID among its descendants.
   */
  @NonNull
  public static ThemeSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // named in the exception.
    int id;
    // Each break jumps past the constructor call to the end of this block. The checks run in a
    // fixed order, so only the first missing view is reported, even when several are absent.
    missingId: {
      // For example, if image_ic and title exist but subtitle does not, id holds R.id.subtitle
      // when the third check breaks, and ringer_button and every later ID are never searched.
      id = R.id.image_ic;
      ImageViewExt imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewExt titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewExt subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // ringer_button and rotation_lock_button are the last lookups before the root cast, so
      // either one missing is still reported by name.
      id = R.id.ringer_button;
      CCItemDb ringerButton = ViewBindings.findChildViewById(rootView, id);
      if (ringerButton == null) {
        break missingId;
      }

      id = R.id.rotation_lock_button;
      CCItemDb rotationLockButton = ViewBindings.findChildViewById(rootView, id);
      if (rotationLockButton == null) {
        break missingId;
      }

      // The cast happens here, before brightness_card is searched. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at this point, even if every later
      // view exists, and the missing-id message is never produced.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.brightness_card;
      CardView brightnessCard = ViewBindings.findChildViewById(rootView, id);
      if (brightnessCard == null) {
        break missingId;
      }

      id = R.id.volume_card;
      CardView volumeCard = ViewBindings.findChildViewById(rootView, id);
      if (volumeCard == null) {
        break missingId;
      }

      id = R.id.item_third;
      CCItemDb itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = R.id.item_fourth;
      CCItemDb itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = R.id.item_fifth;
      CCItemDb itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      id = R.id.item_sixth;
      CCItemDb itemSixth = ViewBindings.findChildViewById(rootView, id);
      if (itemSixth == null) {
        break missingId;
      }

      id = R.id.item_seventh;
      CCItemDb itemSeventh = ViewBindings.findChildViewById(rootView, id);
      if (itemSeventh == null) {
        break missingId;
      }

      id = R.id.item_eighth;
      CCItemDb itemEighth = ViewBindings.findChildViewById(rootView, id);
      if (itemEighth == null) {
        break missingId;
      }

      id = R.id.item_ninth;
      CCItemDb itemNinth = ViewBindings.findChildViewById(rootView, id);
      if (itemNinth == null) {
        break missingId;
      }

      id = R.id.item_tenth;
      CCItemDb itemTenth = ViewBindings.findChildViewById(rootView, id);
      if (itemTenth == null) {
        break missingId;
      }

      // The guideline must be found like any other view. Dropping it from the layout breaks
      // binding even though it is only a positioning helper.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // findChildViewById has a generic return type, so the class check happens at the assignment.
      // If a view under this ID is not an ImageTheme, the result is a ClassCastException, not a
      // null.
      id = R.id.airplane_button;
      ImageTheme airplaneButton = ViewBindings.findChildViewById(rootView, id);
      if (airplaneButton == null) {
        break missingId;
      }

      id = R.id.bluetooth_button;
      ImageTheme bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.preview_first;
      ImageViewExt previewFirst = ViewBindings.findChildViewById(rootView, id);
      if (previewFirst == null) {
        break missingId;
      }

      id = R.id.preview_second;
      ImageViewExt previewSecond = ViewBindings.findChildViewById(rootView, id);
      if (previewSecond == null) {
        break missingId;
      }

      id = R.id.mobile_data_button;
      ImageTheme mobileDataButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileDataButton == null) {
        break missingId;
      }

      id = R.id.cast_icon;
      ImageViewExt castIcon = ViewBindings.findChildViewById(rootView, id);
      if (castIcon == null) {
        break missingId;
      }

      id = R.id.icon_second;
      ImageViewExt iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.media_top_image;
      ImageViewExt mediaTopImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaTopImage == null) {
        break missingId;
      }

      id = R.id.network_top_image;
      ImageViewExt networkTopImage = ViewBindings.findChildViewById(rootView, id);
      if (networkTopImage == null) {
        break missingId;
      }

      id = R.id.image_badge;
      ImageViewExt imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.wifi_button;
      ImageTheme wifiButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiButton == null) {
        break missingId;
      }

      id = R.id.cast_row;
      LinearLayout castRow = ViewBindings.findChildViewById(rootView, id);
      if (castRow == null) {
        break missingId;
      }

      id = R.id.layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.layout_three;
      LinearLayout layoutThree = ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = R.id.layout_four;
      LinearLayout layoutFour = ViewBindings.findChildViewById(rootView, id);
      if (layoutFour == null) {
        break missingId;
      }

      // The sim rows are fetched as plain View because this class keeps bindings over them rather
      // than the views themselves.
      id = R.id.sim1_row;
      View sim1RowView = ViewBindings.findChildViewById(rootView, id);
      if (sim1RowView == null) {
        break missingId;
      }
      // ItemFooterBinding.bind runs at once, before sim2_row is searched. It sits in no try, so
      // anything it throws reaches the caller directly instead of going through the missing-id
      // message below.
      ItemFooterBinding sim1Row = ItemFooterBinding.bind(sim1RowView);

      // If sim1_row exists but sim2_row does not, sim1Row has already been bound when the break
      // happens and is simply dropped.
      id = R.id.sim2_row;
      View sim2RowView = ViewBindings.findChildViewById(rootView, id);
      if (sim2RowView == null) {
        break missingId;
      }
      // Both footers are bound the same way. sim1Row and sim2Row are separate bindings
      // over separate subtrees, each with its own child views.
      ItemFooterBinding sim2Row = ItemFooterBinding.bind(sim2RowView);

      // The order of the lookups decides only which ID is named when more than one is missing; it
      // has no effect on how the views are laid out.
      id = R.id.next_button;
      ImageViewExt nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      ImageViewExt playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageViewExt previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // The view under avatar_image must be a RoundedImageView; a plain ImageView under this ID
      // fails the implicit cast on assignment.
      id = R.id.avatar_image;
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.artist_text;
      TextViewExt artistText = ViewBindings.findChildViewById(rootView, id);
      if (artistText == null) {
        break missingId;
      }

      id = R.id.song_text;
      TextViewExt songText = ViewBindings.findChildViewById(rootView, id);
      if (songText == null) {
        break missingId;
      }

      id = R.id.relative_first;
      RelativeLayout relativeFirst = ViewBindings.findChildViewById(rootView, id);
      if (relativeFirst == null) {
        break missingId;
      }

      id = R.id.relative_second;
      RelativeLayout relativeSecond = ViewBindings.findChildViewById(rootView, id);
      if (relativeSecond == null) {
        break missingId;
      }

      id = R.id.image_top;
      ImageViewExt imageTop = ViewBindings.findChildViewById(rootView, id);
      if (imageTop == null) {
        break missingId;
      }

      id = R.id.status_battery_icon;
      ImageViewExt statusBatteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusBatteryIcon == null) {
        break missingId;
      }

      id = R.id.image_bottom;
      ImageViewExt imageBottom = ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.battery_percent_text;
      TextViewExt batteryPercentText = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentText == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout frameFirst = ViewBindings.findChildViewById(rootView, id);
      if (frameFirst == null) {
        break missingId;
      }

      id = R.id.frame_second;
      FrameLayout frameSecond = ViewBindings.findChildViewById(rootView, id);
      if (frameSecond == null) {
        break missingId;
      }

      id = R.id.image_corner;
      ImageViewExt imageCorner = ViewBindings.findChildViewById(rootView, id);
      if (imageCorner == null) {
        break missingId;
      }

      id = R.id.image_corner_two;
      ImageViewExt imageCornerTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageCornerTwo == null) {
        break missingId;
      }

      // Seven ThemeBackground lookups follow, from brightness_track through volume_fill, and each
      // is its own required ID.
      id = R.id.brightness_track;
      ThemeBackground brightnessTrack = ViewBindings.findChildViewById(rootView, id);
      if (brightnessTrack == null) {
        break missingId;
      }

      id = R.id.brightness_fill;
      ThemeBackground brightnessFill = ViewBindings.findChildViewById(rootView, id);
      if (brightnessFill == null) {
        break missingId;
      }

      id = R.id.media_background;
      ThemeBackground mediaBackground = ViewBindings.findChildViewById(rootView, id);
      if (mediaBackground == null) {
        break missingId;
      }

      id = R.id.network_background;
      ThemeBackground networkBackground = ViewBindings.findChildViewById(rootView, id);
      if (networkBackground == null) {
        break missingId;
      }

      id = R.id.background_fifth;
      ThemeBackground backgroundFifth = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFifth == null) {
        break missingId;
      }

      id = R.id.volume_track;
      ThemeBackground volumeTrack = ViewBindings.findChildViewById(rootView, id);
      if (volumeTrack == null) {
        break missingId;
      }

      id = R.id.volume_fill;
      ThemeBackground volumeFill = ViewBindings.findChildViewById(rootView, id);
      if (volumeFill == null) {
        break missingId;
      }

      // tutorialView is required like the rest, so a layout variant without it cannot be bound by
      // this class.
      id = R.id.tutorialView;
      TutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      id = R.id.hint_first;
      TextViewExt hintFirst = ViewBindings.findChildViewById(rootView, id);
      if (hintFirst == null) {
        break missingId;
      }

      id = R.id.hint_second;
      TextViewExt hintSecond = ViewBindings.findChildViewById(rootView, id);
      if (hintSecond == null) {
        break missingId;
      }

      id = R.id.hint_third;
      TextViewExt hintThird = ViewBindings.findChildViewById(rootView, id);
      if (hintThird == null) {
        break missingId;
      }

      id = R.id.layout_ten;
      LinearLayout layoutTen = ViewBindings.findChildViewById(rootView, id);
      if (layoutTen == null) {
        break missingId;
      }

      id = R.id.layout_eleven;
      LinearLayout layoutEleven = ViewBindings.findChildViewById(rootView, id);
      if (layoutEleven == null) {
        break missingId;
      }

      // From here on, the lookups use android.widget.ImageView rather than ImageViewExt, so these
      // IDs accept any ImageView subclass.
      id = R.id.brightness_icon;
      ImageView brightnessIcon = ViewBindings.findChildViewById(rootView, id);
      if (brightnessIcon == null) {
        break missingId;
      }

      id = R.id.volume_icon;
      ImageView volumeIcon = ViewBindings.findChildViewById(rootView, id);
      if (volumeIcon == null) {
        break missingId;
      }

      id = R.id.iv_brightness;
      ImageView ivBrightness = ViewBindings.findChildViewById(rootView, id);
      if (ivBrightness == null) {
        break missingId;
      }

      id = R.id.iv_volume;
      ImageView ivVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivVolume == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.sim_state_icon;
      ImageView simStateIcon = ViewBindings.findChildViewById(rootView, id);
      if (simStateIcon == null) {
        break missingId;
      }

      id = R.id.wifi_signal_icon;
      ImageView wifiSignalIcon = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignalIcon == null) {
        break missingId;
      }

      // The views under brightness_slider and volume_slider must be a FrameLayout or a subclass;
      // the implicit cast on assignment fails for any other container type.
      id = R.id.brightness_slider;
      FrameLayout brightnessSlider = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSlider == null) {
        break missingId;
      }

      id = R.id.volume_slider;
      FrameLayout volumeSlider = ViewBindings.findChildViewById(rootView, id);
      if (volumeSlider == null) {
        break missingId;
      }

      // brightness_level, volume_level, power_button and button_enable_accessibility are typed as
      // View, so only their presence is checked, never their class.
      id = R.id.brightness_level;
      View brightnessLevel = ViewBindings.findChildViewById(rootView, id);
      if (brightnessLevel == null) {
        break missingId;
      }

      id = R.id.volume_level;
      View volumeLevel = ViewBindings.findChildViewById(rootView, id);
      if (volumeLevel == null) {
        break missingId;
      }

      id = R.id.power_button;
      View powerButton = ViewBindings.findChildViewById(rootView, id);
      if (powerButton == null) {
        break missingId;
      }

      // This is the final check. Passing it means every required ID was found, and the constructor
      // call below runs.
      id = R.id.button_enable_accessibility;
      View buttonEnableAccessibility = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnableAccessibility == null) {
        break missingId;
      }

      // The root is cast again here to fill rootLayout. contentLayout came from the same cast
      // earlier, so both fields refer to one object.
      return new ThemeSettingsBinding((ConstraintLayout) rootView, imageIcon, titleText,
          subtitleText, ringerButton, rotationLockButton, contentLayout, brightnessCard, volumeCard, itemThird,
          itemFourth, itemFifth, itemSixth, itemSeventh, itemEighth, itemNinth, itemTenth, guideline,
          airplaneButton, bluetoothButton, previewFirst, previewSecond, mobileDataButton, castIcon, iconSecond,
          mediaTopImage, networkTopImage, imageBadge, wifiButton, castRow, layoutTwo, layoutThree,
          layoutFour, sim1Row, sim2Row, nextButton, playPauseButton, previousButton,
          avatarImage, artistText, songText, relativeFirst, relativeSecond, imageTop,
          statusBatteryIcon, imageBottom, batteryPercentText, frameFirst, frameSecond, imageCorner,
          imageCornerTwo, brightnessTrack, brightnessFill, mediaBackground, networkBackground,
          backgroundFifth, volumeTrack, volumeFill, tutorialView, hintFirst, hintSecond,
          hintThird, layoutTen, layoutEleven, brightnessIcon, volumeIcon, ivBrightness, ivVolume,
          ivWifi, ivBluetooth, ivPlay, simStateIcon, wifiSignalIcon, brightnessSlider, volumeSlider,
          brightnessLevel, volumeLevel, powerButton, buttonEnableAccessibility);
    }
    // Reached only through a break. getResourceName gives the name as package:id/entry, so a
    // missing volume_card produces a message ending in the package name followed by
    // :id/volume_card.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle an incomplete layout must catch NullPointerException, the type
    // thrown here for any missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
