/*
 * Pager adapter that makes one ImageView per page, stretched to fill it, adds it to the pager and
 * uses the view itself as the page key. show loads the page's entry with Picasso as a URL string;
 * viewpager overrides show to treat the entries as drawable ids instead.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Banner pages, one image URL each.
 */
class SlidingImage_Adapter extends PagerAdapter {
    /**
     * The element type is left open so that viewpager can pass Integers; this class's show casts
     * each entry to String.
     */
    ArrayList<?> images;
    Context context;

    SlidingImage_Adapter(ArrayList<?> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        show(imageView, position);
        view.addView(imageView);
        return imageView;
    }

    void show(ImageView imageView, int position) {
        Picasso.with(context).load((String) images.get(position)).into(imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so a page is matched to its view by equality.
        return view.equals(object);
    }
}
