/*
 * Robolectric tests that build real screens and views. The useful-tools screen and the more-apps
 * rows of ThemeGiftActivity must show one child per entry in the app's base config, and a tap must
 * start MoreAppActivity with that entry as the serializable "more_app" extra. Two more tests check
 * single views: a CircleIndicatorView drawn into a bitmap with native graphics, and the tile
 * visibility of an AppGridView across repeated setApps calls.
 */
package app.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huyanh.base.dao.BaseConfig;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.activity.ThemeGiftActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsUsefulTools;
import com.ralrefen.openlauncher.model.App;
import com.squareup.picasso.PicassoProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The config's promoted tools and apps, as the useful-tools and more-apps screens list them. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppCardViewTest {
    @Before
    public void setUp() {
        // Robolectric installs no manifest providers; Picasso (the cards' icons) needs its own.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void usefulToolsShowsACardPerConfigToolThatOpensItsPageWhenNotInstalled() {
        SettingsUsefulTools screen = Robolectric.buildActivity(SettingsUsefulTools.class).setup().get();
        List<BaseConfig.more_apps> tools = Application.getInstance().getBaseConfig().getMore_tool();
        ViewGroup cards = screen.findViewById(R.id.tools_container);

        // The child count equals the config list's size, so each tool gets exactly one card and
        // the container holds nothing else.
        assertEquals(tools.size(), cards.getChildCount());
        MoreAppCardView card = (MoreAppCardView) cards.getChildAt(0);
        assertEquals(tools.get(0).getTitle(), card.binding.title.getText().toString());
        assertEquals(tools.get(0).getDescription(), card.binding.description.getText().toString());

        // No config package is installed in Robolectric's package manager, so the tap leads to the
        // tool's MoreAppActivity page.
        card.binding.container.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        // Matching the extra's title checks that the card passes its own entry and not another
        // one.
        assertEquals(tools.get(0).getTitle(), ((BaseConfig.more_apps) started.getSerializableExtra("more_app")).getTitle());
    }

    @Test
    public void theMoreAppsPageListsTheConfigAppsAndOpensThePageOfOneNotInstalled() {
        ThemeGiftActivity gift = Robolectric.buildActivity(ThemeGiftActivity.class).setup().get();
        List<BaseConfig.more_apps> apps = Application.getInstance().getBaseConfig().getMore_apps();
        ViewGroup rows = gift.findViewById(R.id.gift_more_apps_container);

        assertEquals(apps.size(), rows.getChildCount());
        // The last row is checked so that a row bound to the wrong index would show up as a
        // different package name.
        MoreAppsItemView row = (MoreAppsItemView) rows.getChildAt(apps.size() - 1);
        row.binding.button.performClick();

        Intent started = shadowOf(gift).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(apps.get(apps.size() - 1).getPackagename(), ((BaseConfig.more_apps) started.getSerializableExtra("more_app")).getPackagename());
    }

    /** The screen-record indicator, a layout drawing its own circles, as a plain parent draws it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCircleIndicatorDrawsItsCirclesInALayoutWithoutBackground() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(new CircleIndicatorView(parent.getContext()));
        // Measuring and laying out at exactly 76 by 76 px gives the child a real size, which makes
        // 38,38 the centre pixel.
        parent.measure(View.MeasureSpec.makeMeasureSpec(76, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(76, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 76, 76);
        Bitmap bitmap = Bitmap.createBitmap(76, 76, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes the canvas really draw into the bitmap. The parent has no
        // background, so any opacity at the centre comes from the circles.
        parent.draw(new Canvas(bitmap));

        assertNotEquals(0, Color.alpha(bitmap.getPixel(38, 38)));
    }

    /** An app grid given eight apps, then four, then eight again: tiles follow the latest list. */
    @Test
    public void anAppGridHidesTilesLeftWithoutAppsAndShowsThemAgainForMore() {
        AppGridView grid = new AppGridView(RuntimeEnvironment.getApplication());
        ArrayList<App> apps = new ArrayList<>();
        // Eight apps fill tiles one to eight; the four-app list below leaves tile8 with no app.
        for (int i = 0; i < 8; i++) apps.add(new App("App " + i, "com.example.a" + i, "com.example.a" + i + ".Main"));
        View tile8 = grid.findViewById(R.id.tile8);

        grid.setApps(apps);
        // Shrinking from eight apps to four must hide tile8 and drop its click listener, so the
        // tile keeps no handler from the earlier list.
        grid.setApps(new ArrayList<>(apps.subList(0, 4)));
        assertEquals(View.INVISIBLE, tile8.getVisibility());
        assertFalse(tile8.hasOnClickListeners());

        // Growing back to eight must show tile8 again, so hiding a tile is undone by a longer
        // list.
        grid.setApps(apps);
        assertEquals(View.VISIBLE, tile8.getVisibility());
    }
}
