/*
 * Notice card shown as an overlay, with texts that depend on a numeric type; tapping anywhere asks
 * OverlayService to remove all overlays. setUp fills in the texts after construction and
 * substitutes one shared string into the token of each templated text.
 */
package app.launcher.view;

import binding.OverlayNoticeBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.service.OverlayService;

public class OverlayNoticeView extends FrameLayout {
    private OverlayNoticeBinding binding;

    public OverlayNoticeView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = OverlayNoticeBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), params);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), OverlayService.ACTION_REMOVE_ALL_EXT);
            }
        });
    }

    /**
     * Types 1, 2 and 3 each set a different mix of title, message and button; any other value
     * keeps the inflated layout's defaults. Type 1 changes only the message.
     */
    public void setUp(int type) {
        if (type == 1) {
            // The literal token xxxxxx in the template is replaced by the same second string in
            // every templated text here.
            binding.message.setText(getContext().getString(2132018437).replace("xxxxxx", getContext().getString(2132017297)));
        } else if (type == 2) {
            binding.title.setText(getContext().getString(2132018439).replace("xxxxxx", getContext().getString(2132017297)));
            binding.message.setText(getContext().getString(2132018440));
            // Type 2 hides the button, so only the title and the message remain.
            binding.button.setVisibility(GONE);
        } else if (type == 3) {
            binding.title.setText(getContext().getString(2132017202).replace("xxxxxx", getContext().getString(2132017297)));
            binding.message.setText(getContext().getString(2132017203).replace("xxxxxx", getContext().getString(2132017297)));
            binding.button.setText(getContext().getString(2132017204));
        }
    }
}
