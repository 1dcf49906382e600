/*
 * Builds a 120 dp square centred in its parent with two layers: a dashed border filling it and a
 * delete control in the top-end corner. A subclass's content goes in at index 0, below both.
 * setControlItemsHidden hides the two layers without changing layout. Every construction
 * overwrites the static iv_delete.
 */
package com.albeto.app.treecollage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A sticker on the collage frame with its controls: a border and a delete control. Subclasses add
 * the sticker's own view with addMainView.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * The delete control of the newest sticker.
     */
    public static ImageView iv_delete;

    private ImageView deleteControl;
    private View border;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 the sticker is 240 by 240 px.
        setLayoutParams(new FrameLayout.LayoutParams((int) (120 * density), (int) (120 * density), Gravity.CENTER));

        border = new View(context);
        GradientDrawable outline = new GradientDrawable();
        // A 2 dp grey stroke drawn in dashes of 6 dp with 4 dp gaps.
        outline.setStroke((int) (2 * density), 0xFF757575, 6 * density, 4 * density);
        border.setBackground(outline);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        deleteControl = new ImageView(context);
        deleteControl.setImageResource(R.drawable.ic_delete);
        deleteControl.setContentDescription(context.getString(R.string.delete));
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
            }
        });
        // Added after the border, so it is drawn over it.
        addView(deleteControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        iv_delete = deleteControl;
    }

    /**
     * Puts the sticker's own view under the controls, inside the border.
     */
    protected void addMainView(View main) {
        // The 12 dp inset on every side keeps the content clear of the border's stroke and the
        // corner control; at density 2 that is 24 px.
        int margin = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(margin, margin, margin, margin);
        addView(main, 0, params);
    }

    public void setControlItemsHidden(boolean hidden) {
        // INVISIBLE rather than GONE, so the sticker's layout stays the same whether the controls
        // show or not.
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        border.setVisibility(visibility);
        deleteControl.setVisibility(visibility);
    }
}
