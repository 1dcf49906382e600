/*
 * Looks up the row's ImageView with id imageview once, at construction, so binding a row needs no
 * further lookup.
 */
package com.albeto.app.treecollage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.albeto.app.treecollage.R;

/**
 * Holds the sticker image of one item_row.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageview;

    public RecyclerViewHolder(View view) {
        super(view);
        imageview = view.findViewById(R.id.imageview);
    }
}
