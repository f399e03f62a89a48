/*
 * Describes one launcher item, with its identity, launch data and place in the grid, plus helpers
 * that turn an App into an item. toIntent gives the string by which the AppLockManager item store
 * finds an app. newAppItem uses that string to return the stored item when there is one, so the
 * same app does not get a second identity. A new item starts as a 1x1 APP on the Desktop, at page
 * 0 and cell 0,0, with id -1.
 */
package com.ralrefen.openlauncher.model;

import android.content.ComponentName;
import android.content.Intent;

import launcher.popup.AppLockManager;
import launcher.popup.AppPackageList;

/**
 * One launcher item: an app, shortcut, group, widget, action or clock widget (WGC), with its place
 * on a page. Items are kept in the item store of AppLockManager; a new item has id -1 until it is
 * stored. Two stored items are the same launcher item when their ids are equal.
 */
public class Item {
    public enum Type {APP, SHORTCUT, GROUP, WIDGET, ACTION, WGC}

    /**
     * -1 means the item is not stored yet; see newAppItem.
     */
    private Integer id = -1;
    private Type type = Type.APP;
    private String label = "";
    private String intent = "";
    private String packageName = "";
    private String className = "";
    /**
     * Cell column, row and page index; all start at 0.
     */
    private int x, y, page;
    private AppPackageList.ItemPosition itemPosition = AppPackageList.ItemPosition.Desktop;
    /** For WIDGET the app widget id, for WGC the ordinal of the clock widget kind. */
    public int intValue = -1;
    /**
     * Size in grid cells; 1x1 unless set.
     */
    public int spanX = 1;
    public int spanY = 1;

    public Item() {
    }

    public Item(Type type) {
        this.type = type;
    }

    /**
     * The item-store key of an app: the launch intent of its component, as an intent URI.
     */
    public static String toIntent(App app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(app.getPackageName(), app.getClassName()));
        // toUri(0) flattens the action, category and component into one string, so two App objects
        // with the same package and class give the same key.
        return intent.toUri(0);
    }

    /**
     * The app's item: the stored one when the item store has it (so its id matches the desktop
     * copy), otherwise a new, not yet stored 1x1 item.
     */
    public static Item newAppItem(App app) {
        Item stored = AppLockManager.getInstance().findItem(toIntent(app));
        // When the store knows the app, its item is returned with its existing id, place and size,
        // and none of the fields below are set.
        if (stored != null) return stored;
        Item item = new Item(Type.APP);
        item.packageName = app.getPackageName();
        item.className = app.getClassName();
        item.intent = toIntent(app);
        // A new item keeps id -1, so a caller must store it before it can be matched by id.
        item.label = app.getLabel();
        return item;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public AppPackageList.ItemPosition getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(AppPackageList.ItemPosition itemPosition) {
        this.itemPosition = itemPosition;
    }
}
