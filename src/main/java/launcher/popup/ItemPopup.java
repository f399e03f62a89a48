/*
 * Builds and shows a long-press context menu for a launcher item (app, shortcut, group, widget,
 * action) as a PopupWindow placed next to the view that was pressed. show() tears down any earlier
 * popup, inflates the menu and wires a MenuAdapter whose callbacks rename, remove, uninstall,
 * hide, share or open app info for the item. It then picks a background from the row count and
 * works out a position from where the anchor sits: a slide-menu widget, a desktop or dock cell, or
 * any other view. The static fields anchorX, anchorY, anchorMode and anchorView carry that
 * position from show() and computeSide() to showPopup(), so showPopup() must run after them. On
 * the home screen a scaled touch preview of the icon plays first and the popup appears when it
 * ends; the dismiss listener records lastDismissTime, clears the static state, re-enables desktop
 * swipes and shrinks the preview back.
 */
package launcher.popup;

import common.AppPrefs;
import common.AppUtils;
import common.Logger;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.view.AppIconView;
import app.notification.ui.MenuAdapter;
import app.notification.ui.MenuListener;
import app.resources2.AppContextHolder;

import anim.GestureHelper;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.settings.SettingsActivity;
import com.ralrefen.openlauncher.model.Item;
import com.ralrefen.openlauncher.theme.IconPackManager;
import com.ralrefen.openlauncher.theme.ThemeBackground;
import com.ralrefen.openlauncher.theme.ThemeConfig;
import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;
import com.ralrefen.openlauncher.view.DockNew;
import com.ralrefen.openlauncher.widget.BlurView;
import com.ralrefen.openlauncher.widget.CellContainer;
import com.ralrefen.openlauncher.widget.SMChild;
import com.ralrefen.openlauncher.widget.WidgetContainer;
import com.huyanh.base.view.TextViewExt;

import dialog.GroupDialog;

public abstract class ItemPopup {
    /**
     * This is position state shared between show, computeSide and showPopup. anchorMode
     * selects how showPopup places the popup.
     */
    private static int anchorX, anchorY, anchorMode;
    /**
     * View the popup is shown against. While it is null, showPopup does nothing; show() sets it
     * and both dismissPopup and the dismiss listener clear it.
     */
    private static View anchorView;
    /**
     * Wall-clock milliseconds of the most recent dismissal, written only by the dismiss listener
     * in show(); it is public and static, so code outside this class can read it.
     */
    public static long lastDismissTime;
    /**
     * The one live popup. Because it is static, showing a new menu replaces the old one, and it is
     * set back to null on every dismissal.
     */
    public static PopupWindow popup;

