/*
 * Reads the order once from User/(uid)/Order/(key), writes its fields into one text block and
 * derives a status from three flags. It uses the signed-in user's uid directly, so a user must be
 * signed in when this screen opens.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * One order of the signed-in user, found by the id in the "key" extra: what was ordered, the
 * delivery details given and how far it has got.
 */
public class Orderdetailactivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        final TextView tv_detail = findViewById(R.id.orderdetail);
        final TextView tv_status = findViewById(R.id.orderstatus);
        final String key = getIntent().getStringExtra("key");
        mAuth = FirebaseAuth.getInstance();
        mDatabase = FirebaseDatabase.getInstance().getReference();
        showProgressDialog();
        mDatabase.child("User").child(mAuth.getCurrentUser().getUid()).child("Order").child(key)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot ds) {
                        hideProgressDialog();
                        // A key with no order under this user shows the not-found text and leaves
                        // the status blank.
                        if (!ds.exists()) {
                            tv_detail.setText("No Order Found!");
                            return;
                        }
                        // Values are read by these exact child keys, including spellings such as
                        // Alternetmbno and Totalprice, so renaming a key in the stored order
                        // changes what this text shows.
                        tv_detail.setText("Order " + key + "\n" + ds.child("cakename").getValue() + " " + ds.child("cakeweight").getValue()
                                + "\n" + getString(R.string.Rs) + " " + ds.child("Totalprice").getValue() + "/-"
                                + "\nMessage: " + ds.child("Message").getValue()
                                + "\nName: " + ds.child("name").getValue()
                                + "\nAddress: " + ds.child("Address").getValue() + " " + ds.child("Pincode").getValue()
                                + "\nMobile: " + ds.child("Mobile").getValue() + ", " + ds.child("Alternetmbno").getValue()
                                + "\nDelivery: " + ds.child("Deliverydate").getValue() + " " + ds.child("Deliverytime").getValue());
                        // the shop marks its progress on the order as 1s
                        if ("1".equals(String.valueOf(ds.child("delivered").getValue()))) {
                            // The flags are checked from the latest stage back, so an order with
                            // both dispatch and delivered at 1 shows Delivered. String.valueOf
                            // turns a missing flag into "null", which never equals "1".
                            tv_status.setText("Delivered");
                        } else if ("1".equals(String.valueOf(ds.child("dispatch").getValue()))) {
                            tv_status.setText("Dispatched");
                        } else if ("1".equals(String.valueOf(ds.child("callback").getValue()))) {
                            tv_status.setText("Approved");
                        } else {
                            // When no flag is 1, including when all three are missing, the order
                            // shows as Placed.
                            tv_status.setText("Placed");
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                    }
                });
    }
}
