/*
 * Holds references to the child views of one card item, so a RecyclerView adapter can fill the
 * title, weight, date, price and images without looking up views again on each bind. All lookups
 * happen once, in the constructor.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder1 extends RecyclerView.ViewHolder {
    CardView cv;
    ImageView imageView,imgphot;
    TextView title,tv_detail,tv_weight,tv_date,price;

    /**
     * The layout must contain every ID looked up here; a missing one leaves that field null.
     */
    ViewHolder1(View itemView) {
        super(itemView);
        cv = itemView.findViewById(R.id.cardView_galleryown);
        imageView = itemView.findViewById(R.id.cardcakeimg);
        title=itemView.findViewById(R.id.cakename);
        tv_weight=itemView.findViewById(R.id.weight);
        tv_date=itemView.findViewById(R.id.date);
        price=itemView.findViewById(R.id.price);
        imgphot=itemView.findViewById(R.id.photoimg);
        tv_detail=itemView.findViewById(R.id.viewdetail);

    }
}
