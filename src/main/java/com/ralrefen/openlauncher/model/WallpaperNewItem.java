/*
 * Holds the settings of one saved wallpaper set as plain fields with getters and setters. Two
 * things are derived from them: the lock-screen image path, built from the id, and the home-screen
 * bitmap, built from homeStyle and the colours. Because the path depends on the id, setId also
 * changes where getLsPath points, so a set needs its stored id before its image is written.
 * homeBlur is only held here; getHomeBitmap does not read it.
 */
package com.ralrefen.openlauncher.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.io.Serializable;

import app.resources2.AppContextHolder;

/**
 * One saved wallpaper set: the lock-screen image in files/wallpaperNew/&lt;id&gt;/ls.jpg, the
 * header colour and typeface shown over it, and how the home screen is drawn (homeStyle 0 the
 * same image, 1 a plain colour, 2 a gradient). Id -1 marks the "add new" placeholder; a new set
 * gets its id from DatabaseHelper.insertWallpaper.
 */
public class WallpaperNewItem implements Serializable {
    private long id;
    private int status;
    private int lsStyle;
    private int headerColor;
    private int headerTypefacePosition;
    private int headerTypefaceInt;
    private int homeStyle;
    private boolean homeBlur;
    private int homeColor;
    private int homeGradientColor;

    public WallpaperNewItem(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** A WallpaperModel.Style ordinal. */
    public int getLsStyle() {
        return lsStyle;
    }

    public void setLsStyle(int lsStyle) {
        this.lsStyle = lsStyle;
    }

    public int getHeaderColor() {
        return headerColor;
    }

    public void setHeaderColor(int headerColor) {
        this.headerColor = headerColor;
    }

    /** A BaseTypeface.STYLE ordinal. */
    public int getHeaderTypefacePosition() {
        return headerTypefacePosition;
    }

    public void setHeaderTypefacePosition(int headerTypefacePosition) {
        this.headerTypefacePosition = headerTypefacePosition;
    }

    /** A Typeface style (Typeface.BOLD ...). */
    public int getHeaderTypefaceInt() {
        return headerTypefaceInt;
    }

    public void setHeaderTypefaceInt(int headerTypefaceInt) {
        this.headerTypefaceInt = headerTypefaceInt;
    }

    public int getHomeStyle() {
        return homeStyle;
    }

    public void setHomeStyle(int homeStyle) {
        this.homeStyle = homeStyle;
    }

    public boolean isHomeBlur() {
        return homeBlur;
    }

    public void setHomeBlur(boolean homeBlur) {
        this.homeBlur = homeBlur;
    }

    public int getHomeColor() {
        return homeColor;
    }

    public void setHomeColor(int homeColor) {
        this.homeColor = homeColor;
    }

    public int getHomeGradientColor() {
        return homeGradientColor;
    }

    public void setHomeGradientColor(int homeGradientColor) {
        this.homeGradientColor = homeGradientColor;
    }

    /** The lock-screen image file of this set. */
    public String getLsPath() {
        // For id 7 this is the app's files directory followed by /wallpaperNew/7/ls.jpg; the
        // placeholder id -1 gives /wallpaperNew/-1/ls.jpg.
        return AppContextHolder.getContext().getFilesDir().getPath() + "/wallpaperNew/" + id + "/ls.jpg";
    }

    /**
     * The home-screen image: homeStyle 0 decodes the lock-screen image (null if it is missing),
     * 1 is a screen-sized plain homeColor, 2 a top-to-bottom gradient from homeColor to
     * homeGradientColor.
     */
    public Bitmap getHomeBitmap(Context context) {
        // BitmapFactory.decodeFile gives null when the file is missing or cannot be decoded, so
        // callers must handle null for this style.
        if (homeStyle == 0) return BitmapFactory.decodeFile(getLsPath());
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        // ARGB_8888 takes four bytes per pixel, so a 1080 by 2400 screen needs about 10 MB, and a
        // new bitmap is made on every call.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (homeStyle == 1) {
            canvas.drawColor(homeColor);
        } else {
            Paint paint = new Paint();
            // The gradient runs from (0,0) to (0,height), so it is vertical; CLAMP keeps the end
            // colours beyond its two ends.
            paint.setShader(new LinearGradient(0, 0, 0, height, homeColor, homeGradientColor, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
        }
        return bitmap;
    }
}
