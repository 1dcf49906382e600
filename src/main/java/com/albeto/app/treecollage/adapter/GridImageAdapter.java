/*
 * Feeds the frame-choosing grid from the static FRAMES table of 30 drawable ids. getCount is its
 * length, getItem is the drawable id at a position, and getItemId is the position itself. getView
 * reuses a recycled ImageView when one is passed in and then only sets its picture. STICKERS sits
 * here as a public static table that the editors read.
 */
package com.albeto.app.treecollage.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albeto.app.treecollage.R;

/**
 * The frame grid: one thumbnail per collage frame, positions 0 to 29 as FrameActivity reads them.
 */
public class GridImageAdapter extends BaseAdapter {

    /**
     * The stickers that every editor's sticker strip lists and adds.
     */
    public static int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5};

    /**
     * Order matters: a frame's index here is the position the grid reports, frame1 at 0 through
     * frame30 at 29, so reordering changes which frame each position opens.
     */
    private static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3,
            R.drawable.frame4, R.drawable.frame5, R.drawable.frame6, R.drawable.frame7,
            R.drawable.frame8, R.drawable.frame9, R.drawable.frame10, R.drawable.frame11,
            R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19,
            R.drawable.frame20, R.drawable.frame21, R.drawable.frame22, R.drawable.frame23,
            R.drawable.frame24, R.drawable.frame25, R.drawable.frame26, R.drawable.frame27,
            R.drawable.frame28, R.drawable.frame29, R.drawable.frame30};

    private Context context;

    public GridImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FRAMES.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed drawable resource id, not a view or bitmap.
        return FRAMES[position];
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
            // 96 dp tall and as wide as the column: at density 1.5 that is 144 px.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            // A recycled cell already has its size and scale type, so only the picture is set
            // below.
            imageView = (ImageView) convertView;
        }
        imageView.setImageResource(FRAMES[position]);
        return imageView;
    }
}
