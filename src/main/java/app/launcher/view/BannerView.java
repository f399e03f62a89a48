/*
 * Fills a full-size banner slot with an image chosen by position. It uses the remote banner URL at
 * that index when the shared config lists one, and otherwise a fixed resource of its own for each
 * position. Tapping the banner opens ThemeActivity unless Home's content view is currently shifted
 * sideways. The layout is inflated once in the constructor, so setPosition can be called again
 * later to retarget the same image view.
 */
package app.launcher.view;

import binding.BannerBinding;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.Home;
import com.ralrefen.openlauncher.activity.ThemeActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.resources2.AppContextHolder;

public class BannerView extends FrameLayout {
    private BannerBinding binding;

    public BannerView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = BannerBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);

        setOnClickListener((v) -> {
            // A nonzero horizontal translation on Home's content view swallows the tap; when the
            // Home instance or its binding is missing, the tap goes through to the activity start.
            if (Home.instance != null && Home.instance.binding != null && Home.instance.binding.content.getTranslationX() != 0f) {
                return;
            }
            getContext().startActivity(new Intent(getContext(), ThemeActivity.class));
        });
    }

    /**
     * Positions 0 to 5 each map to the same list index and to their own fallback resource; any
     * other position leaves the image unchanged. For example, with two URLs configured, position 1
     * loads URL index 1 while position 3 falls back to its fixed resource.
     */
    public void setPosition(int position) {
        List<String> bannerUrls = new ArrayList<>();
        try {
            // A failure anywhere in this config lookup leaves the list empty, so every position
            // falls back to its fixed resource.
            bannerUrls.addAll(AppContextHolder.getInstance().getBaseConfig().getReferer_link().getBanner());
        } catch (Exception e) {
            //ignore
        }
        switch (position) {
            case 0: {
                if (bannerUrls.size() > 0) {
                    // The fallback resource also serves as Glide's placeholder, so the slot shows
                    // the fixed image until the remote one has loaded.
                    Glide.with(getContext()).load(bannerUrls.get(0)).placeholder(2131232397).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232397);
                }

                break;
            }
            case 1: {
                if (bannerUrls.size() > 1) {
                    Glide.with(getContext()).load(bannerUrls.get(1)).placeholder(2131232398).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232398);
                }

                break;
            }
            case 2: {
                if (bannerUrls.size() > 2) {
                    Glide.with(getContext()).load(bannerUrls.get(2)).placeholder(2131232399).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232399);
                }

                break;
            }
            case 3: {
                if (bannerUrls.size() > 3) {
                    Glide.with(getContext()).load(bannerUrls.get(3)).placeholder(2131232400).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232400);
                }

                break;
            }
            case 4: {
                if (bannerUrls.size() > 4) {
                    Glide.with(getContext()).load(bannerUrls.get(4)).placeholder(2131232401).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232401);
                }

                break;
            }
            case 5: {
                if (bannerUrls.size() > 5) {
                    Glide.with(getContext()).load(bannerUrls.get(5)).placeholder(2131232402).into(binding.image);
                } else {
                    binding.image.setImageResource(2131232402);
                }

                break;
            }
        }
    }
}
