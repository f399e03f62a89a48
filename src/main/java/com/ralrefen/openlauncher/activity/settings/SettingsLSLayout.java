/*
 * Edits the lock-screen header colour, header font style and lock-screen style of a wallpaper set
 * over a preview. onCreate picks one of three sources from the intent extras and seeds the fields
 * `headerColor`, `headerStyle` and `lsStyle` from it. The choice rows from WallpaperEditorBase
 * update those fields, and `showHeader` mirrors them on the preview clock. `save` branches on the
 * same source: it updates the saved set, downloads a new one on a background task through
 * `download`, or writes the header to AppSettings and redraws the overlay. `fill` copies the
 * fields onto a set in both set branches.
 */
package com.ralrefen.openlauncher.activity.settings;

import okhttp3.Request;
import okhttp3.Response;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.resources2.AppContextHolder;

import com.huyanh.base.dao.BaseTypeface;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.model.WallpaperDBItem;
import com.ralrefen.openlauncher.model.WallpaperNewItem;
import com.ralrefen.openlauncher.service.OverlayService;

import common.BackgroundTask;
import common.Logger;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.WallpaperModel;

/**
 * The lock-screen layout of a wallpaper set: the header (clock) colour and typeface and the
 * lock-screen style. Three ways in:
 * <ul>
 * <li>"data": a saved set; save stores it (delete removes its row and folder), both return OK +
 * "data";</li>
 * <li>"style" 1 with "url"/"urlSmall": an online image; save downloads it into a new set and
 * returns it as OK + "data";</li>
 * <li>"style" 0 or nothing (hub, lock screen): the header now in use; save applies it at once.</li>
 * </ul>
 */
public class SettingsLSLayout extends WallpaperEditorBase {
    /**
     * Parallel to STYLE_LABELS: the label at index i selects the typeface style at index i.
     */
    private static final int[] STYLES = {Typeface.NORMAL, Typeface.BOLD, Typeface.ITALIC, Typeface.BOLD_ITALIC};
    private static final int[] STYLE_LABELS = {R.string.themes_font_regular, R.string.themes_font_bold,
            R.string.themes_font_italic, R.string.themes_font_bold_italic};
    /**
     * Row index is stored as lsStyle as is, so the three labels cover values 0 to 2.
     */
    private static final int[] LS_STYLE_LABELS = {R.string.themes_ls_style_device, R.string.themes_ls_style_shuffle,
            R.string.themes_ls_style_single};

    private WallpaperNewItem item;
    /**
     * Only 1 is tested; any other value, or a missing extra, is treated as the current-header case
     * when no set is passed.
     */
    private int style = 0;
    private String url;
    private int headerColor = Color.WHITE;
    /**
     * Stays BOLD in the current-header case, because only the colour is read from AppSettings
     * there.
     */
    private int headerStyle = Typeface.BOLD;
    private int lsStyle = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEditorTitle(R.string.themes_title_ls_layout);
        // A non-null set takes precedence over "style" in both onCreate and save.
        item = (WallpaperNewItem) getIntent().getSerializableExtra("data");
        style = getIntent().getIntExtra("style", 0);
        url = getIntent().getStringExtra("url");

