/*
 * Maps the weather_settings layout to typed fields: a back view, two tappable rows, and the
 * TextViews that show their current values. Callers inflate or bind once and then read the public
 * fields. bind verifies all five ids before it builds the instance, so no field is ever null, and
 * it throws naming the first id it could not find.
 */
package app.ui.binding;

import com.ralrefen.openlauncher.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

/** Typed handles to the views of weather_settings: the update interval and auto update rows. */
public final class WeatherSettingsBinding {
    private final LinearLayout rootView;

    /**
     * Declared as plain View, as are both row fields, so any view type with this id satisfies
     * bind. Callers that need a specific class must cast.
     */
    public final View back;

    public final View updateIntervalRow;

    public final TextView updateIntervalValue;

    public final View autoSyncRow;

    public final TextView autoSyncValue;

    private WeatherSettingsBinding(LinearLayout rootView, View back, View updateIntervalRow, TextView updateIntervalValue, View autoSyncRow, TextView autoSyncValue) {
        this.rootView = rootView;
        this.back = back;
        this.updateIntervalRow = updateIntervalRow;
        this.updateIntervalValue = updateIntervalValue;
        this.autoSyncRow = autoSyncRow;
        this.autoSyncValue = autoSyncValue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WeatherSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WeatherSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by the inflater, so bind always gets
        // the layout's own root. A true flag with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.weather_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeatherSettingsBinding bind(View rootView) {
        int id;
        // A missing id breaks out with id still set to it. For example, if weather_auto_sync_row
        // is missing, id stays at that row after back and both interval views were found, and
        // weather_auto_sync_value is never searched.
        missingId: {
            id = R.id.back;
            View back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.weather_update_interval_row;
            View updateIntervalRow = ViewBindings.findChildViewById(rootView, id);
            if (updateIntervalRow == null) {
                break missingId;
            }

            id = R.id.weather_update_interval_value;
            TextView updateIntervalValue = ViewBindings.findChildViewById(rootView, id);
            if (updateIntervalValue == null) {
                break missingId;
            }

            id = R.id.weather_auto_sync_row;
            View autoSyncRow = ViewBindings.findChildViewById(rootView, id);
            if (autoSyncRow == null) {
                break missingId;
            }

            id = R.id.weather_auto_sync_value;
            TextView autoSyncValue = ViewBindings.findChildViewById(rootView, id);
            if (autoSyncValue == null) {
                break missingId;
            }

            return new WeatherSettingsBinding((LinearLayout) rootView, back, updateIntervalRow, updateIntervalValue, autoSyncRow, autoSyncValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
