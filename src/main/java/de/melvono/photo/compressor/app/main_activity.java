/*
 * Shows the photos saved in the app's external pictures folder as a three-column grid. onCreate
 * sets up the grid once, and onResume rebuilds the adapter from the folder's current files each
 * time the screen returns.
 */
package de.melvono.photo.compressor.app;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.melvono.photo.compressor.app.adapter.one_adapter;
import de.melvono.photo.compressor.app.entities.photo_data;

import java.io.File;
import java.util.ArrayList;

/**
 * The launcher: lists the photos in the app's photo folder with one_adapter.
 */
public class main_activity extends AppCompatActivity {
    RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Built anew each time, so that a photo deleted in the viewer is gone.
        ArrayList<photo_data> photos = new ArrayList<>();
        // listFiles returns null when the folder can't be read, which is why the null check is
        // needed. Every entry, whether folder or file, becomes an "image" row.
        File[] files = getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            for (File f : files) {
                photos.add(new photo_data(f.getName(), Uri.fromFile(f), "image"));
            }
        }
        // The empty second list is the selection the adapter highlights, so no row starts out
        // selected.
        list.setAdapter(new one_adapter(this, photos, new ArrayList<photo_data>()));
    }
}
