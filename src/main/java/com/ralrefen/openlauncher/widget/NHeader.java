/*
 * Shows the notification panel header, with title, time, date and lock icon, and a small media
 * player card driven by the media controller that NotificationServiceCustom.myService holds. The
 * constructor builds nothing, so inflateViews must run before any other method, because it
 * inflates the layout and fills every view field. Each player button calls the transport controls
 * at once and also posts a delayed media key event with this header as token. updateMediaInfo
 * clears those pending events, then rebuilds visibility, icon, art, text and seek bar from the
 * controller. updateProgress refreshes only the position.
 */
package com.ralrefen.openlauncher.widget;

import common.AppUtils;
import common.BackgroundTask;
import common.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.os.HandlerCompat;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.huyanh.base.view.TextViewExt;

import launcher.popup.AppLauncher;
import launcher.popup.AppManager;
import launcher.popup.AppSettings;

import app.launcher.view.MpController;

import java.io.InputStream;

public class NHeader extends FrameLayout {
    private TextView tvTitle;
    private NHeaderTvTime tvTime;
    private TextView tvDate;
    private ImageView ivLock;
    // Fields for media player
    private ConstraintLayout mpLayout;
    private ImageView ivArt;
    private TextViewExt tvMpTitle;
    private TextViewExt tvMpArtist;
    private TextViewExt tvDuration;
    private SeekBar sbProgress;
    private TextViewExt tvPosition;
    private ImageView ivPrevious;
    private ImageView ivNext;
    private ImageView ivPlayPause;
    private ImageView ivClose;
    private View mpPaddingTop;
    // Set when a media button was pressed; pending delayed key events are dropped on the next update
    private boolean mediaButtonPending = false;
    /**
     * Gets the theme's small-player background through setBg on each playing update in
     * updateMediaInfo.
     */
    private ThemeBackground mpBackground;
    // Flag to prevent multiple inflations
    private boolean initialized = false;

    /**
     * Inflates nothing itself: until inflateViews is called, every view field is null and the
     * other methods would throw.
     */
    public NHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Guarded by initialized, so a second call returns at once instead of adding a second copy of
     * the layout.
     */
    public void inflateViews() {
        if (initialized) return;
        initialized = true;
        // Inflated with no parent, so the layout's root params are dropped and the match-parent
        // width and wrap-content height given to addView below apply instead.
        View view = View.inflate(getContext(), R.layout.n_header, null);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        tvTitle = view.findViewById(R.id.title);
        tvTime = view.findViewById(R.id.time);
        tvDate = view.findViewById(R.id.date);
        ivLock = view.findViewById(R.id.lock);
        // MediaPlayer view references
        tvPosition = view.findViewById(R.id.positionText);
        tvDuration = view.findViewById(R.id.remainText);
        sbProgress = view.findViewById(R.id.progress);
        ivPrevious = view.findViewById(R.id.previous);
        ivNext = view.findViewById(R.id.next);
        ivPlayPause = view.findViewById(R.id.play_pause);
        tvMpTitle = view.findViewById(R.id.titleText);
        tvMpArtist = view.findViewById(R.id.artistText);
        ivClose = view.findViewById(R.id.ivClose);
        mpLayout = view.findViewById(R.id.mp_layout_bg);
        ivArt = view.findViewById(R.id.image);
        mpPaddingTop = view.findViewById(R.id.mp_padding_top);
        mpBackground = view.findViewById(R.id.mp_background);

        // Applied before theming, so a custom icon pack can still retint the controls inside the
        // card.
        if (AppSettings.getInstance().isCustomMpBackground())
            mpLayout.setBackgroundResource(R.drawable.rounded_dark_2dp);

        // Listeners are attached before any theming. applyThemeIcons acts only without a custom
        // icon pack, and the block below only with one, so the two never style the same views in
        // one call.
        setupClickListeners();

        applyThemeIcons();

        //noti title
        tvTitle.setTypeface(AppSettings.getInstance().getTitleTypeface());
        tvDate.setTypeface(AppSettings.getInstance().getTitleTypeface());
        tvTitle.setTextColor(AppSettings.getInstance().getTitleTextColor());
        tvDate.setTextColor(AppSettings.getInstance().getTitleTextColor());
        ivLock.setColorFilter(AppSettings.getInstance().getTitleTextColor());

        if (IconPackManager.get().customIconPack()) {
            RelativeLayout.LayoutParams layoutParamsLock = (RelativeLayout.LayoutParams) ivLock.getLayoutParams();

            RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
            // Theme margins are in dp and are converted to pixels for the title and the date.
            layoutParamsTitle.topMargin = AppUtils.dpToPx(getContext(), IconPackManager.get().themeConfig.notification.getHeader_time_margin_top());
            tvTitle.setLayoutParams(layoutParamsTitle);

            RelativeLayout.LayoutParams layoutParamsDate = (RelativeLayout.LayoutParams) tvDate.getLayoutParams();
            layoutParamsDate.topMargin = AppUtils.dpToPx(getContext(), IconPackManager.get().themeConfig.notification.getHeader_date_margin_top());
            tvDate.setLayoutParams(layoutParamsDate);


            // The casts assume layered seek bar and thumb drawables, with the track at layer 0 and
            // the progress at layer 1; if that fails, the exception is swallowed and the default
            // colors stay.
            try {
                LayerDrawable progressDrawableBack = (LayerDrawable) sbProgress.getProgressDrawable();
                progressDrawableBack.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_background_color(), PorterDuff.Mode.SRC_IN);
                progressDrawableBack.getDrawable(1).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_progress_color(), PorterDuff.Mode.SRC_IN);
                LayerDrawable thumbSeekBarBack = (LayerDrawable) sbProgress.getThumb();
                thumbSeekBarBack.getDrawable(0).setColorFilter(IconPackManager.get().themeConfig.notification.getMp_sb_thumb_color(), PorterDuff.Mode.SRC_IN);
            } catch (Exception ignored) {
            }

