/*
 * Frame that inflates its bound layout once at construction and fills itself with it; it exposes
 * no methods or data.
 */
package app.launcher.view;

import binding.SimpleLayoutBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class SimpleLayoutView extends FrameLayout {
    private SimpleLayoutBinding binding;

    public SimpleLayoutView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = SimpleLayoutBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Both dimensions are MATCH_PARENT, so the inflated root fills this frame.
        addView(binding.getRoot(), params);
    }
}
