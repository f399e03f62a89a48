/*
 * Registers a content provider under the MediaStore authority that answers every query with one
 * image row, grants READ_MEDIA_IMAGES, and starts PhotosActivity. It then checks that the grid has
 * exactly one item and that the empty view is gone. The grid's adapter is only set some time after
 * setup, so the test alternates real sleeps with main-looper idles until the adapter appears.
 */
package com.lorlarix.appcon.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrefen.openlauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photos tool lists the images MediaStore holds. */
@RunWith(RobolectricTestRunner.class)
public class PhotosActivityTest {

    /** MediaStore with one image, id 7. */
    public static class OneImageMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true tells the framework the provider is ready to be used.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Uri, projection, selection and sort order are ignored: every query gets the same
            // single-column cursor whose only row has _ID 7.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});
            cursor.addRow(new Object[]{7L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the same type.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not applied: insert returns no uri, and delete and update report zero
            // rows changed.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void gridShowsTheImageInMediaStore() throws Exception {
        // Registered before the activity starts, so its first query reaches this provider.
        Robolectric.setupContentProvider(OneImageMediaStore.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotosActivity activity = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.photos_grid);
        // Up to 100 rounds of 20 ms, about 2 s, give work on other threads time to finish. Each
        // idle then runs whatever that work posted to the main thread.
        for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here rather than with a NullPointerException when the adapter never arrives.
        assertTrue(grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.photos_empty).getVisibility());
    }
}
