package com.ralrefen.openlauncher.service;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.View;

import java.util.List;

import common.Logger;

/**
 * The app's notification listener. It tells the lock screen and the notification center when
 * notifications come and go (they read the list back with getActiveNotifications), and follows
 * the active media session for the media header and the control center's media card.
 */
public class NotificationServiceCustom extends NotificationListenerService {
    public static NotificationServiceCustom myService;

    /** True while another app shows an incoming-call notification (e.g. a messenger call). */
    public boolean ottIncomingCall = false;

    private static final long PROGRESS_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaSessionManager sessionManager;
    private MediaController mediaController;
    /** Set by closeMpController: the player stays hidden until registerCallbackAgain. */
    private boolean playerClosed = false;
    private boolean timerRunning = false;

    private final MediaController.Callback mediaCallback = new MediaController.Callback() {
        @Override
        public void onPlaybackStateChanged(PlaybackState state) {
            onMediaChanged();
        }

        @Override
        public void onMetadataChanged(MediaMetadata metadata) {
            onMediaChanged();
        }

        @Override
        public void onSessionDestroyed() {
            setController(null);
            onMediaChanged();
        }
    };

    private final MediaSessionManager.OnActiveSessionsChangedListener sessionsListener = controllers -> {
        setController(pickController(controllers));
        onMediaChanged();
    };

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            OverlayService service = OverlayService.overlayService;
            if (service != null) {
                if (service.lockScreen != null) {
                    service.lockScreen.notificationAdapter.refreshHeader();
                }
                if (service.notificationCenter != null) {
                    service.notificationCenter.notificationAdapter.refreshHeader();
                }
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
        try {
            sessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            ComponentName me = new ComponentName(this, NotificationServiceCustom.class);
            sessionManager.addOnActiveSessionsChangedListener(sessionsListener, me);
            setController(pickController(sessionManager.getActiveSessions(me)));
        } catch (Exception e) {
            Logger.error("media sessions", e);
        }
        updateCallState();
        notifyPanels(null);
        onMediaChanged();
    }

    @Override
    public void onListenerDisconnected() {
        stopTimer();
        setController(null);
        try {
            if (sessionManager != null) {
                sessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
            }
        } catch (Exception ignored) {
        }
        myService = null;
        super.onListenerDisconnected();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        updateCallState();
        notifyPanels(sbn);
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        updateCallState();
        notifyPanels(sbn);
    }

    /** The followed media session, or null when none is active. */
    public MediaController getMediaController() {
        return mediaController;
    }

    /** True when the media header should show a player: an active (playing or paused) session. */
    public boolean checkMpController() {
        if (playerClosed || mediaController == null) {
            return false;
        }
        PlaybackState state = mediaController.getPlaybackState();
        return state != null && state.getState() != PlaybackState.STATE_NONE && state.getState() != PlaybackState.STATE_STOPPED;
    }

    /** The header's close button: stop following the session and hide the player. */
    public void closeMpController() {
        playerClosed = true;
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
        }
        stopTimer();
        updatePanelsMedia(false);
    }

    /** Follows the active session again (after closeMpController). */
    public void registerCallbackAgain() {
        playerClosed = false;
        MediaController controller = mediaController;
        try {
            if (sessionManager != null) {
                controller = pickController(sessionManager.getActiveSessions(new ComponentName(this, NotificationServiceCustom.class)));
            }
        } catch (Exception e) {
            Logger.error("registerCallbackAgain", e);
        }
        setController(controller);
        onMediaChanged();
    }

    /** Stops the header's progress updates. */
    public void stopTimer() {
        timerRunning = false;
        handler.removeCallbacks(progressTick);
    }

    private void startTimer() {
        if (!timerRunning) {
            timerRunning = true;
            handler.postDelayed(progressTick, PROGRESS_INTERVAL);
        }
    }

    /** A playing session first, else the first one. */
    private static MediaController pickController(List<MediaController> controllers) {
        if (controllers == null || controllers.isEmpty()) {
            return null;
        }
        for (MediaController c : controllers) {
            PlaybackState state = c.getPlaybackState();
            if (state != null && state.getState() == PlaybackState.STATE_PLAYING) {
                return c;
            }
        }
        return controllers.get(0);
    }

    private void setController(MediaController controller) {
        if (mediaController != null) {
            mediaController.unregisterCallback(mediaCallback);
        }
        mediaController = controller;
        if (controller != null && !playerClosed) {
            controller.registerCallback(mediaCallback, handler);
        }
    }

    private void onMediaChanged() {
        boolean active = checkMpController();
        updatePanelsMedia(active);
        PlaybackState state = mediaController == null ? null : mediaController.getPlaybackState();
        if (active && state != null && state.getState() == PlaybackState.STATE_PLAYING) {
            startTimer();
        } else {
            stopTimer();
        }
    }

    private void updatePanelsMedia(boolean active) {
        OverlayService service = OverlayService.overlayService;
        if (service == null) {
            return;
        }
        if (service.lockScreen != null) {
            service.lockScreen.notificationAdapter.updateMediaState(active);
        }
        if (service.notificationCenter != null) {
            service.notificationCenter.notificationAdapter.updateMediaState(active);
        }
        if (service.controlCenter != null) {
            service.controlCenter.updateMediaController();
        }
    }

    /** The lock screen reloads its notifications; the notification center does so while shown. */
    private void notifyPanels(StatusBarNotification sbn) {
        OverlayService service = OverlayService.overlayService;
        if (service == null) {
            return;
        }
        if (service.lockScreen != null) {
            service.lockScreen.onNotificationChanged(sbn);
        }
        if (service.notificationCenter != null && service.notificationCenter.getVisibility() == View.VISIBLE) {
            service.notificationCenter.refreshNotifications();
        }
    }

    private void updateCallState() {
        boolean call = false;
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    if (!sbn.getPackageName().equals(getPackageName()) && Notification.CATEGORY_CALL.equals(sbn.getNotification().category)) {
                        call = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.warn("updateCallState " + e.getMessage());
        }
        ottIncomingCall = call;
    }
}
