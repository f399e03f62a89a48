/*
 * Renders one game entry from the config: its icon, loaded by Picasso, and its title, inside a
 * full-width, wrap-height card. Tapping the card opens MoreAppActivity with the game object passed
 * as the ig_game extra.
 */
package app.launcher.view;

import binding.GameItemBinding;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.huyanh.base.dao.BaseConfig;
import com.squareup.picasso.Picasso;

public class GameItemView extends FrameLayout {
    private GameItemBinding binding;

    public GameItemView(Context context) {
        super(context);
        setUpViews();
    }

    private void setUpViews() {
        binding = GameItemBinding.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(binding.getRoot(), params);
    }

    /**
     * A null game leaves the view showing whatever it last showed. Calling this again on a reused
     * view replaces the icon, the title and the click listener.
     */
    public void setItem(BaseConfig.ig_games game) {
        if (game == null || binding == null) {
            return;
        }

        // With an empty icon URL nothing is loaded; a reused view drops its previous image and
        // any load still pending for it.
        if (!TextUtils.isEmpty(game.getIcon())) {
            Picasso.get().load(game.getIcon()).into(binding.icon);
        } else {
            Picasso.get().cancelRequest(binding.icon);
            binding.icon.setImageDrawable(null);
        }

        binding.title.setText(game.getTitle());

        binding.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(getContext(), MoreAppActivity.class);
                // Each setItem call replaces this listener, so a tap always sends the game from
                // the latest call.
                intent.putExtra("ig_game", game);
                getContext().startActivity(intent);
            }
        });
    }
}
