/*
 * Exercises the notification center panel that OverlayService holds, against a shadowed
 * notification listener. post() only adds active notifications and never announces them, so the
 * center reads them from the listener when it opens. pullCenterOpen drags the service's homeBar
 * strip downwards and polls until the adapter has items, and row() lays out the list so its view
 * holders exist. The tests cover per-app grouping, the rows reported as a group opens, closes and
 * clears, re-adding a detached center, a pull too short to open it, missing notification access
 * and the media player in the list header.
 */
package app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrefen.openlauncher.R;
import com.ralrefen.openlauncher.activity.start.FreshPrefs;
import com.ralrefen.openlauncher.model.SbnExtNew;
import com.ralrefen.openlauncher.service.NotificationServiceCustom;
import com.ralrefen.openlauncher.service.OverlayService;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationListenerService;

import java.time.Duration;
import java.util.ArrayList;

import app.notification.ui.NotificationAdapter;

/** The notification center: pulled down from the top strip, listing notifications grouped per app. */
@RunWith(RobolectricTestRunner.class)
public class NotificationPanelViewTest {
    /**
     * Connected afresh in setUp; the shadow beside it is how notifications are added as active.
     */
    private NotificationServiceCustom listener;
    private ShadowNotificationListenerService shadow;

    @Before
    public void setUp() throws Exception {
        FreshPrefs.reset();
        listener = Robolectric.setupService(NotificationServiceCustom.class);
        listener.onListenerConnected();
        // Extracted once, so every post() in a test adds to the same listener's active list.
        shadow = Shadow.extract(listener);
    }

    @After
    public void tearDown() {
        OverlayService.overlayService = null;
        NotificationServiceCustom.myService = null;
    }

