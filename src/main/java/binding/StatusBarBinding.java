/*
 * Binds the status_bar layout: nine child views found by id under a RelativeLayout root and
 * exposed as final fields. inflate creates the tree detached, optionally adds it to the parent,
 * then calls bind. bind looks up each id in turn, from time to recorder, and stops at the first
 * one missing with a NullPointerException that names it. The lookups follow the constructor's
 * argument order, and the fields are set once and never change.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.view.RecorderView;

/** Typed handles to the views of status_bar, the home screen status bar. */
public final class StatusBarBinding {
    private final RelativeLayout rootView;

    public final TextView time;

    public final ImageView battery;

    public final ImageView wifi;

    public final ImageView signal;

    public final ImageView notification;

    public final ImageView alarm;

    public final TextView operator;

    /**
     * indicator is looked up as a plain View, so a view of any type with that id binds.
     */
    public final View indicator;

    /**
     * recorder must be a RecorderView: the generic result of findChildViewById is cast to it on
     * assignment, so a different view type under that id fails with ClassCastException.
     */
    public final RecorderView recorder;

    private StatusBarBinding(RelativeLayout rootView, TextView time, ImageView battery, ImageView wifi, ImageView signal, ImageView notification, ImageView alarm, TextView operator, View indicator, RecorderView recorder) {
        this.rootView = rootView;
        this.time = time;
        this.battery = battery;
        this.wifi = wifi;
        this.signal = signal;
        this.notification = notification;
        this.alarm = alarm;
        this.operator = operator;
        this.indicator = indicator;
        this.recorder = recorder;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StatusBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StatusBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent;
        // attaching follows as a separate step.
        View root = inflater.inflate(R.layout.status_bar, parent, false);
        if (attachToParent) {
            // parent may be null only when attachToParent is false; otherwise addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StatusBarBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null and breaks out of
        // the labeled block, the code after it can name that id. A run where every view is found
        // returns from inside the block and never reaches the throw.
        int id;
        missingId:
        {
            id = R.id.status_bar_time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.status_bar_battery;
            ImageView battery = ViewBindings.findChildViewById(rootView, id);
            if (battery == null) {
                break missingId;
            }

            id = R.id.status_bar_wifi;
            ImageView wifi = ViewBindings.findChildViewById(rootView, id);
            if (wifi == null) {
                break missingId;
            }

            id = R.id.status_bar_signal;
            ImageView signal = ViewBindings.findChildViewById(rootView, id);
            if (signal == null) {
                break missingId;
            }

            id = R.id.status_bar_notification;
            ImageView notification = ViewBindings.findChildViewById(rootView, id);
            if (notification == null) {
                break missingId;
            }

            id = R.id.status_bar_alarm;
            ImageView alarm = ViewBindings.findChildViewById(rootView, id);
            if (alarm == null) {
                break missingId;
            }

            id = R.id.status_bar_operator;
            TextView operator = ViewBindings.findChildViewById(rootView, id);
            if (operator == null) {
                break missingId;
            }

            id = R.id.status_bar_indicator;
            View indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.status_bar_recorder;
            RecorderView recorder = ViewBindings.findChildViewById(rootView, id);
            if (recorder == null) {
                break missingId;
            }

            // Requires a RelativeLayout as the root of status_bar, or the cast throws.
            return new StatusBarBinding((RelativeLayout) rootView, time, battery, wifi, signal, notification, alarm, operator, indicator, recorder);
        }
        // getResourceName turns the integer id into its full package:type/entry name for the
        // message, and throws Resources.NotFoundException for an unknown id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
