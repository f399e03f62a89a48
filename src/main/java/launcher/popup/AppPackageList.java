/*
 * Holds constant tables that other classes index into by position, so new entries may only be
 * appended: inserting or reordering would shift every later index and change what a stored or
 * hard-coded number selects. Both enums are stored as ordinals. The transformer array is picked
 * from by a saved preference index. Each TransformerItem pairs a display name with a
 * ViewPager.PageTransformer, which ViewPager calls for every attached page with that page's
 * position relative to the current one: 0 centred, -1 one full page to the left, 1 one full page
 * to the right.
 */
package launcher.popup;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed lists the launcher keys on: the known packages (their index picks a built-in icon in App
 * and an app-lock reason in SettingsAppLock), the page transformers, and the item enums whose
 * ordinals are stored in the item database (so their order must not change).
 */
public final class AppPackageList {
    /** Stored as an ordinal: Visible 0, Gone 1 (hidden app), Delete 2 (removed from home). */
    public enum ItemStatus {Visible, Gone, Delete}

    /** Stored as an ordinal: where an item sits. */
    public enum ItemPosition {Desktop, Dock, Group, SlideMenu}

    /**
     * Known packages by index. Index 0 is this launcher. App-lock reasons: messages 2, 22, 47, 48,
     * 57, 62, 63; photos 5; email 3, 16, 41; payments 10; calls 12, 13; social 17, 42.
     */
    public static final List<String> packages = Arrays.asList(
            "com.ralrefen.openlauncher",               // 0
            "com.android.vending",                     // 1
            "com.google.android.apps.messaging",       // 2
            "com.microsoft.office.outlook",            // 3
            "com.google.android.youtube",              // 4
            "com.google.android.apps.photos",          // 5
            "com.android.chrome",                      // 6
            "com.google.android.apps.maps",            // 7
            "com.spotify.music",                       // 8
            "com.google.android.GoogleCamera",         // 9
            "com.google.android.apps.walletnfcrel",    // 10
            "com.google.android.calendar",             // 11
            "com.google.android.dialer",               // 12
            "com.android.dialer",                      // 13
            "com.google.android.contacts",             // 14
            "com.google.android.deskclock",            // 15
            "com.google.android.gm",                   // 16
            "com.facebook.katana",                     // 17
            "com.android.settings",                    // 18
            "com.google.android.apps.docs",            // 19
            "com.google.android.keep",                 // 20
            "com.netflix.mediaclient",                 // 21
            "com.whatsapp",                            // 22
            "com.google.android.calculator",           // 23
            "com.google.android.apps.translate",       // 24
            "com.google.android.googlequicksearchbox", // 25
            "com.amazon.mShop.android.shopping",       // 26
            "com.google.android.apps.youtube.music",   // 27
            "com.android.documentsui",                 // 28
            "com.google.android.apps.fitness",         // 29
            "com.google.android.apps.tachyon",         // 30
            "com.zhiliaoapp.musically",                // 31
            "com.twitter.android",                     // 32
            "com.pinterest",                           // 33
            "com.linkedin.android",                    // 34
            "com.reddit.frontpage",                    // 35
            "com.google.android.apps.nbu.files",       // 36
            "com.google.android.apps.podcasts",        // 37
            "com.google.android.videos",               // 38
            "com.google.android.apps.books",           // 39
            "com.google.android.apps.magazines",       // 40
            "com.yahoo.mobile.client.android.mail",    // 41
            "com.instagram.android",                   // 42
            "com.snapchat.android",                    // 43
            "com.google.android.apps.docs.editors.docs",   // 44
            "com.google.android.apps.docs.editors.sheets", // 45
            "com.google.android.apps.docs.editors.slides", // 46
            "org.telegram.messenger",                  // 47
            "com.facebook.orca",                       // 48
            "com.microsoft.teams",                     // 49
            "us.zoom.videomeetings",                   // 50
            "com.ubercab",                             // 51
            "com.airbnb.android",                      // 52
            "com.paypal.android.p2pmobile",            // 53
            "com.dropbox.android",                     // 54
            "com.microsoft.skydrive",                  // 55
            "com.google.android.apps.subscriptions.red", // 56
            "com.viber.voip",                          // 57
            "com.discord",                             // 58
            "com.soundcloud.android",                  // 59
            "com.duolingo",                            // 60
            "com.shazam.android",                      // 61
            "jp.naver.line.android",                   // 62
            "com.skype.raider"                         // 63
    );

