/*
 * Holds lists of promoted apps and tools plus referral links, read from a JSON asset with Gson.
 * load opens the asset and maps it onto this class by field name. When the file is missing,
 * unreadable or empty, it falls back to an empty config, so callers always get an object. The
 * getters replace null values with empty ones so callers can iterate without checks, and
 * initMoreApps refreshes the two lists from a new load.
 */
package com.huyanh.base.dao;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import common.Logger;

/**
 * The remote config: the promoted apps and tools and the referral links. It is parsed with Gson
 * from base_config.json, which the config server's stand-in in stubs/assets provides.
 */
public class BaseConfig {
    static final String FILE = "base_config.json";

    /**
     * The field names are the JSON keys Gson matches, so renaming a field stops it from being
     * filled.
     */
    private List<more_apps> more_apps = new ArrayList<>();
    private List<more_apps> more_tool = new ArrayList<>();
    private referer_link referer_link = new referer_link();

    public static BaseConfig load(Context context) {
        // try-with-resources closes the asset stream whether or not parsing succeeds.
        try (Reader reader = new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8)) {
            BaseConfig config = new Gson().fromJson(reader, BaseConfig.class);
            // fromJson returns null for an empty file, which falls through to the default below.
            if (config != null) return config;
        } catch (Exception e) {
            Logger.error("load base config", e);
        }
        return new BaseConfig();
    }

    /** Reads the promoted apps and tools again. */
    public void initMoreApps(Context context) {
        BaseConfig fresh = load(context);
        // Only the two lists are replaced; referer_link keeps the value it had before.
        more_apps = fresh.getMore_apps();
        more_tool = fresh.getMore_tool();
    }

    public List<more_apps> getMore_apps() {
        // Gson sets fields directly, so a JSON null replaces the initial empty list; this puts an
        // empty list back.
        if (more_apps == null) more_apps = new ArrayList<>();
        return more_apps;
    }

    public List<more_apps> getMore_tool() {
        if (more_tool == null) more_tool = new ArrayList<>();
        return more_tool;
    }

    public referer_link getReferer_link() {
        if (referer_link == null) referer_link = new referer_link();
        return referer_link;
    }

    public static class referer_link {
        private List<String> banner = new ArrayList<>();
        /**
         * No default here: getWallpaper returns null when the JSON has no wallpaper entry.
         */
        private more_apps wallpaper;

        public List<String> getBanner() {
            if (banner == null) banner = new ArrayList<>();
            return banner;
        }

        public more_apps getWallpaper() {
            return wallpaper;
        }
    }

    public static class more_apps implements Serializable {
        private String icon;
        private String title;
        private String description;
        private String packagename;
        private String button_name;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getPackagename() {
            return packagename;
        }

        public String getButton_name() {
            return button_name;
        }
    }

    public static class ig_games implements Serializable {
        private String icon;
        private String title;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }
    }
}
