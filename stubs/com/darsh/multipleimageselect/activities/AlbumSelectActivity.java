/*
 * Replacement for the multiple-image-select picker, which no registry here serves. It lists the
 * device's photos from MediaStore.Images as thumbnails; a tap picks a photo and a second tap unpicks
 * it. Once "limit" photos are picked it finishes with RESULT_OK and the extra "images", the picked
 * photos in the order picked. Back cancels.
 */
package com.darsh.multipleimageselect.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.darsh.multipleimageselect.models.Image;

import java.util.ArrayList;

public class AlbumSelectActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<Image> picked = new ArrayList<>();
    private int limit;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        limit = getIntent().getIntExtra("limit", 1);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ThumbnailAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
        setContentView(grid);
    }

    private int indexOfPicked(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(int position) {
        int index = indexOfPicked(paths.get(position));
        if (index >= 0) {
            picked.remove(index);
        } else {
            picked.add(new Image(paths.get(position)));
        }
        // The library's picker lists albums first and returns photos only when the user confirms.
        // This one returns as soon as the count of picked photos reaches the limit, so with the
        // default limit of 1 the first tap finishes it.
        if (picked.size() >= limit) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("images", picked);
            setResult(RESULT_OK, data);
            finish();
        } else {
            ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        }
    }

    private class ThumbnailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = new ImageView(AlbumSelectActivity.this);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 200;
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setPadding(6, 6, 6, 6);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(position), options);
            options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / size);
            options.inJustDecodeBounds = false;
            view.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
            // A picked photo is framed in colour.
            view.setBackgroundColor(indexOfPicked(paths.get(position)) >= 0 ? Color.rgb(255, 143, 0) : Color.TRANSPARENT);
            return view;
        }
    }
}