    /**
     * Dismisses and forgets the current popup. Clearing anchorView as well means a showPopup call
     * still pending, for example from a preview animation that ends later, finds nothing to show.
     */
    public static void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
        anchorView = null;
    }

    // 0: fits as is, 2: shifted left, 1: pinned to the right edge
    private static int computeSide(int popupWidth, int margin) {
        if (anchorX + margin <= Application.getInstance().getOrientedScreenWidth()) {
            return 0;
        } else if (anchorX + popupWidth - margin >= 0) {
            anchorX = anchorX + popupWidth - margin;
            return 2;
        } else {
            // Reached only when anchorX + popupWidth - margin is negative. This case starts from
            // the full screen width rather than the oriented width.
            anchorX = (Application.getInstance().getScreenWidth() - margin);
            // Example with a width of 1080, a margin of 100, a horizontal padding of 20 and an
            // icon size of 150: 980 - 40 + 150 * 0.12 / 2 = 980 - 40 + 9 = 949.
            anchorX = (int) (anchorX - AppSettings.getInstance().getPaddingHorizontal() * 2 + AppSettings.getInstance().getIconSize() * (1 - 0.88f) / 2);
            return 1;
        }
    }


    /**
     * Shows the popup from the shared anchor state. A non-null view means a popup overlay is
     * raised on Home first, which is what happens after the touch preview animation; callers pass
     * null to show the popup with no overlay.
     */
    private static void showPopup(View view) {
        if (anchorView != null && popup != null) {
            if (view != null) {
                Home.instance.showPopupOverlay(null, new Runnable() {
                    @Override
                    public void run() {
                    }
                }, true);
            }

            // Mode 0 drops the popup straight under anchorView. Mode 1 places it at absolute
            // window coordinates from the top-left, and mode 2 drops it under anchorView shifted
            // by anchorX/anchorY. Any other value shows nothing; show() itself only ever sets 1 or
            // 2.
            switch (anchorMode) {

                case 0: {
                    popup.showAsDropDown(anchorView);
                    break;
                }
                case 1: {
                    popup.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, anchorX, anchorY);
                    break;
                }
                case 2: {
                    popup.showAsDropDown(anchorView, anchorX, anchorY);
                    break;
                }
            }
        }
    }


    /**
     * canRename only decides whether the popup takes focus. inHome switches on the home-screen
     * behaviour: the touch preview, the popup overlay, edit mode and the uninstall confirmation
     * dialog.
     */
    public static void show(Activity activity, View anchor, Item item, ItemMenuListener menuListener, boolean canRename, boolean inHome) {
        if (Home.instance != null) {
            // Closes Home's open overlays before the old popup is torn down.
            Home.instance.closeOverlays();
        }
        // This must come before the new PopupWindow is assigned, because the old popup's dismiss
        // listener sets the static popup field to null.
        dismissPopup();
        popup = new PopupWindow(activity);
        View popupView = activity.getLayoutInflater().inflate(R.layout.popup_item_menu, null);
        popup.setContentView(popupView);
        popup.setOutsideTouchable(true);
        if (canRename) popup.setFocusable(true);
        // A background drawable is set so the popup has one; the visible menu background is drawn
        // by the ThemeBackground view further down.
        popup.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView rvItems = popupView.findViewById(R.id.popup_item_menu_rv_items);
        rvItems.setLayoutManager(new WrapContentLinearLayoutManager(activity));
        // Applies the theme's padding for a custom icon pack. When blur is enabled, the later
        // setPadding call with a 12dp top replaces this padding.
        if (IconPackManager.get().customIconPack()) {
            ThemeConfig.Padding padding = IconPackManager.get().themeConfig.popup_touch.getPadding();
            rvItems.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
        }
        // Which rows appear is decided by MenuAdapter from the item and inHome. Every callback
        // below dismisses the popup, most of them first thing.
        MenuAdapter adapter = new MenuAdapter(activity, item, new MenuListener() {
            @Override
            public void onRename() {
                // Apps and shortcuts go to Home's item editor. Groups, widgets, actions and WGC
                // items get the rename dialog, whose callback stores the new label with Visible
                // status and refreshes the item on Home; any other type is only dismissed and
                // reported.
                if (item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) {
                    if (Home.instance != null) {
                        Home.instance.editItem(item);
                    }
                } else if (item.getType() == Item.Type.GROUP) {
                    GroupDialog.showRename(item, activity, name -> {
                        item.setLabel(name);
                        AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
                        if (Home.instance != null) {
                            Home.instance.refreshItem(item);
                        }
                    });
                } else if (item.getType() == Item.Type.WIDGET || item.getType() == Item.Type.ACTION || item.getType() == Item.Type.WGC) {
                    GroupDialog.showRename(item, activity, name -> {
                        item.setLabel(name);
                        AppLockManager.getInstance().updateItem(item, AppPackageList.ItemStatus.Visible.ordinal());
                        if (Home.instance != null) {
                            Home.instance.refreshItem(item);
                        }
                    });
                }

                // The popup closes and onItemEdited fires right away, before the user has
                // confirmed a name in the rename dialog, so listeners see the item before any new
                // label is applied.
                popup.dismiss();
                if (menuListener != null) {
                    menuListener.onItemEdited(item);
                }
            }

            @Override
            public void onEditHome() {
                // Edit mode is entered only for a home-screen menu; elsewhere this row just closes
                // the popup.
                if (inHome && Home.instance != null) Home.instance.enterEditMode();
                popup.dismiss();
            }

            @Override
            public void onEditWidget() {
                popup.dismiss();
                if (Home.instance != null) {
                    Home.instance.editWidget(item.intValue);
                }
            }

            @Override
            public void onRemove() {
                popup.dismiss();
                // Status becomes Delete before the views are removed; the app itself stays
                // installed.
                AppLockManager.getInstance().setItemStatus(item, AppPackageList.ItemStatus.Delete);
                if (Home.instance != null) {
                    // Matching is by item id, so every AppIconView with that id on the desktop
                    // pages and the dock is removed.
                    Home.instance.binding.desktop.removeItem(item);
                    // Only the desktop page currently shown has its cells refreshed.
                    Home.instance.binding.desktop.getCurrentPage().refreshCells(Home.instance.binding.desktop.getCurrentItem());
                    Home.instance.binding.desktop.updateLayout();


                    // Only the current dock page is scanned, and only AppIconView cells are
                    // compared by item id.
                    for (View v : Home.instance.binding.dock.getCurrentPage().getAllCells()) {

                        if (v instanceof AppIconView) {
                            Item cellItem = ((AppIconView) v).getItem();
                            if (item.getId().equals(cellItem.getId())) {
                                Home.instance.binding.dock.getCurrentPage().removeView(v);
                            }
                        }
                    }
                    Home.instance.binding.dock.updateLayout();

                }
            }

            @Override
            public void onUninstall() {
                try {
                    // Only an APP item with a package name goes to the system uninstaller.
                    // Shortcuts and actions are removed from the layout, widgets are deleted from
                    // their host, and groups fall through to the dismissal at the end.
                    if (item.getType() == Item.Type.APP && !TextUtils.isEmpty(item.getPackageName())) {
                        // On the home screen a dialog with uninstall, remove and cancel buttons is
                        // shown; elsewhere the uninstall request starts immediately.
                        if (inHome) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete_item, null);
                            builder.setView(dialogView);

                             // Dark mode swaps the icon background and turns the title and content
                             // text white.
                             if(AppSettings.getInstance().isDarkMode()){
                                 dialogView.findViewById(R.id.dialog_delete_item_rl_icon_app).setBackgroundResource(R.drawable.bg_item_gen_night);
                                 ((TextViewExt) dialogView.findViewById(R.id.dialog_delete_item_tv_title))
                                         .setTextColor(ContextCompat.getColor(activity,R.color.white));
                                 ((TextViewExt) dialogView.findViewById(R.id.dialog_delete_item_tv_content))
                                         .setTextColor(ContextCompat.getColor(activity,R.color.white));
                             }


                            AlertDialog dialog = builder.create();
                            // A transparent window background lets the inflated layout draw its
                            // own shape.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.show();

                            ((TextViewExt) dialogView.findViewById(R.id.dialog_delete_item_tv_title))
                                    .setText(activity.getString(R.string.confirm_app_uninstall_title).replace("xxxxxx",item.getLabel()));

                            dialogView.findViewById(R.id.dialog_delete_item_btn_uninstall).setOnClickListener(button -> {
                                try {
                                    // getApplicationInfo throws when the package is not installed;
                                    // that is caught and logged below and the dialog is still
                                    // closed.
                                    ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                                    // Apps carrying FLAG_SYSTEM are refused with a toast.
                                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                        Toast.makeText(activity, activity.getString(R.string.prevent_system_app_uninstall), Toast.LENGTH_SHORT).show();
                                    } else if (item.getPackageName().equals(activity.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                        Toast.makeText(activity, activity.getString(R.string.prevent_system_app_uninstall), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // ACTION_DELETE with a package: URI hands the uninstall to
                                        // the system. The result is not observed here, and this
                                        // path leaves the desktop and dock unchanged.
                                        Intent intent = new Intent(Intent.ACTION_DELETE);
                                        intent.setData(Uri.parse("package:" + item.getPackageName()));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(intent);
                                    }

                                } catch (Exception e) {
                                    Logger.error("ivDelete", e);
                                }
                                // The dialog closes whether the request was started, refused or
                                // threw.
                                dialog.dismiss();
                            });

                            // This button only marks the item Delete and removes its views from
                            // the desktop and the dock; the app stays installed.
                            dialogView.findViewById(R.id.dialog_delete_item_btn_delete_now).setOnClickListener(button -> {
                                AppLockManager.getInstance().setItemStatus(item, AppPackageList.ItemStatus.Delete);
                                if (Home.instance != null) {
                                    Home.instance.binding.desktop.removeItem(item);
                                    Home.instance.binding.desktop.getCurrentPage().refreshCells(Home.instance.binding.desktop.getCurrentItem());
                                    Home.instance.binding.desktop.updateLayout();


                                    for (View cell : Home.instance.binding.dock.getCurrentPage().getAllCells()) {

                                        if (cell instanceof AppIconView) {
                                            Item cellItem = ((AppIconView) cell).getItem();
                                            if (item.getId().equals(cellItem.getId())) {
                                                Home.instance.binding.dock.getCurrentPage().removeView(cell);
                                            }
                                        }
                                    }
                                    Home.instance.binding.dock.updateLayout();

                                }
                                dialog.dismiss();
                            });
                            // Cancel only closes the dialog; the popup is already gone, because
                            // the dismissal at the end of onUninstall runs right after
                            // dialog.show().
                            dialogView.findViewById(R.id.dialog_delete_item_btn_cancel).setOnClickListener(button -> dialog.dismiss());
                        } else {

                            // Outside the home screen the same system-app and own-package checks
                            // run without a dialog. A missing package throws into the outer catch,
                            // where it is logged.
                            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(item.getPackageName(), 0);
                            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                                Toast.makeText(activity, activity.getString(R.string.prevent_system_app_uninstall), Toast.LENGTH_SHORT).show();
                            } else if (item.getPackageName().equals(activity.getPackageName()) && !item.getClassName().equals(SettingsActivity.class.getName())) {
                                Toast.makeText(activity, activity.getString(R.string.prevent_system_app_uninstall), Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_DELETE);
                                intent.setData(Uri.parse("package:" + item.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                                // Once the uninstaller is launched, an open search page is closed
                                // and the app library refreshed.
                                if (Home.instance.binding.searchPage.getVisibility() == View.VISIBLE) {
                                    Home.instance.binding.searchPage.close();
                                }
                                Home.instance.binding.appLibrary.refresh();
                            }

                        }
                    } else if (item.getType() == Item.Type.SHORTCUT || item.getType() == Item.Type.ACTION) {
                        // Shortcuts and actions are never uninstalled from the system: a toast is
                        // shown, the item is removed from desktop and dock, and AppLockManager
                        // drops it with false as the second argument.
                        Toast.makeText(activity, R.string.uninstall, Toast.LENGTH_SHORT).show();
                        if (Home.instance != null) {
                            if (Home.instance.binding != null) {
                                Home.instance.binding.desktop.removeItem(item);
                                Home.instance.binding.desktop.updateLayout();
                            }

                            if (Home.instance.binding != null) {
                                Home.instance.binding.dock.removeItem(item);
                                Home.instance.binding.dock.updateLayout();
                            }
                        }
                        AppLockManager.getInstance().removeItem(item, false);
                        if (Home.instance.binding.searchPage.getVisibility() == View.VISIBLE) {
                            Home.instance.binding.searchPage.close();
                        }
                    } else if (item.getType() == Item.Type.WIDGET || item.getType() == Item.Type.WGC) {
                        // For widgets the parent decides the removal: a slide-menu child (SMChild)
                        // removes it from the slide menu, anything else from the desktop. Both
                        // paths then call deleteWidget with item.intValue.
                        Toast.makeText(activity, R.string.widget_deleted, Toast.LENGTH_SHORT).show();

                        if (Home.instance != null) {
                            if (anchor.getParent() instanceof SMChild) {
                                if (Home.instance.binding != null) {
                                    if (Home.instance.binding.slideMenu.getSmChild() != null) {
                                        Home.instance.binding.slideMenu.getSmChild().removeWidget(item);
                                    }
                                }


                                Home.instance.deleteWidget(item.intValue);
                            } else {
                                if (Home.instance.binding != null) {
                                    Home.instance.binding.desktop.removeWidget(item);
                                }

                                Home.instance.deleteWidget(item.intValue);
                            }
                        }
                        AppLockManager.getInstance().removeItem(item, false);
                    }

                } catch (Exception e) {
                    Logger.error("onClickUninstall", e);
                }
                // Runs after every branch, including after an exception. onUninstalled therefore
                // fires even while the confirmation dialog is still open or when nothing was
                // removed.
                popup.dismiss();
                if (menuListener != null) {
                    menuListener.onUninstalled();
                }
            }

            @Override
            public void onAppInfo() {
                // Only apps and shortcuts with a package name open the system app-details screen.
                // The resolveActivity check skips startActivity when no activity handles that
                // screen.
                if ((item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    }
                }
                popup.dismiss();
                if (menuListener != null) {
                    menuListener.onAppInfo();

                }
            }

            @Override
            public void onShare() {
                if ((item.getType() == Item.Type.APP || item.getType() == Item.Type.SHORTCUT) && !TextUtils.isEmpty(item.getPackageName())) {
                    // Shares a store page address built from the package name through
                    // AppUtils.share.
                    AppUtils.share(activity, "https://play.google.com/store/apps/details?id=" + item.getPackageName(), "", "Choosen Application");
                }
                popup.dismiss();
                if (menuListener != null) {
                    menuListener.onShare();
                }
            }

            @Override
            public void onClose() {
                popup.dismiss();
            }

            @Override
            public void onHide() {
                // Hiding changes no status here; it only forwards the item to
                // menuListener.onItemHidden.
                popup.dismiss();
                if (menuListener != null) {
                    menuListener.onItemHidden(item);
                }
            }

            @Override
            public void onAddToHome() {
                popup.dismiss();
                // Marks the item Visible and adds it to the desktop. The toast is shown even when
                // Home is absent and nothing was added.
                AppLockManager.getInstance().setItemStatus(item, AppPackageList.ItemStatus.Visible);
                if (Home.instance != null) {
                    if (Home.instance.binding != null) {
                        Home.instance.binding.desktop.addItem(item);
                    }
                }
                Toast.makeText(activity, R.string.added_to_action_dk_home_screen, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onHideApp() {
                // The popup closes before the confirmation dialog opens. The positive button sets
                // status Gone rather than Delete, removes the views as onRemove does, then reloads
                // AppManager, the app library and Home's app list in that order.
                popup.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.settings_general_appearance_item_hide_dialog_title);
                builder.setMessage(activity.getString(R.string.confirm_hide_item).replace("xxxxxx",item.getLabel()));
                // The negative button does nothing beyond the dialog's own dismissal.
                builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                });
                builder.setPositiveButton(R.string.delete, (dialog, which) -> {
                    AppLockManager.getInstance().setItemStatus(item, AppPackageList.ItemStatus.Gone);
                    if (Home.instance != null) {
                        Home.instance.binding.desktop.removeItem(item);
                        Home.instance.binding.desktop.getCurrentPage().refreshCells(Home.instance.binding.desktop.getCurrentItem());
                        Home.instance.binding.desktop.updateLayout();


                        for (View v : Home.instance.binding.dock.getCurrentPage().getAllCells()) {

                            if (v instanceof AppIconView) {
                                Item cellItem = ((AppIconView) v).getItem();
                                if (item.getId().equals(cellItem.getId())) {
                                    Home.instance.binding.dock.getCurrentPage().removeView(v);
                                }
                            }
                        }
                        Home.instance.binding.dock.updateLayout();

                        Toast.makeText(Home.instance, Home.instance.getString(R.string.toast_app_uninstalled).replace("xxxxxx", Home.instance.getString(R.string.app_name)), Toast.LENGTH_SHORT).show();

                        AppManager.getInstance(activity).reload();
                        if (Home.instance.binding != null) {
                            Home.instance.binding.appLibrary.reload(false);
                        }

                        Home.instance.reloadApps();
                    }

                });
                // Cancelable, so back or an outside tap closes the dialog with no change.
                builder.setCancelable(true);
                builder.create().show();
            }
        }, inHome);

        rvItems.setAdapter(adapter);

        final ThemeBackground bg = popupView.findViewById(R.id.popup_item_menu_bg);

        // With blur on, a theme whose background_style is 0 gets a stock drawable sized by row
        // count: 5 rows give popup_6, 11 give popup_12, and 20 fall to the default popup_18. Other
        // themes draw the theme background for that count.
        if (AppSettings.getInstance().isBlurPopupEnabled()) {
            // The blur overlay colour is set only outside the home screen.
            if (!inHome) {
                BlurView blurView = popupView.findViewById(R.id.blur);
                blurView.setOverlayColor(ContextCompat.getColor(activity, R.color.color_15_black_white));
            }
            if (IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()).background_style == 0) {
                switch (adapter.getItemCount()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        bg.setBackgroundResource(R.drawable.popup_3);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        bg.setBackgroundResource(R.drawable.popup_6);
                        break;
                    case 7:
                    case 8:
                        bg.setBackgroundResource(R.drawable.popup_8);
                        break;
                    case 9:
                    case 10:
                        bg.setBackgroundResource(R.drawable.popup_10);
                        break;
                    case 11:
                    case 12:
                        bg.setBackgroundResource(R.drawable.popup_12);
                        break;
                    case 13:
                    case 14:
                        bg.setBackgroundResource(R.drawable.popup_14);
                        break;
                    case 15:
                    case 16:
                        bg.setBackgroundResource(R.drawable.popup_16);
                        break;
                    default:
                        bg.setBackgroundResource(R.drawable.popup_18);
                        break;
                }
            } else {
                bg.setBg(IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()));
            }

            BlurView blurView = popupView.findViewById(R.id.blur);
            // The 34dp corner radius and the 12dp top padding apply to every blurred popup,
            // whichever background was chosen.
            blurView.setRoundedCornersRadius(AppUtils.dpToPx(activity, 34));
            rvItems.setPadding(0, AppUtils.dpToPx(activity, 12), 0, 0);
        } else {
            // Without blur, the theme always supplies the background for the row count.
            bg.setBg(IconPackManager.get().themeConfig.popup_touch.getBackground(adapter.getItemCount()));
        }

        // The adapter's height estimate decides below whether the popup fits under the anchor or
        // flips above it.
        int height = adapter.getPopupHeight();
        try {
            // Three placements follow: a widget in the slide menu, a cell on the desktop or dock,
            // and any other view. For a non-widget item inside SMChild, no anchor is set;
            // anchorView stays null from dismissPopup, so showPopup shows nothing.
            if (anchor.getParent() instanceof SMChild) {
                if (item.getType() == Item.Type.WIDGET || item.getType() == Item.Type.WGC) {
                    // The cast expects a WidgetContainer anchor. A ClassCastException lands in the
                    // outer catch, which logs it, and no popup is shown.
                    WidgetContainer widgetContainer = (WidgetContainer) anchor;

                    int[] location = new int[2];
                    widgetContainer.getLocationOnScreen(location);

                    // anchorX starts at the anchor's screen x plus the horizontal padding;
                    // computeSide then may move it.
                    anchorX = location[0] + AppSettings.getInstance().getPaddingHorizontal();

                    int side = computeSide(widgetContainer.getWidgetViewWidth(), activity.getResources().getDimensionPixelSize(R.dimen._50sdp));

                    // The first choice is just under the widget: bottom edge minus bottom padding
                    // plus a 6dp gap. Example at 3x density (6dp = 18px), top 1500, height 300,
                    // bottom padding 20, popup height 600, slide menu 2000 high: y = 1798, and
                    // 1798 + 600 > 2000 flips it. The flipped y is 1500 - 600 + top padding 20 =
                    // 920, and anchorY becomes 920 - 18 = 902.
                    int y = anchor.getHeight() + location[1] - widgetContainer.getPaddingBottom() + AppUtils.dpToPx(anchor.getContext(), 6);
                    if (y + height > Home.instance.binding.slideMenu.getHeight()) {
                        y = location[1] - height + widgetContainer.getPaddingTop();
                        anchorY = y - AppUtils.dpToPx(anchor.getContext(), 6);

                        // The flipped placement uses the Disapear styles and the placement below
                        // uses the Appear styles, with the variant matching computeSide's 0, 1 or
                        // 2; unknown values use the right-hand style.
                        switch (side) {
                            case 1:
                            default: {
                                popup.setAnimationStyle(R.style.PopupAnimationDisapearRight);
                                break;
                            }
                            case 2: {
                                popup.setAnimationStyle(R.style.PopupAnimationDisapearLeft);
                                break;
                            }
                            case 0: {
                                popup.setAnimationStyle(R.style.PopupAnimationDisapearCenter);
                                break;
                            }
                        }
                    } else {
                        anchorY = y;
                        switch (side) {
                            case 1:
                            default: {
                                popup.setAnimationStyle(R.style.PopupAnimationAppearRight);
                                break;
                            }
                            case 2: {
                                popup.setAnimationStyle(R.style.PopupAnimationAppearLeft);
                                break;
                            }
                            case 0: {
                                popup.setAnimationStyle(R.style.PopupAnimationAppearCenter);
                                break;
                            }
                        }
                    }
                    // Mode 1 means absolute coordinates in the slide menu's window.
                    anchorMode = 1;
                    anchorView = Home.instance.binding.slideMenu;

                }

            } else if (anchor.getParent() instanceof CellContainer) {
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);

                anchorX = location[0] + AppSettings.getInstance().getPaddingHorizontal();

                int side;
                int y = location[1] + anchor.getHeight();

                // Widgets and icons are offset by the same fraction of their own size. Icon
                // example with x 300, padding 20, icon 150: anchorX = 320 - 9 = 311, and
                // computeSide is given a width of 150 * 1.12 = 168.
                if (anchor instanceof WidgetContainer) {
                    WidgetContainer widgetContainer = (WidgetContainer) anchor;
                    anchorX = (int) (anchorX - widgetContainer.getWidgetViewWidth() * (1 - 0.88f) / 2);
                    side = computeSide((int) (widgetContainer.getWidgetViewWidth() * (2 - 0.88f)), activity.getResources().getDimensionPixelSize(R.dimen._50sdp));
                    y = (int) (y - widgetContainer.getPaddingBottom() + widgetContainer.getWidgetViewHeight() * (1 - 0.88f) / 2);
                } else {
                    anchorX = (int) (anchorX - AppSettings.getInstance().getIconSize() * (1 - 0.88f) / 2);
                    side = computeSide((int) (AppSettings.getInstance().getIconSize() * (2 - 0.88f)), activity.getResources().getDimensionPixelSize(R.dimen._50sdp));
                    // For an icon, y is the cell's bottom minus the item's top and bottom padding
                    // plus the same 9px-style fraction of the icon size.
                    y = (int) ((y - AppSettings.getInstance().getItemPaddingTop() - AppSettings.getInstance().getItemPaddingBottom()) + AppSettings.getInstance().getIconSize() * (1 - 0.88f) / 2);

                }

                // The 6dp gap is added before the fit test. Here the test uses >= against
                // desktopContainer's height, while the slide-menu case uses >.
                y = y + AppUtils.dpToPx(anchor.getContext(), 6);
                if (y + height >= Home.instance.binding.desktopContainer.getHeight()) {
                    // Flipped: start from the anchor's top minus the popup height, then shift by
                    // the top padding and the size fraction before the 6dp gap is taken off.
                    y = location[1] - height;

                    if (anchor instanceof WidgetContainer) {
                        WidgetContainer widgetContainer = (WidgetContainer) anchor;
                        y = (int) (y + widgetContainer.getPaddingTop() - widgetContainer.getWidgetViewHeight() * (1 - 0.88f) / 2);
                    } else {
                        y = (int) (y + AppSettings.getInstance().getItemPaddingTop() - AppSettings.getInstance().getIconSize() * (1 - 0.88f) / 2);
                    }

                    anchorY = y - AppUtils.dpToPx(anchor.getContext(), 6);

                    switch (side) {
                        case 1:
                        default: {
                            popup.setAnimationStyle(R.style.PopupAnimationDisapearRight);
                            break;
                        }
                        case 2: {
                            popup.setAnimationStyle(R.style.PopupAnimationDisapearLeft);
                            break;
                        }
                        case 0: {
                            popup.setAnimationStyle(R.style.PopupAnimationDisapearCenter);
                            break;
                        }
                    }
                    // no enough space bottom
                } else {
                    anchorY = y;

                    switch (side) {
                        case 1:
                        default: {
                            popup.setAnimationStyle(R.style.PopupAnimationAppearRight);
                            break;
                        }
                        case 2: {
                            popup.setAnimationStyle(R.style.PopupAnimationAppearLeft);
                            break;
                        }
                        case 0: {
                            popup.setAnimationStyle(R.style.PopupAnimationAppearCenter);
                            break;
                        }
                    }

                }

                anchorMode = 1;
                // Desktop and dock cells both position against desktopContainer in absolute mode.
                anchorView = Home.instance.binding.desktopContainer;
            } else {
                // Any other anchor uses mode 2 with no x offset. Example with a screen 2400 high,
                // a navigation bar of 120, an anchor at y 1900 that is 200 high and a popup of
                // 400: 2500 > 2280, so anchorY = -600 and the popup sits above the anchor.
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                anchorMode = 2;
                anchorView = anchor;
                anchorX = 0;
                if (location[1] + anchor.getHeight() + height <= AppContextHolder.getInstance().getScreenHeight() - AppPrefs.getInstance().getNavigationBarHeight())
                    anchorY = 0;
                else anchorY = -anchor.getHeight() - height;
            }

            // Without a Home instance showPopup is never called, so no popup appears. Desktop
            // swiping stays off until the dismiss listener turns it back on.
            if (Home.instance != null) {
                if (Home.instance.binding != null) {
                    Home.instance.binding.desktop.setSwipeEnable(false);
                }

                // Outside the home screen the popup is shown straight away with no overlay and no
                // preview.
                if (inHome) {
                    try {
                        if (anchor instanceof AppIconView) {
                            AppIconView appItemView = (AppIconView) anchor;
                            // The touch preview takes the anchor's AppIconView and is placed over
                            // it. It scales to 1.12 over 400 ms, and the popup is revealed only
                            // when that animation ends.
                            Home.instance.binding.touchPreview.setTouching(true);
                            Home.instance.binding.touchPreview.setAppItemView(appItemView);

                            // A cell whose grandparent is DockNew is offset by the dock's
                            // position; other cells by the desktop's x and desktopContainer's y.
                            if (anchor.getParent().getParent() instanceof DockNew) {
                                Home.instance.binding.touchPreview.setX(anchor.getX() + AppIconView.iconOffsetX + Home.instance.binding.dock.getX());
                                // In RTL layouts the vertical position uses a fixed 5sdp offset
                                // instead of AppIconView.iconOffsetY.
                                if(activity.getResources().getBoolean(R.bool.is_rtl)){
                                    Home.instance.binding.touchPreview.setY(anchor.getY() + Home.instance.binding.desktopContainer.getY() + Home.instance.binding.dock.getY()+activity.getResources().getDimensionPixelSize(R.dimen._5sdp));
                                } else{
                                    Home.instance.binding.touchPreview.setY(anchor.getY() + AppIconView.iconOffsetY + Home.instance.binding.desktopContainer.getY() + Home.instance.binding.dock.getY());
                                }
                            } else {
                                Home.instance.binding.touchPreview.setX(anchor.getX() + AppIconView.iconOffsetX + Home.instance.binding.desktop.getX());
                                Home.instance.binding.touchPreview.setY(anchor.getY() + AppIconView.iconOffsetY + Home.instance.binding.desktopContainer.getY());
                            }

                            // Alpha is reset to 1 because the dismiss path fades the preview to 0.
                            Home.instance.binding.touchPreview.setAlpha(1f);
                            Home.instance.binding.touchPreview.setVisibility(View.VISIBLE);

                            // The anchor is hidden when the animation starts, so only the preview
                            // shows. The dismiss listener makes the anchor visible again after the
                            // preview shrinks back.
                            Home.instance.binding.touchPreview.animate().scaleX(1.12f).scaleY(1.12f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // The non-null anchor makes showPopup raise the popup overlay
                                    // before showing.
                                    showPopup(anchor);
                                }

                                @Override
                                public void onAnimationStart(Animator animation) {
                                    super.onAnimationStart(animation);
                                    anchor.setVisibility(View.GONE);
                                }
                            }).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                private boolean started = false;

                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    // From 200 ms on, the started flag limits the vibration to one
                                    // per press, and every later frame passes the remaining time;
                                    // for example, at 300 ms of 400 the remaining time is 100.
                                    if (animation.getCurrentPlayTime() >= 200) {
                                        if (started == false) {
                                            started = true;
                                            AppUtils.vibrate(activity);
                                        }
                                        Home.instance.binding.touchPreview.setRemainingMs(animation.getDuration() - animation.getCurrentPlayTime());
                                    }
                                }
                            }).start();
                        } else if (anchor instanceof WidgetContainer) {
                            // Slide-menu widgets skip the preview and show at once without the
                            // overlay.
                            if (anchor.getParent() instanceof SMChild) {
                                showPopup(null);
                            } else {
                                try {
                                    WidgetContainer widget = (WidgetContainer) anchor;
                                    // Desktop widgets use a snapshot as the preview. This listener
                                    // vibrates once but passes no remaining time to the preview.
                                    Home.instance.binding.touchPreview.setIcon(widget.getSnapshot());
                                    Home.instance.binding.touchPreview.setX(anchor.getX() + Home.instance.binding.desktop.getX() + widget.getPaddingLeft());
                                    Home.instance.binding.touchPreview.setY(anchor.getY() + Home.instance.binding.desktopContainer.getY() + widget.getPaddingTop());
                                    Home.instance.binding.touchPreview.setAlpha(1f);
                                    Home.instance.binding.touchPreview.setVisibility(View.VISIBLE);

                                    Home.instance.binding.touchPreview.animate().scaleX(1.12f).scaleY(1.12f).setDuration(400).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            showPopup(anchor);
                                        }

                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            super.onAnimationStart(animation);
                                            anchor.setVisibility(View.GONE);
                                        }
                                    }).setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                        private boolean started = false;

                                        @Override
                                        public void onAnimationUpdate(ValueAnimator animation) {
                                            if (animation.getCurrentPlayTime() >= 200) {
                                                if (started == false) {
                                                    started = true;
                                                    AppUtils.vibrate(activity);
                                                }
                                            }
                                        }
                                    }).start();
                                } catch (Throwable e) {
                                    // If the preview setup fails, the preview is cleared and
                                    // hidden and the popup is shown without the overlay.
                                    Logger.error("show widgetivTmp", e);
                                    Home.instance.binding.touchPreview.reset();
                                    Home.instance.binding.touchPreview.setVisibility(View.GONE);
                                    showPopup(null);
                                }
                            }

                        } else {
                            showPopup(null);
                        }
                    } catch (Exception e) {
                        // Any failure in the preview setup still shows the popup, without the
                        // overlay.
                        Logger.info("hiện icTmp " + e.getMessage());
                        showPopup(null);
                    }
                } else {
                    showPopup(null);
                }
            }

        } catch (Exception e) {
            // A failure while positioning is only logged; the popup may not appear, but the
            // dismiss listener below is still attached.
            Logger.error("show popup window", e);
        }


        // The listener is attached after showing; it still handles any later dismissal, whether
        // from an outside touch, a menu callback or dismissPopup.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lastDismissTime = System.currentTimeMillis();
                // Clearing the static field here is what lets dismissPopup and a new show() start
                // from a clean state.
                if (popup != null) {
                    popup = null;
                }
                anchorView = null;

                if (Home.instance != null) {
                    if (Home.instance.binding != null) {
                        Home.instance.binding.desktop.setSwipeEnable(true);
                    }

                    // On the home screen the overlay is hidden and a visible preview shrinks back
                    // to scale 1 over GestureHelper.animDuration. After that the real anchor is
                    // shown again and the preview fades out, then is hidden and reset.
                    if (inHome) {
                        Home.instance.hidePopupOverlay(null,null);
                        if (Home.instance.binding.touchPreview.getVisibility() == View.VISIBLE) {
                            // setUpdateListener(null) drops the update listener set at show time,
                            // which the view's animator would otherwise keep, so no vibration or
                            // remaining-time update fires during the shrink.
                            Home.instance.binding.touchPreview.animate().scaleX(1f).scaleY(1f).setDuration(GestureHelper.animDuration).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    anchor.setVisibility(View.VISIBLE);
                                    Home.instance.binding.touchPreview.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            Home.instance.binding.touchPreview.setVisibility(View.GONE);
                                            Home.instance.binding.touchPreview.reset();
                                        }
                                    }).start();

                                }
                            }).setUpdateListener(null).start();
                        }
                    }
                }
            }
        });
    }


    /**
     * Hooks with empty defaults, so a caller overrides only what it needs. show() calls
     * onItemEdited when rename is chosen, before any name is confirmed, and calls onUninstalled
     * after every uninstall or remove attempt, even a failed one.
     */
    public abstract static class ItemMenuListener {

        public void onAppInfo() {
        }

        public void onItemEdited(Item item) {
        }

        public void onItemHidden(Item item) {
        }

        public void onUninstalled() {
        }

        public void onShare() {
        }
    }
}
