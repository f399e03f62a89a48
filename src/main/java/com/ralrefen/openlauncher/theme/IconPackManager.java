package com.ralrefen.openlauncher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.resources2.AppContextHolder;
import common.BackgroundTask;
import common.Logger;
import launcher.popup.AppSettings;

/**
 * The icon pack named by AppSettings.getIconPack() (none when empty or this app's own package):
 * its app icons (appfilter.xml: item component/drawable, iconback, scale), its drawables by name
 * and its theme config (assets/theme_config.json, read over the defaults of ThemeConfig).
 */
public class IconPackManager {
    private static final String THEME_CONFIG = "theme_config.json";
    private static IconPackManager instance;

    public ThemeConfig themeConfig = new ThemeConfig();

    private final String packageName;
    private Resources packResources;
    private Map<String, String> iconMap;
    private final List<String> backs = new ArrayList<>();
    private float scale = 1f;

    private IconPackManager(String packageName) {
        this.packageName = packageName;
    }

    /** The current manager; built (theme config loaded, icon map lazy) on first use. */
    public static synchronized IconPackManager get() {
        if (instance == null) init(true, false, false);
        return instance;
    }

    /**
     * Drops the current pack, so the next get() or init() reads AppSettings again. clearIcons also
     * drops the parsed icon map and drawables at once rather than leaving them to the collector,
     * and the cached app icons (files/iconCache), so the apps draw their icons anew.
     */
    public static synchronized void release(boolean clearIcons) {
        File[] cached = clearIcons ? new File(AppContextHolder.getContext().getFilesDir(), "iconCache").listFiles() : null;
        if (cached != null) {
            for (File file : cached) file.delete();
        }
        if (instance != null && clearIcons) {
            if (instance.iconMap != null) instance.iconMap.clear();
            instance.backs.clear();
            instance.packResources = null;
        }
        instance = null;
    }

    /**
     * Builds the manager for the pack in AppSettings. loadThemeConfig reads the pack's theme
     * config (else the defaults stay); loadIconMap parses appfilter.xml now instead of on the
     * first icon; async does that loading on a background task.
     */
    public static synchronized void init(boolean loadThemeConfig, boolean loadIconMap, boolean async) {
        String pkg = AppSettings.getInstance().getIconPack();
        Context context = AppContextHolder.getContext();
        IconPackManager manager = new IconPackManager(TextUtils.isEmpty(pkg) || pkg.equals(context.getPackageName()) ? "" : pkg);
        if (!manager.packageName.isEmpty()) {
            try {
                manager.packResources = context.getPackageManager().getResourcesForApplication(manager.packageName);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.warn("icon pack not installed: " + manager.packageName);
            }
        }
        instance = manager;
        if (manager.packResources == null) return;
        Runnable load = () -> {
            if (loadThemeConfig) manager.loadThemeConfig();
            if (loadIconMap) manager.loadIconMap();
        };
        if (async) BackgroundTask.execute(load);
        else load.run();
    }

    /** True when an installed icon pack is in use. */
    public boolean customIconPack() {
        return packResources != null;
    }

    /**
     * The pack's icon for app, or null when the pack has none: App then takes its built-in or
     * system icon, and its cached icon is drawn on the pack's back (App.getIconApp).
     */
    public Drawable getIcon(App app) {
        loadIconMap();
        return getPackDrawable(iconMap.get(new ComponentName(app.getPackageName(), app.getClassName()).flattenToString()));
    }

    /** icon scaled by the pack's scale and drawn over back; icon itself when back is null. */
    public Drawable getIcon(Drawable icon, Drawable back) {
        if (back == null) return icon;
        int w = Math.max(back.getIntrinsicWidth(), 1);
        int h = Math.max(back.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        back.setBounds(0, 0, w, h);
        back.draw(canvas);
        int iw = (int) (w * scale), ih = (int) (h * scale);
        icon.setBounds((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
        icon.draw(canvas);
        return new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
    }

    /**
     * One of the pack's iconback images, picked by the item's package; null when it has none or
     * backs are off (ThemeSettings.isUsingBack: only while a pack is applied through the app).
     */
    public Drawable getBack(Item item) {
        loadIconMap();
        if (!ThemeSettings.get().isUsingBack() || backs.isEmpty()) return null;
        return getPackDrawable(backs.get(Math.abs(item.getPackageName().hashCode()) % backs.size()));
    }

    /** The pack's asset of that key (a "theme_data:" photo), or null. */
    public Bitmap getBitmap(String key) {
        if (packResources == null) return null;
        try (InputStream in = packResources.getAssets().open(key)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.warn("theme bitmap not found: " + key);
            return null;
        }
    }

    /** The pack's drawable of that name, or null without a pack or such a drawable. */
    Drawable getPackDrawable(String name) {
        if (packResources == null || TextUtils.isEmpty(name)) return null;
        int id = packResources.getIdentifier(name, "drawable", packageName);
        if (id == 0) return null;
        try {
            return packResources.getDrawable(id, null);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private void loadThemeConfig() {
        try (InputStream in = packResources.getAssets().open(THEME_CONFIG)) {
            ThemeConfig config = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), ThemeConfig.class);
            if (config != null) themeConfig = config;
        } catch (Exception e) {
            Logger.info("no theme config in " + packageName + ", using the default theme");
        }
    }

    private synchronized void loadIconMap() {
        if (iconMap != null) return;
        iconMap = new HashMap<>();
        if (packResources == null) return;
        try {
            XmlPullParser parser;
            int id = packResources.getIdentifier("appfilter", "xml", packageName);
            InputStream stream = null;
            if (id != 0) {
                parser = packResources.getXml(id);
            } else {
                stream = packResources.getAssets().open("appfilter.xml");
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(stream, "UTF-8");
            }
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                switch (parser.getName()) {
                    case "item":
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        // "ComponentInfo{pkg/cls}"
                        if (component != null && drawable != null && component.startsWith("ComponentInfo{")) {
                            ComponentName cn = ComponentName.unflattenFromString(component.substring(14, component.length() - 1));
                            if (cn != null) iconMap.put(cn.flattenToString(), drawable);
                        }
                        break;
                    case "iconback":
                        for (int i = 0; i < parser.getAttributeCount(); i++) backs.add(parser.getAttributeValue(i));
                        break;
                    case "scale":
                        scale = Float.parseFloat(parser.getAttributeValue(null, "factor"));
                        break;
                }
            }
            if (stream != null) stream.close();
        } catch (Exception e) {
            Logger.warn("no appfilter in " + packageName);
        }
    }
}
