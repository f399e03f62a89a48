/*
 * Keeps one screen recording in static fields. start builds a MediaRecorder sized to the screen,
 * moves OverlayService into the foreground, obtains the projection and mirrors the screen into the
 * recorder's surface through a virtual display. stop and the projection's own stop callback both
 * end in release, which frees everything and returns state to 0. Because every field is static,
 * the class holds at most one set of recorder, projection and display.
 */
package anim;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.service.OverlayService;

import java.io.File;

import common.Logger;

/**
 * The screen recording: state 0 idle, 2 recording. It records the screen through a
 * MediaProjection into an MP4 file in the app's Movies folder, while OverlayService is in the
 * foreground (screen capture runs only in a foreground service of type mediaProjection).
 */
public final class ScreenRecordState {
    /**
     * This field is public; within this class, only start sets 2 (after recorder.start succeeds)
     * and only release sets 0.
     */
    public static int state = 0;
    /**
     * These three are set during start and nulled by release, so any of them may be null if start
     * failed partway.
     */
    private static MediaProjection projection;
    private static MediaRecorder recorder;
    private static VirtualDisplay display;

    private ScreenRecordState() {
    }

    /** Starts recording with the projection the user allowed (the result of the capture intent). */
    public static void start(Context context, int resultCode, Intent data) {
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // A millisecond timestamp in the name keeps each recording in its own file.
            File file = new File(dir, "record_" + System.currentTimeMillis() + ".mp4");
            recorder = new MediaRecorder();
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(6_000_000);
            recorder.setOutputFile(file.getAbsolutePath());
            // prepare has to run before the recorder's surface is requested further down.
            recorder.prepare();
            // The service goes foreground before getMediaProjection is called; if overlayService
            // is null, the exception lands in the catch and release runs.
            OverlayService.overlayService.setRecordingForeground(true);
            MediaProjectionManager manager = (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            projection = manager.getMediaProjection(resultCode, data);
            // If the projection ends from outside, the recording is stopped and saved the same way
            // as setRecording(false).
            projection.registerCallback(new MediaProjection.Callback() {
                @Override
                public void onStop() {
                    stop(context, true);
                }
            }, null);
            // The virtual display has the screen's size and density and draws into the recorder's
            // input surface.
            display = projection.createVirtualDisplay("screen_record", metrics.widthPixels, metrics.heightPixels,
                    metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, recorder.getSurface(), null, null);
            recorder.start();
            // state becomes 2 only after every step above has succeeded.
            state = 2;
        } catch (Exception e) {
            Logger.error("start screen record", e);
            // Frees whatever was created before the failure and leaves state at 0.
            release();
        }
    }

    /** recording false stops a running recording (and tells the user it was saved). */
    public static void setRecording(Context context, boolean recording) {
        // A true value does nothing; a recording starts only through start.
        if (!recording) stop(context, true);
    }

    /** Stops the recording; showToast tells the user the file was saved. */
    public static void stop(Context context, boolean showToast) {
        // Returns at once unless recording, so repeated calls have no effect.
        if (state != 2) return;
        try {
            // If stop throws, for example when no frames were recorded, the toast is skipped but
            // release still runs.
            recorder.stop();
            if (showToast) Toast.makeText(context, R.string.record_saved, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Logger.error("stop screen record", e);
        }
        release();
    }

    private static void release() {
        // Each step is null-checked, so release also works after a partial start.
        if (display != null) display.release();
        if (projection != null) projection.stop();
        if (recorder != null) recorder.release();
        if (OverlayService.overlayService != null) OverlayService.overlayService.setRecordingForeground(false);
        display = null;
        projection = null;
        recorder = null;
        state = 0;
    }
}
