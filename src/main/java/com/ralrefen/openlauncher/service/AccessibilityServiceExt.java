package com.ralrefen.openlauncher.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import anim.OverlayWindows;

/**
 * The app's accessibility service. It is only used for global actions the control center needs
 * (its power button opens the power menu); instance is null while the user has not turned it on.
 * When it comes on, the help overlays that guided the user to the switch are taken away.
 */
public class AccessibilityServiceExt extends AccessibilityService {
    public static AccessibilityServiceExt instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        OverlayWindows.getInstance(this).removeViews();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    /**
     * Called by OverlayWindows.removeViews when it clears its help overlays. This service adds no
     * help window of its own, so there is nothing more to take away.
     */
    public void removeHelp() {
    }
}
