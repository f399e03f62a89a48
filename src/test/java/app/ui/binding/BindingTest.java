/*
 * Inflates StatusPagerBinding and SettingsBinding through a LayoutInflater over the Robolectric
 * application and checks that every view field the binding names is filled. Inflating with no
 * parent leaves the root detached, while the attach form adds the root to the given parent.
 * Calling bind on a tree that lacks the views fails with a NullPointerException whose message ends
 * with the missing id.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Typed view access: each binding inflates its layout and finds every view it names. */
@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void statusPagerBindsItsViewsDetached() {
        StatusPagerBinding binding = StatusPagerBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.frame);
        assertNotNull(binding.statusBar);
        assertNotNull(binding.pager);
        // The single-argument inflate has no parent to attach to, so the root's parent must stay
        // null.
        assertEquals(null, binding.getRoot().getParent());
    }

    @Test
    public void attachAddsTheRootToTheParent() {
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the inflated root is added to the FrameLayout, which becomes
        // its parent.
        StatusPagerBinding binding = StatusPagerBinding.inflate(LayoutInflater.from(context), parent, true);
        assertEquals(parent, binding.getRoot().getParent());
    }

    @Test
    public void pinnedLayoutIdBindsByItsNumber() {
        SettingsBinding binding = SettingsBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.listView);
        assertNotNull(binding.toggle);
        // The list view's id is pinned to this exact number, so a change in how the id is assigned
        // fails here even when the view is still found.
        assertEquals(2131363569, binding.listView.getId());
    }

    @Test
    public void missingViewNamesItsId() {
        RelativeLayout empty = new RelativeLayout(context);
        // The only child has no id, so bind can find none of the views it names.
        empty.addView(new View(context));
        try {
            StatusPagerBinding.bind(empty);
            fail();
        } catch (NullPointerException e) {
            // Passing the message as the assert text shows the actual message when the suffix does
            // not match.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/content_frame"));
        }
    }
}
