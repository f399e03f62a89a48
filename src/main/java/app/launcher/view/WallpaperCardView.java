/*
 * Lock-screen wallpaper card that shows a preview with a time and date overlay. It handles touches
 * itself: a tap calls the listener's onCardClick, and an upward drag of at least 104 dp throws the
 * card off the top and then calls onCardDismissed. Any shorter drag springs back to 0.
 * setWallpaperDBItem picks the picture and title from the item's style, or shows a default prompt
 * when the item is null.
 */
package app.launcher.view;

import app.ui.binding.ItemCardBinding;
import app.notification.ui.ViewPagerLSAdapter;
import common.AppUtils;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperDBItem;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.WallpaperModel;

public class WallpaperCardView extends FrameLayout {
    private ItemCardBinding binding;
    private WallpaperDBItem wallpaperItem;
    private ViewPagerLSAdapter.Listener listener;
    /**
     * Gesture state kept between events: where the finger went down, and whether it has moved past
     * the 36 px slop.
     */
    private float downX, downY;
    private boolean moved = false;

    public WallpaperCardView(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        binding = ItemCardBinding.inflate(((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), layoutParams);
        // Time and date are filled in once, at inflation, and nothing here refreshes them
        // afterwards.
        binding.overlay.subtitleText.setTextSize(12f);
        binding.overlay.titleText.setTextSize(48f);
        binding.overlay.titleText.setText(AppSettings.getInstance().getTimeText());
        binding.overlay.subtitleText.setText(AppSettings.getInstance().getDateText());
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used so that moving imageContainer does not shift the
                // reference point during a drag.
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The card follows the finger vertically unless the item uses the DEVICE style or
                // no item is set; then it never moves and cannot be dismissed.
                if (wallpaperItem != null && wallpaperItem.getLsWallpaperStyle() != WallpaperModel.Style.DEVICE) {
                    binding.imageContainer.setTranslationY(motionEvent.getRawY() - downY);
                }

                if (moved) return true;

                int xMoved = (int) (motionEvent.getRawX() - downX);
                int yMoved = (int) (motionEvent.getRawY() - downY);
                // More than 36 px on either axis marks the gesture as a drag for good, e.g. a move
                // of (10, 40) sets moved, and no later release can count as a tap.
                if (Math.abs(xMoved) > 36 || Math.abs(yMoved) > 36) {
                    moved = true;
                }
                return true;

            case MotionEvent.ACTION_UP:
                // click
                if (!moved) {
                    // A tap also needs the release point within 36 px of the down point, as a
                    // check on top of the moved flag.
                    int x = Math.abs((int) (motionEvent.getRawX() - downX));
                    int y = Math.abs((int) (motionEvent.getRawY() - downY));

                    if (x < 36 && y < 36 && listener != null) {
                        Logger.info("onClick " + wallpaperItem);
                        listener.onCardClick(wallpaperItem);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // move up
                if (binding.imageContainer.getTranslationY() <= -AppUtils.dpToPx(getContext(), 104)) {
                    // Dismissal moves the container a further 100 dp past its own height, so it
                    // fully leaves the card before the listener is told.
                    int containerHeight = binding.imageContainer.getHeight();

                    binding.imageContainer.animate()
                            .translationY(-containerHeight - AppUtils.dpToPx(getContext(), 100))
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(@NonNull Animator animation) {
                                    super.onAnimationEnd(animation);
                                    if (listener != null) {
                                        listener.onCardDismissed(wallpaperItem);
                                    }
                                }
                            })
                            .start();
                } else if (binding.imageContainer.getTranslationY() != 0) {
                    // Clearing the listener matters because the animator keeps the last one set;
                    // otherwise snapping back could run an earlier dismiss callback.
                    binding.imageContainer.animate().translationY(0).setListener(null).start();
                }
                break;
        }
        // Every event is consumed, so this card receives the whole gesture from down to up.
        return true;
    }

    public void setListener(ViewPagerLSAdapter.Listener listener) {
        this.listener = listener;
    }

    /**
     * A non-null item hides leftImage and labels the card by its style; null shows the settings
     * title, a bundled wallpaper image and leftImage.
     */
    public void setWallpaperDBItem(WallpaperDBItem item) {
        wallpaperItem = item;
        if (item != null) {
            binding.avatarImage.setImageBitmap(AppLauncher.getWallpaperBitmap(getContext(), item));

            switch (item.getLsWallpaperStyle()) {
                case DEVICE:
                    binding.titleText.setText(R.string.ls_device_wallpaper);
                    break;
                case SHUFFLE:
                    binding.titleText.setText(R.string.ls_shuffle_wallpaper);
                    break;
                case SINGLE:
                    binding.titleText.setText(R.string.ls_single_wallpaper);
                    break;
            }
            binding.leftImage.setVisibility(GONE);
        } else {
            binding.titleText.setText(R.string.title_settings_wallpaper);
            binding.avatarImage.setImageResource(R.drawable.wallpapers_1);
            binding.leftImage.setVisibility(VISIBLE);
        }
    }
}
