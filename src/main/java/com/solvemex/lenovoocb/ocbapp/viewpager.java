/*
 * Reuses the pager adapter and overrides only show, setting each entry as a drawable resource id.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Banner pages, one drawable resource each.
 */
class viewpager extends SlidingImage_Adapter {

    viewpager(ArrayList<Integer> images, Context context) {
        super(images, context);
    }

    @Override
    void show(ImageView imageView, int position) {
        imageView.setImageResource((Integer) images.get(position));
    }
}
