/*
 * Shows vendor entries in a RecyclerView. Each card gets its title and an image loaded with Glide,
 * and a tap opens CakeActivity with that vendor's title and weight type. Position 0 is reported as
 * a header type, but both types inflate the same layout and bind identically, so the first row
 * looks like every other row. setFilter swaps in a new list and redraws.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class recycleradtforvendor extends RecyclerView.Adapter<ViewHolderforvendor> {
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 2;
    List<recyclerviewdataforvendor> list = Collections.emptyList();
    Context context;
    Intent i;

    recycleradtforvendor(List<recyclerviewdataforvendor> list, Context context) {
        this.list = list;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is a header; every other position is an item.
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;

    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    @Override
    public ViewHolderforvendor onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendors, parent, false);
            return new ViewHolderforvendor(v);
        } else if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendors, parent, false);
            return new ViewHolderforvendor(v);
        } else {
            // Unreachable in practice, because getItemViewType only ever returns TYPE_HEADER or
            // TYPE_ITEM.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types  correctly");
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolderforvendor holder, final int position) {
        holder.title.setText(list.get(position).title);

        Glide.with(context).load(list.get(position).venpic)
                .into(holder.imageView);
        // FIT_XY stretches the image to fill the view and ignores its aspect ratio.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, CakeActivity.class);
                i.putExtra("code", 1);
                // The position is read when the click happens rather than captured at bind time,
                // so the extras match the card's current place after the list changes.
                i.putExtra("name", list.get(holder.getAdapterPosition()).title);
                // weighttype is stored as a String and parsed here; a value that is not an integer
                // throws NumberFormatException on the click.
                i.putExtra("weighttype", Integer.parseInt(list.get(holder.getAdapterPosition()).weighttype));
                context.startActivity(i);

            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);


    }


    public void setFilter(List<recyclerviewdataforvendor> models) {
        // Copies the models into a fresh list, so later changes to the caller's list do not reach
        // the adapter; notifyDataSetChanged then rebinds every row.
        list = new ArrayList<>();
        list.addAll(models);
        notifyDataSetChanged();
    }
}
