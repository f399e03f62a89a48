/*
 * The red dot depends only on the global ScreenRecordState. attach and detach bind the view to a
 * clock TextView and an optional RecordPopup. Once attached with editing allowed, a tick posted on
 * this view rewrites the text every second. When ScreenRecordState.state is no longer 2, the tick
 * detaches, which dismisses the popup and clears the text.
 */
package com.ralrefen.openlauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import anim.ScreenRecordState;
import common.AppUtils;
import popup.RecordPopup;

/**
 * The status bar's recording mark: a red dot while a screen recording runs. Attached to the
 * clock text, it writes the recording's elapsed time there (when allowed) until detached.
 */
public class RecorderView extends View {
    /** True while the clock text shows the recording time. */
    public boolean recording;
    /** True while attaching or detaching, so the clock does not overwrite the text. */
    public boolean busy;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RecordPopup popup;
    private TextView timeView;
    private long startTime;
    /**
     * Reposts itself every second while recording is true and timeView is set. The chain ends at
     * detach, which removes it, or at the checks below.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting, which ends the chain.
            if (!recording || timeView == null) return;
            if (ScreenRecordState.state != 2) {
                detach(timeView);
                return;
            }
            // Whole seconds since attach: for example, 65 000 ms gives 65 for AppUtils.formatTime.
            timeView.setText(AppUtils.formatTime((int) ((System.currentTimeMillis() - startTime) / 1000)));
            // The delay may drift, but the shown time does not build up error because it is
            // recomputed from startTime each tick.
            postDelayed(this, 1000);
        }
    };

    public RecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fixed red used only by onDraw.
        paint.setColor(0xFFE53935);
    }

    public void attach(TextView time, RecordPopup recordPopup, boolean canEditTimeString) {
        busy = true;
        popup = recordPopup;
        timeView = time;
        startTime = System.currentTimeMillis();
        // When canEditTimeString is false, no tick runs and attach leaves the text alone; only the
        // dot shows.
        recording = canEditTimeString;
        setVisibility(VISIBLE);
        invalidate();
        busy = false;
        // post runs the first tick on a later pass of the main loop, after busy is already false.
        if (recording) post(tick);
    }

    public void detach(TextView time) {
        busy = true;
        // Dropping the pending tick first means no queued update writes the text after it is
        // cleared below.
        removeCallbacks(tick);
        recording = false;
        if (popup != null) popup.dismiss();
        popup = null;
        timeView = null;
        // Clears the given TextView even if attach ran with editing disabled.
        time.setText("");
        invalidate();
        busy = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ScreenRecordState.state == 2) {
            // The diameter is the smaller side, centred, so a view that is not square still shows
            // a round dot.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
        }
    }
}
