package app.launcher.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.huyanh.base.dao.BaseConfig;
import com.ralrefen.openlauncher.activity.MoreAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A promoted tool card, as the useful-tools screen lists the config's tools. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppCardViewTest {
    @Test
    public void showsTheToolAndOpensItsPageWhenNotInstalled() {
        BaseConfig.more_apps tool = new Gson().fromJson(
                "{\"title\":\"Flashlight\",\"description\":\"A bright light\",\"packagename\":\"com.example.flash\"}",
                BaseConfig.more_apps.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MoreAppCardView card = new MoreAppCardView(activity);
        card.setItem(tool);

        assertEquals("Flashlight", card.binding.title.getText().toString());
        assertEquals("A bright light", card.binding.description.getText().toString());

        card.binding.container.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Flashlight", ((BaseConfig.more_apps) started.getSerializableExtra("more_app")).getTitle());
    }
}
