/*
 * Checks under Robolectric that applying an installed icon pack changes the icons Home draws, and
 * that unsetting it brings back the app's own icons. Before each test, preferences are reset, a
 * LocalApiServer is started and handed to AppSettings, and a package named PACK is installed with
 * PackResources as its resources. The single test then applies the pack through
 * ApplyThemeActivity, restarts Home and reads pixel colours through iconColour. Next it waits for
 * the background icon cache before building a second Home. Finally it unsets the pack from
 * ThemeDetailActivity.
 */
package com.ralrefen.openlauncher.activity;

import static com.ralrefen.openlauncher.activity.settings.AppLockSettingsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lorlarix.appcon.calculator.CalculatorActivity;
import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.TestApps;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.widget.CellContainer;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import app.launcher.view.AppIconView;
import common.BackgroundTask;
import launcher.popup.AppLauncher;
import launcher.popup.AppSettings;
import server.LocalApiServer;

/** An installed icon pack, applied and unset, as the icons on Home show it. */
@RunWith(RobolectricTestRunner.class)
public class IconPackTest {
    /**
     * Both the installed package name and the key PackResources is registered under; the test
     * passes it to ApplyThemeActivity as the packageName extra.
     */
    private static final String PACK = "com.example.theme.ocean";
    private final Context context = RuntimeEnvironment.getApplication();
    private LocalApiServer server;

    /**
     * The pack's resources: an appfilter.xml giving the weather tool the pack's red "weather"
     * drawable, a blue icon back and a scale of one half (Robolectric gives an installed package
     * empty resources).
     */
    private static class PackResources extends Resources {
        PackResources(Resources base) {
            super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        }

        @Override
        public int getIdentifier(String name, String type, String pkg) {
            // Ids are chosen by name alone, ignoring type and package: appfilter is 1, weather 2,
            // back 3, and every other name gives 0.
            return name.equals("appfilter") ? 1 : name.equals("weather") ? 2 : name.equals("back") ? 3 : 0;
        }

        @Override
        public XmlResourceParser getXml(int id) {
            try {
                // The document maps this app's WeatherActivity to the weather drawable, names back
                // as the icon back and sets the scale to 0.5.
                XmlPullParser xml = XmlPullParserFactory.newInstance().newPullParser();
                xml.setInput(new StringReader("<resources><item component=\"ComponentInfo{"
                        + RuntimeEnvironment.getApplication().getPackageName() + "/" + WeatherActivity.class.getName()
                        + "}\" drawable=\"weather\"/><iconback img1=\"back\"/><scale factor=\"0.5\"/></resources>"));
                // The factory's parser is not an XmlResourceParser, so a dynamic proxy forwards
                // each call to it, looked up by name and parameter types; only methods
                // XmlPullParser declares can succeed.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{XmlResourceParser.class},
                        (proxy, method, args) -> XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(xml, args));
            } catch (Exception e) {
                // Checked failures from the parser factory or setInput are rethrown unchecked, so
                // getXml keeps the Resources signature.
                throw new RuntimeException(e);
            }
        }

