/*
 * Serves a fixed list of already built TouchImageViews to a ViewPager. Each page's key object is
 * the view itself, so isViewFromObject compares by identity.
 */
package com.albeto.app.treecollage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages over the given image views, one page each.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private List<TouchImageView> images;

    public FullScreenImageAdapter(List<TouchImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView view = images.get(position);
        // The list's own view is attached, so it must have no parent yet; destroyItem detaches it
        // so it can be added again later.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
