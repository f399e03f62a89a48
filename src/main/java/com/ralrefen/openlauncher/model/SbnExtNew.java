/*
 * Wraps one or more status-bar notifications as a list row. A single-notification row turns into a
 * GROUP as soon as addSbn adds a second one, and getListSbnExtNew unfolds it again into one row
 * per notification. Title rows hold no notification, so each reader checks the list first and
 * falls back to null, 0 or an empty package name. Title, message, post time and small icon are all
 * read from the first notification in the list.
 */
package com.ralrefen.openlauncher.model;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

import app.resources2.AppContextHolder;
import common.Logger;

/**
 * One row of the notification lists: a notification, a package's group of notifications (newest
 * first), or a title row. The type's ordinal is the adapter's view type.
 */
public class SbnExtNew {
    public enum ITEM_TYPE {NOTIFICATION, GROUP, TITLE_GROUP, TITLE_OLD}

    private final ITEM_TYPE type;
    private final String packageName;
    private final ArrayList<StatusBarNotification> list = new ArrayList<>();

    public SbnExtNew(StatusBarNotification sbn) {
        this.type = ITEM_TYPE.NOTIFICATION;
        // A notification row has no package of its own; getPackageName reads it from the first
        // notification.
        this.packageName = null;
        list.add(sbn);
    }

    public SbnExtNew(ITEM_TYPE type) {
        this(type, null);
    }

    public SbnExtNew(ITEM_TYPE type, String packageName) {
        this.type = type;
        this.packageName = packageName;
    }

    /** A notification row that holds more than one notification is a GROUP. */
    public ITEM_TYPE getType() {
        // The stored type stays NOTIFICATION and only the answer follows the list size: a list of
        // 1 gives NOTIFICATION, a list of 3 gives GROUP.
        if (type == ITEM_TYPE.NOTIFICATION && list.size() > 1) {
            return ITEM_TYPE.GROUP;
        }
        return type;
    }

    public String getPackageName() {
        if (packageName != null) {
            return packageName;
        }
        return list.isEmpty() ? "" : list.get(0).getPackageName();
    }

    public void addSbn(StatusBarNotification sbn) {
        list.add(sbn);
    }

    public ArrayList<StatusBarNotification> getList() {
        return list;
    }

    /** Each held notification as its own row, in the same order. */
    public ArrayList<SbnExtNew> getListSbnExtNew() {
        ArrayList<SbnExtNew> rows = new ArrayList<>();
        for (StatusBarNotification sbn : list) {
            rows.add(new SbnExtNew(sbn));
        }
        return rows;
    }

    /** The post time of the first (newest) notification, 0 for title rows. */
    public long getPostTime() {
        return list.isEmpty() ? 0 : list.get(0).getPostTime();
    }

    /** The posting app's launcher icon. */
    public Drawable getIcon() {
        try {
            Context context = AppContextHolder.getContext();
            // For a title row without a package the lookup throws, and the result is null after a
            // warning in the log.
            return context.getPackageManager().getApplicationIcon(getPackageName());
        } catch (Exception e) {
            Logger.warn("SbnExtNew icon " + e.getMessage());
            return null;
        }
    }

    /** The notification's own small icon. */
    public Drawable getIconSmall() {
        if (list.isEmpty()) {
            return null;
        }
        try {
            // Any failure while loading the icon gives null, the same as a notification that has
            // no small icon.
            Icon icon = list.get(0).getNotification().getSmallIcon();
            return icon == null ? null : icon.loadDrawable(AppContextHolder.getContext());
        } catch (Exception e) {
            return null;
        }
    }

    public CharSequence getTitle() {
        return extra(Notification.EXTRA_TITLE);
    }

    public CharSequence getMsg() {
        return extra(Notification.EXTRA_TEXT);
    }

    private CharSequence extra(String key) {
        if (list.isEmpty()) {
            return null;
        }
        // For a GROUP this is the newest notification's title or text.
        Bundle extras = list.get(0).getNotification().extras;
        return extras == null ? null : extras.getCharSequence(key);
    }
}
