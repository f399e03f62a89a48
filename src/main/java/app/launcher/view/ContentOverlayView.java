/*
 * Shows an overlay card with an icon, a title and a hint, and acts on one static pending intent
 * that other code sets before the card appears. Tapping anywhere asks OverlayService to remove all
 * its overlays and drops the intent. The go button also removes the overlays, then launches the
 * intent if an activity resolves it, and hides the service's control center panel.
 */
package app.launcher.view;

import common.Logger;

import binding.ContentOverlayBinding;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.service.OverlayService;

public class ContentOverlayView extends FrameLayout {

    /**
     * Shared by all instances and cleared after each tap, so an intent set for one card is used at
     * most once.
     */
    public static Intent pendingIntent;

    private ContentOverlayBinding binding;

    public ContentOverlayView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = ContentOverlayBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), params);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), OverlayService.ACTION_REMOVE_ALL_EXT);
                pendingIntent = null;
            }
        });

        binding.getRoot().findViewById(R.id.btnGo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OverlayService.startServiceExt(getContext(), OverlayService.ACTION_REMOVE_ALL_EXT);
                if (pendingIntent != null) {
                    // An intent that no activity resolves is still cleared below, so a later tap
                    // cannot retry it.
                    if (pendingIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(pendingIntent);
                    }
                    pendingIntent = null;
                }
                // The service instance and its control center may each be absent; the panel is
                // hidden only when both exist.
                if (OverlayService.overlayService != null && OverlayService.overlayService.controlCenter != null) {
                    OverlayService.overlayService.controlCenter.setPanelVisible(false);
                }
            }
        });
    }

    /**
     * Exceptions from the three setters are logged and not passed to the caller.
     */
    public void setContent(int icon, String title, String hint) {
        try {
            binding.icon.setImageResource(icon);
            binding.title.setText(title);
            binding.hint.setText(hint);
        } catch (Exception e) {
            Logger.error("setContent", e);
        }
    }

    /**
     * Reapplies Home's full-screen handling on every focus change; any error it raises is ignored.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        try {
            Home.fullScreen(this);
        } catch (Exception ignored) {
        }
    }
}
