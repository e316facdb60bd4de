/*
 * Reads the whole Cake node once and lists the keys of its children that have a category child.
 * The snapshot is kept, so picking a head needs no second read. showhead builds one Post per child
 * of that category, using the price for AfterLogin.cityofuser where the cake has one, and swaps
 * the head list for a two-column grid. It also sets the statics headname, CakeActivity.code and
 * CakeActivity.weighttype, which the detail screen reads.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Cake categories: the children of Cake that hold a "category". Picking one shows its cakes,
 * priced for the user's city.
 */
public class CakeCategory extends BaseActivity {
    /**
     * The category picked last; CakeDetail writes ratings of its cakes under it.
     */
    static String headname = "";
    /**
     * Holds the category keys in the order of the list rows, so a tapped position maps straight to
     * its key.
     */
    ArrayList<String> heads = new ArrayList<>();
    ArrayList<Post> list = new ArrayList<>();
    ArrayList<String> originalname = new ArrayList<>();
    /**
     * Stays null until the read returns; the head list has no rows until then, so showhead cannot
     * run on it early.
     */
    DataSnapshot cakes;
    ListView listView;
    RecyclerView rvContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake_category);
        listView = findViewById(R.id.headlist);
        rvContacts = findViewById(R.id.rvc);
        rvContacts.setLayoutManager(new GridLayoutManager(this, 2));
        mDatabase = FirebaseDatabase.getInstance().getReference();
        showProgressDialog();
        // This is a single read, so later changes under Cake are not shown until the screen is
        // opened again.
        mDatabase.child("Cake").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                hideProgressDialog();
                cakes = dataSnapshot;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    if (ds.child("category").exists()) {
                        heads.add(ds.getKey());
                    }
                }
                listView.setAdapter(new ArrayAdapter<String>(CakeCategory.this, android.R.layout.simple_list_item_1, heads));
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showhead(heads.get(position));
            }
        });
    }

    void showhead(String head) {
        headname = head;
        // the detail screen picks the rating path and the weights from these
        CakeActivity.code = 0;
        CakeActivity.weighttype = 0;
        // Both lists are cleared first so that a second head does not append to the first one's
        // cakes. The adapter takes them as parallel lists, with entry i of originalname belonging
        // to entry i of list.
        list.clear();
        originalname.clear();
        for (DataSnapshot ds : cakes.child(head).child("category").getChildren()) {
            // A city price needs both a chosen city and a child of that name. With cityofuser ""
            // or no child for the city, the cake's price child is used, and a missing price gives
            // "".
            String price = ds.child(AfterLogin.cityofuser).exists() && !AfterLogin.cityofuser.equals("")
                    ? text(ds, AfterLogin.cityofuser, "") : text(ds, "price", "");
            // Missing children fall back to "", except avg_rate, which defaults to "0.0", and
            // code, which defaults to "0".
            list.add(new Post(text(ds, "cakecode", ""), text(ds, "img", ""), text(ds, "name", ""), price, 5,
                    text(ds, "oldprice", ""), text(ds, "discountoff", ""), ds.getKey(), text(ds, "avg_rate", "0.0"), text(ds, "code", "0")));
            originalname.add(text(ds, "Original name", ""));
        }
        rvContacts.setAdapter(new ContactsAdapter(list, this, originalname));
        listView.setVisibility(View.GONE);
        rvContacts.setVisibility(View.VISIBLE);
    }
}
