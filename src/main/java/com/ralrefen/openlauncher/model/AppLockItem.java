/*
 * Holds one app-lock row. The app and the suggestion label are fixed at construction, while
 * setStatus can flip the checked state as the user toggles the row.
 */
package com.ralrefen.openlauncher.model;

/**
 * A row of the app-lock list: the app, why it is suggested (empty when not), and whether it is
 * checked for locking.
 */
public class AppLockItem {
    private boolean status;
    private final App app;
    private final String label;

    public AppLockItem(boolean status, App app, String label) {
        this.status = status;
        this.app = app;
        this.label = label;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public App getApp() {
        return app;
    }

    public String getLabel() {
        return label;
    }
}
