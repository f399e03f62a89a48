package com.ralrefen.openlauncher.model;

import common.AppUtils;

import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import java.util.ArrayList;

import app.resources2.AppContextHolder;

/**
 * One row of the widget chooser: a group of widget providers. The built-in groups (weather,
 * battery, photo) carry a fixed label; the others hold every provider of one package and take
 * that package's app label.
 */
public class WidgetChooseItem {
    private CharSequence label;
    private String searchName;
    private ComponentName provider;
    private final ArrayList<AppWidgetProviderInfo> list = new ArrayList<>();

    public WidgetChooseItem(String label) {
        this.label = label;
    }

    public WidgetChooseItem(AppWidgetProviderInfo info) {
        provider = info.provider;
        list.add(info);
    }

    public ComponentName getProvider() {
        return provider;
    }

    public void setProvider(ComponentName provider) {
        this.provider = provider;
    }

    public ArrayList<AppWidgetProviderInfo> getList() {
        return list;
    }

    /**
     * The fixed label, else the label of the provider's app, read once. When the package has no
     * readable label, the first provider's own label stands in.
     */
    public CharSequence getLabel() {
        if (label == null && provider != null) {
            PackageManager pm = AppContextHolder.getContext().getPackageManager();
            try {
                label = AppUtils.cleanLabel(pm.getApplicationLabel(pm.getApplicationInfo(provider.getPackageName(), 0)).toString());
            } catch (PackageManager.NameNotFoundException e) {
                label = list.isEmpty() ? provider.getPackageName() : list.get(0).loadLabel(pm);
            }
        }
        return label == null ? "" : label;
    }

    /** The label without accents, lower-cased and trimmed, as the chooser's search compares it. */
    public String getSearchName() {
        if (searchName == null) {
            searchName = AppUtils.normalize(getLabel().toString(), true, true);
        }
        return searchName;
    }
}
