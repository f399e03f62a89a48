/*
 * Fills an overlay with the inflated handle layout and passes each touch event, together with this
 * view, to GestureHelper.processTouchCenter.
 */
package app.notifications;

import common.Logger;

import app.ui.binding.HandleBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import anim.GestureHelper;

public class OverlayRootView extends FrameLayout {
    private HandleBinding binding;

    public OverlayRootView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        binding = HandleBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each action code is logged at debug level before the gesture helper runs.
        Logger.debug("onTouchEvent "+event.getAction());
        GestureHelper.processTouchCenter(this, event);
        // The whole gesture is taken, so its moves and the up follow the down here.
        super.onTouchEvent(event);
        return true;
    }

}
