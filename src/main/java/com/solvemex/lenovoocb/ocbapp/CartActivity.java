/*
 * Loads the cart entries once and builds a Post2 from each. show() then computes each line's
 * subtotal and the grand total before handing parallel lists to the Custom adapter. A guest, or a
 * user with no entries, sees the empty-cart text in the total field and no list.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The signed-in user's cart, kept under favourite/(uid), with its total.
 */
public class CartActivity extends BaseActivity {
    ArrayList<Post2> items = new ArrayList<>();
    ListView listView;
    TextView tv_total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        listView = findViewById(R.id.cartlist);
        tv_total = findViewById(R.id.carttotal);
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        // A guest has no uid for the favourite path, so no read is made.
        if (mAuth.getCurrentUser() == null) {
            tv_total.setText(getString(R.string.emptycart));
            return;
        }
        showProgressDialog();
        mDatabase.child("favourite").child(mAuth.getCurrentUser().getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    // Only the fields the cart stores are read; the remaining Post2 arguments are
                    // passed as null or "".
                    items.add(new Post2(text(ds, "code", ""), text(ds, "image", ""), text(ds, "name", ""), text(ds, "price", ""),
                            text(ds, "weight", ""), text(ds, "msg", ""), text(ds, "eggless", ""), text(ds, "giftname", ""),
                            null, null, null, null, "", "", "", text(ds, "noofpeices", ""), text(ds, "photoimg", ""), "", "", "", "", "", ""));
                }
                show();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    void show() {
        if (items.isEmpty()) {
            tv_total.setText(getString(R.string.emptycart));
            return;
        }
        ArrayList<String> name = new ArrayList<>(), peice = new ArrayList<>(), price = new ArrayList<>(),
                subtotal = new ArrayList<>(), type = new ArrayList<>();
        int total = 0;
        for (Post2 item : items) {
            // Each subtotal is price times pieces; an entry written by Buynow with price "650" and
            // noofpeices "1" adds 650. Both values must parse as integers.
            int sub = Integer.parseInt(item.price) * Integer.parseInt(item.noofpeices);
            total += sub;
            name.add(item.name);
            peice.add(item.noofpeices);
            price.add(item.price);
            subtotal.add(String.valueOf(sub));
            type.add(item.eggless);
        }
        // The five lists are parallel: index i of each one describes item i.
        listView.setAdapter(new Custom(this, name, peice, price, subtotal, type));
        tv_total.setText(getString(R.string.Rs) + " " + total + "/-");
    }
}
