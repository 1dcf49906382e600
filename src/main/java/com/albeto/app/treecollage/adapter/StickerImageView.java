/*
 * Adds a fit-centre ImageView as the sticker content inside StickerView's border. setImageResource
 * forwards to that inner view.
 */
package com.albeto.app.treecollage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.albeto.app.treecollage.StickerView;

/**
 * A sticker that shows a drawable.
 */
public class StickerImageView extends StickerView {

    private ImageView image;

    public StickerImageView(Context context) {
        super(context);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addMainView(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }
}
