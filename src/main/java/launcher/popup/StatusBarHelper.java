/*
 * Stateless helpers for the status bars and panels. getIconRes maps a battery percent to one of
 * five drawable steps, and apply puts that icon, or the charging icon, on a view. filter returns a
 * reason code that decides whether a notification is listed. The two telephony methods turn
 * TelephonyManager state into short display strings and fall back to "" on any failure.
 */
package launcher.popup;

import android.app.Notification;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ralrefen.openlauncher.R;

/**
 * Battery and network helpers for the status bars and panels: the battery icon for a level, the
 * mobile network and operator names, and the filter that keeps system noise out of the
 * notification lists.
 */
public final class StatusBarHelper {
    /**
     * Indexed by the step from getIconRes, so both arrays must keep five entries in the same
     * order.
     */
    private static final int[] STATUS_BAR_ICONS = {R.drawable.sb_battery_0, R.drawable.sb_battery_1,
            R.drawable.sb_battery_2, R.drawable.sb_battery_3, R.drawable.sb_battery_4};
    private static final int[] WIDGET_FILLS = {R.drawable.widget_battery_fill_0, R.drawable.widget_battery_fill_1,
            R.drawable.widget_battery_fill_2, R.drawable.widget_battery_fill_3, R.drawable.widget_battery_fill_4};

    private StatusBarHelper() {
    }

    /**
     * The icon for a battery level in percent, in five steps (up to 10, 35, 60, 85, above). With
     * widget true it is the fill drawn inside the widget's battery frame; otherwise the whole
     * status-bar battery. A level of -1 (unknown) gives the lowest step.
     */
    public static int getIconRes(int level, boolean widget) {
        int step;
        // Worked example: 35 gives step 1, 36 gives step 2 and 100 gives step 4; anything above
        // 100 also gives 4.
        if (level <= 10) step = 0;
        else if (level <= 35) step = 1;
        else if (level <= 60) step = 2;
        else if (level <= 85) step = 3;
        else step = 4;
        // The step is shared, and only the array differs between the two uses.
        return widget ? WIDGET_FILLS[step] : STATUS_BAR_ICONS[step];
    }

    /**
     * Shows the battery state on a status-bar battery view: the charging icon while charging,
     * otherwise the icon of the level. Views that are not ImageViews get it as background.
     */
    public static void apply(int level, boolean charging, View view) {
        // Charging takes precedence over the level, so a full battery on charge still shows the
        // charging icon.
        int res = charging ? R.drawable.sb_battery_charging : getIconRes(level, false);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        } else {
            view.setBackgroundResource(res);
        }
    }

    /**
     * 0 when the notification should be listed. Otherwise the reason it is left out: 1 it is this
     * launcher's own, 2 it is a group summary (its children are listed), 3 it has neither title
     * nor text.
     */
    public static int filter(Context context, StatusBarNotification sbn) {
        // Checked first, so the launcher's own notifications return 1 even when they are also
        // summaries or empty.
        if (sbn.getPackageName().equals(context.getPackageName())) return 1;
        Notification notification = sbn.getNotification();
        // Summaries are dropped before the text check, so a summary that has a title still returns
        // 2.
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) return 2;
        CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
        // TextUtils.isEmpty accepts null, so missing extras count as empty; a notification with
        // only a title or only text is kept.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) return 3;
        return 0;
    }

    /**
     * The generation of the current mobile data network ("2G", "3G", "4G", "5G"), or "" when it is
     * unknown or the phone state may not be read.
     */
    public static String getMobileNetworkName(Context context) {
        // The try also catches the SecurityException that getDataNetworkType can throw without
        // READ_PHONE_STATE, and a null manager.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            switch (tm.getDataNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                // IWLAN is grouped with LTE and shown as 4G.
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "5G";
                // NETWORK_TYPE_UNKNOWN and any type not listed above give the empty string.
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** The name of the registered network operator, or "" without a SIM or service. */
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm.getNetworkOperatorName();
            // null becomes "", so callers can show the result without checking it.
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
