/*
 * Checks StatusBarHelper.filter under Robolectric with three notifications. An ordinary message
 * from another package must give 0. The same kind of message posted under this app's own package,
 * or a group summary from another package, must give a nonzero result.
 */
package launcher.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Notification;
import android.content.Context;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which notifications the lock screen and notification center list. */
@RunWith(RobolectricTestRunner.class)
public class StatusBarHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a StatusBarNotification that uses the package as both package and op package, with id
     * 1, no tag, zero uid, pid and score, the current user and post time 0. Only the package and
     * the notification change between cases, so each assertion isolates one of them.
     */
    private static StatusBarNotification sbn(String pkg, Notification notification) {
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, 0, notification, Process.myUserHandle(), 0L);
    }

    /**
     * A plain message on channel "c" with a title and text and no group. It is therefore never a
     * group summary, so in the test only the package decides the result.
     */
    private Notification message(String title) {
        return new Notification.Builder(context, "c").setContentTitle(title).setContentText("hi").build();
    }

    @Test
    public void listsOtherAppsMessagesButNotOwnOrSummaries() {
        assertEquals(0, StatusBarHelper.filter(context, sbn("com.example.chat", message("Ann"))));
        // Same message shape as the line above, with only the package changed to this app's own,
        // so the nonzero result comes from the package alone.
        assertNotEquals(0, StatusBarHelper.filter(context, sbn(context.getPackageName(), message("Own"))));
        // Same other-app package as the first case, but grouped under "g" and flagged as the group
        // summary. The nonzero result therefore comes from the summary flag and not from the
        // package.
        Notification summary = new Notification.Builder(context, "c").setContentTitle("2 new")
                .setGroup("g").setGroupSummary(true).build();
        assertNotEquals(0, StatusBarHelper.filter(context, sbn("com.example.chat", summary)));
    }
}