        @Override
        public Drawable getDrawable(int id, Theme theme) {
            // Every drawable is a solid 48 by 48 bitmap: id 3 (back) is blue and any other id,
            // weather's 2 included, is red, so a pixel's colour tells which one was drawn.
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(id == 3 ? Color.BLUE : Color.RED);
            return new BitmapDrawable(this, bitmap);
        }
    }

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        // Each test gets its own server, and its base URL goes to AppSettings so theme lookups
        // reach it.
        server = LocalApiServer.start(0);
        AppSettings.getInstance().setServerUrl(server.getBaseUrl());
        PackageInfo pack = new PackageInfo();
        pack.packageName = PACK;
        pack.applicationInfo = new ApplicationInfo();
        pack.applicationInfo.packageName = PACK;
        // The package is installed first, then its resources are put in ShadowPackageManager's map
        // under the same name, so asking for PACK's resources yields PackResources.
        shadowOf(context.getPackageManager()).installPackage(pack);
        ShadowPackageManager.resources.put(PACK, new PackResources(context.getResources()));
    }

    @After
    public void tearDown() {
        // Stops this test's server, since setUp starts a new one every time.
        server.stop();
    }

    /**
     * The colour of an app's icon on Home's pages or dock at x (a fraction of its width) on its middle
     * line (0 while it has none).
     */
    private static int iconColour(Home home, String className, float x) {
        // Only the dock's current page is searched, along with every desktop page; the first
        // AppIconView whose item has the class name is used.
        List<View> cells = new ArrayList<>(home.binding.dock.getCurrentPage().getAllCells());
        for (CellContainer page : home.binding.desktop.getPages()) cells.addAll(page.getAllCells());
        for (View v : cells) {
            if (v instanceof AppIconView && className.equals(((AppIconView) v).getItem().getClassName())) {
                try {
                    // The drawn icon is held in AppIconView's private icon field, so it is read by
                    // reflection and turned into a bitmap to sample.
                    Field icon = AppIconView.class.getDeclaredField("icon");
                    icon.setAccessible(true);
                    Bitmap bitmap = AppLauncher.drawableToBitmap((Drawable) icon.get(v));
                    // x scales the column: on a 100 pixel wide bitmap, x 0.1 reads column 10 and
                    // 0.5 reads column 50, both on the middle row.
                    return bitmap.getPixel((int) (bitmap.getWidth() * x), bitmap.getHeight() / 2);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return 0;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void applyingAPackChangesTheIconOnHomeAndUnsettingRestoresIt() throws Exception {
        // Adds an app the pack's appfilter does not list.
        TestApps.install(context, "com.example.notes");
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        waitFor(() -> home.ready != null);
        // Before any pack is applied the weather icon is not the pack's red.
        assertNotEquals(Color.RED, iconColour(home, WeatherActivity.class.getName(), 0.5f));
        // The calculator's colour is kept to show later that the pack leaves it unchanged.
        int calculator = iconColour(home, CalculatorActivity.class.getName(), 0.5f);

        ApplyThemeActivity apply = Robolectric.buildActivity(ApplyThemeActivity.class, new Intent()
                .putExtra("packageName", PACK).putExtra("label", "Ocean").putExtra("settings", true)).setup().get();
        waitFor(apply::isFinishing);
        // Home is paused and resumed, and the wait below then polls until the weather icon turns
        // red.
        controller.pause().resume();
        waitFor(() -> iconColour(home, WeatherActivity.class.getName(), 0.5f) == Color.RED);
        // The pack has no calculator icon: the tool keeps its built-in one.
        assertEquals(calculator, iconColour(home, CalculatorActivity.class.getName(), 0.5f));
        // The pack has no notes icon either: once its own icon is cached (in the background) and
        // Home starts again, it is drawn once at the pack's scale (the middle half) on the blue back.
        File cached = new File(context.getFilesDir(), "iconCache/com.example.notes_com.example.notes.Main.png");
        // BackgroundTask's private EXECUTOR is read so the wait can also require no running tasks,
        // not just a written cache file.
        Field pool = BackgroundTask.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) pool.get(null);
        waitFor(() -> cached.exists() && executor.getActiveCount() == 0);
        // A second Home is built so it starts after the cached notes icon is on disk.
        Home again = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> again.ready != null);
        // At scale 0.5 the icon fills the middle half: on a 100 pixel width it covers columns 25
        // to 75, so column 10 shows the blue back and column 30 shows the icon.
        assertEquals(Color.BLUE, iconColour(again, "com.example.notes.Main", 0.1f));
        assertNotEquals(Color.BLUE, iconColour(again, "com.example.notes.Main", 0.3f));

        // Theme id 1 is opened; the wait below holds until the action reads as the installed icon
        // pack.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, new Intent().putExtra("id", 1)).setup().get();
        waitFor(() -> detail.binding.actionText.getText().toString().equals(detail.getString(R.string.label_installed_icon_pack)));
        // The action opens a dialog whose negative button unsets the pack, after which the action
        // reverts to the apply label.
        detail.binding.actionButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> detail.binding.actionText.getText().toString().equals(detail.getString(R.string.label_apply)));
        controller.pause().resume();
        waitFor(() -> iconColour(home, WeatherActivity.class.getName(), 0.5f) != Color.RED);
        // Once unset, the icon pack setting holds the launcher's own package name.
        assertEquals(context.getPackageName(), AppSettings.getInstance().getIconPack());
    }
}