    /**
     * Launcher activities of entries 1 and 5, used by App to tell them apart when both entries name
     * the same package.
     */
    public static final List<String> classNames = Arrays.asList(
            "com.android.vending.AssetBrowserActivity",
            "com.google.android.apps.photos.home.HomeActivity"
    );

    /** One page transition of the desktop pager. */
    public static class TransformerItem {
        private final String name;
        private final ViewPager.PageTransformer transformer;

        TransformerItem(String name, ViewPager.PageTransformer transformer) {
            this.name = name;
            this.transformer = transformer;
        }

        public String getName() {
            return name;
        }

        public ViewPager.PageTransformer getTransformer() {
            return transformer;
        }
    }

    /** Page transitions by AppSettings.getTransformerIndex(); index 0 is the plain slide. */
    public static final TransformerItem[] items = {
            new TransformerItem("Default", (page, position) -> {
                // Resets every property the other transformers change, so switching to this one
                // leaves no page scaled, faded, rotated, shifted or hidden.
                page.setAlpha(1f);
                page.setScaleX(1f);
                page.setScaleY(1f);
                page.setRotationY(0f);
                page.setTranslationX(0f);
                page.setVisibility(View.VISIBLE);
            }),
            new TransformerItem("Zoom out", (page, position) -> {
                // Pages shrink as they move off centre, but never below 85%. At position 0.1 the
                // scale is max(0.85, 0.9) = 0.9, and from 0.15 onward it stays at 0.85.
                float scale = Math.max(0.85f, 1 - Math.abs(position));
                page.setScaleX(scale);
                page.setScaleY(scale);
                // Alpha follows 1 - |position| down to a floor of 0.5 (0.9 at 0.1, and 0.5 from
                // 0.5 onward), then drops to 0 once the page is a full page or more away.
                page.setAlpha(Math.abs(position) >= 1 ? 0f : Math.max(0.5f, 1 - Math.abs(position)));
            }),
            new TransformerItem("Depth", (page, position) -> {
                // Only the page coming in from the right (0 < position < 1) gets the effect. The
                // current page and the pages to its left slide normally, and pages a page or more
                // away are reset.
                if (position <= 0 || position >= 1) {
                    page.setAlpha(1f);
                    page.setTranslationX(0f);
                    page.setScaleX(1f);
                    page.setScaleY(1f);
                } else {
                    // Scale grows from 0.75 at the far edge to 1 at the centre; for example,
                    // position 0.5 gives 0.75 + 0.25 * 0.5 = 0.875, with alpha 0.5.
                    float scale = 0.75f + 0.25f * (1 - position);
                    page.setAlpha(1 - position);
                    // The negative offset cancels the pager's own slide, so the page stays in
                    // place behind the current one and seems to come forward as it grows and fades
                    // in.
                    page.setTranslationX(page.getWidth() * -position);
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            }),
            new TransformerItem("Cube", (page, position) -> {
                // A camera 20 page widths away keeps the perspective of the rotation mild.
                page.setCameraDistance(page.getWidth() * 20f);
                // Pages left of centre turn about their right edge and pages right of centre about
                // their left edge, so the two faces meet along their shared edge.
                page.setPivotX(position < 0 ? page.getWidth() : 0f);
                page.setPivotY(page.getHeight() * 0.5f);
                // Rotation is 90 degrees per page of offset (-45 at -0.5) and returns to 0 once a
                // page is fully off screen.
                page.setRotationY(Math.abs(position) >= 1 ? 0f : 90f * position);
            }),
            new TransformerItem("Fade", (page, position) -> {
                // Cancels the pager's slide, so all pages stay in the same place and only
                // cross-fade.
                page.setTranslationX(page.getWidth() * -position);
                page.setAlpha(Math.abs(position) >= 1 ? 0f : 1 - Math.abs(position));
                // Pages that all sit in the same place would overlap, so those a full page or more
                // away are also hidden and are not drawn.
                page.setVisibility(Math.abs(position) >= 1 ? View.INVISIBLE : View.VISIBLE);
            }),
    };

    /**
     * Never instantiated; everything here is static.
     */
    private AppPackageList() {
    }
}
