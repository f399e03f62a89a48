/*
 * Custom-drawn launcher icon that paints an app drawable centred in its width with a one-line
 * label near the bottom. Text style, icon size and item height come from AppSettings and are read
 * once, when the view is built. onDraw recomputes the shared static icon offsets and then draws
 * the label before the icon. A click opens the bound app, and a long press opens the item popup,
 * but only when an Item has been attached. Builder makes an icon tied to a new app Item placed at
 * a grid cell.
 */
package app.launcher.view;

import common.AppUtils;
import common.Logger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.model.App;
import com.ralrefen.openlauncher.model.Item;
import com.huyanh.base.dao.BaseTypeface;

import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import launcher.popup.ItemPopup;

@SuppressWarnings({
        "unused",
})

public class AppIconView extends View implements Drawable.Callback {
    // Static, so every icon shares these offsets; each onDraw overwrites them with its own view's
    // values.
    public static float iconOffsetY;
    public static float iconOffsetX;
    private Drawable icon;
    private float iconSize;
    private Item item;
    private String label;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private boolean showLabel = true;

    public AppIconView(Context context) {
        this(context, null);
    }

    public AppIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Settings are read once here, so later changes to label or icon size reach only views
        // created afterwards.
        textPaint.setTextSize(AppSettings.getInstance().getLabelTextSize());
        textPaint.setColor(AppSettings.getInstance().getLabelColor());
        textPaint.setTypeface(BaseTypeface.getMedium());
        textPaint.setLetterSpacing(Application.getInstance().getLabelLetterSpacing());

        iconSize = AppSettings.getInstance().getIconSize();

        // Opens the item popup only when an Item is attached and Home.instance exists; the long
        // press is then consumed, so releasing the finger does not also click. Otherwise returning
        // false reports it as not consumed.
        setOnLongClickListener(view -> {
            if (getItem() != null && Home.instance != null) {
                ItemPopup.show(Home.instance, AppIconView.this, getItem(), new ItemActionCallback(AppIconView.this), true, false);
                return true;
            }
            return false;
        });
    }

    // The label is drawn first, so the icon is painted over it wherever the two overlap.
    private void drawContent(Canvas canvas) {
        drawLabel(canvas);
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        // Any failure while drawing is logged and swallowed, so the frame still finishes without
        // the icon.
        try {
            if (icon == null) {
                return;
            }
            canvas.save();
            canvas.translate(iconOffsetX, iconOffsetY);
            // Bounds are a square of iconSize truncated to whole pixels, placed at the translated
            // offset.
            icon.setBounds(0, 0, (int) iconSize, (int) iconSize);
            icon.draw(canvas);
            canvas.restore();
        } catch (Throwable e) {
            Logger.error("drawIconDefault", e);
        }
    }

    private void drawLabel(Canvas canvas) {
        if (!TextUtils.isEmpty(label) && showLabel) {
            Rect testRect = new Rect();
            textPaint.getTextBounds(label, 0, label.length(), testRect);

            if (testRect.width() <= 0 || label.length() == 0)
                return;

            // Leaves 8 px on each side; a label wider than that is ellipsized and drawn starting
            // at x = 8 instead of being centred.
            int label_maxWidth = getWidth() - 16;

            if (testRect.width() > label_maxWidth) {
                String textline = TextUtils.ellipsize(label, textPaint, label_maxWidth, TextUtils.TruncateAt.END).toString();
                // The baseline sits iconOffsetY above the bottom: height 200, iconSize 100 and
                // label height 40 give an offset of 30, so the icon spans 30 to 130 and the
                // baseline is at 170.
                canvas.drawText(textline, 8f, getHeight() - iconOffsetY, textPaint);
                return;
            }
            canvas.drawText(label, (getWidth() - testRect.width()) / 2f, getHeight() - iconOffsetY, textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon is centred in the space left after reserving the label height, which is only
        // reserved when labels are shown.
        iconOffsetY = ((getHeight() - iconSize) - (showLabel ? AppSettings.getInstance().getLabelHeight() : 0)) / 2f;
        iconOffsetX = (getWidth() - iconSize) / 2f;
        drawContent(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is always iconSize, whatever the parent asks for; height is the configured item
        // height, or when that is 0, iconSize plus label height plus 140 dp.
        float viewWidth = iconSize;
        float viewHeight = AppSettings.getInstance().getItemHeight();
        if (viewHeight == 0f)
            viewHeight = iconSize + (showLabel ? AppSettings.getInstance().getLabelHeight() : 0) + AppUtils.dpToPx(getContext(), 140);

        // The inner int cast drops the height's fraction before ceil is applied.
        setMeasuredDimension((int) Math.ceil(viewWidth), (int) Math.ceil((int) viewHeight));
    }

    // Sets no Item, so a view bound only through setApp ignores long presses.
    public void setApp(App app) {
        setLabel(app.getLabel());
        setIcon(app.getIconApp());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLauncher.openApp(getContext(), app, AppIconView.this);
            }
        });
    }

    public float getIconSize() {
        return iconSize;
    }

    public Item getItem() {
        return item;
    }

    public String getLabel() {
        return label;
    }

    public View getView() {
        return AppIconView.this;
    }

    // Requests no redraw; the new icon appears at the view's next draw.
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setIconSize(float iconSize) {
        this.iconSize = iconSize;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // Wraps one AppIconView; each placeApp call sets up that same instance, and build returns it.
    public static class Builder {
        private AppIconView view;

        public Builder(Context context) {
            view = new AppIconView(context);
        }

        public AppIconView build() {
            return view;
        }

        /**
         * Creates a new app Item at the given cell, so long presses on the built view open the
         * item popup, and wires clicks to open the app.
         */
        public Builder placeApp(App app, final int cellX, final int cellY) {
            view.setItem(Item.newAppItem(app));
            view.getItem().setX(cellX);
            view.getItem().setY(cellY);
            view.setLabel(app.getLabel());
            view.setIcon(app.getIconApp());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppLauncher.openApp(view.getContext(), app, view);
                }
            });
            return this;
        }
    }
}
