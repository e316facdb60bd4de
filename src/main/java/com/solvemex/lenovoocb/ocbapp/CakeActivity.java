/*
 * Shows a two-column grid of cakes read once from Firebase Realtime Database, from either the
 * whole "Cake" node (allcake) or Types/<name>/Cake (Ocasionalcake), chosen in onCreate by the
 * "code" intent extra. Each loader skips children that fail complete, builds a Post for each
 * remaining child with a city price when AfterLogin.cityofuser names a child the cake has, and
 * appends to list, keys and originalname in step before handing list to a ContactsAdapter. The
 * search menu item filters list by name or price through filter; allcake also applies the "text"
 * extra and makes that item visible, after onCreateOptionsMenu has hidden it. The call row opens a
 * confirm dialog in makecall that places an ACTION_CALL, asking for CALL_PHONE first on API 23 and
 * above and placing the call in onRequestPermissionsResult once it is granted.
 */
package com.solvemex.lenovoocb.ocbapp;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Both loaders, the search listener and the adapter share the instance lists below; the static
 * fields name, code and weighttype take their values from intent extras and are shared by every
 * instance of the class.
 */
public class CakeActivity extends AppCompatActivity {

    RecyclerView rvContacts;
    ContactsAdapter adapter;
    /**
     * Cakes of the latest load, in snapshot order; both onDataChange callbacks clear it first, and
     * filter always reads this full list rather than a previous filter result.
     */
    ArrayList<Post> list = new ArrayList<>();
    private DatabaseReference mFirebaseRef;
    private DatabaseReference mdatabase;
    /**
     * name is the child of "Types" whose "Cake" node Ocasionalcake reads; it is set from the
     * "name" extra in onCreate before either loader runs.
     */
    static String name = "", city;
    /**
     * code 0, which is also the default when the extra is missing, selects allcake; any other
     * value selects Ocasionalcake.
     */
    static int code, weighttype = 0;
    Dialog d;
    ImageView img_backdrop;

    CircularProgressBar cpbdetail;
    TextView tv_phone;
    LinearLayout ll_call;
    /**
     * Kept as a field so the anonymous listeners can build the adapter, dialogs and toasts without
     * writing CakeActivity.this.
     */
    Context context = this;
    Toolbar toolbar;
    /**
     * Per cake, the "Original name" child or "" when it is absent; it goes to ContactsAdapter
     * along with list.
     */
    ArrayList<String> originalname = new ArrayList<>();
    MenuItem searchItem;
    SearchView searchView;
    /**
     * Database keys of the accepted cakes; the same key is also stored inside each Post.
     */
    ArrayList<String> keys = new ArrayList<>();
    /**
     * Search text from the "text" extra; when it is null, allcake shows the unfiltered list.
     */
    String text;

