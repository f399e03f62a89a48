/*
 * Fills one promo screen from an extra in the starting intent. A "more_app" extra fills the icon,
 * title, description and a store button. An "ig_game" extra fills only the icon and title and
 * hides the other two views. With neither extra the activity closes without showing anything. All
 * of the work happens once, in onCreate.
 */
package com.ralrefen.openlauncher.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.huyanh.base.BaseAdsActivity;
import com.huyanh.base.dao.BaseConfig;
import com.ralrefen.openlauncher.R;

import common.AppUtils;

/**
 * The promo page of one entry of the maker's config: "more_app" (icon, title, description and a
 * button that opens its Play Store page) or "ig_game" (icon and title only, it names no app).
 */
public class MoreAppActivity extends BaseAdsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        findViewById(R.id.more_app_back).setOnClickListener(v -> onBackPressed());
        ImageView icon = findViewById(R.id.more_app_icon);
        TextView title = findViewById(R.id.more_app_title);
        TextView description = findViewById(R.id.more_app_description);
        TextView button = findViewById(R.id.more_app_button);

        // Both extras are read, but "more_app" is tested first, so it wins when the intent carries
        // both.
        BaseConfig.more_apps app = (BaseConfig.more_apps) getIntent().getSerializableExtra("more_app");
        BaseConfig.ig_games game = (BaseConfig.ig_games) getIntent().getSerializableExtra("ig_game");
        if (app != null) {
            // Glide loads the icon into the view asynchronously, so the image may appear after the
            // texts.
            Glide.with(this).load(app.getIcon()).into(icon);
            title.setText(app.getTitle());
            description.setText(app.getDescription());
            // An empty or missing button name keeps the button text the layout already has.
            if (!TextUtils.isEmpty(app.getButton_name())) {
                button.setText(app.getButton_name());
            }
            // The lambda captures app, so the button opens the store page for this entry's package
            // name.
            button.setOnClickListener(v -> AppUtils.openPlayStore(this, app.getPackagename()));
        } else if (game != null) {
            Glide.with(this).load(game.getIcon()).into(icon);
            title.setText(game.getTitle());
            description.setVisibility(View.GONE);
            button.setVisibility(View.GONE);
        } else {
            // There is nothing to show, so the screen closes before it is drawn.
            finish();
        }
    }
}
