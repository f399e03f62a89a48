package app.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.huyanh.base.dao.BaseConfig;
import com.ralrefen.openlauncher.Application;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.MoreAppActivity;
import com.ralrefen.openlauncher.activity.ThemeGiftActivity;
import com.ralrefen.openlauncher.activity.settings.SettingsUsefulTools;
import com.squareup.picasso.PicassoProvider;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        assertEquals(tools.size(), cards.getChildCount());
        MoreAppCardView card = (MoreAppCardView) cards.getChildAt(0);
        assertEquals(tools.get(0).getTitle(), card.binding.title.getText().toString());
        assertEquals(tools.get(0).getDescription(), card.binding.description.getText().toString());

        card.binding.container.performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tools.get(0).getTitle(), ((BaseConfig.more_apps) started.getSerializableExtra("more_app")).getTitle());
    }

    @Test
    public void theMoreAppsPageListsTheConfigAppsAndOpensThePageOfOneNotInstalled() {
        ThemeGiftActivity gift = Robolectric.buildActivity(ThemeGiftActivity.class).setup().get();
        List<BaseConfig.more_apps> apps = Application.getInstance().getBaseConfig().getMore_apps();
        ViewGroup rows = gift.findViewById(R.id.gift_more_apps_container);

        assertEquals(apps.size(), rows.getChildCount());
        MoreAppsItemView row = (MoreAppsItemView) rows.getChildAt(apps.size() - 1);
        row.binding.button.performClick();

        Intent started = shadowOf(gift).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(apps.get(apps.size() - 1).getPackagename(), ((BaseConfig.more_apps) started.getSerializableExtra("more_app")).getPackagename());
    }
}
