/*
 * Callbacks that the chooser's list adapter makes once per row tap; only rows beyond the built-in
 * ones pass an item.
 */
package app.notification.ui;

import com.ralrefen.openlauncher.model.WidgetChooseItem;

/**
 * Taps on the widget chooser's rows: one method per built-in row, and onItemSelected for a row
 * of another app's widgets.
 */
public interface WidgetSelectListener {
    void onPhotoSelected();

    void onClockSelected();

    void onBatterySelected();

    void onWeatherSelected();

    void onItemSelected(WidgetChooseItem item);
}
