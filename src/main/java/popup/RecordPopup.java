/*
 * A popup whose only content is a white stop label on a rounded dark background. Tapping the label
 * stops the screen recording through ScreenRecordState and closes the popup. show drops it below
 * an anchor view, aligned to the anchor's start edge.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

import anim.ScreenRecordState;
import common.AppUtils;

/**
 * The small "Stop recording" popup shown under the status bar's recording time.
 */
public class RecordPopup extends PopupWindow {

    public RecordPopup(Context context) {
        super(context);
        TextView stop = new TextView(context);
        stop.setText(R.string.record_stop);
        stop.setTextColor(Color.WHITE);
        stop.setBackgroundResource(R.drawable.rounded_dark_2dp);
        int padding = AppUtils.dpToPx(context, 12);
        // 12 dp at the sides and 6 dp above and below.
        stop.setPadding(padding, padding / 2, padding, padding / 2);
        stop.setOnClickListener(v -> {
            // The popup closes itself after the stop call, so the caller does not have to dismiss
            // it.
            ScreenRecordState.stop(context, true);
            dismiss();
        });
        setContentView(stop);
        // Lets a touch outside the popup close it.
        setOutsideTouchable(true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor, 0, 0, Gravity.START);
    }
}
