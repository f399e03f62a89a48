/*
 * Builds one onboarding page from its index: newInstance stores the index in the fragment
 * arguments, and onCreateView reads it back to pick the picture, title and text from three
 * parallel arrays. The Next button forwards clicks to whatever listener the adapter has set. The
 * inflated view is kept so that refresh can replay the picture's fade-in when the page is
 * selected. The listener is not saved with the fragment, so after a recreation it stays null until
 * the adapter hands it over again.
 */
package com.ralrefen.openlauncher.activity.start;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrefen.openlauncher.R;

/** One onboarding page: a picture, a title and a line on one thing the launcher offers, and Next. */
public class OnboardingPageFragment extends Fragment {

    private static final String ARG_POSITION = "position";

    /**
     * The three arrays are read with the same index, so they must keep the same length and order;
     * a position outside them makes onCreateView throw.
     */
    private static final int[] IMAGES = {R.drawable.onboarding_home, R.drawable.onboarding_lock_screen,
            R.drawable.onboarding_notifications, R.drawable.onboarding_control_center, R.drawable.onboarding_widgets};
    private static final int[] TITLES = {R.string.onboarding_home_title, R.string.onboarding_lock_screen_title,
            R.string.onboarding_notifications_title, R.string.onboarding_control_center_title,
            R.string.onboarding_widgets_title};
    private static final int[] TEXTS = {R.string.onboarding_home_text, R.string.onboarding_lock_screen_text,
            R.string.onboarding_notifications_text, R.string.onboarding_control_center_text,
            R.string.onboarding_widgets_text};

    private OnboardingPagerAdapter.OnNextListener listener;
    private View content;

    public static OnboardingPageFragment newInstance(int position) {
        OnboardingPageFragment fragment = new OnboardingPageFragment();
        Bundle args = new Bundle();
        // The index goes in the arguments rather than a field because the fragment manager
        // rebuilds a restored fragment with the empty constructor and gives back only its
        // arguments.
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    void setListener(OnboardingPagerAdapter.OnNextListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int position = requireArguments().getInt(ARG_POSITION);
        content = inflater.inflate(R.layout.fragment_onboarding_page, container, false);
        ((ImageView) content.findViewById(R.id.onboarding_image)).setImageResource(IMAGES[position]);
        ((TextView) content.findViewById(R.id.onboarding_title)).setText(TITLES[position]);
        ((TextView) content.findViewById(R.id.onboarding_text)).setText(TEXTS[position]);
        TextView next = content.findViewById(R.id.onboarding_next_button);
        // The last page ends onboarding, so its button says so.
        next.setText(position == IMAGES.length - 1 ? R.string.onboarding_start : R.string.start_next);
        next.setOnClickListener(v -> {
            // A restored page that has not yet been reached by the adapter has no listener, so its
            // click is ignored instead of failing.
            if (listener != null) listener.onNextClicked();
        });
        return content;
    }

    /** Fades the page's picture in again. */
    void refresh() {
        // There is nothing to fade before onCreateView has run.
        if (content == null) return;
        View image = content.findViewById(R.id.onboarding_image);
        image.setAlpha(0f);
        image.animate().alpha(1f).setDuration(300).start();
    }
}
