package com.ralrefen.openlauncher.activity.settings;

import common.Logger;

import app.ui.binding.SettingsTransformerBinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import app.notification.ui.TransformerPagerAdapter;
import app.notification.ui.TransformerListAdapter;
import app.notification.ui.OnTransformerSelectedListener;

import com.ralrefen.openlauncher.util.WrapContentLinearLayoutManager;

import launcher.popup.AppSettings;
import launcher.popup.AppPackageList;

public class SettingsTransformer extends SettingsActivityBase {
    private SettingsTransformerBinding binding;

    private TransformerPagerAdapter pagerAdapter;

    private Animator transformAnimator = null;

    private int lastAnimatedValue = 0;

    /**
     * Cancelling first fires onAnimationCancel, which ends any fake drag still open so
     * beginFakeDrag can succeed again. The animator starts only if beginFakeDrag returns true,
     * which ViewPager refuses while the user is already dragging.
     */
    private void restartAnimation(boolean transformReverse, int transformRepeat) {
        if (transformAnimator != null)
            transformAnimator.cancel();
        transformAnimator = createDragAnimator(transformReverse, transformRepeat);
        lastAnimatedValue = 0;
        if (binding.viewPager.beginFakeDrag())
            transformAnimator.start();
    }

    private Animator createDragAnimator(final boolean reverse, int repeat) {
        // Values run from 0 to width - 1, so the whole run drags just under one page width. For
        // example, a width of 1080 gives values 0..1079 and a total drag of 1079 px.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, binding.viewPager.getWidth() - 1);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (binding.viewPager.isFakeDragging())
                    binding.viewPager.endFakeDrag();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (binding.viewPager.isFakeDragging())
                    binding.viewPager.endFakeDrag();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat restarts the values at 0, so the drag is closed and reopened and
                // lastAnimatedValue is reset. Without the reset, the first delta of the new cycle
                // would be a large negative jump.
                if (binding.viewPager.isFakeDragging())
                    binding.viewPager.endFakeDrag();
                lastAnimatedValue = 0;
                binding.viewPager.beginFakeDrag();
            }

        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                // fakeDragBy takes a relative offset, so each absolute animated value becomes a
                // delta. For example, values 0, 40 and 100 give drags of 40 and 60.
                int currentDrag = currentValue - lastAnimatedValue;
                lastAnimatedValue = currentValue;
                Logger.debug("onAnimationUpdate " + currentValue + "  " + currentDrag);
                // A negative offset scrolls toward the next page, and a positive one scrolls
                // toward the previous page.
                binding.viewPager.fakeDragBy(currentDrag * (reverse ? -1 : 1));
            }
        });
        valueAnimator.setDuration(600);
        // A repeat count of 1 plays the 600 ms run twice.
        valueAnimator.setRepeatCount(repeat);
        return valueAnimator;
    }

    private void initBackButton() {
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        binding.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        binding.recyclerView.setAdapter(new TransformerListAdapter(this, new OnTransformerSelectedListener() {
            @Override
            public void onTransformerSelected(ViewPager.PageTransformer transformer) {
                // The previous transformer may have left alpha, scale, rotation or pivot changes
                // on both pages, and the new one may not overwrite every property.
                resetViewTransform(pagerAdapter.getFirstPage());
                resetViewTransform(pagerAdapter.getSecondPage());
                binding.viewPager.setPageTransformer(true, transformer);
                // On page 0 the drag goes toward page 1, and otherwise toward the previous page,
                // so the preview always moves to the other page.
                if (binding.viewPager.getCurrentItem() == 0) {
                    restartAnimation(true, 1);
                } else {
                    restartAnimation(false, 1);
                }
            }
        }));

        pagerAdapter = new TransformerPagerAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // The saved transformer index must lie inside AppPackageList.items, or this line throws.
        binding.viewPager.setPageTransformer(true, AppPackageList.items[AppSettings.getInstance().getTransformerIndex()].getTransformer());

        initTransformPage();
    }

    private void resetViewTransform(View v) {
        v.setAlpha(1f);
        v.setTranslationX(0f);
        v.setTranslationY(0f);
        v.setPivotX(v.getWidth() / 2);
        v.setPivotY(v.getHeight() / 2);
        v.setScaleX(1f);
        v.setScaleY(1f);
        v.setRotation(0f);
        v.setRotationX(0f);
        v.setRotationY(0f);
        v.setVisibility(View.VISIBLE);
    }

    private void initTransformPage() {

    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkMode()) {
            binding.recyclerView.setBackgroundColor(getBlockBackgroundColor());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingsTransformerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        initBackButton();
    }
}