            // Style 0 keeps the built-in icons and only tints them; any other style replaces them
            // with the theme's drawables looked up by the same resource ids.
            if (IconPackManager.get().themeConfig.notification.mp_icon_style == 0) {
                ivPrevious.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivPlayPause.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
                ivNext.setColorFilter(IconPackManager.get().themeConfig.notification.getMp_icon_color());
            } else {
                ivPrevious.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_mp_previous));
                ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_mp_play));
                ivNext.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_mp_next));
            }
        }

        // Text colors come from AppSettings whether or not an icon pack is in use.
        tvMpTitle.setTextColor(AppSettings.getInstance().getTitleMpSmallColor());
        tvMpArtist.setTextColor(AppSettings.getInstance().getMessageMpSmallColor());
        tvPosition.setTextColor(AppSettings.getInstance().getMessageMpSmallColor());
        tvDuration.setTextColor(AppSettings.getInstance().getMessageMpSmallColor());

        // The close icon follows the same style switch as the player icons, but it runs even when
        // customIconPack is false.
        if (IconPackManager.get().themeConfig.notification
                .title_icon_style == 0) {
            ivClose.setColorFilter(
                    IconPackManager.get().themeConfig.notification.getTitle_icon_color());
        } else {
            ivClose.setImageDrawable(IconPackManager.get().themeConfig.notification
                    .getTitleIcDelete(R.drawable.ic_close));
        }
        // The cast assumes the card sits in a LinearLayout in n_header. Large screens get a fixed
        // width from dimens, and other screens get the full width.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mpLayout.getLayoutParams();
        if (getResources().getBoolean(R.bool.is_large_screen)) {
            layoutParams.width = getResources().getDimensionPixelSize(R.dimen.media_player_small_width_2);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mpLayout.setLayoutParams(layoutParams);
    }

    /**
     * Used only when custom icons are enabled and no icon pack is set: the close icon, the red
     * tint on the three controls and a red seek bar drawable.
     */
    public void applyThemeIcons() {
        if (AppSettings.getInstance().isEnableCustomIcon() && !IconPackManager.get().customIconPack()) {
            ivClose.setImageResource(R.drawable.ic_close_noti_dark);
            ivPrevious.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_corner));
            ivPlayPause.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_corner));
            ivNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.red_corner));
            sbProgress.setProgressDrawable(ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.progressbar_red_selector, null));
        }
    }

    /**
     * Every listener reads NotificationServiceCustom.myService when it fires, not when it is
     * attached, so a service that starts later is still picked up.
     */
    public void setupClickListeners() {
        mpLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panels are hidden first. If the service or its controller is missing, the
                // next line throws into the logged catch, so the panels end up closed but no app
                // is launched.
                try {
                    if (OverlayService.overlayService != null) {
                        if (OverlayService.overlayService.notificationCenter != null)
                            OverlayService.overlayService.notificationCenter.setPanelVisible(false);
                        // Close lock screen if visible
                        if (OverlayService.overlayService.lockScreen != null && OverlayService.overlayService.lockScreen.getVisibility() == View.VISIBLE) {
                            OverlayService.overlayService.lockScreen.hidePanel();
                        }
                    }
                    String packageName = NotificationServiceCustom.myService.getMediaController().getPackageName();
                    AppLauncher.launchApp(getContext(), AppManager.getInstance(getContext()).findApp(packageName));
                } catch (Exception e) {
                    Logger.error("cl mp", e);
                }
            }
        });
        // Close media player button
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping is tried by three routes, each in its own try block, so a failure in
                // one still lets the later routes run.
                try {
                    if (NotificationServiceCustom.myService != null)
                        NotificationServiceCustom.myService.closeMpController();
                } catch (Exception e) {
                    Logger.info("ivClose nHeader");
                }
                try {
                    // If no controller is available at this point, the exception is swallowed and
                    // the AudioManager route below still runs.
                    NotificationServiceCustom.myService.getMediaController().getTransportControls().stop();
                    NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                    NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                } catch (Exception ignored) {
                }
                try {
                    // AudioManager sends the keys to the system's current media session rather
                    // than to a chosen controller.
                    AudioManager audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_STOP));
                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_CLOSE));
                } catch (Exception ignored) {
                }
                // Posted with View.postDelayed and no token, so the token-based removal in
                // updateMediaInfo does not cancel this re-registration.
                postDelayed(() -> {
                    try {
                        if (NotificationServiceCustom.myService != null)
                            NotificationServiceCustom.myService.registerCallbackAgain();
                    } catch (Exception ignored) {
                    }
                }, 1000);
            }
        });
        // Previous button
        ivPrevious.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NotificationServiceCustom.myService.getMediaController()
                            .getTransportControls().skipToPrevious();
                    // Marks a pending button press. The next updateMediaInfo drops the key events
                    // posted with this header as token, so the 400 ms fallback key event below is
                    // dropped if the player reports a change first.
                    mediaButtonPending = true;
                    HandlerCompat.postDelayed(getHandler(), () -> {
                        // The controller is fetched again when the delayed event fires, not
                        // captured at click time, and may be gone by then.
                        if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null)
                            NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PREVIOUS));
                    }, NHeader.this, 400);
                } catch (Exception ignored) {
                }
            }
        });
        // Play/pause button
        ivPlayPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The controller is captured at click time, and the delayed fallback key below
                    // uses this same instance. A null playback state throws, which is logged, and
                    // then neither play nor pause is sent.
                    MediaController controller = NotificationServiceCustom.myService.getMediaController();
                    if (controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                        controller.getTransportControls().pause();
                        mediaButtonPending = true;
                        // Pause when the controller reports playing; any other state, such as
                        // paused, stopped or buffering, leads to play below.
                        HandlerCompat.postDelayed(getHandler(), () -> controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)), NHeader.this, 400);
                    } else {
                        controller.getTransportControls().play();
                        mediaButtonPending = true;
                        HandlerCompat.postDelayed(getHandler(), () -> controller.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY)), NHeader.this, 400);
                    }
                } catch (Exception e) {
                    Logger.error("play pause notification mp controller", e);
                }
            }
        });
        // Next button
        ivNext.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NotificationServiceCustom.myService.getMediaController()
                            .getTransportControls().skipToNext();
                    mediaButtonPending = true;
                    HandlerCompat.postDelayed(getHandler(), () -> {
                        if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null)
                            NotificationServiceCustom.myService.getMediaController().dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_NEXT));
                    }, NHeader.this, 400);
                } catch (Exception ignored) {
                }
            }
        });
        // SeekBar progress change listener
        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    // The seek bar counts whole seconds, so progress is scaled to milliseconds:
                    // progress 95 seeks to 95000 ms. The fromUser check keeps the setProgress
                    // calls in updateMediaInfo and updateProgress from seeking the player back.
                    if (fromUser && NotificationServiceCustom.myService.getMediaController() != null)
                        NotificationServiceCustom.myService.getMediaController().getTransportControls().seekTo(progress * 1000);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * When isLock is true, the icon is hidden and the date moves to a fixed margin. When it is
     * false, the lock drawable is shown, from the theme if header_custom_lock is set, otherwise
     * ic_lock_noti_dark.
     */
    public void setLockIcon(boolean isLock) {
        if (isLock) {
            ivLock.setVisibility(GONE);
            //noti date margin top
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvDate.getLayoutParams();
            // The fixed 28 dp replaces any theme date margin that inflateViews set.
            layoutParams.topMargin = AppUtils.dpToPx(getContext(), 28);
            tvDate.setLayoutParams(layoutParams);
        } else {
            if (IconPackManager.get().themeConfig.notification.header_custom_lock) {
                if (isLock) {
                    ivLock.setImageDrawable(IconPackManager.get().themeConfig.notification.getHeader_icon_unlock());
                } else {
                    ivLock.setImageDrawable(IconPackManager.get().themeConfig.notification.getHeader_icon_lock());
                }
            } else {
                if (isLock) {
                    ivLock.setImageResource(R.drawable.ic_unlock_noti_dark);
                } else {
                    ivLock.setImageResource(R.drawable.ic_lock_noti_dark);
                }
            }
        }
    }

    // Media info update
    public void updateMediaInfo(boolean isPlaying, MpController listener) {
        // Everything runs in a post on the view's thread, so service callbacks on other threads
        // can call this. A pending button press is settled first, so its fallback key is not sent
        // after the player has already reported the change.
        post(() -> {
            // The handler is the window's, shared with other views, so only the delayed key events
            // posted with this header as token are dropped.
            if (getHandler() != null && mediaButtonPending) {
                mediaButtonPending = false;
                getHandler().removeCallbacksAndMessages(this);
            }
            try {
                if (isPlaying) {
                    mpLayout.setVisibility(VISIBLE);
                    // The background may be null. Top padding is applied only with a custom icon
                    // pack and a positive theme padding, and otherwise the spacer keeps its last
                    // height.
                    ThemeConfig.Background background = IconPackManager.get().themeConfig.notification.getBackground_mp_small();
                    if (IconPackManager.get().customIconPack()
                            && background != null
                            && background.getPaddingTop() > 0) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mpPaddingTop.getLayoutParams();
                        layoutParams.height = background.getPaddingTop();
                        mpPaddingTop.setLayoutParams(layoutParams);
                    }

                    mpBackground.setBg(background);

                    if (NotificationServiceCustom.myService != null && NotificationServiceCustom.myService.getMediaController() != null) {
                        MediaController controller = NotificationServiceCustom.myService.getMediaController();
                        // The icon follows the controller's real state, not the isPlaying
                        // argument. A null playback state shows the play icon.
                        if (controller.getPlaybackState() != null && controller.getPlaybackState().getState() == PlaybackState.STATE_PLAYING) {
                            ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_mp_pause));
                        } else {
                            ivPlayPause.setImageDrawable(IconPackManager.get().themeConfig.notification.getIc(R.drawable.ic_mp_play));
                        }
                        MediaMetadata metadata = controller.getMetadata();
                        // Even when isPlaying is true, missing metadata resets the card to
                        // placeholders, hides it and asks the service to stop its timer.
                        if (metadata == null) {
                            ivArt.setImageResource(R.drawable.ic_no_music_dark);
                            tvMpTitle.setText(R.string.no_song_playing);
                            tvMpArtist.setText(R.string.artist);
                            sbProgress.setMax(0);
                            sbProgress.setProgress(0);
                            mpLayout.setVisibility(GONE);
                            if (NotificationServiceCustom.myService != null)
                                NotificationServiceCustom.myService.stopTimer();
                        } else {
                            // Art is resolved off the UI thread because reading a content URI does
                            // I/O. Bitmaps are tried in the order ART, ALBUM_ART, DISPLAY_ICON,
                            // skipping recycled ones. After that the same order is used for the
                            // URI keys, and only the first non-empty URI is decoded.
                            BackgroundTask.execute(() -> {
                                Bitmap artBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ART);
                                if (artBitmap == null || artBitmap.isRecycled()) {
                                    artBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_ALBUM_ART);
                                }
                                if (artBitmap == null || artBitmap.isRecycled()) {
                                    artBitmap = metadata.getBitmap(MediaMetadata.METADATA_KEY_DISPLAY_ICON);
                                }
                                if (artBitmap == null || artBitmap.isRecycled()) {
                                    try {
                                        String artUri = metadata.getString(MediaMetadata.METADATA_KEY_ART_URI);
                                        if (TextUtils.isEmpty(artUri)) {
                                            artUri = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ART_URI);
                                        }
                                        if (TextUtils.isEmpty(artUri)) {
                                            artUri = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_ICON_URI);
                                        }
                                        if (!TextUtils.isEmpty(artUri)) {
                                            Uri uri = Uri.parse(artUri);
                                            // try-with-resources closes the stream once it is
                                            // decoded. Any parse, open or decode error is
                                            // swallowed, and the placeholder is used.
                                            try (InputStream artStream = getContext().getContentResolver().openInputStream(uri)) {
                                                artBitmap = BitmapFactory.decodeStream(artStream);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                                Bitmap finalArtBitmap = artBitmap;
                                // The result goes back to the UI thread, and the bitmap is checked
                                // again for recycling, since this runs later than the background
                                // check.
                                post(() -> {
                                    if (finalArtBitmap != null && !finalArtBitmap.isRecycled()) {
                                        ivArt.setImageBitmap(finalArtBitmap);
                                    } else {
                                        ivArt.setImageResource(R.drawable.ic_no_music_dark);
                                    }
                                });
                            });
                            // Update title, artist
                            String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
                            // Title falls back to DISPLAY_TITLE and then to "", and artist falls
                            // back to ALBUM_ARTIST and then to "", so the equals check below never
                            // sees null.
                            if (title == null) {
                                title = metadata.getString(MediaMetadata.METADATA_KEY_DISPLAY_TITLE);
                            }
                            if (title == null) title = "";
                            String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
                            if (artist == null) {
                                artist = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM_ARTIST);
                            }
                            if (artist == null) artist = "";
                            String album = metadata.getString(MediaMetadata.METADATA_KEY_ALBUM);
                            if (album == null) {
                                album = "";
                            }
                            // Artist and album are combined: "A" and "B" give "A - B", "" and "B"
                            // give "B", and "A" and "" stay "A".
                            if (TextUtils.isEmpty(artist)) {
                                artist = album;
                            } else if (!TextUtils.isEmpty(album)) {
                                artist += " - " + album;
                            }
                            // The labels are rewritten only when the title or the artist text
                            // differs from what is already shown.
                            if (!title.equals(tvMpTitle.getText().toString())
                                    || !artist.equals(tvMpArtist.getText().toString())) {
                                tvMpTitle.setText(title);
                                tvMpArtist.setText(artist);
                            }
                            // The seek bar range is in seconds, using integer division: a duration
                            // of 215500 ms gives max 215, and a position of 61234 ms gives
                            // progress 61, shown as formatTime(61).
                            sbProgress.setMax((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000));
                            sbProgress.setProgress((int) (controller.getPlaybackState().getPosition() / 1000));
                            tvPosition.setText(AppUtils.formatTime((int) (controller.getPlaybackState().getPosition() / 1000)));
                            tvDuration.setText(AppUtils.formatTime((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000)));
                        }
                    } else {
                        mpLayout.setVisibility(GONE);
                    }
                } else {
                    mpLayout.setVisibility(GONE);
                }
            } catch (Exception ignored) {

            }
            // Posted again so the height is read after this message ends, giving the visibility
            // change a chance to be laid out. A null listener means no height is reported.
            post(() -> {
                if (listener != null) listener.onHeightMeasured(getHeight());
            });
        });
    }

    // Update progress
    public void updateProgress() {
        // Uses the same seconds scale as updateMediaInfo. If the service, controller or playback
        // state is missing, the exception is swallowed and the old position stays.
        post(() -> {
            try {
                MediaController controller = NotificationServiceCustom.myService.getMediaController();
                tvPosition.setText(AppUtils.formatTime((int) (controller.getPlaybackState().getPosition() / 1000)));
                sbProgress.setProgress((int) (controller.getPlaybackState().getPosition() / 1000));
            } catch (Exception ignored) {
            }
        });
    }

    /**
     * Touches the views directly without posting, so it must be called on the UI thread after
     * inflateViews. The time string fills both tvTitle and tvTime.
     */
    public void setHeaderText(String time, String date) {
        tvTitle.setText(time);
        tvTime.setText(time);
        tvDate.setText(date);
    }
}
