/*
 * Callbacks for the item menu; MenuAdapter calls exactly one per tapped row, and both the
 * uninstall and delete rows reach onUninstall.
 */
package app.notification.ui;

/**
 * The actions of the item menu's rows (ItemPopup implements them).
 */
public interface MenuListener {
    void onRename();

    void onEditHome();

    void onEditWidget();

    void onRemove();

    void onUninstall();

    void onAppInfo();

    void onShare();

    void onClose();

    void onHide();

    void onAddToHome();

    void onHideApp();
}
