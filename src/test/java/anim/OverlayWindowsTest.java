/*
 * Robolectric tests of OverlayWindows, which adds overlay views to the WindowManager; the tests
 * read the attached windows back from the window manager's shadow. Each test calls reset() before
 * getInstance, so a singleton left by an earlier test brings no windows or queued work with it.
 * The main looper is then idled so the queued adds run before the windows are checked.
 */
package anim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import app.launcher.view.DialogOverlayView;
import app.launcher.view.OverlayNoticeView;

/** The help dialog the control center asks for through OverlayService ("ACION_DRAW_DIALOG"). */
@RunWith(RobolectricTestRunner.class)
public class OverlayWindowsTest {
    /**
     * Reads the shadow's list of every view currently added to the application's window manager.
     */
    private List<View> windows(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        return shadow.getViews();
    }

    @Test
    public void showDialogAddsTheDialogWindowAndItsNoButtonRemovesIt() {
        Context context = RuntimeEnvironment.getApplication();
        OverlayWindows.reset();
        OverlayWindows.getInstance(context).showDialog("Permission needed", "Allow it", 1);
        shadowOf(Looper.getMainLooper()).idle();

        DialogOverlayView dialog = null;
        for (View v : windows(context)) if (v instanceof DialogOverlayView) dialog = (DialogOverlayView) v;
        assertTrue(dialog != null);
        assertEquals("Permission needed", ((TextView) dialog.findViewById(R.id.dialog_overlay_title)).getText().toString());

        // The dialog must be gone straight after the click, since no looper idle runs before this
        // check.
        dialog.findViewById(R.id.dialog_overlay_negative).performClick();
        for (View v : windows(context)) assertTrue(!(v instanceof DialogOverlayView));
    }

    @Test
    public void aHelpShownWhileAnotherWaitsToAttachReplacesItForGood() {
        Context context = RuntimeEnvironment.getApplication();
        OverlayWindows.reset();
        OverlayWindows.getInstance(context).showTopHelp();
        OverlayWindows.getInstance(context).showBottomHelp(1);
        // Idling six seconds runs the queued work of both helps. A single OverlayNoticeView left
        // shows that the top help, replaced before it attached, never appears later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

        List<View> shown = windows(context);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof OverlayNoticeView);
    }
}
