/*
 * Shows each saved collage path as a 110 dp tall, centre-cropped thumbnail. The file is decoded on
 * every getView call. The paths live in one static array that each new adapter replaces, so the
 * array always reflects the last adapter built.
 */
package com.albeto.app.treecollage.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The album grid over the saved collages. filepath holds their paths, in grid order, for
 * FullScreenViewActivity to page through.
 */
public class LazyAdapter extends BaseAdapter {

    /**
     * Starts empty so the count reads 0 before any album has been opened.
     */
    public static String[] filepath = new String[0];

    private Context context;

    public LazyAdapter(Context context, String[] paths) {
        this.context = context;
        filepath = paths;
    }

    @Override
    public int getCount() {
        return filepath.length;
    }

    @Override
    public Object getItem(int position) {
        return filepath[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(context);
            // At density 2 the cell is 220 px tall.
            int size = (int) (110 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // Collages are large; a quarter of each side is enough for a grid cell.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        // With a sample size of 4, a 1000 by 500 collage decodes as 250 by 125. decodeFile returns
        // null for a file it cannot decode, and a null bitmap leaves the cell blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(filepath[position], options));
        return imageView;
    }
}