        if (item != null) {
            headerColor = item.getHeaderColor();
            headerStyle = item.getHeaderTypefaceInt();
            lsStyle = item.getLsStyle();
            preview.setImageBitmap(BitmapFactory.decodeFile(item.getLsPath()));
            addDeleteButton();
        } else if (style == 1) {
            com.bumptech.glide.Glide.with(this).load(getIntent().getStringExtra("urlSmall")).into(preview);
        } else {
            headerColor = AppSettings.getInstance().getTitleTextColor();
            preview.setImageBitmap(AppLauncher.getWallpaperBitmap(this));
        }
        // When the stored colour is not one of COLORS, indexOf gives -1 and the row starts with no
        // entry marked.
        addColorRow(R.string.themes_header_color, COLORS, indexOf(COLORS, headerColor), i -> {
            headerColor = COLORS[i];
            showHeader();
        });
        // With the BOLD default, indexOf gives 1, so "bold" starts marked.
        addTextRow(R.string.themes_header_font, STYLE_LABELS, indexOf(STYLES, headerStyle), i -> {
            headerStyle = STYLES[i];
            showHeader();
        });
        // The lock-screen style row is shown only when a set is being edited or created, because
        // the current-header branch of save never reads lsStyle.
        if (item != null || style == 1) {
            addTextRow(R.string.themes_ls_style, LS_STYLE_LABELS, lsStyle, i -> lsStyle = i);
        }
        // The texts are updated before the first showHeader, so the preview clock is filled before
        // it is tinted and styled.
        clock.updateTexts();
        showHeader();
    }

    private void showHeader() {
        clock.setTintColor(headerColor);
        // The typeface family is always SF_Pro; only the style (normal, bold, italic, bold italic)
        // varies.
        clock.setFontStyle(BaseTypeface.STYLE.SF_Pro.ordinal(), headerStyle);
    }

    private void fill(WallpaperNewItem target) {
        target.setHeaderColor(headerColor);
        // The family is fixed to SF_Pro here too, matching what showHeader previews.
        target.setHeaderTypefacePosition(BaseTypeface.STYLE.SF_Pro.ordinal());
        target.setHeaderTypefaceInt(headerStyle);
        target.setLsStyle(lsStyle);
    }

    @Override
    void save() {
        if (item != null) {
            fill(item);
            Application.getInstance().getDatabase().updateWallpaperItem(item);
            finishWith(item);
        } else if (style == 1 && url != null) {
            download();
        } else {
            AppSettings.getInstance().setHeaderColor(headerColor);
            AppSettings.getInstance().setHeaderTypeface(BaseTypeface.STYLE.SF_Pro.ordinal(), headerStyle);
            // The overlay is redrawn only while an OverlayService instance exists; otherwise the
            // settings are just stored.
            if (OverlayService.overlayService != null) {
                OverlayService.overlayService.drawNC(null);
            }
            Toast.makeText(this, R.string.themes_saved, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Fetches the large image, then stores a new set (home: the same image, blurred) with its
     * lock-screen file in wallpaperNew/&lt;id&gt;/ls.jpg.
     */
    private void download() {
        loading.setVisibility(View.VISIBLE);
        BackgroundTask.execute(() -> {
            WallpaperNewItem created = null;
            try (Response r = AppContextHolder.getInstance().getHttpClient()
                    .newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success response or an undecodable body both leave bitmap null, which
                // reaches the UI thread as a failure toast. The try-with-resources closes the
                // response either way.
                Bitmap bitmap = r.isSuccessful() ? BitmapFactory.decodeStream(r.body().byteStream()) : null;
                if (bitmap != null) {
                    // The new set's home side uses the same image, blurred, with black as both its
                    // colour and gradient colour.
                    created = new WallpaperNewItem(0L);
                    fill(created);
                    created.setHomeStyle(0);
                    created.setHomeBlur(true);
                    created.setHomeColor(Color.BLACK);
                    created.setHomeGradientColor(Color.BLACK);
                    Application.getInstance().getDatabase().insertWallpaper(created);
                    // The folder name uses the id read after insertWallpaper, so the file is
                    // written only once the row has been inserted.
                    AppLauncher.saveBitmap(bitmap, getFilesDir().getPath() + "/wallpaperNew/" + created.getId() + "/", "ls.jpg");
                }
            } catch (Exception e) {
                Logger.error("download wallpaper " + url, e);
            }
            // Copied into a final local because `created` is reassigned and so cannot be captured
            // by the lambda.
            WallpaperNewItem result = created;
            runOnUiThread(() -> {
                loading.setVisibility(View.GONE);
                if (result != null) {
                    finishWith(result);
                } else {
                    Toast.makeText(this, R.string.themes_load_failed, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    private void addDeleteButton() {
        // Selected -1 leaves the single "delete" entry unmarked; tapping it deletes at once,
        // without confirmation.
        addTextRow(R.string.themes_manage, new int[]{R.string.themes_delete}, -1, i -> {
            Application.getInstance().getDatabase().deleteWallpaper(
                    new WallpaperDBItem(item.getId(), item.getStatus(), WallpaperModel.Style.DEVICE, item.getLsPath()));
            // The deleted set is still returned as OK + "data", like a save.
            finishWith(item);
        });
    }

    private void finishWith(WallpaperNewItem result) {
        Intent data = new Intent();
        data.putExtra("data", result);
        setResult(RESULT_OK, data);
        finish();
    }
}
