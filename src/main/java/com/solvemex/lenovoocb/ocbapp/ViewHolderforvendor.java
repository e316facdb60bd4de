/*
 * Caches the card, image and title views of one vendor row, which recycleradtforvendor fills in
 * its bind step and uses for click handling.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolderforvendor extends RecyclerView.ViewHolder {
    CardView cv;
    ImageView imageView;
    TextView title;

    ViewHolderforvendor(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cardView_vendor);
        imageView = itemView.findViewById(R.id.imgvendor);
        title = itemView.findViewById(R.id.tiltle);
    }
}