    /**
     * Wires the views, reads the intent extras and starts one Firebase load; the grid is filled
     * later, in the load's callback, while the spinner shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        tv_phone = findViewById(R.id.phoneno);
        ll_call = findViewById(R.id.callll);

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makecall();
            }
        });

        rvContacts = findViewById(R.id.rvc);
        // Two columns, so cakes appear two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rvContacts.setLayoutManager(gridLayoutManager);

        toolbar = findViewById(R.id.toolbar);
        cpbdetail = findViewById(R.id.circulardetail);
        city = getIntent().getStringExtra("city");

        setSupportActionBar(toolbar);
        // The action bar gets an empty title; the visible title comes from the collapsing layout
        // listener below, and only when the app bar is fully collapsed.
        getSupportActionBar().setTitle("");

        // All three branches set the same string resource, so the phone label reads the same
        // whatever the user's city is.
        switch (AfterLogin.cityofuser) {

            case "Varanasi":
                tv_phone.setText(getResources().getString(R.string.number));
                break;
            case "Patna":
                tv_phone.setText(getResources().getString(R.string.number));
                break;
            default:
                tv_phone.setText(getResources().getString(R.string.number));
        }
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // The back arrow closes this screen and returns to the one that started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        tv_phone = findViewById(R.id.phoneno);
        img_backdrop = findViewById(R.id.backdrop);
        img_backdrop.setImageResource(R.drawable.cakebg);
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            // isShow records whether the collapsed title is currently set, so the title is changed
            // only when the state flips and not on every scroll callback.
            boolean isShow = false;
            // -1 marks the range as not yet measured; it is read on the first callback, after
            // layout has given the app bar its size.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // collapsed. With scrollRange 300, an offset of -300 gives 0 and the title is set;
                // an offset of -120 gives 180, and the title is cleared if it was shown.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Sugarloaf Bakery");

                    collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
                    isShow = true;

                } else if (isShow) {
                    // A single space takes the title out of the expanded header.
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
        // Only the onDataChange callbacks hide the spinner again.
        cpbdetail.setVisibility(View.VISIBLE);
        // mdatabase is the database root, which Ocasionalcake uses to reach Types/<name>/Cake.
        mdatabase = FirebaseDatabase.getInstance().getReference();

        code = getIntent().getIntExtra("code", 0);
        name = getIntent().getStringExtra("name");
        weighttype = getIntent().getIntExtra("weighttype", 0);
        text = getIntent().getStringExtra("text");
        // mFirebaseRef points at the top-level "Cake" node, which allcake reads.
        mFirebaseRef = FirebaseDatabase.getInstance().getReference("Cake");
        // originalname is cleared only here, once per activity creation.
        if (originalname.size() > 0)
            originalname.clear();

        // Only failures thrown while starting the load are caught here; the data arrives later in
        // the listener callbacks.
        try {
            if (code == 0)
                allcake();
            else
                Ocasionalcake();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads Types/<name>/Cake once and builds the cakes with the same rules as allcake, but
     * applies no "text" filter and leaves the search item as it is.
     */
    public void Ocasionalcake() {

        // A single-value listener fires once with the node's current contents, so later database
        // changes do not refresh the grid.
        mdatabase.child("Types").child(name).child("Cake").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                cpbdetail.setVisibility(View.INVISIBLE);

                Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                if (list.size() > 0)
                    list.clear();

                while (iterator.hasNext()) {
                    DataSnapshot ds = iterator.next();
                    // complete guarantees that every child read unconditionally below (cakecode,
                    // img, name, discountoff and the chosen price) exists, so getValue() here is
                    // never called on a missing child.
                    if (!complete(ds))
                        continue;
                    String key = ds.getKey();

                    // keys and originalname are appended in the same order as list, so the same index
                    // refers to the same cake. Only list is cleared before a load.
                    keys.add(key);

                    // A cake without this child gets "" so originalname keeps one entry per cake
                    // in list.
                    if (ds.child("Original name").exists())
                        originalname.add(ds.child("Original name").getValue().toString());
                    else
                        originalname.add("");


                    // With no city set, the price always comes from "price". Each Post takes
                    // cakecode, img, name, price, 0, oldprice or "", discountoff, key, avg_rate or
                    // "0.0", and code or "0". For example, price 500, no oldprice, avg_rate 4.2
                    // and no code give Post(cakecode, img, name, "500", 0, "", discountoff, key,
                    // "4.2", "0").
                    if (AfterLogin.cityofuser.equals("")) {
                        if (ds.child("oldprice").exists()) {
                            if (ds.child("avg_rate").exists()) {
                                if (ds.child("code").exists())
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                else
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                            } else {
                                if (ds.child("code").exists())
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                else
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                            }
                        } else {
                            if (ds.child("avg_rate").exists()) {
                                if (ds.child("code").exists())
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                else
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                            } else {
                                if (ds.child("code").exists())
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                else
                                    list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                            }
                        }
                    } else {
                        // When the cake has a child named after the user's city, its value
                        // replaces "price": with cityofuser "Patna", Patna 550 and price 500, the
                        // Post price is "550". The optional fields follow the same defaults as
                        // above.
                        if (ds.child(AfterLogin.cityofuser).exists()) {
                            if (ds.child("oldprice").exists()) {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            } else {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            }
                        } else {
                            // The city is set but this cake has no price for it, so "price" is
                            // used; complete accepted this child only because "price" exists.
                            if (ds.child("oldprice").exists()) {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            } else {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            }
                        }
                    }
                    // A new adapter is built and attached after each cake, so once the loop ends
                    // the grid holds an adapter over every accepted cake.
                    adapter = new ContactsAdapter(list, context, originalname);

                    rvContacts.setAdapter(adapter);
                    // Passes the full list, so no search text is applied.
                    adapter.setFilter(list);
                }
            }

