/*
 * Shows an editable preview of the header's time and date, whose three labels all send taps to one
 * listener set from outside. The binding is inflated in the constructor, so styling and text
 * methods work right away. Tint, font and text are set by separate calls, and updateTexts takes
 * its strings from AppSettings.
 */
package com.ralrefen.openlauncher.widget;

import databinding.NHeaderTimeEditBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

import com.ralrefen.openlauncher.R;
import com.huyanh.base.dao.BaseTypeface;

import launcher.popup.AppSettings;

public class NHeaderTimeEdit extends FrameLayout {
    public NHeaderTimeEditBinding binding;
    private OnTimeClickListener listener;

    public NHeaderTimeEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from the constructor. Calling it again would add a second root view and replace the
     * binding field.
     */
    public void init() {
        binding = NHeaderTimeEditBinding
                .inflate((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        binding.tvTitle.setBackgroundResource(R.drawable.press_edit_frame_button);
        binding.tvTime.setBackgroundResource(R.drawable.press_edit_frame_button);
        binding.tvDate.setBackgroundResource(R.drawable.press_edit_frame_button);

        // Taps before setOnTimeClickListener is called do nothing.
        binding.tvTitle.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        binding.tvTime.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        binding.tvDate.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick();
            }
        });
    }

    /**
     * The tint also covers the lock icon, not just the three labels.
     */
    public void setTintColor(@ColorInt int color) {
        binding.ivLock.setColorFilter(color);
        binding.tvTitle.setTextColor(color);
        binding.tvTime.setTextColor(color);
        binding.tvDate.setTextColor(color);
    }

    /**
     * Each label gets the typeface that BaseTypeface returns for this font and style.
     */
    public void setFontStyle(int font, int style) {
        binding.tvTitle.setTypeface(BaseTypeface.getTypeface(font, style));
        binding.tvTime.setTypeface(BaseTypeface.getTypeface(font, style));
        binding.tvDate.setTypeface(BaseTypeface.getTypeface(font, style));
    }

    public void updateTexts() {
        // Title and time both show the time text, matching NHeader.setHeaderText.
        binding.tvTitle.setText(AppSettings.getInstance().getTimeText());
        binding.tvTime.setText(AppSettings.getInstance().getTimeText());
        binding.tvDate.setText(AppSettings.getInstance().getDateText());
    }

    public void setOnTimeClickListener(OnTimeClickListener timeClickListener) {
        listener = timeClickListener;
    }

    /**
     * onClick takes no arguments, so the listener cannot tell which label was tapped.
     */
    public interface OnTimeClickListener {
        void onClick();
    }
}
