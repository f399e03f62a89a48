/*
 * Popup menu listener that keeps the AppIconView whose long press opened it.
 */
package app.launcher.view;

import launcher.popup.ItemPopup;

class ItemActionCallback extends ItemPopup.ItemMenuListener {
    final AppIconView appIcon;

    ItemActionCallback(AppIconView appIconView) {
        appIcon = appIconView;
    }
}
