/*
 * Builds the album screen from the app's save folder on external storage. It keeps only .png
 * files, in sorted name order, and hands their absolute paths to a LazyAdapter on the grid. The
 * adapter's constructor publishes the same array as LazyAdapter.filepath. A tap passes only the
 * grid position as the "position" extra, so the viewer must index that shared array with it.
 */
package com.albeto.app.treecollage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.albeto.app.treecollage.adapter.LazyAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The collages that the editors saved, oldest first. A tap opens FullScreenViewActivity at the
 * tapped collage.
 */
public class AlbumActivity extends AppCompatActivity {

    GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The editors save into this folder, named after the app.
        File folder = new File(Environment.getExternalStorageDirectory() + "/'" + getString(R.string.app_name) + "'/");
        // listFiles returns null when the folder does not exist yet, as before the first save; the
        // null check then leaves paths empty and the grid shows nothing.
        File[] files = folder.listFiles();
        List<String> paths = new ArrayList<>();
        if (files != null) {
            // Files are named by their save time, so name order is save order.
            Arrays.sort(files);
            for (File file : files) {
                // Anything else in the folder is skipped, so grid positions count only .png files,
                // in the same order the viewer pages through them.
                if (file.getName().endsWith(".png")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }

        gridView = findViewById(R.id.gridAlbum);
        gridView.setAdapter(new LazyAdapter(this, paths.toArray(new String[0])));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AlbumActivity.this, FullScreenViewActivity.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
