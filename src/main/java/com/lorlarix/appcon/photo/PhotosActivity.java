/*
 * Shows the device's images in a grid once image read permission is held. onCreate either loads at
 * once or asks for the permission, and the permission callback loads on grant or shows the empty
 * view otherwise. loadImages queries MediaStore in a background task, builds content uris from
 * each row's id and hands the list to the UI thread, where a new PhotoAdapter shows it. Each cell
 * loads its image with Glide and opens it with ACTION_VIEW when tapped.
 */
package com.lorlarix.appcon.photo;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralrefen.openlauncher.R;

import java.util.ArrayList;

import common.BackgroundTask;

/**
 * The photos tool: a three-column grid of the device's images from MediaStore, newest first. A tap
 * opens the image in the viewer app. Asks for the image permission first if it is missing.
 */
public class PhotosActivity extends AppCompatActivity {
    /**
     * The request code checked in onRequestPermissionsResult to tell this request apart from any
     * other.
     */
    private static final int REQUEST_IMAGES = 1;

    private RecyclerView grid;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);
        grid = findViewById(R.id.photos_grid);
        emptyView = findViewById(R.id.photos_empty);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        if (ContextCompat.checkSelfPermission(this, imagePermission()) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{imagePermission()}, REQUEST_IMAGES);
        }
    }

    private static String imagePermission() {
        // From Android 13 (API 33, TIRAMISU) media reads use per-type permissions, so the
        // permission asked for depends on the running version.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, and it is treated like a
        // denial.
        if (requestCode == REQUEST_IMAGES && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // A denial leaves the grid without an adapter and shows only the empty view.
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /** Reads the image uris off the UI thread, then shows them. */
    private void loadImages() {
        // The query uses the application context, which outlives the activity.
        Context context = getApplicationContext();
        BackgroundTask.execute(() -> {
            ArrayList<Uri> images = new ArrayList<>();
            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // try-with-resources closes the cursor; only the _ID column is fetched, newest
            // DATE_ADDED first, and a null cursor leaves the list empty.
            try (Cursor cursor = context.getContentResolver().query(collection,
                    new String[]{MediaStore.Images.Media._ID}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Each uri is the collection uri followed by the row id, for example /42
                        // for id 42.
                        images.add(ContentUris.withAppendedId(collection, cursor.getLong(0)));
                    }
                }
            }
            runOnUiThread(() -> {
                // The activity may have been destroyed while the query ran, and its views are then
                // left alone.
                if (isDestroyed()) return;
                // Each call to loadImages sets a new adapter, which replaces any earlier list.
                grid.setAdapter(new PhotoAdapter(images));
                emptyView.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
        private final ArrayList<Uri> images;

        PhotoAdapter(ArrayList<Uri> images) {
            this.images = images;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of item_photo must be an ImageView, which the holder keeps as the clickable
            // image.
            return new Holder((ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            Uri uri = images.get(position);
            // Glide is tied to the activity, so loads stop with its lifecycle; centerCrop fills
            // the cell and crops what does not fit.
            Glide.with(PhotosActivity.this).load(uri).centerCrop().into(holder.image);
            // The read grant lets the viewer app open the content uri without a media permission
            // of its own.
            holder.image.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView image;

            Holder(ImageView image) {
                super(image);
                this.image = image;
            }
        }
    }
}