    private void post(String pkg, int id, String title, long when) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c")
                .setSmallIcon(android.R.drawable.ic_dialog_email).setContentTitle(title).setWhen(when).build();
        // The listener's post time is the notification's "when".
        shadow.addActiveNotification(pkg, id, n);
    }

    private static void touch(View v, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Same as the lock screen helper, but with x free, so the pull can start near the strip's
        // left edge.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls the center down from the left of the top strip and waits for its list. */
    private NotificationPanelView pullCenterOpen() throws Exception {
        // The center exists as soon as the service is set up but stays GONE until pulled.
        OverlayService service = Robolectric.setupService(OverlayService.class);
        NotificationPanelView nc = service.notificationCenter;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, nc.getVisibility());

        View strip = service.homeBar;
        // The strip gets 1080x60 bounds so touches at y 10 land inside it.
        strip.layout(0, 0, 1080, 60);
        // Down at (100, 10), move to 900, up at 1400: a 1390 px downward drag starting near the
        // left.
        touch(strip, MotionEvent.ACTION_DOWN, 100, 10);
        touch(strip, MotionEvent.ACTION_MOVE, 100, 900);
        touch(strip, MotionEvent.ACTION_UP, 100, 1400);

        // Up to 100 rounds of a 20 ms sleep and a 500 ms looper idle; if the list stays empty the
        // center is returned anyway and the test's own asserts fail.
        for (int i = 0; i < 100 && nc.notificationAdapter.items.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return nc;
    }

    private static RecyclerView.ViewHolder row(NotificationPanelView nc, int position) {
        RecyclerView list = nc.binding.notificationList;
        // Measuring and laying out at 1080x2400 makes the RecyclerView bind rows; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void pullFromTheLeftOfTheTopStripOpensTheCenterWithAnAppsNotificationsGrouped() throws Exception {
        post("com.example.chat", 1, "Anna", 1000);
        // Two notifications of one app, posted at 1000 and 2000, which should fold into a single
        // GROUP row holding both.
        post("com.example.chat", 2, "Ben", 2000);

        NotificationPanelView nc = pullCenterOpen();

        assertEquals(View.VISIBLE, nc.getVisibility());
        // A translation of 0 means the panel has slid fully into place.
        assertEquals(0f, nc.getTranslationY(), 0.01f);
        assertEquals(1, nc.notificationAdapter.items.size());
        SbnExtNew row = (SbnExtNew) nc.notificationAdapter.items.get(0);
        assertEquals(SbnExtNew.ITEM_TYPE.GROUP, row.getType());
        assertEquals(2, row.getList().size());
        // The header is checked only after a further idle, as it becomes visible through a posted
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, nc.binding.header.getVisibility());
    }

    @Test
    public void anExpandedGroupListsEachNotificationAndItsTitleClearsThem() throws Exception {
        post("com.example.chat", 1, "Anna", 1000);
        post("com.example.chat", 2, "Ben", 2000);
        NotificationPanelView nc = pullCenterOpen();

        // Position 1 is the group, since row 0 is the header. Expanding turns one item into three:
        // a TITLE_GROUP row, then each notification, newest (when 2000) first.
        row(nc, 1).itemView.findViewById(R.id.expand_button).performClick();
        assertEquals(3, nc.notificationAdapter.items.size());
        assertEquals(SbnExtNew.ITEM_TYPE.TITLE_GROUP, ((SbnExtNew) nc.notificationAdapter.items.get(0)).getType());
        assertEquals("Ben", ((SbnExtNew) nc.notificationAdapter.items.get(1)).getTitle().toString());

        // After expanding, row 1 is the group's title row; its delete icon clears every row and
        // cancels both notifications with the listener.
        row(nc, 1).itemView.findViewById(R.id.delete_icon).performClick();
        assertEquals(0, nc.notificationAdapter.items.size());
        assertEquals(0, listener.getActiveNotifications().length);
    }

    @Test
    public void aGroupExpandedCollapsedAndClearedReportsTheRowsWhereTheyAre() throws Exception {
        post("com.example.chat", 1, "Anna", 1000);
        post("com.example.chat", 2, "Ben", 2000);
        NotificationPanelView nc = pullCenterOpen();
        StringBuilder reports = new StringBuilder();
        nc.notificationAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onItemRangeChanged(int start, int count) { reports.append(" changed ").append(start).append('+').append(count); }
            @Override public void onItemRangeInserted(int start, int count) { reports.append(" inserted ").append(start).append('+').append(count); }
            @Override public void onItemRangeRemoved(int start, int count) { reports.append(" removed ").append(start).append('+').append(count); }
        });

        row(nc, 1).itemView.findViewById(R.id.expand_button).performClick();
        row(nc, 1).itemView.findViewById(R.id.expand_view).performClick();
        nc.clearNotificationList(true);

        // Read with the header at row 0: expanding rebinds row 1 and inserts rows 2 and 3,
        // collapsing rebinds row 1 and removes them, and clearing removes row 1.
        assertEquals(" changed 1+1 inserted 2+2 changed 1+1 removed 2+2 removed 1+1", reports.toString());
    }

    @Test
    public void aCenterTakenOffItsWindowIsAddedAgainAndShowsWhenOpened() {
        OverlayService service = Robolectric.setupService(OverlayService.class);
        NotificationPanelView nc = service.notificationCenter;
        // Taken off its window, the center is added back by showPanel(null) but stays GONE until
        // setPanelVisible(true) slides it in.
        nc.removeFromWindow();
        nc.showPanel(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nc.isAttachedToWindow());
        assertEquals(View.GONE, nc.getVisibility());

        nc.setPanelVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, nc.getVisibility());
        assertEquals(0f, nc.getTranslationY(), 0.01f);
    }

    @Test
    public void aSlowShortPullLeavesTheCenterClosed() throws Exception {
        OverlayService service = Robolectric.setupService(OverlayService.class);
        NotificationPanelView nc = service.notificationCenter;
        View strip = service.homeBar;
        strip.layout(0, 0, 1080, 60);

        touch(strip, MotionEvent.ACTION_DOWN, 100, 10);
        // 190 px in 300 ms is under the 1 px/ms fling speed, and far from half the screen.
        Thread.sleep(300);
        touch(strip, MotionEvent.ACTION_MOVE, 100, 200);
        // The center is shown as soon as the drag moves, before it is decided whether the pull
        // opens it.
        assertEquals(View.VISIBLE, nc.getVisibility());
        touch(strip, MotionEvent.ACTION_UP, 100, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // After the release it slides back and ends GONE.
        assertEquals(View.GONE, nc.getVisibility());
    }

    @Test
    public void withoutNotificationAccessTheCentersButtonAsksForItAndOpensItsSettings() {
        // Built straight from the application rather than by the service; the test expects its
        // button to ask for notification access and a click to start the listener settings screen.
        NotificationPanelView nc = new NotificationPanelView(RuntimeEnvironment.getApplication());
        nc.setPanelVisible(true);
        TextView button = (TextView) nc.binding.overlayButton;
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.getText().toString().contains("notification access"));

        button.performClick();

        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
    }

    @Test
    public void groupingGivesOneRowPerAppNewestAppFirstAndDropsEmptyOnes() {
        post("com.example.chat", 1, "Anna", 1000);
        post("com.example.mail", 2, "Invoice", 2000);
        post("com.example.chat", 3, "Ben", 3000);
        post("com.example.silent", 4, null, 4000);
        StatusBarNotification[] active = listener.getActiveNotifications();

        // Four active notifications: two chat ones at 1000 and 3000, mail at 2000, and a
        // title-less one at 4000. Chat comes first because its newest post, 3000, beats mail's
        // 2000, and its row shows the title of that newest post; the title-less app is dropped
        // even though it is the newest.
        ArrayList rows = NotificationAdapter.groupNotifications(active);

        assertEquals(2, rows.size());
        SbnExtNew first = (SbnExtNew) rows.get(0);
        assertEquals("com.example.chat", first.getPackageName());
        assertEquals("Ben", first.getTitle().toString());
        assertEquals(2, first.getList().size());
        assertEquals("com.example.mail", ((SbnExtNew) rows.get(1)).getPackageName());
    }

    @Test
    public void theHeadersPlayerFollowsTheSessionsPlayAndPauseAndCloses() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The controller's metadata and playing state are set on its shadow, and it is added to
        // the session manager, so the center's header can pick it up.
        MediaController controller = new MediaSession(context, "test").getController();
        shadowOf(controller).setMetadata(new MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, "Song one").build());
        shadowOf(controller).setPlaybackState(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf((MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE)).addController(controller);
        post("com.example.chat", 1, "Anna", 1000);
        NotificationPanelView nc = pullCenterOpen();
        // Row 0 is the list header that holds the player.
        View header = row(nc, 0).itemView;
        shadowOf(Looper.getMainLooper()).idle();
        ImageView playPause = header.findViewById(R.id.play_pause);
        assertEquals("Song one", ((TextView) header.findViewById(R.id.titleText)).getText().toString());
        // While the session plays, the button shows the pause icon.
        assertEquals(R.drawable.ic_mp_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // Fires the state-change callbacks registered on the controller, as the session would on a
        // pause.
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PAUSED, 5000, 0f).build());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(R.drawable.ic_mp_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());

        // The update that a close brings after a button press keeps the close's later re-follow.
        header.findViewById(R.id.next).performClick();
        // The close hides the player; after a second of looper time a new playing state shows it
        // again.
        header.findViewById(R.id.ivClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, header.findViewById(R.id.mp_layout_bg).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(controller).executeOnPlaybackStateChanged(new PlaybackState.Builder().setState(PlaybackState.STATE_PLAYING, 5000, 1f).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, header.findViewById(R.id.mp_layout_bg).getVisibility());

        // The service going away before a press's delayed key event is no crash.
        header.findViewById(R.id.previous).performClick();
        header.findViewById(R.id.next).performClick();
        // The listener is disconnected before the idle runs the delayed key events of the two
        // presses; the test passes as long as nothing throws.
        listener.onListenerDisconnected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
