/*
 * Binds Post objects to grid cards and opens a detail screen when a card is tapped. The
 * constructor receives the caller's full list, used both for display and as the reference list,
 * plus an originalname list parallel to it. onBindViewHolder fills a card's text and image, and
 * its click handler stores the original name in Buynow.originalname before starting Ocasionalcakes
 * or CakeDetail according to the post's flag.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid adapter for Post rows. setFilter swaps which posts are displayed, while list and originalname
 * stay the full unfiltered lists.
 */
class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    /**
     * Posts currently shown; getItemCount and onBindViewHolder read only this list.
     */
    private ArrayList<Post> mContacts;
    Context context;
    private ArrayList<String> originalname;
    /**
     * The full list the adapter was made with; a post's place in it is its place in originalname.
     * mContacts holds what is displayed.
     */
    List<Post> list = Collections.emptyList();

    /**
     * Both fields hold the caller's list itself, so until setFilter runs the display follows any
     * change the caller makes to it.
     */
    ContactsAdapter(ArrayList<Post> posts, Context context, ArrayList<String> originalname) {
        mContacts = posts;
        list = posts;
        this.context = context;
        this.originalname = originalname;
    }

    /**
     * Caches one card's views so binding does not look them up again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, tv_originalname, priceTextView, tv_rate, tv_code;
        ObliqueStrikeTextView tv_oldprice;
        ImageView imageView;
        CardView card1;

        ViewHolder(View itemView) {
            super(itemView);
            priceTextView = itemView.findViewById(R.id.text2);
            tv_rate = itemView.findViewById(R.id.rate);
            tv_originalname = itemView.findViewById(R.id.text_moviename);
            nameTextView = itemView.findViewById(R.id.text1);
            tv_oldprice = itemView.findViewById(R.id.oldprice);
            imageView = itemView.findViewById(R.id.image);
            card1 = itemView.findViewById(R.id.cardview);
            tv_code = itemView.findViewById(R.id.code);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View contactView = inflater.inflate(R.layout.contact_user, parent, false);
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final Post post = mContacts.get(position);
        // The post's name, looked up by its place in the full list, which originalname follows, so it
        // stays right after filtering; "" while the two lists differ in size.
        final String name = originalname.size() == list.size() ? originalname.get(list.indexOf(post)) : "";

        viewHolder.nameTextView.setText(post.name);
        viewHolder.tv_code.setText(post.cakecode);
        viewHolder.tv_rate.setText(post.avg_rate);
        // The price shows as the Rs string, a space, the price and "/-", so "450" gives Rs 450/-.
        viewHolder.priceTextView.setText(context.getResources().getString(R.string.Rs) + " " + post.price + "/-");
        // An empty oldprice blanks the struck-out field, so a recycled card does not keep an
        // earlier post's old price.
        if (!post.oldprice.equals("")) {
            viewHolder.tv_oldprice.setText(context.getResources().getString(R.string.Rs) + " " + post.oldprice + "/-");
        } else {
            viewHolder.tv_oldprice.setText("");
        }
        // Picasso loads the image asynchronously into the card.
        Picasso.with(context).load(post.img).into(viewHolder.imageView);
        viewHolder.tv_originalname.setText(name);
        // Flag 2 opens Ocasionalcakes; flags 0, 5 and 1 open CakeDetail with identical extras,
        // including flagvalue; any other flag does nothing. heartcode must be an integer string,
        // because Integer.parseInt throws otherwise.
        viewHolder.card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Buynow.originalname = name;
                if (post.flag == 2) {
                    Intent intent = new Intent(context, Ocasionalcakes.class);
                    intent.putExtra("name", post.name);
                    intent.putExtra("price", post.price);
                    intent.putExtra("image", post.img);
                    intent.putExtra("code", post.cakecode);
                    intent.putExtra("off", post.discountoffer);
                    intent.putExtra("keyname", post.keyname);
                    intent.putExtra("codeheart", Integer.parseInt(post.heartcode));
                    context.startActivity(intent);
                } else if (post.flag == 0) {
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", CakeActivity.city);
                    intent.putExtra("name", post.name);
                    intent.putExtra("price", post.price);
                    intent.putExtra("image", post.img);
                    // weight is sent empty, and the "1/2kgprice" extra repeats the post's price.
                    intent.putExtra("weight", "");
                    intent.putExtra("1/2kgprice", post.price);
                    intent.putExtra("cakecode", post.cakecode);
                    intent.putExtra("flagvalue", post.flag);
                    intent.putExtra("off", post.discountoffer);
                    intent.putExtra("keyname", post.keyname);
                    intent.putExtra("codeheart", Integer.parseInt(post.heartcode));
                    context.startActivity(intent);
                } else if (post.flag == 5) {
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", CakeActivity.city);
                    intent.putExtra("name", post.name);
                    intent.putExtra("price", post.price);
                    intent.putExtra("image", post.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("1/2kgprice", post.price);
                    intent.putExtra("cakecode", post.cakecode);
                    intent.putExtra("flagvalue", post.flag);
                    intent.putExtra("off", post.discountoffer);
                    intent.putExtra("keyname", post.keyname);
                    intent.putExtra("codeheart", Integer.parseInt(post.heartcode));
                    context.startActivity(intent);
                } else if (post.flag == 1) {
                    Intent intent = new Intent(context, CakeDetail.class);
                    intent.putExtra("city", CakeActivity.city);
                    intent.putExtra("name", post.name);
                    intent.putExtra("price", post.price);
                    intent.putExtra("image", post.img);
                    intent.putExtra("weight", "");
                    intent.putExtra("1/2kgprice", post.price);
                    intent.putExtra("cakecode", post.cakecode);
                    intent.putExtra("flagvalue", post.flag);
                    intent.putExtra("off", post.discountoffer);
                    intent.putExtra("keyname", post.keyname);
                    intent.putExtra("codeheart", Integer.parseInt(post.heartcode));
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    /**
     * Copies models into a new list, so later changes to the caller's list leave the display
     * alone, then redraws every card.
     */
    void setFilter(List<Post> models) {
        mContacts = new ArrayList<>();
        mContacts.addAll(models);
        notifyDataSetChanged();
    }
}