            // A failed read is ignored here and the grid stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Reads the whole "Cake" node once and builds the cakes with the same branch rules as
     * Ocasionalcake; after the loop it applies the "text" search and shows the search menu item.
     */
    public void allcake() {
        mFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A child that lacks cakecode, img, name, price or discountoff is skipped (see
                // complete), so the other cakes are still shown.
                try {
                    cpbdetail.setVisibility(View.INVISIBLE);

                    Iterator<DataSnapshot> iterator = dataSnapshot.getChildren().iterator();
                    // Only list is emptied here; keys and originalname keep growing across loads.
                    if (list.size() > 0)
                        list.clear();

                    while (iterator.hasNext()) {
                        DataSnapshot ds = iterator.next();
                        if (!complete(ds))
                            continue;
                        String key = ds.getKey();

                        keys.add(key);

                        if (ds.child("Original name").exists())
                            originalname.add(ds.child("Original name").getValue().toString());
                        else
                            originalname.add("");


                        // Same price and default rules as in Ocasionalcake: "price" when no city
                        // is set, otherwise the city child when present, else "price"; missing
                        // oldprice, avg_rate and code become "", "0.0" and "0".
                        if (AfterLogin.cityofuser.equals("")) {
                            if (ds.child("oldprice").exists()) {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            } else {
                                if (ds.child("avg_rate").exists()) {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                } else {
                                    if (ds.child("code").exists())
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                    else
                                        list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                }
                            }
                        } else {
                            // The city child's value becomes the Post's price when the cake has
                            // one.
                            if (ds.child(AfterLogin.cityofuser).exists()) {
                                if (ds.child("oldprice").exists()) {
                                    if (ds.child("avg_rate").exists()) {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                    } else {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                    }
                                } else {
                                    if (ds.child("avg_rate").exists()) {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                    } else {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child(AfterLogin.cityofuser).getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                    }
                                }
                            } else {
                                // Fallback to "price" for a cake with no entry for the user's
                                // city; complete ensures "price" exists on this path.
                                if (ds.child("oldprice").exists()) {
                                    if (ds.child("avg_rate").exists()) {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                    } else {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, ds.child("oldprice").getValue().toString(), ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                    }
                                } else {
                                    if (ds.child("avg_rate").exists()) {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, ds.child("avg_rate").getValue().toString(), "0"));
                                    } else {
                                        if (ds.child("code").exists())
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", ds.child("code").getValue().toString()));
                                        else
                                            list.add(new Post(ds.child("cakecode").getValue().toString(), ds.child("img").getValue().toString(), ds.child("name").getValue().toString(), ds.child("price").getValue().toString(), 0, "", ds.child("discountoff").getValue().toString(), key, "0.0", "0"));
                                    }
                                }
                            }

                        }
                        adapter = new ContactsAdapter(list, context, originalname);

                        rvContacts.setAdapter(adapter);
                        adapter.setFilter(list);
                    }
                    // SearchableActivity's code "0" hands the matched text: show the cakes matching it.
                    if (text != null)
                        adapter.setFilter(filter(list, text));
                    // The search item is hidden when the menu is created and becomes visible here,
                    // after a load of the whole "Cake" node has finished.
                    searchItem.setVisible(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Inflates the search menu, hides its item until allcake has loaded data, and filters the grid
     * on every change of the query.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);

        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action; filtering already happened as the text changed.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filters the full list each time, so removing characters widens the result again:
                // "choc" and then "cho" both search all cakes.
                List<Post> filteredModeList = filter(list, s);
                // adapter stays null when there are no cakes.
                if (adapter != null)
                    adapter.setFilter(filteredModeList);
                // false lets the SearchView go on with its default handling of the text change.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Whether the cake has every field a Post is made from: cakecode, img, name, discountoff and
     * a price, either "price" or the child named after the user's city.
     */
    static boolean complete(DataSnapshot ds) {
        // && binds tighter than ||, so the price test reads "price" exists, or a city is set and
        // the cake has that city's child. With cityofuser "" and no "price", the cake is rejected.
        return ds.child("cakecode").exists() && ds.child("img").exists() && ds.child("name").exists()
                && ds.child("discountoff").exists() && (ds.child("price").exists()
                || !AfterLogin.cityofuser.equals("") && ds.child(AfterLogin.cityofuser).exists());
    }

    /**
     * Keeps, in their original order, the models whose name or price contains the query, ignoring
     * case; a model is added once even when both match. Query "50" keeps prices "500" and "550".
     * An empty query keeps every model, because every string contains the empty string.
     */
    private List<Post> filter(List<Post> models, String query) {
        query = query.toLowerCase();

        final List<Post> filteredModelList = new ArrayList<>();
        for (Post model : models) {
            final String text = model.getname().toLowerCase();
            final String text1 = model.getprice().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            } else if (text1.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Held as a field so the button listeners can dismiss the dialog; it is assigned before
     * show(), so it is set by the time any button is pressed.
     */
    AlertDialog alert11;
    /**
     * Request code matched in onRequestPermissionsResult to finish the call once permission is
     * given.
     */
    private static final int PERMISSIONS_REQUEST_SEND_PERMISSION = 105;

    /**
     * Builds and shows a confirm dialog; its "call" button dials one number when the user's city
     * is Varanasi and another number for every other city, and only for Varanasi does the dialog
     * carry a message.
     */
    public void makecall() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        if (AfterLogin.cityofuser.equals("Varanasi")) {
            builder1.setMessage("Make Call  5550100001 ?");
        }

        builder1.setCancelable(true);
        builder1.setPositiveButton(
                "call",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {


                            // From API 23 (M), CALL_PHONE must be granted at run time; without it
                            // the dialog requests it instead of calling, and the call is placed in
                            // onRequestPermissionsResult. Below API 23 the permission is granted
                            // at install, so the call starts at once.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(
                                        new String[]{Manifest.permission.CALL_PHONE}
                                        , PERMISSIONS_REQUEST_SEND_PERMISSION);
                            } else {

                                Intent callIntent = new Intent(Intent.ACTION_CALL);
                                callIntent.setData(Uri.parse(AfterLogin.cityofuser.equals("Varanasi") ? "tel:5550100001" : "tel:5550100002"));
                                startActivity(callIntent);
                            }

                        } catch (SecurityException e) {
                            // ACTION_CALL throws SecurityException when the permission is missing;
                            // the exception text is shown as a toast.
                            Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                        }
                        // The dialog closes whether the call started, a permission request was
                        // made or the call failed.
                        alert11.dismiss();
                    }
                });

        builder1.setNegativeButton(
                "cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        alert11.dismiss();
                    }
                });


        // create() must come before show(), and alert11 must be set before a button can be
        // pressed, because both listeners dismiss through it.
        alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Handles only request code 105; other request codes match no case and are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_SEND_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        // Place the call directly
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // Uses the same city-based number choice as the dialog's "call" button, so
                        // the call that follows a grant goes to the number the user confirmed.
                        callIntent.setData(Uri.parse(AfterLogin.cityofuser.equals("Varanasi") ? "tel:5550100001" : "tel:5550100002"));
                        context.startActivity(callIntent);
                    } catch (SecurityException ignored) {
                    }
                } else {
                    // Shown when permission is denied or the request is cancelled; no call is
                    // placed.
                    Toast.makeText(this, "Until you grant the permission, we canot display the names", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
